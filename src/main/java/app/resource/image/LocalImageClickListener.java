/*
 * Handles taps on a grid cell of locally stored background images. Outside manager mode, the tap
 * hands the image's URL back to the calling activity as the "bgUrl" result. In manager mode (a
 * ResourceActivity with a non-empty managerMode), a list dialog offers upload or delete. Upload
 * starts a request chain at UpTokenCallback. Delete clears every reminder and global background
 * that refers to the file's name, then removes the file. The fragment's selectedPage, imagePath
 * and title fields carry state between the tap, the dialog and the later callbacks.
 */
package app.resource.image;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.database.ResourceActivity;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.event.DetailBgChangeEvent;
import cn.valnetec.days.event.LockBgChangeEvent;
import cn.valnetec.days.event.MainBgChangeEvent;
import cn.valnetec.days.event.RemindChangeEvent;
import cn.valnetec.days.fragment.resource.LocalImageTabFragment;
import cn.valnetec.days.http.logic.QiNiuManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.data.RemindStore;
import app.reminder.SyncRecorder;
import app.reminder.ThemeStyler;
import app.reminder.UserSession;
import app.reminder.SyncSettings;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import app.base.Snippets;

public class LocalImageClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
	public final LocalImageTabFragment fragment;

	public LocalImageClickListener(LocalImageTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
		// This is set for any child view, before the id check, because the dialog callback reads
		// selectedPage later instead of the position.
		fragment.selectedPage = fragment.pageList.get(position);
		if (view.getId() == R.id.cv_grid_view) {
			if ((fragment.getActivity() != null
					&& fragment.getActivity() instanceof ResourceActivity
					&& !TextUtils.isEmpty(((ResourceActivity) fragment.getActivity()).managerMode))) {
				// pendingPaths doubles as the dialog's item list, so it is cleared first. The item
				// order matters: onSelection treats index 0 as upload and 1 as delete.
				fragment.pendingPaths.clear();
				fragment.pendingPaths.add("上传");
				fragment.pendingPaths.add("删除");

				MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(fragment.context);
				builder.items(fragment.pendingPaths);
				builder.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
						StringBuilder pathBuilder = new StringBuilder();
						// The path is the appendImageDir prefix plus "/" plus imageUrl. For
						// example, imageUrl "abc.jpg" gives a path ending in "/abc.jpg" whose File
						// name is "abc.jpg", and that name is what the checks below compare
						// against.
						Snippets.appendImageDir(pathBuilder, "/");
						fragment.imagePath = pathBuilder.append(fragment.selectedPage.getImageUrl()).toString();

						if (i == 0) {
							// The upload only proceeds when requireVip returns true; otherwise
							// choosing upload does nothing.
							boolean vipModel = UserSession.getInstance().requireVip();
							if (vipModel) {
								fragment.vibrate3();
								File file = FileUtils.getFileByPath(fragment.imagePath);
								if (file == null) {
									return;
								}

								// title keeps the file name so SavePageCallback can later find
								// reminders and backgrounds that still point at it and swap in the
								// uploaded URL.
								fragment.title = file.getName();
								String token = UserSession.getInstance().getAccessToken();
								String fileName = fragment.title;
								// The token request is the first step; UpTokenCallback passes the
								// token to the fragment's uploadToQiniu.
								QiNiuManager.getInstance().uploadToken(token, fileName, new UpTokenCallback(fragment));
							}
						} else if (1 == i) {
							File file = FileUtils.getFileByPath(fragment.imagePath);
							if (file != null) {
								// The list is reloaded from RemindStore so that every stored
								// reminder is checked, not an older copy.
								fragment.remindList.clear();
								fragment.remindList.addAll(RemindStore.getInstance().getAll());

								for (RemindBean remindBean : fragment.remindList) {
									boolean changed = false;

									// The emptiness check guards the equals call against a null
									// URL. Small and big backgrounds are checked separately, so
									// one reminder can lose both.
									if (!TextUtils.isEmpty(remindBean.getSmallBgUrl()) && remindBean.getSmallBgUrl().equals(file.getName())) {
										remindBean.setSmallBg("");
										remindBean.setSmallBgUrl("");
										changed = true;
									}

									if (!TextUtils.isEmpty(remindBean.getBigBgUrl()) && remindBean.getBigBgUrl().equals(file.getName())) {
										remindBean.setBigBg("");
										remindBean.setBigBgUrl("");
										changed = true;
									}

									// A reminder is recorded for sync (when enabled), saved and
									// announced only if at least one of its backgrounds matched.
									if (changed) {
										if (SyncSettings.getInstance().isSyncEnabled()) {
											SyncRecorder.getInstance().recordRemindChange(remindBean);
										}

										remindBean.save();
										org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent(remindBean.getrType(), remindBean.getClassify(), remindBean.getClassify()));
									}
								}

								// The main, detail and lock backgrounds follow one rule. When the
								// value Q returns for the URL key equals the file name, W is given
								// "" for both the image key and the URL key. An event with flag 0
								// and an empty type and URL is then posted.
								String mainBgUrl = PayResultActivity.a.Q("mainBgUrl");
								if (!TextUtils.isEmpty(mainBgUrl)) {
									if (mainBgUrl.equals(file.getName())) {
										PayResultActivity.a.W("mainBg", "");
										PayResultActivity.a.W("mainBgUrl", "");

										MainBgChangeEvent messageEvent = new MainBgChangeEvent();
										messageEvent.setIsMainBg(0);
										messageEvent.setType("");
										messageEvent.setUrl("");

										org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);
									}
								}

								String detailBgUrl = PayResultActivity.a.Q("detailBgUrl");
								if (!TextUtils.isEmpty(detailBgUrl)) {
									if (detailBgUrl.equals(file.getName())) {
										PayResultActivity.a.W("detailBg", "");
										PayResultActivity.a.W("detailBgUrl", "");

										DetailBgChangeEvent messageEvent = new DetailBgChangeEvent();
										messageEvent.setIsDetailBg(0);
										messageEvent.setType("");
										messageEvent.setUrl("");

										org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);
									}

								}

								String lockBgUrl = PayResultActivity.a.Q("lockBgUrl");
								if (!TextUtils.isEmpty(lockBgUrl)) {
									if (lockBgUrl.equals(file.getName())) {
										PayResultActivity.a.W("lockBg", "");
										PayResultActivity.a.W("lockBgUrl", "");

										LockBgChangeEvent messageEvent = new LockBgChangeEvent();
										messageEvent.setIsLockBg(0);
										messageEvent.setType("");
										messageEvent.setUrl("");

										org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);
									}
								}

								// The file is removed only after every reference to its name has
								// been cleared.
								file.delete();
							}

							// This runs even when the file could not be resolved, so the grid is
							// refreshed either way.
							fragment.loadLocalImages();
						}
					}
				});
				builder.show();
			} else {
				// Picker mode: the chosen image's URL goes back under the "bgUrl" extra with
				// RESULT_OK, and the activity closes.
				Intent intent = new Intent();
				intent.putExtra("bgUrl", fragment.selectedPage.getImageUrl());
				fragment.getActivity().setResult(Activity.RESULT_OK, intent);
				fragment.getActivity().finish();
			}
		}
	}
}
