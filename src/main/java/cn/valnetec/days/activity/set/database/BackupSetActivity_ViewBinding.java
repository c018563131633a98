/*
 * Attaches the views of a backup settings screen to fields of a BackupSetActivity, and detaches
 * them again later. The constructor looks up each view by resource id inside the given source view
 * and stores it on the target. Lookups that name a class check the view against ImageView,
 * LinearLayout, TextView or SwitchCompat; the rest are stored as plain View. No click listeners
 * are set here. unbind nulls every field it set and may run only once, because a second call
 * throws.
 */
package cn.valnetec.days.activity.set.database;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class BackupSetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value here marks the bindings as already cleared.
   */
  public BackupSetActivity target;

  /**
   * source must be the inflated layout holding every id below. The description string names the
   * field in the error raised when a required view is missing, and binding stops at that view.
   */
  public BackupSetActivity_ViewBinding(BackupSetActivity target, View source) {
    this.target = target;

    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    // Both backup entries are bound as LinearLayout, so the matching activity fields must be
    // declared with a type that LinearLayout can be assigned to.
    target.tv_local_backup = Utils.findRequiredViewAsType(source, R.id.tv_local_backup, "field 'tv_local_backup'", LinearLayout.class);
    target.tv_web_backup = Utils.findRequiredViewAsType(source, R.id.tv_web_backup, "field 'tv_web_backup'", LinearLayout.class);
    // Rows stored as plain View can only be used through View methods, such as visibility or
    // clicks, unless the caller casts them.
    target.view_set_webdav = Utils.findRequiredView(source, R.id.view_set_webdav, "field 'view_set_webdav'");
    target.view_set_webdav_restore = Utils.findRequiredView(source, R.id.view_set_webdav_restore, "field 'view_set_webdav_restore'");
    target.tv_set_webdav = Utils.findRequiredViewAsType(source, R.id.tv_set_webdav, "field 'tv_set_webdav'", TextView.class);
    target.view_set_auto_backup = Utils.findRequiredView(source, R.id.view_set_auto_backup, "field 'view_set_auto_backup'");
    // Each auto, pull and WebDAV toggle is checked as a SwitchCompat, so the layout must use that
    // widget class for these ids.
    target.sc_auto_backup = Utils.findRequiredViewAsType(source, R.id.sc_auto_backup, "field 'sc_auto_backup'", SwitchCompat.class);
    target.view_set_webdav_auto_backup = Utils.findRequiredView(source, R.id.view_set_webdav_auto_backup, "field 'view_set_webdav_auto_backup'");
    target.sc_webdav_auto_backup = Utils.findRequiredViewAsType(source, R.id.sc_webdav_auto_backup, "field 'sc_webdav_auto_backup'", SwitchCompat.class);
    target.view_set_webdav_help = Utils.findRequiredView(source, R.id.view_set_webdav_help, "field 'view_set_webdav_help'");
    target.view_set_inbox = Utils.findRequiredView(source, R.id.view_set_inbox, "field 'view_set_inbox'");
    target.view_set_webdav_inbox = Utils.findRequiredView(source, R.id.view_set_webdav_inbox, "field 'view_set_webdav_inbox'");
    target.view_set_restore = Utils.findRequiredView(source, R.id.view_set_restore, "field 'view_set_restore'");
    target.view_set_pull_backup = Utils.findRequiredView(source, R.id.view_set_pull_backup, "field 'view_set_pull_backup'");
    target.sc_pull_backup = Utils.findRequiredViewAsType(source, R.id.sc_pull_backup, "field 'sc_pull_backup'", SwitchCompat.class);
    target.view_set_webdav_pull_backup = Utils.findRequiredView(source, R.id.view_set_webdav_pull_backup, "field 'view_set_webdav_pull_backup'");
    target.view_set_add = Utils.findRequiredView(source, R.id.view_set_add, "field 'view_set_add'");
    target.view_set_webdav_add = Utils.findRequiredView(source, R.id.view_set_webdav_add, "field 'view_set_webdav_add'");
    target.view_set_excel_out = Utils.findRequiredView(source, R.id.view_set_excel_out, "field 'view_set_excel_out'");
    target.view_set_excel_in = Utils.findRequiredView(source, R.id.view_set_excel_in, "field 'view_set_excel_in'");
    target.sc_webdav_pull_backup = Utils.findRequiredViewAsType(source, R.id.sc_webdav_pull_backup, "field 'sc_webdav_pull_backup'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the activity.
    BackupSetActivity target = this.target;
    // A second unbind fails loudly here instead of nulling fields on an activity it no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the views be collected even if the activity object outlives
    // its layout.
    target.im_back = null;
    target.tv_local_backup = null;
    target.tv_web_backup = null;
    target.view_set_webdav = null;
    target.view_set_webdav_restore = null;
    target.tv_set_webdav = null;
    target.view_set_auto_backup = null;
    target.sc_auto_backup = null;
    target.view_set_webdav_auto_backup = null;
    target.sc_webdav_auto_backup = null;
    target.view_set_webdav_help = null;
    target.view_set_inbox = null;
    target.view_set_webdav_inbox = null;
    target.view_set_restore = null;
    target.view_set_pull_backup = null;
    target.sc_pull_backup = null;
    target.view_set_webdav_pull_backup = null;
    target.view_set_add = null;
    target.view_set_webdav_add = null;
    target.view_set_excel_out = null;
    target.view_set_excel_in = null;
    target.sc_webdav_pull_backup = null;
  }
}
