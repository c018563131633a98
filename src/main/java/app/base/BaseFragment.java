/*
 * Base fragment that gives fragments the same theme and typeface helpers as BaseActivity. It
 * registers with EventBus in onCreate and unregisters in onDestroy, and each AppThemeEvent
 * triggers onRefreshData. On the first onStart it records the theme color, then calls
 * onThemeChanged and onRefreshData. After that, onResume calls onThemeChanged only when the theme
 * color has changed, and applies the typeface to the fragment's view once.
 */
package app.base;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.event.AppThemeEvent;

import com.blankj.utilcode.util.ToastUtils;

import app.reminder.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment{

    public Unbinder unbinder;
    public View rootView;

    /**
     * Captured in onCreate and used by each helper below as its Context.
     */
    public Context context;
    public List<View> fontViews;
    public boolean fontEnabled = true;
    public boolean fontApplied = false;

    /**
     * Holds -1 until the first onStart stores the theme primary color. onResume compares against
     * it.
     */
    public int themeColor = -1;

    /**
     * True until the first onStart runs its one-time theme and data setup.
     */
    public boolean firstStart = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        context = getContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppThemeEvent event){
        onRefreshData();
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) ToastUtils.showShort(msg);
    }

    /**
     * Vibrates for 50 ms only when the app config's vibrate setting is 1.
     */
    public void vibrate3() {
        int mode = DaysApp.getInstance().getAppConfig().getVibrate();
        if (1 == mode) {
            Vibrator vibration = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibration.vibrate(50);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the color already matches the value stored by onStart, so
        // onThemeChanged does not run a second time.
        if (themeColor != ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary)) {
            themeColor = ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary);
            onThemeChanged();
        }

        // Runs once per fragment instance. When getView is null, collectChildViews returns an
        // empty list and nothing changes, but the flag is still set, so a view created later is
        // not covered.
        if (fontEnabled && !fontApplied) {
            fontApplied = true;
            applyFontToViews(getView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(firstStart){
            themeColor = ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary);
            onThemeChanged();
            onRefreshData();
            firstStart = false;
        }
    }

    public void onThemeChanged() {

    }

    public void onRefreshData() {

    }

    /**
     * Sets the app typeface on every descendant TextView of view, not on view itself. Does nothing
     * when no typeface is loaded. fontViews is cleared first, so it holds only this walk.
     */
    public void applyFontToViews(View view) {
        Typeface fontType = DaysApp.fontTypeface;
        if (fontType != null) {
            if (fontViews == null) {
                fontViews = new ArrayList<View>();
            } else {
                fontViews.clear();
            }
            fontViews.addAll(collectChildViews(view));
            if (fontViews != null && fontViews.size() > 0) {
                for (View item : fontViews) {
                    if (item instanceof TextView) {
                        ((TextView) item).setTypeface(fontType);
                    } else if (item instanceof EditText) {
                        ((EditText) item).setTypeface(fontType);
                    }
                }
            }
        }
    }

    /**
     * Text gets the theme primary color, and hints use day_content_text at alpha 50 of 255.
     */
    public void styleTextView(TextView view) {
        view.setTextColor(ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));
        view.setHintTextColor(com.blankj.utilcode.util.ColorUtils.setAlphaComponent(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(context, R.color.day_content_text), 50));
    }

    /**
     * Builds the same selector as BaseActivity.styleButton: 5 dp corners, and only a press on an
     * unselected button shows the primary color at alpha 75.
     */
    public void styleButton(Button button) {
        int radius = com.blankj.utilcode.util.ConvertUtils.dp2px(5.0F);
        int primaryColor = ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(primaryColor);
        normalDrawable.setCornerRadius(radius);

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(com.blankj.utilcode.util.ColorUtils.setAlphaComponent(primaryColor, 75));
        pressedDrawable.setCornerRadius(radius);

        // 创建StateListDrawable并添加状态
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, normalDrawable);
        selector.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, normalDrawable);
        selector.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, normalDrawable); // 当获得焦点时使用正常状态
        selector.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, normalDrawable);
        selector.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, normalDrawable);
        selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);

        // 设置背景为选择器
        button.setBackground(selector);
    }

    /**
     * Builds a depth-first, pre-order list of all descendants, excluding view itself; a null or
     * non-ViewGroup view gives an empty list.
     */
    public final List<View> collectChildViews(View view) {
        List<View> viewList = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childView = parent.getChildAt(i);
                viewList.add(childView);
                viewList.addAll(collectChildViews(childView));
            }
        }
        return viewList;
    }

    public void setTintedImage(ImageView imageView, int resId, int color) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // mutate keeps the tint from spreading to other uses of the same resource. A missing
            // drawable leaves the ImageView unchanged.
            Drawable mutableDrawable = drawable.mutate();
            mutableDrawable.setTint(color);
            imageView.setImageDrawable(mutableDrawable);
        }
    }

}
