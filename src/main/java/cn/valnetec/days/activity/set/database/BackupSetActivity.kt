/*
 * Runs the backup and restore settings screen. Backup files can be kept in a local backup folder
 * or on a WebDAV server, and files picked with a chooser can be copied or uploaded into either
 * place. The screen also flips the automatic-backup and pull switches, and exports or imports
 * reminders and tags as an xls workbook. Clicks reach onClick and chosen files reach
 * onFileSelection; network work runs in the AsyncTask inner classes, which share loadingDialog,
 * fileListDialog and the adapters held on the activity. Every restore path ends in
 * restoreBackupData, which takes a BackupEntity whose data field carries Base64-encoded JSON of a
 * BackupDataEntity, replaces the stored reminders and tags, and restarts the app from the splash
 * screen. pendingOperation must be set before a chooser opens, and remotePath before a download
 * finishes, because the callbacks read them later.
 */
package cn.valnetec.days.activity.set.database

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView
import butterknife.ButterKnife

import cn.valnetec.days.R
import cn.valnetec.days.activity.SplashActivity
import cn.valnetec.days.base.DaysApp
import cn.valnetec.days.database.litepal.ClassifyBean
import cn.valnetec.days.database.litepal.OperateBean
import cn.valnetec.days.database.litepal.RemindBean
import cn.valnetec.days.entity.BackupDataEntity
import cn.valnetec.days.entity.BackupEntity
import cn.valnetec.days.entity.FileEntity
import cn.valnetec.days.event.PullFunEvent
import cn.valnetec.days.view.FileChooserDialog

import com.afollestad.materialdialogs.MaterialDialog
import com.alipay.sdk.app.PayResultActivity
import com.thegrizzlylabs.sardineandroid.model.Allprop
import com.thegrizzlylabs.sardineandroid.model.Propfind

import app.list.item.BackupFileAdapter
import app.list.item.FileItem
import app.base.StoragePaths
import app.base.SwipeBackActivity
import app.data.ClassifyStore
import app.data.RemindStore
import app.list.actions.BackupFileClickListener
import app.list.actions.BackupFileComparator
import app.list.actions.BackupUserListener
import app.list.actions.DeleteFileCallback
import app.list.actions.FileActionCallback
import app.list.actions.RestoreBackupCallback
import app.list.actions.RestoreBackupListener
import app.list.actions.RestoreUserListener
import app.list.actions.ShareFileCallback
import app.reminder.DatabaseVersion
import app.reminder.DavBackupManager
import app.reminder.ThemeStyler
import app.days.core.util.ExcelHelper
import app.reminder.FileHelper
import app.reminder.FileTimeComparator
import app.reminder.MessageHelper
import app.reminder.SyncSettings
import app.reminder.ThemeManager
import app.reminder.TimeUtils
import app.reminder.UserSession

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils

import jxl.Workbook
import jxl.WorkbookSettings
import jxl.read.biff.SheetImpl
import jxl.read.biff.WorkbookParser
import jxl.write.Label
import jxl.write.WritableSheet
import jxl.write.biff.WritableWorkbookImpl

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date

import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.Headers.Companion.toHeaders

import org.litepal.LitePal

