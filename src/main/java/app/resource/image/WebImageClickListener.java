/*
 * Handles taps on a cell of the web image tab. In manager mode (a ResourceActivity whose
 * managerMode is non-empty), it shows a one-item dialog whose entry asks
 * ImageManager.deletePicture to remove the picture, and WebImageDeleteCallback handles the result.
 * Otherwise it returns the image URL to the caller as "bgUrl" with RESULT_OK and finishes the
 * activity.
 */
package app.resource.image;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.database.ResourceActivity;
import cn.valnetec.days.fragment.resource.WebImageTabFragment;
import cn.valnetec.days.http.logic.ImageManager;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.ThemeStyler;
import app.reminder.UserSession;

public class WebImageClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
	public final WebImageTabFragment fragment;

	public WebImageClickListener(WebImageTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
		// This is stored before the id check because WebImageDeleteCallback later compares
		// reminders and backgrounds against selectedPage's imageUrl.
		fragment.selectedPage = fragment.pageList.get(position);
		if (view.getId() == R.id.cv_grid_view) {
			if ((fragment.getActivity() != null
					&& fragment.getActivity() instanceof ResourceActivity
					&& !TextUtils.isEmpty(((ResourceActivity) fragment.getActivity()).managerMode))) {
				fragment.pendingPaths.clear();
				fragment.pendingPaths.add("删除");

				MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(fragment.context);
				builder.items(fragment.pendingPaths);
				builder.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
						// Index 0 is the only item, the delete entry. The picture is identified by
						// its picId and sent with the user's access token.
						if (i == 0) {
							String accessToken = UserSession.getInstance().getAccessToken();
							String picId = fragment.selectedPage.getPicId();
							ImageManager.getInstance().deletePicture(accessToken, picId, new WebImageDeleteCallback(fragment));
						}
					}
				});
				builder.show();
			} else {
				Intent intent = new Intent();
				intent.putExtra("bgUrl", fragment.pageList.get(position).getImageUrl());
				fragment.getActivity().setResult(Activity.RESULT_OK, intent);
				fragment.getActivity().finish();
			}
		}
	}
}
