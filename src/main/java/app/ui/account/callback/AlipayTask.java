/*
 * Runs the Alipay SDK payment for VipActivity.orderNo on a background thread, because pay blocks
 * until the flow returns. It then sends the raw result string to aliPayHandler as a message whose
 * what is 0.
 */
package app.ui.account.callback;

import android.os.Message;

import cn.valnetec.days.activity.user.VipActivity;

import com.alipay.sdk.app.PayTask;

public class AlipayTask implements Runnable {
    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);

        String result = alipay.pay(activity.orderNo, false);

        Message msg = new Message();
        msg.what = 0;
        msg.obj = result;
        activity.aliPayHandler.sendMessage(msg);
    }

    public final VipActivity activity;

    public AlipayTask(VipActivity activity) {
        super();
        this.activity = activity;
    }
}
