/*
 * Subclasses uCrop's crop screen, overriding six factory methods that each return a new listener
 * or callback bound to this activity. The crop wheels, buttons, ratio choices and the crop result
 * are therefore handled by the app's own classes.
 */
package cn.valnetec.days.activity.day;

import android.view.View;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import app.day.listener.CropAspectRatioClickListener;
import app.day.listener.CropResetRotationClickListener;
import app.day.listener.CropResultCallback;
import app.day.listener.CropRotate90ClickListener;
import app.day.listener.CropRotateScrollListener;
import app.day.listener.CropZoomScrollListener;

/**
 * The app's crop screen: uCrop's screen with the app's own listeners for the wheels, the ratio choices, the
 * rotate buttons and the crop result.
 */
public class UCropActivity extends com.yalantis.ucrop.UCropActivity {

    /**
     * Each factory builds a new object on every call and passes it this activity, so the listener
     * can act on this screen.
     */
    @Override
    public HorizontalProgressWheelView.ScrollingListener rotateListener() {
        return new CropRotateScrollListener(this);
    }

    @Override
    public HorizontalProgressWheelView.ScrollingListener zoomListener() {
        return new CropZoomScrollListener(this);
    }

    @Override
    public View.OnClickListener resetRotationListener() {
        return new CropResetRotationClickListener(this);
    }

    @Override
    public View.OnClickListener rotate90Listener() {
        return new CropRotate90ClickListener(this);
    }

    @Override
    public View.OnClickListener aspectRatioListener() {
        return new CropAspectRatioClickListener(this);
    }

    @Override
    public BitmapCropCallback cropCallback() {
        // BitmapCropCallback is uCrop's callback for the end of a crop, reporting either the
        // cropped result or a failure.
        return new CropResultCallback(this);
    }
}
