/*
 * Connects FDHolidayActivity to its layout views. When ButterKnife.bind runs, the constructor
 * looks up each required view by id, stores it in the activity's field and attaches click
 * listeners. Each click listener passes the clicked view to target.onClick, where the view id
 * selects the action. unbind reverses the constructor: it nulls the activity fields and removes
 * the click listeners.
 */
package cn.valnetec.days.activity.holiday;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

import com.jolky.magicasakurax.widgets.TintTextView;

public class FDHolidayActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound; unbind sets this to null, which is what the double-unbind check
     * tests.
     */
    public FDHolidayActivity target;

    /**
     * These views are kept here only so that unbind can remove their click listeners; the title
     * row has no field in the activity.
     */
    public View imBackView;//返回按钮
    public View llTitleView;//标题
    public View imActionView;//说明

    public FDHolidayActivity_ViewBinding(FDHolidayActivity target, View source) {
        this.target = target;
        //找到返回按钮
        View view_im_back = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
        target.im_back = Utils.castView(view_im_back, R.id.im_back, "field 'im_back'", ImageView.class);
        imBackView = view_im_back;
        // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap
        // cannot, for example, open two year dialogs.
        view_im_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                //目标点击事件方法
                target.onClick(clickedView);
            }
        });
        //找到标题栏
        View view_ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title' and method 'onClick'");
        // castView checks that the title row is a LinearLayout and fails with the given
        // description when it is another type.
        LinearLayout llTitle = Utils.castView(view_ll_title, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        llTitleView = view_ll_title;
        view_ll_title.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                //目标点击事件方法
                target.onClick(clickedView);
            }
        });
        //标题
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TintTextView.class);
        //年份图标
        target.iv_year = Utils.findRequiredViewAsType(source, R.id.iv_year, "field 'iv_year'", ImageView.class);
        //说明
        View view_im_action = Utils.findRequiredView(source, R.id.im_action, "field 'im_action' and method 'onClick'");
        target.im_action = Utils.castView(view_im_action, R.id.im_action, "field 'im_action'", ImageView.class);
        imActionView = view_im_action;
        view_im_action.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                //目标点击事件方法
                target.onClick(clickedView);
            }
        });
        //列表
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FDHolidayActivity target = this.target;
        // A second call to unbind fails here instead of calling setOnClickListener on views that
        // are already null.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.im_back = null;
        target.tv_title = null;
        target.iv_year = null;
        target.im_action = null;
        target.rv_main = null;
        // Removing the listeners drops their references to the activity, and the view fields are
        // then cleared.
        imBackView.setOnClickListener(null);
        imBackView = null;
        llTitleView.setOnClickListener(null);
        llTitleView = null;
        imActionView.setOnClickListener(null);
        imActionView = null;
    }
}
