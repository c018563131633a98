/*
 * Applies the aspect ratio of a tapped ratio option to the crop view, re-fits the image to the new
 * crop bounds, and then marks only the tapped option as selected.
 */
package app.day.listener;

import android.view.View;
import android.view.ViewGroup;

import cn.valnetec.days.activity.day.UCropActivity;

import com.yalantis.ucrop.view.widget.AspectRatioTextView;

public class CropAspectRatioClickListener implements
        View.OnClickListener {

    public final UCropActivity activity;

    public CropAspectRatioClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a ViewGroup whose first child is an AspectRatioTextView; its
        // selected state is passed in before the selection changes below.
        activity.cropImageView.setTargetAspectRatio(((AspectRatioTextView) ((ViewGroup) v)
                .getChildAt(0)).getAspectRatio(v.isSelected()));
        activity.cropImageView.setImageToWrapCropBounds();
        // Tapping an option that is already selected leaves the selection unchanged.
        if (!v.isSelected()) {
            for (ViewGroup viewGroup : activity.aspectRatioLayouts) {
                viewGroup.setSelected(viewGroup == v);
            }
        }
    }
}
