/*
 * Handles taps on the child views of a font row: the close icon confirms, then deletes the font
 * file; the row selects the font; the preview icon shows sample text set in it. The tapped entry
 * goes into fontActivity.fontEntity, which every branch and the delete callback read.
 */
package app.background.settings;

import android.text.TextUtils;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.puzzle.FontActivity;
import cn.valnetec.days.base.DaysApp;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.reminder.ThemeStyler;
import app.base.StoragePaths;

public class FontItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {

    public final FontActivity fontActivity;

    public FontItemClickListener(FontActivity fontActivity) {
        this.fontActivity = fontActivity;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // A position past the end falls back to the first entry, so fontEntities must not be empty
        // or get(0) throws.
        if(fontActivity.fontEntities.size() > position){
            fontActivity.fontEntity = fontActivity.fontEntities.get(position);
        }else {
            fontActivity.fontEntity = fontActivity.fontEntities.get(0);
        }
        MaterialDialog.Builder builder;
        switch (view.getId()){
            case R.id.im_font_close:
                builder = ThemeStyler.getInstance().createDialogBuilder(fontActivity.activity);
                builder.title("删除字体");
                builder.content("是否删除字体,如果字体在使用中会恢复默认字体");
                builder.positiveText("确认");
                builder.onPositive((dialog, which) -> {
                    // fontEntity is read when confirm is pressed, not when the icon was tapped, so
                    // the file deleted belongs to whichever entry is selected at that moment.
                    com.blankj.utilcode.util.FileUtils.delete(StoragePaths.getFontDir() + "/" + fontActivity.fontEntity.getFileName());
                    if(fontActivity.fontEntity.isChecked()){
                        // The fontFile value is reset only when the deleted font was checked.
                        PayResultActivity.a.W("fontFile","0");
                    }
                    // Fonts are reloaded before the adapter is notified, so the adapter redraws
                    // from the new list; the title is then reset to DaysApp.fontTypeface.
                    fontActivity.loadFonts();
                    fontActivity.fontAdapter.notifyDataSetChanged();
                    fontActivity.tv_title.setTypeface(DaysApp.fontTypeface);
                });
                builder.negativeText("取消");
                builder.onNegative((dialog, which) -> dialog.dismiss());
                builder.show();
                break;
            case R.id.view_font:
                // With oldFontFile set, the tap only previews the font on the title, and
                // DaysApp.fontTypeface and fontFile stay unchanged.
                if(!TextUtils.isEmpty(fontActivity.oldFontFile)){
                    fontActivity.clearChecked();
                    fontActivity.fontEntity.setChecked(true);
                    fontActivity.tv_title.setTypeface(fontActivity.fontEntity.getTypeface());
                }else {
                    fontActivity.clearChecked();
                    fontActivity.fontEntity.setChecked(true);
                    DaysApp.fontTypeface = fontActivity.fontEntity.getTypeface();
                    fontActivity.tv_title.setTypeface(DaysApp.fontTypeface);
                    // A font with an empty file name is recorded by its position, so position 2 is
                    // passed as "2".
                    PayResultActivity.a.W("fontFile", TextUtils.isEmpty(fontActivity.fontEntity.getFileName())? String.valueOf(position) : fontActivity.fontEntity.getFileName());
                }
                fontActivity.fontAdapter.notifyDataSetChanged();
                break;
            case R.id.im_font_view:
                builder = ThemeStyler.getInstance().createDialogBuilder(fontActivity.activity);
                // The same typeface is passed for both arguments, so the title and the content
                // both use it.
                builder.typeface(fontActivity.fontEntity.getTypeface(), fontActivity.fontEntity.getTypeface());
                builder.title("字体预览");
                builder.content("一二三四五六七八九十\n"+ "1234567890\n"+ "ABCDEFGHIJKLMNOPQRSTUVWXYZ\n"+ "abcdefghijklmnopqrstuvwxyz\n");
                builder.show();
        }
    }

}