/**
 * Serves as the single click listener for every bound row and as the FileChooserDialog callback.
 * One chooser callback therefore handles three different flows, which are told apart only by
 * pendingOperation.
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class BackupSetActivity : SwipeBackActivity(), View.OnClickListener,
    FileChooserDialog.FileChooserCallback {

    @BindView(R.id.im_back)
    lateinit var im_back: ImageView

    @BindView(R.id.tv_local_backup)
    lateinit var tv_local_backup: LinearLayout

    @BindView(R.id.tv_web_backup)
    lateinit var tv_web_backup: LinearLayout

    /**
     * Shows whether WebDAV is configured. It is recomputed in onCreate and again whenever the
     * WebDAV dialog is dismissed, with the same rule both times: all three saved values must be
     * non-empty.
     */
    @BindView(R.id.tv_set_webdav)
    lateinit var tv_set_webdav: TextView

    @BindView(R.id.view_set_webdav)
    lateinit var view_set_webdav: View

    @BindView(R.id.view_set_auto_backup)
    lateinit var view_set_auto_backup: View

    @BindView(R.id.view_set_webdav_auto_backup)
    lateinit var view_set_webdav_auto_backup: View

    @BindView(R.id.view_set_webdav_help)
    lateinit var view_set_webdav_help: View

    @BindView(R.id.view_set_inbox)
    lateinit var view_set_inbox: View

    @BindView(R.id.view_set_restore)
    lateinit var view_set_restore: View

    @BindView(R.id.view_set_webdav_inbox)
    lateinit var view_set_webdav_inbox: View

    @BindView(R.id.view_set_webdav_restore)
    lateinit var view_set_webdav_restore: View

    @BindView(R.id.view_set_pull_backup)
    lateinit var view_set_pull_backup: View

    @BindView(R.id.view_set_webdav_pull_backup)
    lateinit var view_set_webdav_pull_backup: View

    @BindView(R.id.view_set_add)
    lateinit var view_set_add: View

    @BindView(R.id.view_set_webdav_add)
    lateinit var view_set_webdav_add: View

    @BindView(R.id.view_set_excel_out)
    lateinit var view_set_excel_out: View

    @BindView(R.id.view_set_excel_in)
    lateinit var view_set_excel_in: View

    /**
     * The four switches only mirror values. onCreate sets their initial state from
     * PayResultActivity.a.P, and each row click flips the matching switch before passing the new
     * state on.
     */
    @BindView(R.id.sc_auto_backup)
    lateinit var sc_auto_backup: SwitchCompat

    @BindView(R.id.sc_webdav_auto_backup)
    lateinit var sc_webdav_auto_backup: SwitchCompat

    @BindView(R.id.sc_pull_backup)
    lateinit var sc_pull_backup: SwitchCompat

    @BindView(R.id.sc_webdav_pull_backup)
    lateinit var sc_webdav_pull_backup: SwitchCompat

    /**
     * Holds the list dialog most recently shown, either by the local restore flow or by
     * ListBackupsTask. A click on a local list item dismisses it through this reference before the
     * action dialog opens, so the reference must already be set by the time the list can be
     * clicked.
     */
    @JvmField
    var fileListDialog: MaterialDialog? = null

    /**
     * One progress dialog shared by every task. Each task's onPreExecute stores a new dialog here,
     * and its onPostExecute dismisses whatever dialog this field holds, if it is still showing.
     */
    @JvmField
    var loadingDialog: MaterialDialog? = null

    /**
     * webDavDialog is the dialog returned by show for the WebDAV settings. webDavView is the
     * layout inflated for it, and it is replaced each time the row is clicked.
     */
    @JvmField
    var webDavDialog: MaterialDialog? = null

    @JvmField
    var webDavView: View? = null

    /**
     * These three fields stay null until the WebDAV dialog has been shown once; after that they
     * point at the fields of the dialog opened most recently. The dialog's button callbacks
     * dereference them with !!.
     */
    @JvmField
    var davUrlEdit: EditText? = null
    @JvmField
    var davUserEdit: EditText? = null
    @JvmField
    var davPassEdit: EditText? = null

    /**
     * Each field keeps the most recently started task of its kind. A new instance is made for
     * every run because an AsyncTask instance can be executed only once.
     */
    @JvmField
    var testTask: TestWebDavTask? = null
    @JvmField
    var listTask: ListBackupsTask? = null
    @JvmField
    var uploadTask: UploadBackupTask? = null
    @JvmField
    var downloadTask: DownloadBackupTask? = null
    @JvmField
    var deleteTask: DeleteBackupTask? = null

    /**
     * Selects the branch that onFileSelection takes. It is set to localAdd, webAdd or excelAdd
     * right before the matching chooser opens. Any other value, including the initial empty
     * string, makes a file selection do nothing.
     */
    @JvmField
    var pendingOperation: String? = ""
    /**
     * Read only when a DownloadBackupTask succeeds: 1 shares the downloaded file, 2 asks whether
     * to restore it, and any other value does nothing. It starts at 1, and this class never
     * assigns it elsewhere.
     */
    @JvmField
    var pendingAction = 1
    /**
     * Name of the remote resource being downloaded. downloadRemoteBackup sets it before the task
     * starts, and DownloadBackupTask uses it as the file name inside the cache folder when sharing
     * or restoring.
     */
    @JvmField
    var remotePath: String? = null
    @JvmField
    val orderIndexes = arrayOfNulls<Int>(3)

    /**
     * fileAdapter shows fileEntities, and item clicks look an entity up by adapter position. The
     * list is cleared and refilled on each local restore click, so the list and the adapter built
     * from it have to stay in step.
     */
    @JvmField
    var fileAdapter: FileItem? = null
    @JvmField
    val fileEntities: MutableList<FileEntity> = ArrayList()
    @JvmField
    var layoutManager: LinearLayoutManager? = null

    /**
     * Rebuilt from scratch each time ListBackupsTask finishes, over that run's sorted remote list.
     */
    @JvmField
    var webFileAdapter: BackupFileAdapter? = null

    /**
     * Supplies the time stamp in exportExcel file names, such as userBackup_ followed by
     * yyyyMMdd_HHmmss digits and .xls. Two exports of the same kind within the same second map to
     * one name, and exportExcel deletes the older file first.
     */
    @JvmField
    val backupNameFormat =
        SimpleDateFormat("yyyyMMdd_HHmmss")

    /**
     * Makes the status bar light or dark to match ThemeManager. It tints the back arrow and the
     * two 16dp help icons with the content text colour of the active theme.
     */
    override fun onLoadData() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme())
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text))
        setTintedImage(
            findViewById<ImageView>(R.id.icon_help_bdbf),
            R.drawable.ic_help_black_16dp,
            com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_help_ybf),
            R.drawable.ic_help_black_16dp,
            com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)
        )
    }

    /**
     * Sends each bound row to its action by view id. An id not listed here falls through the when
     * without any effect.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.im_back -> finish()
            // The local and cloud info rows only show a dialog naming the folder where backups are
            // written. Nothing is changed.
            R.id.tv_local_backup -> {
                val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
                builder.title("提示")
                builder.content("本地备份文件生成在 ImportantDays/backup 文件夹中")
                builder.positiveText("我知道了")
                builder.show()
            }
            R.id.tv_web_backup -> {
                val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
                builder.title("提示")
                builder.content("云备份文件生成在云盘 ImportantDays/backup 文件夹中")
                builder.positiveText("我知道了")
                builder.show()
            }
            R.id.view_set_webdav -> {
                // A new layout is inflated on every click, so each opening gets new edit fields.
                // The builder hosts the view, so no parent is passed.
                webDavView = layoutInflater.inflate(R.layout.dialog_set_webdav, null)
                updateViewFont(webDavView)
                val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
                builder.title("WEBDAV配置")
                builder.positiveText("确认")
                builder.negativeText("取消")
                builder.neutralText("测试")
                // With autoDismiss off, no button closes the dialog on its own. Confirm and Cancel
                // call dismiss themselves, while Test leaves the dialog open so the user can
                // correct the values after a failed test.
                builder.autoDismiss(false)
                builder.canceledOnTouchOutside(false)
                builder.customView(webDavView!!, true)
                // Confirm copies the three typed values into the app config, calls save and then
                // closes the dialog. Empty values are accepted and saved, and the dismiss listener
                // then shows the not-configured label.
                builder.onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(
                        dialog: MaterialDialog,
                        b1: com.afollestad.materialdialogs.DialogAction
                    ) {
                        DaysApp.getInstance().getAppConfig().davUrl = davUrlEdit!!.text.toString()
                        DaysApp.getInstance().getAppConfig().davU = davUserEdit!!.text.toString()
                        DaysApp.getInstance().getAppConfig().davP = davPassEdit!!.text.toString()
                        DaysApp.getInstance().getAppConfig().save()
                        dialog.dismiss()
                    }
                })
                builder.onNegative(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(
                        dialog: MaterialDialog,
                        b1: com.afollestad.materialdialogs.DialogAction
                    ) {
                        dialog.dismiss()
                    }
                })
                // Test checks the url, then the user, then the password, and shows a toast for the
                // first empty one. Only when all three are filled does it start TestWebDavTask
                // with the typed values, not the saved ones. A connection can therefore be tried
                // before Confirm stores anything.
                builder.onNeutral(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(
                        dialog: MaterialDialog,
                        b1: com.afollestad.materialdialogs.DialogAction
                    ) {
                        if (TextUtils.isEmpty(davUrlEdit!!.text.toString())) {
                            showToast("服务器地址为空")
                        } else if (TextUtils.isEmpty(davUserEdit!!.text.toString())) {
                            showToast("授权账号为空")
                        } else if (TextUtils.isEmpty(davPassEdit!!.text.toString())) {
                            showToast("授权密码为空")
                        } else {
                            testTask = TestWebDavTask()
                            testTask!!.execute(
                                davUrlEdit!!.text.toString(),
                                davUserEdit!!.text.toString(),
                                davPassEdit!!.text.toString()
                            )
                        }
                    }
                })
                // Runs on every dismissal, whether from Confirm or Cancel. It rereads the saved
                // config rather than the edit fields, so after Cancel the label still reflects the
                // old values.
                builder.dismissListener(DialogInterface.OnDismissListener {
                    tv_set_webdav
                        .setText(
                            if (TextUtils.isEmpty(DaysApp.getInstance().getAppConfig().davUrl) || TextUtils.isEmpty(
                                    DaysApp.getInstance().getAppConfig().davU
                                ) || TextUtils.isEmpty(DaysApp.getInstance().getAppConfig().davP)
                            )
                                "未配置"
                            else
                                "已配置"
                        )
                })
                // The edit fields are found only after show, through the customView of the shown
                // dialog. The callbacks above use them with !!, which works because no button can
                // be pressed until this block has finished on the main thread.
                webDavDialog = builder.show()
                davUrlEdit = webDavDialog!!.customView!!.findViewById(R.id.ed_webdav_url)
                davUserEdit = webDavDialog!!.customView!!.findViewById(R.id.ed_webdav_user)
                davPassEdit = webDavDialog!!.customView!!.findViewById(R.id.ed_webdav_pass)
                // Prefills the fields with the saved values and puts the cursor at the end of the
                // url, ready for editing.
                davUrlEdit!!.setText(DaysApp.getInstance().getAppConfig().davUrl)
                davUserEdit!!.setText(DaysApp.getInstance().getAppConfig().davU)
                davPassEdit!!.setText(DaysApp.getInstance().getAppConfig().davP)
                davUrlEdit!!.setSelection(davUrlEdit!!.text.length)
            }
            // The switch flips only when requireVip returns true. Its new state then goes to
            // PayResultActivity.a.V under backLocal, 1 for checked and 0 for unchecked. onCreate
            // reads the same key back with a default of 0.
            R.id.view_set_auto_backup -> {
                if (UserSession.getInstance().requireVip()) {
                    sc_auto_backup.isChecked = !sc_auto_backup.isChecked
                    if (sc_auto_backup.isChecked) {
                        PayResultActivity.a.V(
                            "backLocal", 1
                        )
                    } else {
                        PayResultActivity.a.V("backLocal", 0)
                    }
                }
            }
            // Same pattern as the local switch, under the key backWeb. It too is gated by
            // requireVip and defaults to off in onCreate.
            R.id.view_set_webdav_auto_backup -> {
                if (UserSession.getInstance().requireVip()) {
                    sc_webdav_auto_backup.isChecked = !sc_webdav_auto_backup.isChecked
                    if (sc_webdav_auto_backup.isChecked) {
                        PayResultActivity.a.V("backWeb", 1)
                    } else {
                        PayResultActivity.a.V("backWeb", 0)
                    }
                }
            }
            // Opens the WebDAV help page with an ACTION_VIEW intent, so whatever app handles web
            // links shows it.
            R.id.view_set_webdav_help -> {
                val uri = Uri.parse("http://help.jianguoyun.com/?p=2064")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            R.id.view_set_inbox -> showLocalBackupDialog()
            R.id.view_set_webdav_inbox -> showWebBackupDialog()
            // Unlike the auto-backup rows, the pull rows are not gated by requireVip. After the
            // new state is passed under pullLocal, a PullFunEvent is posted on the default
            // EventBus, so its subscribers run after the switch has changed.
            R.id.view_set_pull_backup -> {
                sc_pull_backup.isChecked = !sc_pull_backup.isChecked
                if (sc_pull_backup.isChecked) {
                    PayResultActivity.a.V("pullLocal", 1)
                } else {
                    PayResultActivity.a.V("pullLocal", 0)
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(PullFunEvent())
            }
            // Same as the local pull row, under the key pullWeb. A PullFunEvent is posted here as
            // well.
            R.id.view_set_webdav_pull_backup -> {
                sc_webdav_pull_backup.isChecked = !sc_webdav_pull_backup.isChecked
                if (sc_webdav_pull_backup.isChecked) {
                    PayResultActivity.a.V("pullWeb", 1)
                } else {
                    PayResultActivity.a.V("pullWeb", 0)
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(PullFunEvent())
            }
            // Listing the server happens off the main thread. ListBackupsTask shows the list
            // dialog itself once the listing returns.
            R.id.view_set_webdav_restore -> {
                listTask = ListBackupsTask()
                listTask!!.execute()
            }
            // Rebuilds the local backup list from the backup folder. listFiles returns null when
            // the folder is missing or unreadable; that case, like a folder with no matching
            // files, ends in the empty-list toast.
            R.id.view_set_restore -> {
                fileEntities.clear()
                if (FileHelper.instance == null) {
                    FileHelper.instance = FileHelper()
                }
                val fileHelper = FileHelper.instance
                val backupPath = StoragePaths.getBackupPath()
                // FileHelper.files is shared state on the singleton, so it is emptied before
                // refilling. Without this, entries from an earlier click would appear twice.
                fileHelper.files.clear()
                val files = File(backupPath).listFiles()
                if (files != null && files.isNotEmpty()) {
                    var fileEntity: FileEntity
                    for (fileTmp in files) {
                        val path = fileTmp.name
                        // The check is case-sensitive, so only lowercase .daysbak and .daysdat
                        // names are listed here. The add flows in onFileSelection accept
                        // all-uppercase names too.
                        if (path.endsWith(".daysbak") || path.endsWith(".daysdat")) {
                            fileEntity = FileEntity()
                            fileEntity.fileName = path
                            val tmpLength = fileTmp.length()
                            val decimalFormat = DecimalFormat("#.00")
                            // Picks the largest unit that keeps the number under 1024 and prints
                            // two decimals. For example, 1536 bytes is not under 1024, but it is
                            // under 1048576, so it becomes 1536 / 1024.0 = 1.5 and prints as
                            // 1.50KB. 5242880 bytes prints as 5.00MB.
                            val length = when {
                                tmpLength < 1024 -> {
                                    decimalFormat.format(tmpLength.toDouble()) + "B"
                                }
                                tmpLength < 1048576 -> {
                                    decimalFormat.format(tmpLength / 1024.0) + "KB"
                                }
                                tmpLength < 1073741824 -> {
                                    decimalFormat.format(tmpLength / 1048576.0) + "MB"
                                }
                                else -> {
                                    decimalFormat.format(tmpLength / 1073741824.0) + "GB"
                                }
                            }
                            fileEntity.fileSize = length
                            // The last-modified time is stored on the entity, then formatted as
                            // yyyy-MM-dd HH:mm:ss. Formatting goes through the dateFormat of
                            // FileHelper.dateCalculator, and that dateFormat is replaced with a
                            // new SimpleDateFormat for every file.
                            fileEntity.seteTime(fileTmp.lastModified())
                            val ctimeDataFormatTool =
                                FileHelper.dateCalculator
                            val eTime = fileEntity.geteTime()
                            ctimeDataFormatTool.dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            fileEntity.timeStr =
                                ctimeDataFormatTool.dateFormat.format(eTime)
                            fileHelper.files.add(fileEntity)
                        }
                    }
                }
                // The shared list is first sorted by FileTimeComparator and then copied. The
                // second sort uses FileEntity's own natural ordering, and that second sort decides
                // the order the dialog shows.
                Collections.sort(fileHelper.files, FileTimeComparator(fileHelper))
                fileEntities.addAll(fileHelper.files)
                Collections.sort(fileEntities)
                layoutManager = LinearLayoutManager(activity)
                layoutManager!!.setOrientation(LinearLayoutManager.VERTICAL)
                fileAdapter = FileItem(R.layout.item_rv_backup_file, fileEntities)
                // Only a click on the view_backup_file child reacts. It closes the list and opens
                // an action dialog for that entry. Restore, share and delete are passed to
                // RestoreBackupListener, ShareFileCallback and FileActionCallback, each given this
                // activity and the entity.
                fileAdapter!!.onItemChildClickListener = object : com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(
                        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        if (view.id == R.id.view_backup_file) {
                            fileListDialog!!.dismiss()
                            val entity = fileEntities[position]
                            val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
                            builder.title("选择操作")
                            builder.content("备份文件:\n" + entity.fileName)
                            builder.positiveText("恢复")
                            builder.negativeText("分享")
                            builder.neutralText("删除")
                            builder.autoDismiss(true)
                            builder.onPositive(RestoreBackupListener(this@BackupSetActivity, entity))
                            builder.onNegative(ShareFileCallback(this@BackupSetActivity, entity))
                            builder.onNeutral(FileActionCallback(this@BackupSetActivity, entity))
                            builder.show()
                        }
                    }
                }
                // The list dialog is built only when at least one matching file was found;
                // otherwise the user gets the empty-list toast.
                if (fileEntities.size > 0) {
                    val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
                    builder.title("读取备份")
                    builder.adapter(
                        fileAdapter!!,
                        layoutManager
                    )
                    builder.negativeText("取消")
                    fileListDialog = builder.show()
                } else {
                    showToast("备份文件列表为空")
                }
            }
            // Setting pendingOperation before the chooser opens is what makes onFileSelection
            // treat the picked file as a local copy. The chooser filters on the two backup
            // extensions and takes its colours from the current theme.
            R.id.view_set_add -> {
                pendingOperation = "localAdd"
                val builder = FileChooserDialog.Builder(activity)
                builder.mimeType = "*/*"
                builder.extensions = arrayOf(".daysbak", ".daysdat")
                builder.goUpLabel = "..."
                builder.backgroundColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_bg)
                builder.textColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)
                builder.accentColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.theme_color_primary)
                builder.show(this)
            }
            // Same chooser as the local add, but webAdd sends the picked file to UploadBackupTask
            // instead of copying it.
            R.id.view_set_webdav_add -> {
                pendingOperation = "webAdd"
                val builder = FileChooserDialog.Builder(activity)
                builder.mimeType = "*/*"
                builder.extensions = arrayOf(".daysbak", ".daysdat")
                builder.goUpLabel = "..."
                builder.backgroundColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_bg)
                builder.textColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)
                builder.accentColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.theme_color_primary)
                builder.show(this)
            }
            // Gated by requireVip. On confirm it packs every reminder and every tag into a
            // BackupEntity that carries sizes, database version, encoded data and creation time,
            // with hasAppConfig set to 0. It then hands the entity to exportExcel as a user
            // backup, so the result is reported by toast.
            R.id.view_set_excel_out -> {
                if (UserSession.getInstance().requireVip()) {
                    val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
                    builder.title("导出excel")
                    builder.content("excel会被导出在本地 ImportantDays/backup 文件夹中")
                    builder.positiveText("确认")
                    builder.negativeText("取消")
                    builder.autoDismiss(true)
                    builder.onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(
                            dialog: MaterialDialog,
                            b1: com.afollestad.materialdialogs.DialogAction
                        ) {
                            val entity = BackupEntity()
                            val entityData = BackupDataEntity()
                            entityData.hasRemind = 1
                            entityData.remindBeanList = RemindStore.getInstance().getAll()
                            entity.setrSize(entityData.remindBeanList.size)
                            entityData.hasClassify = 1
                            entityData.classifyBeanList = ClassifyStore.getInstance().getClassifies()
                            entity.setcSize(entityData.classifyBeanList.size)
                            entityData.hasAppConfig = 0
                            entity.setDbV(
                                DatabaseVersion.getInstance().getVersion(activity)
                            )
                            // exportExcel decodes this same string straight away. The entity only
                            // carries the lists to the workbook writer in the format that restore
                            // also reads.
                            entity.data =
                                String(
                                    com.blankj.utilcode.util.EncodeUtils.base64Encode(
                                        com.alibaba.fastjson.JSON.toJSONString(
                                            entityData
                                        )
                                    )
                                )
                            entity.setcTime(TimeUtils.now().toString())
                            exportExcel(
                                this@BackupSetActivity,
                                true,
                                entity
                            )
                        }
                    })
                    builder.show()
                }
            }
            // Gated by requireVip. The chooser only offers .xls files, and onFileSelection then
            // parses the workbook and restores from it.
            R.id.view_set_excel_in -> {
                if (UserSession.getInstance().requireVip()) {
                    pendingOperation = "excelAdd"
                    val builder = FileChooserDialog.Builder(activity)
                    builder.mimeType = "*/*"
                    builder.extensions = arrayOf(".xls")
                    builder.goUpLabel = "..."
                    builder.backgroundColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_bg)
                    builder.textColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)
                    builder.accentColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.theme_color_primary)
                    builder.show(this)
                }
            }
        }
    }

    /**
     * setContentView has to run before ButterKnife.bind, and both have to run before any bound
     * field is touched below.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_set_backup_recovery)
        ButterKnife.bind(this)
        val intent = intent
        val data = intent.data
        // When the activity is opened with a data URI, the whole URI string is shown as a toast.
        if (data != null) {
            val scheme = data.scheme
            val host = data.host
            val port = data.port
            val path = data.path
            val query = data.query
            showToast(data.toString())
        }
        orderIndexes[0] = 0
        orderIndexes[1] = 1
        orderIndexes[2] = 2
        // backLocal and backWeb default to 0, so those switches start off unless the stored value
        // is 1. pullLocal and pullWeb default to 1, so those start on unless another value was
        // passed for them.
        val backLocal = PayResultActivity.a.P("backLocal", 0)
        sc_auto_backup.isChecked = 1 == backLocal

        val backWeb = PayResultActivity.a.P("backWeb", 0)
        sc_webdav_auto_backup.isChecked = 1 == backWeb

        val pullLocal = PayResultActivity.a.P("pullLocal", 1)
        sc_pull_backup.isChecked = 1 == pullLocal

        val pullWeb = PayResultActivity.a.P("pullWeb", 1)
        sc_webdav_pull_backup.isChecked = 1 == pullWeb

        // Same rule as the WebDAV dialog's dismiss listener: the label reads configured only when
        // url, user and password are all non-empty.
        tv_set_webdav
            .setText(
                if (TextUtils.isEmpty(DaysApp.getInstance().getAppConfig().davUrl) || TextUtils.isEmpty(
                        DaysApp.getInstance().getAppConfig().davU
                    ) || TextUtils.isEmpty(DaysApp.getInstance().getAppConfig().davP)
                )
                    "未配置"
                else
                    "已配置"
            )
        // Every clickable row is registered here. A row missing from this list would never reach
        // onClick.
        im_back.setOnClickListener(this)
        tv_local_backup.setOnClickListener(this)
        tv_web_backup.setOnClickListener(this)
        view_set_webdav.setOnClickListener(this)
        view_set_auto_backup.setOnClickListener(this)
        view_set_webdav_auto_backup.setOnClickListener(this)
        view_set_webdav_help.setOnClickListener(this)
        view_set_inbox.setOnClickListener(this)
        view_set_restore.setOnClickListener(this)
        view_set_webdav_inbox.setOnClickListener(this)
        view_set_webdav_restore.setOnClickListener(this)
        view_set_pull_backup.setOnClickListener(this)
        view_set_webdav_pull_backup.setOnClickListener(this)
        view_set_add.setOnClickListener(this)
        view_set_webdav_add.setOnClickListener(this)
        view_set_excel_out.setOnClickListener(this)
        view_set_excel_in.setOnClickListener(this)
    }

    /**
     * One callback serves three flows, chosen by pendingOperation. In every flow, a null or
     * missing file returns quietly without a message.
     */
    override fun onFileSelection(
        dialog: FileChooserDialog,
        file: File?
    ) {
        if ("localAdd" == pendingOperation) {
            if (file == null || !file.exists()) {
                return
            }
            val fileName = file.name
            // Only names ending in all-lowercase or all-uppercase forms pass. A name such as
            // a.DaysBak is rejected with a toast.
            if (!fileName.endsWith(".daysbak") && !fileName.endsWith(".DAYSBAK") && !fileName.endsWith(
                    ".daysdat"
                ) && !fileName.endsWith(
                    ".DAYSDAT"
                )
            ) {
                showToast("仅支持daysbak文件和daysdat文件")
                return
            }
            val result: String?
            val rootFile = File(StoragePaths.getBackupPath() + "/" + file.name)
            // An existing file with the same name in the backup folder is never overwritten. The
            // user is told it already exists, and nothing is copied.
            if (rootFile.exists()) {
                showToast("备份文件已存在")
                return
            }
            // The result of FileUtils.copy chooses between the success and the failure toast.
            result = if (FileUtils.copy(file, FileUtils.getFileByPath(StoragePaths.getBackupPath() + "/" + file.name), null)) {
                "备份文件添加成功"
            } else {
                "备份文件添加失败"
            }
            showToast(result)
        } else if ("webAdd" == pendingOperation) {
            if (file == null || !file.exists()) {
                return
            }
            val fileName = file.name
            // A matching name starts an upload, passing the name and the full path as the task's
            // two parameters.
            if (fileName.endsWith(".daysbak") || fileName.endsWith(".DAYSBAK") || fileName.endsWith(
                    ".daysdat"
                ) || fileName.endsWith(
                    ".DAYSDAT"
                )
            ) {
                uploadTask = UploadBackupTask()
                uploadTask!!.execute(fileName, file.path)
            } else {
                showToast("仅支持daysbak文件和daysdat文件")
            }
        } else if ("excelAdd" == pendingOperation) {
            if (file == null || !file.exists()) {
                return
            }
            val fileName = file.name
            if (fileName.endsWith(".xls") || fileName.endsWith(".XLS")) {
                if (ExcelHelper.instance == null) {
                    ExcelHelper.instance = ExcelHelper()
                }
                val entity = BackupEntity()
                val entityData = BackupDataEntity()
                if (file.exists()) {
                    var openedWorkBook: Workbook? = null
                    try {
                        val tempWorkBook = Workbook.getWorkbook(file)
                        openedWorkBook = tempWorkBook
                        // The Days sheet supplies reminders. Row 0 is read as a header, and every
                        // later row becomes a JSONObject keyed by header text, which fastjson
                        // turns into a RemindBean by matching keys to fields. For example, a sheet
                        // of four rows gives three beans. A missing sheet leaves the reminders
                        // untouched.
                        val sheet = tempWorkBook.getSheet("Days")
                        val tempRemindBeanList = ArrayList<RemindBean>()
                        val rHeaderList = ArrayList<String>()
                        if (sheet != null) {
                            val remindSheet = sheet as SheetImpl
                            // A sheet holding only the header row still sets hasRemind to 1, but
                            // it adds no beans.
                            if (remindSheet.getRows() > 0) {
                                entityData.hasRemind = 1
                                val rHeaderRow = remindSheet.getRow(0)
                                for (cell in rHeaderRow) {
                                    rHeaderList.add(cell.getContents())
                                }
                                val rCellSize = rHeaderList.size
                                val rRows = remindSheet.getRows()
                                for (i in 1 until rRows) {
                                    val tempRemindBean = JSONObject()
                                    for (j in 0 until rCellSize) {
                                        // The column index goes first and the row index second,
                                        // the same argument order exportExcel passes to Label.
                                        val cellContent = remindSheet.getCell(j, i).getContents()
                                        tempRemindBean[rHeaderList[j]] = cellContent
                                    }
                                    tempRemindBeanList.add(
                                        tempRemindBean.toJavaObject(RemindBean::class.java) as RemindBean
                                    )
                                }
                                entityData.remindBeanList.addAll(tempRemindBeanList)
                                entity.setrSize(entityData.remindBeanList.size)
                            }
                        }
                        // The Tags sheet is handled the same way, giving ClassifyBean records. Its
                        // header row must hold the same key names that exportExcel writes.
                        val sheet2 = tempWorkBook.getSheet("Tags")
                        val tempClassifyBeanList = ArrayList<ClassifyBean>()
                        val cHeaderList = ArrayList<String>()
                        if (sheet2 != null) {
                            val classifySheet = sheet2 as SheetImpl
                            if (classifySheet.getRows() > 0) {
                                entityData.hasClassify = 1
                                val cHeaderRow = classifySheet.getRow(0)
                                for (cell in cHeaderRow) {
                                    cHeaderList.add(cell.getContents())
                                }
                                val cCellSize = cHeaderList.size
                                val cRows = classifySheet.getRows()
                                for (i in 1 until cRows) {
                                    val tempClassifyBean = JSONObject()
                                    for (j in 0 until cCellSize) {
                                        val cellContent = classifySheet.getCell(j, i).getContents()
                                        tempClassifyBean[cHeaderList[j]] = cellContent
                                    }
                                    tempClassifyBeanList.add(
                                        tempClassifyBean.toJavaObject(ClassifyBean::class.java) as ClassifyBean
                                    )
                                }
                                entityData.classifyBeanList.addAll(tempClassifyBeanList)
                                entity.setcSize(entityData.classifyBeanList.size)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToast("Excel导入失败")
                        return
                    } finally {
                        // release the workbook's resources
                        openedWorkBook?.close()
                    }
                }
                // restoreBackupData runs whenever parsing did not throw, even when neither sheet
                // was present. The entity is encoded the same way as an export, so restore handles
                // both in one path.
                entity.setDbV(DatabaseVersion.getInstance().getVersion(DaysApp.getInstance()))
                entity.data =
                    String(com.blankj.utilcode.util.EncodeUtils.base64Encode(com.alibaba.fastjson.JSON.toJSONString(entityData)))
                entity.setcTime(TimeUtils.now().toString())
                restoreBackupData(entity)
                return
            }
            showToast("仅支持xls文件")
        }
    }

    override fun onFileChooserDismissed(dialog: FileChooserDialog) {}

    /**
     * Returns without any change when the entity is null, its data is empty, the decoded text is
     * empty, or parsing yields null. Otherwise it clears and then refills reminders and tags, and
     * restarts the app.
     */
    fun restoreBackupData(entity: BackupEntity?) {
        if (entity != null && !TextUtils.isEmpty(entity.data)) {
            // Backup data is always built by applying EncodeUtils.base64Encode to the JSON of a
            // BackupDataEntity. Here base64Decode is applied and the result is parsed back as
            // BackupDataEntity, so the two calls have to stay paired.
            val contentTmp = String(com.blankj.utilcode.util.EncodeUtils.base64Decode(entity.data))
            if (!TextUtils.isEmpty(contentTmp)) {
                val backupDataEntity = com.alibaba.fastjson.JSON.parseObject(
                    contentTmp,
                    BackupDataEntity::class.java
                )
                if (backupDataEntity != null) {
                    // With sync enabled, a clear record for reminders is saved before the table is
                    // emptied. The same cTime goes to PayResultActivity.a.W under syncTime.
                    if (SyncSettings
                            .getInstance()
                            .isSyncEnabled()
                    ) {
                        val operateBean =
                            OperateBean()
                        operateBean
                            .setDataType(
                                "remind"
                            )
                        operateBean
                            .setOperateType(
                                "clear"
                            )
                        operateBean.setNum("")
                        operateBean.data = ""
                        operateBean
                            .setcTime(
                                TimeUtils.now()
                                    .toString()
                            )
                        PayResultActivity.a.W(
                            "syncTime",
                            operateBean.getcTime()
                        )
                        operateBean.save()
                    }
                    // Removes every stored reminder. The backup lists, not merged data, become the
                    // new contents.
                    LitePal.deleteAll(
                        RemindBean::class.java
                    )
                    if (SyncSettings
                            .getInstance()
                            .isSyncEnabled()
                    ) {
                        val operateBean =
                            OperateBean()
                        operateBean
                            .setDataType(
                                "classify"
                            )
                        operateBean
                            .setOperateType(
                                "clear"
                            )
                        operateBean.setNum("")
                        operateBean.data = ""
                        operateBean
                            .setcTime(
                                TimeUtils.now()
                                    .toString()
                            )
                        PayResultActivity.a.W(
                            "syncTime",
                            operateBean.getcTime()
                        )
                        operateBean.save()
                    }
                    LitePal.deleteAll(
                        ClassifyBean::class.java
                    )
                    // The lists are copied before their entries are changed, so the beans inside
                    // backupDataEntity are the ones reset. Null entries are skipped by the loops
                    // below.
                    val remindBeanList =
                        ArrayList<RemindBean>()
                    val classifyBeanList =
                        ArrayList<ClassifyBean>()
                    remindBeanList.addAll(backupDataEntity.remindBeanList)
                    for (remindBean in remindBeanList) {
                        if (remindBean != null) {
                            // Setting id to 0 and calling clearSavedState makes LitePal treat each
                            // bean as unsaved. saveAll then inserts new rows instead of trying to
                            // update rows by their old ids.
                            remindBean.id = 0
                            remindBean.clearSavedState()
                        }
                    }
                    classifyBeanList.addAll(
                        backupDataEntity.classifyBeanList
                    )
                    for (classifyBean in classifyBeanList) {
                        if (classifyBean != null) {
                            classifyBean.id = 0
                            classifyBean.clearSavedState()
                        }
                    }
                    // An addList record is written only when sync is on and the list is not empty.
                    // Its data is the JSON of the beans after their ids were reset.
                    if (SyncSettings
                            .getInstance()
                            .isSyncEnabled() && remindBeanList.size > 0
                    ) {
                        val operateBean =
                            OperateBean()
                        operateBean
                            .setDataType(
                                "remind"
                            )
                        operateBean
                            .setOperateType(
                                "addList"
                            )
                        operateBean.setNum("")
                        operateBean.data =
                            com.alibaba.fastjson.JSON.toJSONString(
                                remindBeanList
                            )
                        operateBean
                            .setcTime(
                                TimeUtils.now()
                                    .toString()
                            )
                        PayResultActivity.a.W(
                            "syncTime",
                            operateBean.getcTime()
                        )
                        operateBean.save()
                    }
                    LitePal.saveAll(remindBeanList)
                    // Same logging step for tags, placed before their saveAll so the log entry
                    // comes before the insert.
                    if (SyncSettings
                            .getInstance()
                            .isSyncEnabled() && classifyBeanList.size > 0
                    ) {
                        val operateBean =
                            OperateBean()
                        operateBean
                            .setDataType(
                                "classify"
                            )
                        operateBean
                            .setOperateType(
                                "addList"
                            )
                        operateBean.setNum("")
                        operateBean.data =
                            com.alibaba.fastjson.JSON.toJSONString(
                                classifyBeanList
                            )
                        operateBean
                            .setcTime(
                                TimeUtils.now()
                                    .toString()
                            )
                        PayResultActivity.a.W(
                            "syncTime",
                            operateBean.getcTime()
                        )
                        operateBean.save()
                    }
                    LitePal.saveAll(classifyBeanList)
                    // After both saves, key databaseChanged and 1 go to PayResultActivity.a.V,
                    // before any activity is finished.
                    PayResultActivity.a.V(
                        "databaseChanged",
                        1
                    )
                    // close every open screen and restart from the splash screen
                    for (runningActivity in DaysApp.getInstance().activities) {
                        runningActivity?.finish()
                    }
                    startActivity(
                        Intent(
                            activity,
                            SplashActivity::class.java
                        )
                    )
                }
            }
        }
    }

    /**
     * Only informs and confirms. The backup itself is left to BackupUserListener, which receives
     * this activity.
     */
    fun showLocalBackupDialog() {
        val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
        builder.title("本地备份")
        builder.content("数据会被保存在本地 ImportantDays/backup 文件夹中")
        builder.positiveText("确认")
        builder.negativeText("取消")
        builder.autoDismiss(true)
        builder.onPositive(BackupUserListener(this))
        builder.show()
    }

    /**
     * The dialog describes a cloud backup, and its confirm button is wired to RestoreUserListener
     * with this activity.
     */
    fun showWebBackupDialog() {
        val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
        builder.title("云备份")
        builder.content("数据会被保存在云盘 ImportantDays/backup 文件夹中")
        builder.positiveText("确认")
        builder.negativeText("取消")
        builder.autoDismiss(true)
        builder.onPositive(RestoreUserListener(this))
        builder.show()
    }

    /**
     * Note the order: path is the folder and fileName the file inside it, but
     * RestoreBackupCallback is built with fileName first and path second.
     */
    fun confirmRestore(path: String?, fileName: String?) {
        val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
        builder.title("恢复备份")
        builder.content("本地数据文件会被覆盖,是否立即重启APP生效")
        builder.positiveText("重启")
        builder.negativeText("取消")
        builder.autoDismiss(true)
        builder.onPositive(RestoreBackupCallback(this, fileName, path))
        builder.show()
    }

    /**
     * Lists rootPath and keeps only resources whose getName() ends in lowercase ".daysbak" or
     * ".daysdat". Errors are logged, and whatever was collected so far is returned, possibly an
     * empty list.
     */
    inner class ListBackupsTask : AsyncTask<String?, Any?, Any?>() {
        /**
         * Inside this task, activity refers to this field, so the dialog builders and
         * LinearLayoutManager below receive the BackupSetActivity itself.
         */
        @JvmField val activity = this@BackupSetActivity

        /**
         * backupFiles is cleared before the try, so a failed or unconfigured run returns an empty
         * list instead of the previous result. The PROPFIND uses depth 1 with allprop, which asks
         * for the folder at davUrl and its direct children; the folder entry itself is normally
         * dropped by the name filter.
         */
        override fun doInBackground(vararg params: String?): Any? {
            val davManager = DavBackupManager.getInstance()
            davManager.initClient()
            davManager.backupFiles.clear()
            try {
                if (davManager.client != null && !TextUtils.isEmpty(davManager.davUrl)) {
                    davManager.remoteFiles.clear()
                    val sardine = davManager.client as com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine
                    val propfind = Propfind()
                    propfind.setAllprop(Allprop())
                    val list: List<com.thegrizzlylabs.sardineandroid.DavResource>? = sardine.propfind(davManager.davUrl, 1, propfind)
                    davManager.remoteFiles = list
                    if (list != null && list.size > 0) {
                        for (resource in davManager.remoteFiles) {
                            if (!TextUtils.isEmpty(resource.getName())
                                && (resource.getName().endsWith(".daysbak") || resource.getName().endsWith(".daysdat"))
                            ) {
                                davManager.backupFiles.add(resource)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return davManager.backupFiles
        }

        /**
         * Runs on the main thread before the request. The progress dialog cannot be cancelled, so
         * the user waits for the listing to finish.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
            builder.title("读取备份")
            builder.content("请稍等...")
            builder.progress(true, 0)
            builder.autoDismiss(false)
            builder.cancelable(false)
            builder.canceledOnTouchOutside(false)
            loadingDialog = builder.show()
        }

        @Suppress("UNCHECKED_CAST")
        override fun onPostExecute(result: Any?) {
            val backupFiles = result as MutableList<com.thegrizzlylabs.sardineandroid.DavResource>
            super.onPostExecute(backupFiles)
            sortRemoteFiles(this@BackupSetActivity, backupFiles)
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
            layoutManager = LinearLayoutManager(activity)
            layoutManager!!.setOrientation(LinearLayoutManager.VERTICAL)
            webFileAdapter = BackupFileAdapter(
                R.layout.item_rv_backup_file,
                backupFiles
            )
            // BackupFileClickListener is given this task, not the activity, together with the same
            // list the adapter shows, so a click position maps to the same resource.
            webFileAdapter!!.onItemChildClickListener = BackupFileClickListener(
                this, backupFiles
            )
            if (backupFiles != null && backupFiles.size > 0) {
                val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
                builder.title("读取备份")
                builder.adapter(
                    webFileAdapter!!,
                    layoutManager
                )
                builder.negativeText("取消")
                fileListDialog = builder.show()
            } else {
                showToast("备份文件列表为空")
            }
        }
    }

    /**
     * params[0] is the remote file name. The file is written under that name in the cache folder,
     * which is where the share and restore steps later look for it.
     */
    inner class DownloadBackupTask : AsyncTask<String?, Any?, Any?>() {

        override fun doInBackground(vararg params: String?): Any? {
            val fileTmp = File(
                StoragePaths.getCachePath() + "/" + params[0]
            )
            // A leftover file from an earlier run is removed first. Otherwise the final exists
            // check could report success for a download that failed.
            if (fileTmp.exists()) {
                fileTmp.delete()
            }
            val davManager = DavBackupManager.getInstance()
            val name = params[0]
            davManager.initClient()
            try {
                // The name is appended to davUrl with no separator inserted, so the resulting URL
                // depends entirely on the form of davUrl.
                val url = davManager.davUrl + name
                val sardine = davManager.client as com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine
                var outputStream: OutputStream? = null
                // An empty header map is sent, so the GET carries only what the client itself
                // adds, such as the credentials.
                val headers = Collections.emptyMap<String, String>().toHeaders()
                val requestBuilder = Request.Builder()
                requestBuilder.url(url)
                requestBuilder.get()
                requestBuilder.headers(headers)
                // InputStreamResponseHandler hands back the response body as a stream. The loop
                // copies it in 1024-byte chunks until read returns -1.
                val inputStream: InputStream = sardine.execute(requestBuilder.build(), com.thegrizzlylabs.sardineandroid.impl.handler.InputStreamResponseHandler())
                try {
                    outputStream = FileOutputStream(fileTmp)
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = inputStream.read(buffer)
                        if (read == -1) {
                            break
                        }
                        outputStream.write(buffer, 0, read)
                    }
                } finally {
                    outputStream?.close()
                    inputStream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                fileTmp.delete()
            }
            return fileTmp.exists()
        }

        override fun onPreExecute() {
            super.onPreExecute()
            val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
            builder.title("下载中")
            builder.content("请稍等...")
            builder.progress(true, 0)
            builder.autoDismiss(false)
            builder.cancelable(false)
            builder.canceledOnTouchOutside(false)
            loadingDialog = builder.show()
        }

        /**
         * A successful download either shares the cached file or asks whether to restore it,
         * depending on pendingAction. Both use remotePath as the file name in the cache folder.
         */
        override fun onPostExecute(result: Any?) {
            val success = result as Boolean
            super.onPostExecute(success)
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
            if (success) {
                if (1 == pendingAction) {
                    MessageHelper.getInstance().shareFile(
                        activity,
                        "分享备份文件",
                        StoragePaths.getCachePath(), remotePath
                    )
                } else if (2 == pendingAction) {
                    confirmRestore(
                        StoragePaths.getCachePath(),
                        remotePath
                    )
                }
            } else {
                showToast("下载失败")
            }
        }
    }

    /**
     * params[0] is the remote name, joined to davUrl the same way as a download.
     */
    inner class DeleteBackupTask : AsyncTask<String?, Any?, Any?>() {

        override fun doInBackground(vararg params: String?): Any? {
            val davManager = DavBackupManager.getInstance()
            var deleted = false
            val name = params[0]
            davManager.initClient()
            try {
                // When no client is available or davUrl is empty, nothing is sent and the result
                // stays false.
                if (davManager.client != null && !TextUtils.isEmpty(davManager.davUrl)) {
                    (davManager.client as com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine).delete(davManager.davUrl + name)
                    // Success is measured by checking afterwards rather than trusting delete. The
                    // result is true only if the resource no longer exists.
                    deleted = !(davManager.client as com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine).exists(davManager.davUrl + name)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return deleted
        }

        override fun onPreExecute() {
            super.onPreExecute()
            val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
            builder.title("删除备份")
            builder.content("请稍等...")
            builder.progress(true, 0)
            builder.autoDismiss(false)
            builder.cancelable(false)
            builder.canceledOnTouchOutside(false)
            loadingDialog = builder.show()
        }

        override fun onPostExecute(result: Any?) {
            val success = result as Boolean
            super.onPostExecute(success)
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
            val msg =
                if (success) "删除成功" else "删除失败"
            showToast(msg)
        }
    }

    /**
     * params[0] is the name to store under and params[1] the local path. The upload and its
     * Boolean result come from DavBackupManager.uploadFile.
     */
    inner class UploadBackupTask : AsyncTask<String?, Any?, Any?>() {

        override fun doInBackground(vararg params: String?): Any? {
            return DavBackupManager.getInstance()
                .uploadFile(params[0], FileUtils.getFileByPath(params[1]))
        }

        override fun onPreExecute() {
            super.onPreExecute()
            val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
            builder.title("云备份")
            builder.content("请稍等...")
            builder.progress(true, 0)
            builder.autoDismiss(false)
            builder.cancelable(false)
            builder.canceledOnTouchOutside(false)
            loadingDialog = builder.show()
        }

        override fun onPostExecute(result: Any?) {
            val success = result as Boolean
            super.onPostExecute(success)
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
            val msg =
                if (success) "云备份成功" else "云备份失败"
            showToast(msg)
        }
    }

    /**
     * The test uses a new OkHttpSardine with the typed credentials, so the stored configuration
     * and DavBackupManager's client stay untouched.
     */
    inner class TestWebDavTask : AsyncTask<String?, Any?, Any?>() {

        override fun doInBackground(vararg params: String?): Any? {
            // Anything other than exactly three parameters returns false straight away.
            return if (params.size == 3) {
                DavBackupManager.getInstance()
                var connected = false
                val url = params[0]!!
                val user = params[1]
                val pass = params[2]
                try {
                    val sardine = com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine()
                    sardine.setCredentials(user, pass)
                    // A trailing slash is added only when missing. A url ending in /dav, with or
                    // without that slash, becomes …/dav/ImportantDays/, and the backup path
                    // becomes …/dav/ImportantDays/backup/.
                    val importantDaysPath = if (url.endsWith("/")) {
                        url + "ImportantDays/"
                    } else {
                        url + "/ImportantDays/"
                    }
                    val backupPath = importantDaysPath + "backup" + "/"
                    // Both folders are created in order, parent first, because a WebDAV collection
                    // can only be made inside one that exists.
                    sardine.createDirectory(importantDaysPath)
                    sardine.createDirectory(backupPath)
                    // write, check and remove a probe file to verify the connection
                    val testPath = backupPath + "test.test"
                    // A null media type means the request body carries no content type. The
                    // payload is a short UTF-8 text.
                    val body = RequestBody.create(null, "测试WEBDAV是否连通".toByteArray(Charsets.UTF_8))
                    // The spread of an empty array gives an empty Headers, so the PUT sends no
                    // extra headers.
                    val headerArray = ArrayList<String>(20).toTypedArray()
                    sardine.put(testPath, body, headersOf(*headerArray))
                    // connected is set before the cleanup delete. If that delete throws an
                    // IOException, the catch leaves connected true, and the test still reports
                    // success.
                    connected = sardine.exists(backupPath + "test.test")
                    sardine.delete(backupPath + "test.test")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                connected
            } else
                false
        }

        override fun onPreExecute() {
            super.onPreExecute()
            val builder = ThemeStyler.getInstance().createDialogBuilder(activity)
            builder.title("测试连接")
            builder.content("请稍等...")
            builder.progress(true, 0)
            builder.autoDismiss(false)
            builder.cancelable(false)
            builder.canceledOnTouchOutside(false)
            loadingDialog = builder.show()
        }

        override fun onPostExecute(result: Any?) {
            val success = result as Boolean
            super.onPostExecute(success)
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
            val tip = if (success) "测试连接成功" else "测试连接失败"
            showToast(tip)
        }
    }

    /**
     * Re-tints every row icon with the theme's primary colour, then restyles the four switches and
     * the WebDAV label, so the screen follows a theme change without being recreated.
     */
    override fun onThemeChanged() {
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_inbox),
            R.drawable.ic_inbox_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_restore),
            R.drawable.ic_restore_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_add),
            R.drawable.ic_restore_add_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_pull_backup),
            R.drawable.ic_pull_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_auto_backup),
            R.drawable.ic_auto_backup_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_excel_out),
            R.drawable.ic_excel_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_excel_in),
            R.drawable.ic_excel_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_webdav),
            R.drawable.ic_cloud_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_webdav_inbox),
            R.drawable.ic_inbox_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_webdav_restore),
            R.drawable.ic_restore_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_webdav_add),
            R.drawable.ic_restore_add_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_webdav_pull_backup),
            R.drawable.ic_pull_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_webdav_auto_backup),
            R.drawable.ic_auto_backup_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        setTintedImage(
            findViewById<ImageView>(R.id.icon_set_webdav_help),
            R.drawable.ic_help_black_24dp,
            ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)
        )
        tintSwitch(sc_auto_backup)
        tintSwitch(sc_pull_backup)
        tintSwitch(sc_webdav_auto_backup)
        tintSwitch(sc_webdav_pull_backup)
        styleTextView(tv_set_webdav)
    }

    companion object {

        /**
         * Writes the reminders and tags inside entity.data to an xls file in the backup folder.
         * The file name starts with userBackup_ or autoBackup_ depending on userBackup. A toast
         * reporting the outcome is shown only for user backups.
         */
        @JvmStatic
        fun exportExcel(
            activity: BackupSetActivity,
            userBackup: Boolean,
            entity: BackupEntity
        ) {
            val date = Date()
            val dateString: String = activity.backupNameFormat.format(date)
            var fileName = "autoBackup_$dateString.xls"
            if (userBackup) {
                fileName = "userBackup_$dateString.xls"
            }
            if (ExcelHelper.instance == null) {
                ExcelHelper.instance = ExcelHelper()
            }
            val exportFilePath = StoragePaths.getBackupPath() + "/" + fileName
            val exportFile = File(exportFilePath)
            // An older file with the same name is removed so the workbook is written from scratch.
            if (exportFile.exists()) {
                exportFile.delete()
            }

            // The file is written only when data is non-empty, decodes to non-empty text and
            // parses to a BackupDataEntity. In every other case no file is made, and the size
            // check below finds nothing.
            if (!TextUtils.isEmpty(entity.data)) {
                val contentTmp =
                    String(com.blankj.utilcode.util.EncodeUtils.base64Decode(entity.data))
                if (!TextUtils.isEmpty(contentTmp)) {
                    val backupDataEntity = com.alibaba.fastjson.JSON.parseObject(
                        contentTmp,
                        BackupDataEntity::class.java
                    )
                    if (backupDataEntity != null) {
                        var outputStream: OutputStream? = null
                        try {
                            val tmpWorkbook = WorkbookSettings()
                            outputStream = FileOutputStream(exportFile)
                            val tempWorkBook = WritableWorkbookImpl(
                                outputStream, true,
                                tmpWorkbook
                            )
                            // The sheets are named Days and Tags at indexes 0 and 1. These are the
                            // names the Excel import looks up, so renaming either breaks importing
                            // files exported here.
                            val sheet =
                                tempWorkBook.createSheet(
                                    "Days",
                                    0
                                )
                            val tempRemindBeanList =
                                ArrayList<RemindBean>()
                            tempRemindBeanList.addAll(backupDataEntity.remindBeanList)
                            // With no reminders, the Days sheet is created but left empty. With no
                            // tags, the same happens to the Tags sheet further down.
                            if (tempRemindBeanList.size > 0) {
                                // the JSON keys of the first record become the header row
                                val rHeaderList =
                                    ArrayList(
                                        (com.alibaba.fastjson.JSON.toJSON(tempRemindBeanList[0]) as JSONObject).keys
                                    )
                                for (i in rHeaderList.indices) {
                                    (sheet as WritableSheet).addCell(
                                        Label(
                                            i,
                                            0,
                                            rHeaderList[i]
                                        )
                                    )
                                }
                                // Label takes column then row, and data rows start at row 1 under
                                // the header. For example, two reminders with five keys fill rows
                                // 0 to 2 with 15 cells. Any key missing from the first record gets
                                // no column.
                                for (i in tempRemindBeanList.indices) {
                                    val jsonTmp =
                                        com.alibaba.fastjson.JSON.toJSON(tempRemindBeanList[i]) as JSONObject
                                    for (j in rHeaderList.indices) {
                                        (sheet as WritableSheet).addCell(
                                            Label(
                                                j,
                                                i + 1,
                                                jsonTmp.getString(
                                                    rHeaderList[j]
                                                )
                                            )
                                        )
                                    }
                                }
                            }
                            val sheet2 =
                                tempWorkBook.createSheet(
                                    "Tags",
                                    1
                                )
                            val tempClassifyBeanList =
                                ArrayList<ClassifyBean>()
                            tempClassifyBeanList.addAll(
                                backupDataEntity.classifyBeanList
                            )
                            if (tempClassifyBeanList.size > 0) {
                                val cHeaderList =
                                    ArrayList(
                                        (com.alibaba.fastjson.JSON.toJSON(
                                            tempClassifyBeanList[0]
                                        ) as JSONObject).keys
                                    )
                                for (i in cHeaderList.indices) {
                                    (sheet2 as WritableSheet).addCell(
                                        Label(
                                            i,
                                            0,
                                            cHeaderList[i]
                                        )
                                    )
                                }
                                for (i in tempClassifyBeanList.indices) {
                                    val jsonTmp = com.alibaba.fastjson.JSON.toJSON(
                                        tempClassifyBeanList[i]
                                    ) as JSONObject
                                    for (j in cHeaderList.indices) {
                                        (sheet2 as WritableSheet).addCell(
                                            Label(
                                                j,
                                                i + 1,
                                                jsonTmp.getString(
                                                    cHeaderList[j]
                                                )
                                            )
                                        )
                                    }
                                }
                            }
                            // Nothing reaches the file until write is called; close then finishes
                            // the workbook.
                            tempWorkBook.write()
                            tempWorkBook.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                outputStream?.close()
                            } catch (ignored: IOException) {
                            }
                        }
                    }
                }
            }

            // Success is judged from the file on disk. A missing file, and so a length of -1,
            // leaves fileSize empty, while any existing file gives a size string from
            // ConvertUtils.byte2FitMemorySize.
            var fileSize: String? = ""
            val file = FileUtils.getFileByPath(StoragePaths.getBackupPath() + "/" + fileName)
            if (file != null) {
                if (file.isDirectory) {
                    val dirLength = FileUtils.getLength(file)
                    fileSize = if (dirLength != -1L) ConvertUtils.byte2FitMemorySize(dirLength) else ""
                } else {
                    val length = if (file.exists() && file.isFile)
                        file.length()
                    else
                        -1L
                    fileSize = if (length != -1L) ConvertUtils.byte2FitMemorySize(length) else ""
                }
            }
            // Only user backups report the outcome. An export run with userBackup false finishes
            // without any message.
            if (userBackup) {
                activity.showToast(
                    if (!TextUtils.isEmpty(fileSize))
                        "Excel导出成功"
                    else
                        "Excel导入失败"
                )
            }
        }

        /**
         * Sorts the list in place, so the adapters and click listeners that hold this same list
         * see the new order.
         */
        @JvmStatic
        fun sortRemoteFiles(activity: BackupSetActivity, files: MutableList<com.thegrizzlylabs.sardineandroid.DavResource>) {
            Collections.sort(files, BackupFileComparator(activity))
        }

        /**
         * The dialog is built on activity.activity. Confirming hands the activity and the entry to
         * DeleteFileCallback.
         */
        @JvmStatic
        fun confirmDeleteBackup(activity: BackupSetActivity, file: FileEntity?) {
            val builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity)
            builder.title("删除备份")
            builder.content("备份文件将无法还原,确定要删除吗?")
            builder.positiveText("确认")
            builder.negativeText("取消")
            builder.autoDismiss(true)
            builder.onPositive(DeleteFileCallback(activity, file))
            builder.show()
        }

        /**
         * remotePath has to be set before execute, because DownloadBackupTask.onPostExecute reads
         * it to find the cached file it just wrote.
         */
        @JvmStatic
        fun downloadRemoteBackup(activity: BackupSetActivity, file: com.thegrizzlylabs.sardineandroid.DavResource) {
            activity.remotePath = file.getName()
            activity.downloadTask = activity.DownloadBackupTask()
            activity.downloadTask!!.execute(activity.remotePath)
        }

        /**
         * Lets code that holds only the activity start the same restore path as the Excel import.
         */
        @JvmStatic
        fun restoreEntity(activity: BackupSetActivity, entity: BackupEntity?) {
            activity.restoreBackupData(entity)
        }
    }
}
