/*
 * Passes each newly selected page index, under the key lastPage, to PayResultActivity.a.V. The
 * scroll callbacks and the constructor's fragment argument are ignored.
 */
package app.listener;

import androidx.viewpager.widget.ViewPager;

import cn.valnetec.days.fragment.DaysTabFragment;

import com.alipay.sdk.app.PayResultActivity;

public class DaysPageChangeListener implements ViewPager.OnPageChangeListener {
    public DaysPageChangeListener(DaysTabFragment fragment) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        PayResultActivity.a.V("lastPage", position);
    }
}
