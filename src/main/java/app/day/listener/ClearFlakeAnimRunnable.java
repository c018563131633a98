/*
 * Stops further scheduling of the detail screen's flake animation by removing pending
 * addFlakeRunnable posts from the flake view's handler; flakes already drawn are not touched here.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.view.FlakeStarAnimView;

public class ClearFlakeAnimRunnable implements Runnable {

    public final DayDetailActivity activity;

    @Override
    public void run(){
        FlakeStarAnimView flakeView = activity.flake_view;
        flakeView.handler.removeCallbacks(flakeView.addFlakeRunnable);
    }

    public ClearFlakeAnimRunnable(DayDetailActivity activity) {
        this.activity = activity;
    }
}
