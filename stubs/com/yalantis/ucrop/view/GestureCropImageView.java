// Stand-in for uCrop's view.GestureCropImageView (no registry serves uCrop): shows a picture behind a crop
// frame of the target aspect ratio (0 = the picture's own). A finger drags the picture, two fingers pinch it;
// zoomIn/zoomOutImage and postRotate scale and turn it about the frame's centre, and setImageToWrapCropBounds
// brings it back (animated) so that it covers the whole frame. cropAndSaveImage draws the part inside the
// frame into a bitmap no bigger than the maximum result size and writes it to the output Uri.
package com.yalantis.ucrop.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GestureCropImageView extends View {

    private Bitmap bitmap;
    private Uri outputUri;
    private float targetAspectRatio;
    private int maxResultWidth;
    private int maxResultHeight;
    private float scale = 1f;
    private float angle;
    private float centerX;
    private float centerY;
    private float maxScale = 10f;
    private final RectF cropRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private ValueAnimator wrapAnimator;
    private float lastX;
    private float lastY;
    private final float density;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleAbout(detector.getFocusX(), detector.getFocusY(),
                        Math.min(maxScale, scale * detector.getScaleFactor()));
                return true;
            }
        });
    }

    /** Loads the picture to crop (scaled down to at most 2048 pixels a side) and remembers where to write. */
    public void setImageUri(Uri inputUri, Uri outputUri) throws IOException {
        this.outputUri = outputUri;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(inputUri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = open(inputUri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + inputUri);
        }
        resetImage();
    }

    private InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri);
    }

    public void setMaxResultImageSizeX(int width) {
        maxResultWidth = width;
    }

    public void setMaxResultImageSizeY(int height) {
        maxResultHeight = height;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        layoutCropRect();
        invalidate();
    }

    public float getCurrentScale() {
        return scale;
    }

    public float getCurrentAngle() {
        return angle;
    }

    public float getMinScale() {
        return minScale(angle);
    }

    public float getMaxScale() {
        return Math.max(maxScale, minScale(angle));
    }

    public void zoomInImage(float newScale) {
        if (newScale <= getMaxScale()) {
            scaleAbout(cropRect.centerX(), cropRect.centerY(), newScale);
        }
    }

    public void zoomOutImage(float newScale) {
        if (newScale >= getMinScale()) {
            scaleAbout(cropRect.centerX(), cropRect.centerY(), newScale);
        }
    }

    public void postRotate(float degrees) {
        float[] point = toImage(cropRect.centerX(), cropRect.centerY());
        angle += degrees;
        placeImagePoint(point[0], point[1], cropRect.centerX(), cropRect.centerY());
        invalidate();
    }

    public void cancelAllAnimations() {
        if (wrapAnimator != null) {
            wrapAnimator.cancel();
            wrapAnimator = null;
        }
    }

    /** Slides and scales the picture, the shortest way, until it covers the crop frame. */
    public void setImageToWrapCropBounds() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        cancelAllAnimations();
        final float fromScale = scale;
        final float fromX = centerX;
        final float fromY = centerY;
        float[] point = toImage(cropRect.centerX(), cropRect.centerY());
        final float toScale = Math.max(scale, minScale(angle));
        double radians = Math.toRadians(angle);
        float cos = (float) Math.abs(Math.cos(radians));
        float sin = (float) Math.abs(Math.sin(radians));
        float halfX = (cropRect.width() / 2 * cos + cropRect.height() / 2 * sin) / toScale;
        float halfY = (cropRect.width() / 2 * sin + cropRect.height() / 2 * cos) / toScale;
        float imageX = Math.max(halfX, Math.min(bitmap.getWidth() - halfX, point[0]));
        float imageY = Math.max(halfY, Math.min(bitmap.getHeight() - halfY, point[1]));
        scale = toScale;
        placeImagePoint(imageX, imageY, cropRect.centerX(), cropRect.centerY());
        final float toX = centerX;
        final float toY = centerY;
        scale = fromScale;
        centerX = fromX;
        centerY = fromY;
        wrapAnimator = ValueAnimator.ofFloat(0f, 1f);
        wrapAnimator.setDuration(200);
        wrapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                scale = fromScale + (toScale - fromScale) * f;
                centerX = fromX + (toX - fromX) * f;
                centerY = fromY + (toY - fromY) * f;
                invalidate();
            }
        });
        wrapAnimator.start();
    }

    /** Writes the part of the picture inside the crop frame to the output Uri. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        if (wrapAnimator != null) {
            wrapAnimator.end();
        }
        if (bitmap == null || cropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("no picture to crop"));
            return;
        }
        float outWidth = cropRect.width() / scale;
        float outHeight = cropRect.height() / scale;
        float shrink = 1f;
        if (maxResultWidth > 0 && outWidth > maxResultWidth) {
            shrink = Math.min(shrink, maxResultWidth / outWidth);
        }
        if (maxResultHeight > 0 && outHeight > maxResultHeight) {
            shrink = Math.min(shrink, maxResultHeight / outHeight);
        }
        int width = Math.max(1, Math.round(outWidth * shrink));
        int height = Math.max(1, Math.round(outHeight * shrink));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale(width / cropRect.width(), height / cropRect.height());
        canvas.translate(-cropRect.left, -cropRect.top);
        canvas.drawBitmap(bitmap, imageMatrix(), paint);
        float[] corner = toImage(cropRect.left, cropRect.top);
        try (OutputStream out = "file".equals(outputUri.getScheme())
                ? new FileOutputStream(outputUri.getPath()) : getContext().getContentResolver().openOutputStream(outputUri)) {
            if (out == null) {
                throw new IOException("cannot write " + outputUri);
            }
            result.compress(format, quality, out);
        } catch (IOException | RuntimeException e) {
            callback.onCropFailure(e);
            return;
        } finally {
            result.recycle();
        }
        callback.onBitmapCropped(outputUri, Math.round(corner[0]), Math.round(corner[1]), width, height);
    }

    private float minScale(float degrees) {
        if (bitmap == null || cropRect.isEmpty()) {
            return 1f;
        }
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.abs(Math.cos(radians));
        float sin = (float) Math.abs(Math.sin(radians));
        return Math.max((cropRect.width() * cos + cropRect.height() * sin) / bitmap.getWidth(),
                (cropRect.width() * sin + cropRect.height() * cos) / bitmap.getHeight());
    }

    private Matrix imageMatrix() {
        Matrix matrix = new Matrix();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(angle);
        matrix.postTranslate(centerX, centerY);
        return matrix;
    }

    /** The picture's point under a point of the view. */
    private float[] toImage(float x, float y) {
        if (bitmap == null) {
            return new float[]{0, 0};
        }
        Matrix inverse = new Matrix();
        imageMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    /** Moves the picture so that its point (imageX, imageY) lies at (viewX, viewY). */
    private void placeImagePoint(float imageX, float imageY, float viewX, float viewY) {
        centerX = 0;
        centerY = 0;
        float[] point = {imageX, imageY};
        imageMatrix().mapPoints(point);
        centerX = viewX - point[0];
        centerY = viewY - point[1];
    }

    private void scaleAbout(float x, float y, float newScale) {
        if (bitmap == null) {
            return;
        }
        float[] point = toImage(x, y);
        scale = newScale;
        placeImagePoint(point[0], point[1], x, y);
        invalidate();
    }

    private void layoutCropRect() {
        float margin = 16 * density;
        float left = getPaddingLeft() + margin;
        float top = getPaddingTop() + margin;
        float width = getWidth() - getPaddingRight() - margin - left;
        float height = getHeight() - getPaddingBottom() - margin - top;
        if (width <= 0 || height <= 0) {
            cropRect.setEmpty();
            return;
        }
        float ratio = targetAspectRatio > 0 ? targetAspectRatio
                : bitmap != null ? (float) bitmap.getWidth() / bitmap.getHeight() : width / height;
        float cropWidth = width;
        float cropHeight = width / ratio;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * ratio;
        }
        float cx = left + width / 2;
        float cy = top + height / 2;
        cropRect.set(cx - cropWidth / 2, cy - cropHeight / 2, cx + cropWidth / 2, cy + cropHeight / 2);
    }

    private void resetImage() {
        layoutCropRect();
        angle = 0;
        scale = minScale(0);
        maxScale = scale * 10;
        centerX = cropRect.centerX();
        centerY = cropRect.centerY();
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            resetImage();
        } else {
            layoutCropRect();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix(), paint);
        }
        if (cropRect.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), cropRect.top, paint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, paint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(density);
        canvas.drawRect(cropRect, paint);
        paint.setColor(0x80ffffff);
        for (int i = 1; i < 3; i++) {
            float x = cropRect.left + cropRect.width() * i / 3;
            float y = cropRect.top + cropRect.height() * i / 3;
            canvas.drawLine(x, cropRect.top, x, cropRect.bottom, paint);
            canvas.drawLine(cropRect.left, y, cropRect.right, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAllAnimations();
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    centerX += event.getX() - lastX;
                    centerY += event.getY() - lastY;
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                performClick();
                setImageToWrapCropBounds();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
