/*
 * Renders each backup file entry as a row with a theme-tinted file icon and the file's name, time
 * and size. convert registers the row click and tints a private copy of the icon drawable with the
 * theme's primary color. It then fills three text fields from the FileEntity and applies the app
 * font.
 */
package app.list.item;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.FileEntity;

import app.reminder.ThemeManager;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FileItem extends BaseQuickAdapter {

    public FileItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        FileEntity entity = (FileEntity) item;
        helper.addOnClickListener(R.id.view_backup_file);


        ImageView iv_file=(ImageView) helper.getView(R.id.iv_file);
        int color=ThemeManager.getInstance().getThemeColor(mContext,R.color.theme_color_primary);
        Drawable drawable=androidx.core.content.ContextCompat.getDrawable(mContext,R.drawable.ic_file_black_24dp);
        // getDrawable may return null; in that case the ImageView keeps whatever the recycled row
        // already showed.
        if(drawable!=null){
            // mutate gives this drawable its own state, so setTint does not recolor other
            // drawables loaded from the same resource.
            drawable=drawable.mutate();
            drawable.setTint(color);
            iv_file.setImageDrawable(drawable);
        }

        helper.setText(R.id.tv_backup_file_name, entity.getFileName());
        helper.setText(R.id.tv_backup_file_time, entity.getTimeStr());
        helper.setText(R.id.tv_backup_file_size, entity.getFileSize());

        Typeface typeface=DaysApp.fontTypeface;
        helper.setTypeface(R.id.tv_backup_file_name,typeface);
        helper.setTypeface(R.id.tv_backup_file_time, typeface);
        helper.setTypeface(R.id.tv_backup_file_size, typeface);

    }
}
