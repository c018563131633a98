/*
 * Runs a search when the keyboard's search action is pressed: it hides the soft keyboard, queries
 * the reminder list and refreshes the layout. It returns true to consume that action, and false
 * for any other action so default handling continues.
 */
package app.day.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.valnetec.days.activity.day.SearchActivity;

public class SearchEditorActionListener implements
        TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A failure to hide the keyboard is only logged, so the search still runs.
            try {
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.queryRemindList();
            activity.refreshLayout();
            return true;
        }
        return false;
    }

}
