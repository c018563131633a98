/*
 * Reruns the search after every edit to the text. It shows the delete icon only when the text is
 * non-empty, then queries and refreshes; the other two callbacks do nothing.
 */
package app.day.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.valnetec.days.activity.day.SearchActivity;

public class SearchTextWatcher implements TextWatcher {

    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE hides the icon but keeps its space in the layout, unlike GONE.
        if (TextUtils.isEmpty(s.toString())) {
            activity.icon_del.setVisibility(View.INVISIBLE);
        } else {
            activity.icon_del.setVisibility(View.VISIBLE);
        }
        activity.queryRemindList();
        activity.refreshLayout();
    }
}
