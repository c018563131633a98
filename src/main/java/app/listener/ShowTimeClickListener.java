/*
 * Posts a new ShowTimeEvent on the default EventBus on every click, leaving any response to
 * subscribers; the fragment argument is unused.
 */
package app.listener;

import android.view.View;

import cn.valnetec.days.event.ShowTimeEvent;
import cn.valnetec.days.fragment.CalendarTabFragment;

import org.greenrobot.eventbus.EventBus;

public class ShowTimeClickListener implements View.OnClickListener {
    public ShowTimeClickListener(CalendarTabFragment fragment) {

    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ShowTimeEvent());
    }
}
