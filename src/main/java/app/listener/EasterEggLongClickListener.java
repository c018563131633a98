/*
 * On a long press, shows a short toast with a deer emoji and ignores the fragment it is given.
 */
package app.listener;

import android.view.View;

import cn.valnetec.days.fragment.SettingTabFragment;

import com.blankj.utilcode.util.ToastUtils;

public class EasterEggLongClickListener implements View.OnLongClickListener {
    public EasterEggLongClickListener(SettingTabFragment fragment) {

    }

    @Override
    public boolean onLongClick(View v) {
        ToastUtils.showShort("🦌");
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
