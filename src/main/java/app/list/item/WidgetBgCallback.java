package app.list.item;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alipay.sdk.app.PayResultActivity;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Receives an asynchronously loaded background and runs the same crop, optional blur and draw
 * steps as the local-file path in WidgetItem.
 */
public class WidgetBgCallback implements RequestListener {

    public final WidgetItem widget;
    public final BaseViewHolder holder;

    public WidgetBgCallback(WidgetItem widget, BaseViewHolder holder) {
        this.widget = widget;
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

        Drawable drawable = (Drawable) resource;

        // A drawable that is not a BitmapDrawable, or any later failure, is swallowed and nothing
        // is drawn.
        try {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            widget.bgBitmap = bd.getBitmap();
            widget.bgBitmap = widget.cropToRatio(widget.bgBitmap);
            if (widget.bgBitmap != null) {
                if (widget.remindBean.getSmallBgBlur() != 0) {
                    // If blurring returns null, nothing is drawn.
                    Bitmap tB = PayResultActivity.a.X(widget.bgBitmap, widget.remindBean.getSmallBgBlur());
                    if (tB != null) {
                        widget.drawBackground(holder, tB);
                    }
                } else {
                    widget.drawBackground(holder, widget.bgBitmap);
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target target, boolean isFirstResource) {
        // On load failure nothing is drawn here.
        return true;
    }
}
