/*
 * Caps the remark text at 200 characters. onTextChanged records the new text, and afterTextChanged
 * updates the count label and trims input that goes past the limit.
 */
package app.day.listener;

import android.text.Editable;
import android.text.TextWatcher;

import cn.valnetec.days.activity.day.RemarkActivity;

public class RemarkTextWatcher implements TextWatcher {
    public CharSequence lastText;
    public final RemarkActivity activity;
    public int textLength;


    public int selectionStart;
    public int selectionEnd;

    public RemarkTextWatcher(RemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        lastText = charSequence;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        textLength = editable.length();
        // Shows the count against the fixed limit, such as 150/200.
        activity.tv_limit.setText(textLength + "/" + 200);

        selectionStart = activity.ed_bz.getSelectionStart();
        selectionEnd = activity.ed_bz.getSelectionEnd();

        // lastText is set in onTextChanged, which runs before afterTextChanged, so it holds this
        // edit. Past 200, the span from one before the cursor to the selection end is removed and
        // the saved end is restored as the cursor.
        if (lastText.length() > 200) {
            editable.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            activity.ed_bz.setText(editable);
            activity.ed_bz.setSelection(tempSelection);
        }
    }
}
