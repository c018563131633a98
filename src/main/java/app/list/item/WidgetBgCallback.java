package app.list.item;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alipay.sdk.app.PayResultActivity;

import g.g.a.t.g_2;
import g.g.a.t.l.i_2;
import g.h.a.c.a.f_2;

/**
 * Receives an asynchronously loaded background and runs the same crop, optional blur and draw
 * steps as the local-file path in WidgetItem.
 */
public class WidgetBgCallback implements g_2 {

    public final WidgetItem widget;
    public final f_2 holder;

    public WidgetBgCallback(WidgetItem widget, f_2 holder) {
        this.widget = widget;
        this.holder = holder;
    }

    @Override
    public boolean e(Object resource, Object model, i_2 target, g.g.a.p.a dataSource, boolean isFirstResource) {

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
    public boolean k(g.g.a.p.u.r e, Object model, i_2 target, boolean isFirstResource) {
        // On load failure nothing is drawn here.
        return true;
    }
}
