/*
 * Empties the search field on click; setText fires the field's text watchers just as typed input
 * does.
 */
package app.day.listener;

import android.view.View;

import cn.valnetec.days.activity.day.SearchActivity;

public class SearchClearClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.et_search_content.setText("");
    }
}
