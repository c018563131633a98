/*
 * Handles taps on a system image cell. The URL of the image at the tapped position goes back to
 * the calling activity as the "bgUrl" extra with RESULT_OK, and the activity finishes. Clicks on
 * any other child view are ignored.
 */
package app.resource.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.fragment.resource.SystemImageTabFragment;

public class SystemImageClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
	public final SystemImageTabFragment fragment;

	public SystemImageClickListener(SystemImageTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
		if (view.getId() == R.id.cv_grid_view) {
			Intent intent = new Intent();
			intent.putExtra("bgUrl", fragment.pageList.get(position).getImageUrl());
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.getActivity().finish();
		}
	}
}
