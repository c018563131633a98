/*
 * ButterKnife binding for LockTimeActivity. The constructor assigns each required view found by id
 * in source to the activity's fields, keeping view_customize as a plain View, and unbind nulls
 * those fields and clears target.
 */
package cn.valnetec.days.activity.set.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class LockTimeActivity_ViewBinding implements Unbinder {
	public LockTimeActivity target;

	public LockTimeActivity_ViewBinding(LockTimeActivity target, View source) {
		this.target = target;

		target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
		target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
		target.im_edit_save = Utils.findRequiredViewAsType(source, R.id.im_action, "field 'im_edit_save'", ImageView.class);
		target.view_customize = Utils.findRequiredView(source, R.id.view_customize, "field 'view_customize'");
		target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
	}

	@Override
	public void unbind() {
		LockTimeActivity target = this.target;
		// Calling unbind twice throws, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rv_main = null;
		target.im_back = null;
		target.im_edit_save = null;
		target.view_customize = null;
		target.tv_tip = null;
	}
}
