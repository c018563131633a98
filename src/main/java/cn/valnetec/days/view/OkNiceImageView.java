/*
 * The constructor reads the shape settings straight from the AttributeSet, by attribute name.
 * Every onDraw rebuilds the clip path from the current size. It clips to the circle or rounded
 * rectangle, lets the ImageView draw the picture, paints the mask inside the same clip, restores,
 * and then strokes the border without the clip. The setters each change their fields and call
 * invalidate, so the next onDraw uses the new values.
 */
package cn.valnetec.days.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * An ImageView clipped to a rounded rectangle (or a circle) with an optional border, and a mask colour laid
 * over the picture. The layout may set is_circle, corner_radius, border_width, border_color and mask_color;
 * setMaskColor changes the mask (a view with no picture then shows the colour itself, as the colour swatches
 * do).
 */
public class OkNiceImageView extends AppCompatImageView {

    public boolean isCircle;
    public float cornerRadius;
    public float borderWidth;
    /**
     * White is the default border colour. A maskColor of 0 means no mask is drawn.
     */
    public int borderColor = 0xffffffff;
    public int maskColor;

    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OkNiceImageView(Context context) {
        this(context, null);
    }

    public OkNiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attrs null check is part of the loop condition, so the code-only constructor skips
        // the loop. Attributes are matched by name alone, and any other name is left to the
        // superclass.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("is_circle".equals(name)) {
                isCircle = attrs.getAttributeBooleanValue(i, false);
            } else if ("corner_radius".equals(name)) {
                cornerRadius = dimension(attrs, i);
            } else if ("border_width".equals(name)) {
                borderWidth = dimension(attrs, i);
            } else if ("border_color".equals(name)) {
                borderColor = color(attrs, i, borderColor);
            } else if ("mask_color".equals(name)) {
                maskColor = color(attrs, i, maskColor);
            }
        }
    }

    public int color(AttributeSet attrs, int index, int fallback) {
        // A resource reference is resolved through ContextCompat. Otherwise the attribute's own
        // integer value is used, or fallback.
        int res = attrs.getAttributeResourceValue(index, 0);
        return res != 0 ? ContextCompat.getColor(getContext(), res) : attrs.getAttributeIntValue(index, fallback);
    }

    /** A dimension resource, or a value as aapt writes it ("8.0dip", "2.0px"); dp and dip are scaled by the density. */
    public float dimension(AttributeSet attrs, int index) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) {
            return getResources().getDimension(res);
        }
        String value = attrs.getAttributeValue(index);
        if (value == null) {
            return 0;
        }
        // Everything except digits, dots and minus signs is stripped. "8.0dip" becomes 8.0, which
        // times a density of 2.0 gives 16 px; "2.0px" stays 2. Any suffix other than px is scaled
        // by the density.
        String number = value.replaceAll("[^0-9.\\-]", "");
        float amount = number.isEmpty() ? 0 : Float.parseFloat(number);
        return value.endsWith("px") ? amount : amount * getResources().getDisplayMetrics().density;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setBorder(float width, int color) {
        this.borderWidth = width;
        this.borderColor = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // A circle takes half the smaller side, so a 100 by 60 view gets a radius of 30.
        float radius = isCircle ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
        if (isCircle) {
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // drawColor fills only the clipped shape, over the picture. With no drawable, the shape
        // shows the colour alone.
        if (maskColor != 0) {
            canvas.drawColor(maskColor);
        }
        canvas.restore();
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // A stroke is centred on its path, so pulling it in by half the width keeps the whole
            // border inside the view. For example, a width of 4 insets by 2, and a circle's border
            // is drawn at radius - 2.
            float half = borderWidth / 2;
            if (isCircle) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - half, paint);
            } else {
                // This changes the shared bounds, which the next onDraw resets with bounds.set
                // before using them.
                bounds.inset(half, half);
                canvas.drawRoundRect(bounds, radius, radius, paint);
            }
        }
    }
}
