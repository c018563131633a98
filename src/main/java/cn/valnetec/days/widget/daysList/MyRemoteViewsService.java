/*
 * Supplies the widget list's rows: the provider points the list at this service, and each request
 * gets a new `WidgetListFactory`.
 */
package cn.valnetec.days.widget.daysList;

import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViewsService;

import app.widget.list.WidgetListFactory;

public class MyRemoteViewsService extends RemoteViewsService {
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        WidgetListFactory listFactory = new WidgetListFactory();
        return listFactory;
    }
}
