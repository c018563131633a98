/*
 * Shows images in a tabbed ViewPager. onCreate reads the "manager" intent extra into managerMode;
 * when it is empty, a default-image tab comes before the local and cloud tabs, and otherwise only
 * local and cloud tabs appear under the title "素材管理". tabTitles and tabFragments are filled in
 * matching order, and the pager adapter is given this activity. onClick closes the screen or shows
 * a hint whose text depends on managerMode, and onLoadData tints the header icons and tab text.
 */
package cn.valnetec.days.activity.set.database;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.fragment.resource.LocalImageTabFragment;
import cn.valnetec.days.fragment.resource.SystemImageTabFragment;
import cn.valnetec.days.fragment.resource.WebImageTabFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import app.list.actions.ResourcePagerAdapter;
import app.base.SwipeBackActivity;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.calendar.widget.FlakeStarAnimStyle;

import common.util.CalendarUtils;
import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 管理资源
 * </pre>
 */
 public class ResourceActivity extends SwipeBackActivity {
     /**
      * Empty or null means choosing an image; any non-empty value switches the screen to
      * management mode.
      */
     public  String           managerMode = "";
     @BindView(R.id.im_back) public ImageView         im_back;
     @BindView(R.id.im_action) public ImageView         im_info;
     @BindView(R.id.tv_title)  public TextView        tv_title;
     @BindView(R.id.tabLayout_image)
     public TabLayout tabLayout_image;
     @BindView(R.id.tab_viewpager_image)
     public ViewPager tab_viewpager_image;
     public List<Fragment> tabFragments = new ArrayList<>();
     public List<String> tabTitles = new ArrayList<>();
    @Override
    public void onLoadData() {
        // Unselected tab text uses the content text color at alpha 70 of 255, and the selected tab
        // uses it at full strength.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeUtils.getColorById(activity,R.color.day_content_text));
        setTintedImage(im_info, R.drawable.ic_info_black_24dp, ThemeUtils.getColorById(activity,R.color.day_content_text));
        // 设置 tab 未选中与选中时的颜色
        tabLayout_image.setTabTextColors(com.blankj.utilcode.util.ColorUtils.setAlphaComponent(ThemeUtils.getColorById(activity,R.color.day_content_text),70)
                ,ThemeUtils.getColorById(activity,R.color.day_content_text));

    }
    @OnClick({R.id.im_back,R.id.im_action})
    public void onClick(View view) {
        MaterialDialog.Builder builder = null;
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_action:
                // The hint differs by mode: in choosing mode, tapping an image uses it; in
                // management mode, tapping an image offers actions.
                if (TextUtils.isEmpty(managerMode)) {
                    builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.title("提示");
                    builder.content("单击选择要使用的图片");
                    builder.positiveText("确认");
                } else {
                    builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.title("提示");
                    builder.content("单击图片后选择对应的操作");
                    builder.positiveText("确认");
                }
                builder.autoDismiss(true);
                builder.show();
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats
            // that the same as an empty string.
            managerMode = getIntent().getStringExtra("manager");
        }
        // Titles and fragments are added in the same order, so index i names the same page in both
        // lists: three pages with no mode, two otherwise.
        if (TextUtils.isEmpty(managerMode)){
            tabTitles.add("默认图片");
        } else {
            tv_title.setText("素材管理");
        }

        tabTitles.add("本地图片");
        tabTitles.add("云端图片");
        if (TextUtils.isEmpty(managerMode)){
            tabFragments.add(new SystemImageTabFragment());
        }

        tabFragments.add(new LocalImageTabFragment());
        tabFragments.add(new WebImageTabFragment());
        tab_viewpager_image.setAdapter(new ResourcePagerAdapter(this,getSupportFragmentManager()));
        // The off-screen limit equals the page count (3 or 2), so every tab stays alive while
        // swiping.
        tab_viewpager_image.setOffscreenPageLimit(tabFragments.size());
        tab_viewpager_image.setPageTransformer(true, CalendarUtils.getPageTransformer(FlakeStarAnimStyle.FADEIN));
        // Linking the tabs after the adapter is set lets TabLayout build its tabs from the pager's
        // pages.
        tabLayout_image.setupWithViewPager(tab_viewpager_image);
    }
}
