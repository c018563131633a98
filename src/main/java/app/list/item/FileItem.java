package app.list.item;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.FileEntity;

import app.reminder.ThemeManager;

import java.util.List;

import g.h.a.c.a.e_2;
import g.h.a.c.a.f_2;

public class FileItem extends e_2 {

    public FileItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void o(f_2 helper, Object item) {

        FileEntity entity = (FileEntity) item;
        helper.x(R.id.view_backup_file);


        ImageView iv_file=(ImageView) helper.z(R.id.iv_file);
        int color=ThemeManager.getInstance().getThemeColor(t,R.color.theme_color_primary);
        // mutate() keeps the tint off other drawables loaded from this resource. If loading
        // returns null, the icon is left as it is.
        Drawable drawable=androidx.core.content.ContextCompat.getDrawable(t,R.drawable.ic_file_black_24dp);
        if(drawable!=null){
            drawable=drawable.mutate();
            drawable.setTint(color);
            iv_file.setImageDrawable(drawable);
        }

        // Name, time and size are shown exactly as the entity holds them, with no formatting here.
        helper.D(R.id.tv_backup_file_name, entity.getFileName());
        helper.D(R.id.tv_backup_file_time, entity.getTimeStr());
        helper.D(R.id.tv_backup_file_size, entity.getFileSize());

        Typeface typeface=DaysApp.fontTypeface;
        helper.F(R.id.tv_backup_file_name,typeface);
        helper.F(R.id.tv_backup_file_time, typeface);
        helper.F(R.id.tv_backup_file_size, typeface);

    }
}
