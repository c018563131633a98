/*
 * Reacts to the server's answer to a web image deletion. While the request runs, a non-cancelable
 * progress dialog is held in fragment.dialog. On success, each reminder, and each of the main,
 * detail and lock backgrounds, whose URL equals selectedPage's imageUrl is cleared and the
 * matching change event posted. The user's picture list is then reloaded.
 */
package app.resource.image;

import android.text.TextUtils;

import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.event.DetailBgChangeEvent;
import cn.valnetec.days.event.LockBgChangeEvent;
import cn.valnetec.days.event.MainBgChangeEvent;
import cn.valnetec.days.event.RemindChangeEvent;
import cn.valnetec.days.fragment.resource.WebImageTabFragment;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.data.RemindStore;
import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;
import app.reminder.ThemeStyler;

public class WebImageDeleteCallback extends ResponseCallback {
	public final WebImageTabFragment fragment;

	public WebImageDeleteCallback(WebImageTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Auto-dismiss and both cancel paths are off, so only onFinish closes this dialog.
		MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(fragment.context);
		builder.title("删除中");
		builder.content("请稍等...");
		builder.progress(true, 0);
		builder.autoDismiss(false);
		builder.cancelable(false);
		builder.canceledOnTouchOutside(false);
		fragment.dialog = builder.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();

		if (null != fragment.dialog && fragment.dialog.isShowing()) {
			fragment.dialog.dismiss();
		}
	}

	@Override
	public void onSuccess(Object object) {
		BaseResp baseResp = (BaseResp) object;
		super.onSuccess(baseResp);

		// If the response is null or unsuccessful, reminders, backgrounds and the list are left as
		// they are.
		if (baseResp == null || !baseResp.isSuccess()) {
			return;
		}

		// Matching here compares against the full remote imageUrl, while the local tab compares
		// file names.
		fragment.remindList.clear();
		fragment.remindList.addAll(RemindStore.getInstance().getAll());

		for (RemindBean remindBean : fragment.remindList) {
			boolean changed = false;

			// For the small and big backgrounds, both the image field and the URL field are
			// emptied, and one reminder can match on both.
			if (!TextUtils.isEmpty(remindBean.getSmallBgUrl()) && remindBean.getSmallBgUrl().equals(fragment.selectedPage.getImageUrl())) {
				remindBean.setSmallBg("");
				remindBean.setSmallBgUrl("");
				changed = true;
			}

			if (!TextUtils.isEmpty(remindBean.getBigBgUrl()) && remindBean.getBigBgUrl().equals(fragment.selectedPage.getImageUrl())) {
				remindBean.setBigBg("");
				remindBean.setBigBgUrl("");
				changed = true;
			}

			// Sync recording comes before the save and happens only when sync is enabled. Each
			// changed reminder posts its own RemindChangeEvent.
			if (changed) {
				if (SyncSettings.getInstance().isSyncEnabled()) {
					SyncRecorder.getInstance().recordRemindChange(remindBean);
				}

				remindBean.save();
				org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent(remindBean.getrType(), remindBean.getClassify(), remindBean.getClassify()));
			}
		}

		// Each background is cleared when the value Q returns for its URL key equals the deleted
		// URL. For example, a matching mainBgUrl makes W set mainBg and mainBgUrl to "" and posts
		// a MainBgChangeEvent with flag 0 and an empty type and URL.
		String mainBgUrl = PayResultActivity.a.Q("mainBgUrl");
		if (!TextUtils.isEmpty(mainBgUrl)) {
			if (mainBgUrl.equals(fragment.selectedPage.getImageUrl())) {
				PayResultActivity.a.W("mainBg", "");
				PayResultActivity.a.W("mainBgUrl", "");

				MainBgChangeEvent mainBgChangeEvent = new MainBgChangeEvent();
				mainBgChangeEvent.setIsMainBg(0);
				mainBgChangeEvent.setType("");
				mainBgChangeEvent.setUrl("");

				org.greenrobot.eventbus.EventBus.getDefault().post(mainBgChangeEvent);
			}
		}

		String detailBgUrl = PayResultActivity.a.Q("detailBgUrl");
		if (!TextUtils.isEmpty(detailBgUrl)) {
			if (detailBgUrl.equals(fragment.selectedPage.getImageUrl())) {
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
			if (lockBgUrl.equals(fragment.selectedPage.getImageUrl())) {
				PayResultActivity.a.W("lockBg", "");
				PayResultActivity.a.W("lockBgUrl", "");

				LockBgChangeEvent messageEvent = new LockBgChangeEvent();
				messageEvent.setIsLockBg(0);
				messageEvent.setType("");
				messageEvent.setUrl("");

				org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);
			}
		}

		// The reload comes after all references are cleared, so the deleted picture leaves the
		// grid.
		fragment.loadUserPictures();
	}
}
