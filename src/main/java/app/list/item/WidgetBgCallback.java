/*
 * Receives the result of a remote background image load for one widget row and draws it into that
 * row's view holder. The decoded bitmap is cropped through the adapter's cropToRatio and passed
 * through X when the reminder's SmallBgBlur is non-zero. It is then handed to drawBackground
 * together with the reminder and text settings captured when the callback was built.
 */
package app.list.item;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.SimpleTextEntity;

import com.alipay.sdk.app.PayResultActivity;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;

public class WidgetBgCallback implements RequestListener {

    /**
     * The adapter is kept to reach its crop and draw methods and its bgBitmap field, which this
     * callback overwrites.
     */
    public final WidgetItem widget;
    public final BaseViewHolder holder;
    // This row's reminder and text settings; the adapter's fields hold the last bound row's.
    public final RemindBean remindBean;
    public final SimpleTextEntity textEntity;

    public WidgetBgCallback(WidgetItem widget, BaseViewHolder holder) {
        this.widget = widget;
        this.holder = holder;
        this.remindBean = widget.remindBean;
        this.textEntity = widget.textEntity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

        Drawable drawable = (Drawable) resource;

        try {
            // A drawable that is not a BitmapDrawable throws here and is caught below, so the row
            // keeps no background.
            BitmapDrawable bd = (BitmapDrawable) drawable;
            widget.bgBitmap = bd.getBitmap();
            widget.bgBitmap = widget.cropToRatio(widget.bgBitmap);
            if (widget.bgBitmap != null) {
                // When X returns null, nothing is drawn for this row.
                if (remindBean.getSmallBgBlur() != 0) {
                    Bitmap tB = PayResultActivity.a.X(widget.bgBitmap, remindBean.getSmallBgBlur());
                    if (tB != null) {
                        widget.drawBackground(holder, tB, remindBean, textEntity);
                    }
                } else {
                    widget.drawBackground(holder, widget.bgBitmap, remindBean, textEntity);
                }
            }
        } catch (Exception e) {
        }
        // Returning true tells Glide this listener consumed the result, so the target is not
        // notified. A failed load is handled the same way and leaves the cleared background in
        // place.
        return true;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target target, boolean isFirstResource) {
        return true;
    }
}
