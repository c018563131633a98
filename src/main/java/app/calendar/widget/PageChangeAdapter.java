package app.calendar.widget;

import androidx.viewpager.widget.ViewPager;

// 实现 ViewPager 回调接口的空抽象类
public abstract class PageChangeAdapter implements ViewPager.PageTransformer {
}
