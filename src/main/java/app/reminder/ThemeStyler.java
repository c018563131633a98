/*
 * Applies the app's theme colours and font to dialogs and compound buttons, and turns text into
 * HTML where digits and one specific character are enlarged and everything else is shrunk. The
 * primary theme colour comes from ThemeManager, and content text and background colours come from
 * ThemeUtils. The typeface is the shared DaysApp font. The HTML helpers read a TextView's current
 * plain text, wrap each character and set the parsed result back.
 */
package app.reminder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;

public class ThemeStyler {

    public static ThemeStyler instance;

    public MaterialDialog.Builder createDialogBuilder(Context context) {
        // The two state sets map in order to content text colour and primary colour; the first is
        // the second's constant negated, and a negative entry in a ColorStateList requires that
        // state to be absent.
        int[][] states = new int[][]{new int[]{-16842912}, new int[]{16842912}};
        int[] colors = new int[]{com.jolky.magicasakurax.utils.ThemeUtils.getColorById(context, R.color.day_content_text), ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary)};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.backgroundColor(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(context, R.color.day_content_bg));
        builder.titleColor(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(context, R.color.day_content_text));
        Typeface typeface = DaysApp.fontTypeface;
        // The one shared typeface is passed for both typeface arguments.
        builder.typeface(typeface, typeface);
        builder.contentColor(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(context, R.color.day_content_text));
        builder.widgetColor(ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));
        builder.positiveColor(ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));
        builder.negativeColor(ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));
        builder.neutralColor(ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));
        builder.choiceWidgetColor(colorStateList);
        return builder;
    }

    public void tintCheckBox(Context context, CheckBox box) {

        // ColorStateList takes the first matching set, and the empty set matches any state, so it
        // must stay last; the listed state gets the primary colour, every other state the content
        // text colour.
        box.getButtonDrawable().setTintList(new ColorStateList(new int[][]{new int[]{16842912}, new int[0]}, new int[]{ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary), com.jolky.magicasakurax.utils.ThemeUtils.getColorById(context, R.color.day_content_text)}));

    }

    public void tintRadioButton(Context context, RadioButton radioButton) {

        radioButton.getButtonDrawable().setTintList(new ColorStateList(new int[][]{new int[]{16842912}, new int[0]}, new int[]{ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary), com.jolky.magicasakurax.utils.ThemeUtils.getColorById(context, R.color.day_content_text)}));

    }

    public static ThemeStyler getInstance() {
        if (instance == null) {
            synchronized (ThemeStyler.class) {
                if (instance == null) {
                    instance = new ThemeStyler();
                }
            }
        }
        return instance;
    }

    /**
     * Pads values below 10 with one zero: 7 gives "07", while 12 stays "12".
     */
    public String formatTwoDigits(int number) {
        String str = String.valueOf(number);
        if (number < 10) {
            return "0" + number;
        }
        return str;
    }

    public String markupText(String text, int bigTextSize, int tinyTextSize){
        String ret = "";
        if (!TextUtils.isEmpty(text)){
            StringBuffer sb = new StringBuffer();
            // Splitting on the empty pattern yields one string per character.
            for (String s : Arrays.asList(text.split(""))) {
                String big = "<big>", small = "<small>", _big = "</big>", _small = "</small>";
                StringBuffer prefix = new StringBuffer(), suffix = new StringBuffer();
                // Digits and "今" get bigTextSize nested big tags and others get tinyTextSize
                // nested small tags; "5d" with 2 and 4 puts two big tags around 5 and four small
                // tags around d.
                if(("0123456789".contains(s))||("今".equals(s))){
                    for (int i = 0; i < bigTextSize; i++) {
                        prefix.append(big);
                        suffix.append(_big);
                    }
                    sb.append(prefix.toString()).append(s).append(suffix.toString());
                }else{
                    for (int i = 0; i < tinyTextSize; i++) {
                        prefix.append(small);
                        suffix.append(_small);
                    }
                    sb.append(prefix.toString()).append(s).append(suffix.toString());
                }
            }
            return sb.toString();
        }
        // Empty or null text returns an empty string.
        return ret;
    }

    public void applyDefaultHtml(TextView textView) {
        if (textView != null) {
            // toString drops any existing spans, so a repeated call rebuilds from the plain
            // characters rather than nesting older markup.
            textView.setText(Html.fromHtml(markupText(textView.getText().toString(), 2, 4)));
        }
    }

    public void applyHtml(TextView textView, int bigTextSize, int tinyTextSize) {
        if (textView != null) {
            textView.setText(Html.fromHtml(markupText(textView.getText().toString(), bigTextSize, tinyTextSize)));
        }
    }

}
