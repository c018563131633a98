/*
 * Builds a settings page in code, with no layout file. A subclass calls buildPage in onCreate,
 * which sets the content view and fills im_back, tv_title and ll_content; the subclass then adds
 * its own views to ll_content. onLoadData then colours the page, tinting each TextView under the
 * content root and the back icon, so buildPage must have run before it, or im_back is null.
 */
package cn.valnetec.days.activity.set;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.reminder.ThemeManager;

import cn.valnetec.days.R;

import com.blankj.utilcode.util.SizeUtils;

/**
 * A plain page of the settings: a title bar with a back button and a scrolling body, coloured by
 * the current theme. The agreement, privacy and about screens build on it.
 */
public class TitledPageActivity extends BaseActivity {

    public ImageView im_back;
    public TextView tv_title;
    /**
     * The page body under the title bar.
     */
    public LinearLayout ll_content;

    /**
     * Sets the content view to the title bar and an empty body.
     */
    public void buildPage(String title) {
        int padding = SizeUtils.dp2px(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Fitting system windows pads the root by the system bars, so the title bar sits below the
        // status bar.
        root.setFitsSystemWindows(true);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        // The title bar uses half the padding vertically: 8dp at top and bottom against 16dp at
        // the sides.
        titleBar.setPadding(padding, padding / 2, padding, padding / 2);
        im_back = new ImageView(this);
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(im_back, new LinearLayout.LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24)));
        tv_title = new TextView(this);
        tv_title.setText(title);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setPadding(padding, 0, 0, 0);
        titleBar.addView(tv_title);
        root.addView(titleBar);

        ScrollView scrollView = new ScrollView(this);
        ll_content = new LinearLayout(this);
        ll_content.setOrientation(LinearLayout.VERTICAL);
        ll_content.setPadding(padding, 0, padding, padding);
        scrollView.addView(ll_content);
        // A height of 0 with weight 1 lets the scroll view take all the height left under the
        // title bar.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    @Override
    public void onLoadData() {
        // With a light theme, the status bar is switched to dark icons so they stay visible.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        int textColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text);
        findViewById(android.R.id.content).setBackgroundColor(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_bg));
        // This runs over whatever views the subclass added, so their texts take the theme's text
        // colour and lose any colour set on them earlier.
        tintTexts(findViewById(android.R.id.content), textColor);
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, textColor);
    }

    public void tintTexts(View view, int color) {
        // The recursion stops at TextViews, and Buttons and EditTexts are tinted too because they
        // extend TextView; ImageViews and other non-group views are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tintTexts(group.getChildAt(i), color);
            }
        }
    }
}
