/*
 * Connects HolidayDetailActivity to its layout views. When ButterKnife.bind runs, the constructor
 * fills the activity's view fields and attaches click listeners to the back button and the "more"
 * text. Both listeners pass the clicked view to target.onClick, where the view id selects the
 * action. unbind nulls the fields and removes both listeners.
 */
package cn.valnetec.days.activity.holiday;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valnetec.days.R;
import cn.valnetec.days.view.OkNiceImageView;

public class HolidayDetailActivity_ViewBinding implements Unbinder {

    public HolidayDetailActivity target;
    /**
     * These views are kept here only so that unbind can remove their click listeners.
     */
    public View imBackView;
    public View moreView;

    public HolidayDetailActivity_ViewBinding(HolidayDetailActivity target, View source) {
        this.target = target;
        //找到返回按钮
        View view_im_back = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
        target.im_back = Utils.castView(view_im_back, R.id.im_back, "field 'im_back'", ImageView.class);
        imBackView = view_im_back;
        // DebouncingOnClickListener collapses rapid repeated taps into one onClick call.
        view_im_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                //目标点击事件方法
                target.onClick(clickedView);
            }
        });
        // These views are looked up and cast in one step and get no listener; a view that is
        // missing or has another type fails the bind with the quoted description.
        target.ib_share =Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'ib_share'", ImageView.class);
        target.tv_title =Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_detail =Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
        target.tv_yy =Utils.findRequiredViewAsType(source, R.id.tv_yy, "field 'tv_yy'", TextView.class);
        target.tv_mm =Utils.findRequiredViewAsType(source, R.id.tv_mm, "field 'tv_mm'", TextView.class);
        target.tv_dd =Utils.findRequiredViewAsType(source, R.id.tv_dd, "field 'tv_dd'", TextView.class);
        target.iv_big_bg =Utils.findRequiredViewAsType(source, R.id.iv_big_bg, "field 'iv_big_bg'", ImageView.class);
        target.niv_small_bg =Utils.findRequiredViewAsType(source, R.id.niv_small_bg, "field 'niv_small_bg'", OkNiceImageView.class);
        // The "more" text has no field in the activity, only a click handler, so it is kept only
        // in this class.
        View moreView = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
        this.moreView = moreView;
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                //目标点击事件方法
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HolidayDetailActivity target = this.target;
        // A second call to unbind fails here instead of calling setOnClickListener on views that
        // are already null.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.im_back = null;
        target.ib_share = null;
        target.tv_title = null;
        target.tv_detail = null;
        target.tv_yy = null;
        target.tv_mm = null;
        target.tv_dd = null;
        target.iv_big_bg = null;
        target.niv_small_bg = null;
        // Removing the listeners drops their references to the activity.
        imBackView.setOnClickListener(null);
        imBackView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
