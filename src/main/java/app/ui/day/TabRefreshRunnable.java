/*
 * Stops the pull-to-refresh animation on the fragment's refreshLayout when run, and does nothing
 * while that field is null.
 */
package app.ui.day;

import cn.valnetec.days.fragment.day.TabFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TabRefreshRunnable implements Runnable {
    private final TabFragment tabFragment;

    public TabRefreshRunnable(TabFragment fragment) {
        this.tabFragment = fragment;
    }

    @Override
    public void run() {
        SmartRefreshLayout refreshLayout = tabFragment.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
