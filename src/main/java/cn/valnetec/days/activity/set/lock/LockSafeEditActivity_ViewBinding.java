/*
 * ButterKnife binding for LockSafeEditActivity. The constructor finds each required view by id in
 * source and assigns it to the activity's fields, and wires im_back's click to OnClick through a
 * DebouncedClickListener. unbind reverses all of this.
 */
package cn.valnetec.days.activity.set.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;
import cn.valnetec.days.view.OkSwirlView;

import com.andrognito.patternlockview.PatternLockView;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class LockSafeEditActivity_ViewBinding implements Unbinder {
	public LockSafeEditActivity target;

	/**
	 * Kept so unbind can detach the click listener after the target's fields are nulled.
	 */
	public View imBackView;

	public LockSafeEditActivity_ViewBinding(final LockSafeEditActivity target, View source) {
		this.target = target;

		View view;
		target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
		target.zw_swirl = Utils.findRequiredViewAsType(source, R.id.zw_swirl, "field 'zw_swirl'", OkSwirlView.class);
		target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockView.class);
		// Fetched as a plain View first so the same reference serves the cast, the listener and
		// imBackView.
		view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'OnClick'");
		target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
		imBackView = view;
		view.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onViewClicked(View clickedView) {
				target.OnClick(clickedView);
			}
		});
		target.iv_content_bg = Utils.findRequiredViewAsType(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
		target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
		target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
	}

	@Override
	public void unbind() {
		LockSafeEditActivity target = this.target;
		// A second unbind throws, since the first one nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_logo = null;
		target.zw_swirl = null;
		target.mPatternLockView = null;
		target.im_back = null;
		target.iv_content_bg = null;
		target.tv_tip = null;
		target.tv_url = null;

		imBackView.setOnClickListener(null);
		imBackView = null;
	}
}
