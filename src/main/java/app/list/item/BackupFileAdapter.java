/*
 * Binds WebDAV DavResource entries to backup-list rows. Each row shows a file icon tinted with the
 * theme color, the file name, the last-modified time and a readable size, all in the app font.
 * Taps on the row go to the adapter's child-click listener.
 */
package app.list.item;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;

import app.reminder.DateCalculator;
import app.reminder.ThemeManager;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.thegrizzlylabs.sardineandroid.DavResource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BackupFileAdapter extends BaseQuickAdapter {

    public BackupFileAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public DateCalculator formatter = new DateCalculator();

    @Override
    public void convert(BaseViewHolder viewHolder, Object object) {
        DavResource item = (DavResource) object;
        // Registering view_backup_file routes its taps to the adapter's item-child click listener
        // instead of a listener set on the view itself.
        viewHolder.addOnClickListener(R.id.view_backup_file);
        ImageView fileIcon = (ImageView) viewHolder.getView(R.id.iv_file);
        // The theme color is resolved on every bind, so rows rebound after a theme change pick up
        // the new color.
        int themeColor = ThemeManager.getInstance().getThemeColor(mContext, R.color.theme_color_primary);
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.ic_file_black_24dp);
        if (drawable != null)
        {
            // mutate gives this row its own drawable state, so the tint does not leak into other
            // users of the same icon resource.
            Drawable wrapDrawable = drawable.mutate();
            wrapDrawable.setTint(themeColor);
            fileIcon.setImageDrawable(wrapDrawable);
        }
        viewHolder.setText(R.id.tv_backup_file_name, item.getName());
        // item.props must not be null, or this throws.
        Date modified = item.props.modified;
        // Each bind stores a fresh yyyy-MM-dd HH:mm:ss formatter in formatter.dateFormat, so that
        // shared field holds this pattern after any row is drawn.
        viewHolder.setText(R.id.tv_backup_file_time, (formatter.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(modified));
        // byte2FitMemorySize chooses the unit from the byte count, so for example 2048 bytes shows
        // in KB rather than as a raw number.
        viewHolder.setText(R.id.tv_backup_file_size, ConvertUtils.byte2FitMemorySize(item.props.contentLength));
        viewHolder.setTypeface(R.id.tv_backup_file_name, DaysApp.fontTypeface);
        viewHolder.setTypeface(R.id.tv_backup_file_time, DaysApp.fontTypeface);
        viewHolder.setTypeface(R.id.tv_backup_file_size, DaysApp.fontTypeface);
    }
}
