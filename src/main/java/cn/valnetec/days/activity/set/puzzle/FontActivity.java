/*
 * Builds the font list screen and works in one of two modes. The list holds a default entry keyed
 * "0", followed by every file in the font directory that passes isFontFile. Each file entry is
 * named from its font name table and has its typeface cached in DaysApp.fontCache under its file
 * name. If the intent carries "oldFontFile", the screen works as a picker: the edit and add
 * controls are hidden, and onDestroy posts a FontEvent for the checked entry. Otherwise it manages
 * the app font: it toggles edit mode, copies chosen font files into the font directory, and on
 * back compares selectedFontFile with the stored "fontFile" value to decide between finishing and
 * offering a restart.
 */
package cn.valnetec.days.activity.set.puzzle;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.FontEntity;
import cn.valnetec.days.event.FontEvent;
import cn.valnetec.days.view.FileChooserDialog;

import app.keepalive.AppUtil;
import app.background.settings.FontItemClickListener;
import app.base.StoragePaths;
import app.base.SwipeBackActivity;
import app.list.item.FontItem;
import app.reminder.AppUtils;
import app.reminder.FontNameTable;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lib.ui.res.util.ColorUtils;
import lib.tools.android.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for the back, edit and add buttons in onCreate, and, as a
 * FileChooserDialog.b, receives the chosen file in a(dialog, file).
 */
public class FontActivity extends SwipeBackActivity implements View.OnClickListener, FileChooserDialog.b {

    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.im_action)
    public ImageView im_edit_save;
    @BindView(R.id.rv_main)
    public RecyclerView rv_main;
    @BindView(R.id.ll_add_font)
    public RelativeLayout ll_add_font;
    @BindView(R.id.bt_add_font)
    public FloatingActionButton bt_add_font;

    /**
     * After loadFonts, index 0 is always the default entry with an empty file name. The adapter
     * wraps this same list object, so refilling it in place and calling notifyDataSetChanged
     * updates the screen.
     */
    public List<FontEntity> fontEntities = new ArrayList<>();
    /**
     * Raw listing of the font directory, including files that later fail isFontFile; only files
     * that pass become entries in fontEntities.
     */
    public List<File> fontFiles = new ArrayList<>();
    /**
     * Mirrored into fontAdapter.editable whenever it changes, both here and in handleBack.
     */
    public boolean editMode = false;
    public FontItem fontAdapter;
    public FontEntity fontEntity;
    //传递过来的字体文件路径
    public String oldFontFile;//传递过来的字体文件
    public String currentFontFile;//当前选择要显示的字体文件
    /**
     * Holds either "0" for the default font or a bare file name inside the font directory, the
     * same keys used by fontCache and FontEntity.getFileName.
     */
    public String selectedFontFile;//已选择的字体文件

    /**
     * Applies the status bar mode and tints the back and edit icons to match the current theme.
     */
    @Override
    public void onLoadData() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        this.setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity,R.color.day_content_text));
        this.setTintedImage(im_edit_save, R.drawable.ic_pen_white_24dp, ColorUtils.getColor(activity,R.color.day_content_text));
        tv_title.setTypeface(DaysApp.fontTypeface);
    }

    //处理默认回退事件
    @Override
    public void onBackPressed() {
        // Routes the system back key through handleBack, so it leaves edit mode or asks about a
        // restart instead of always finishing.
        handleBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                handleBack();
                break;
            case R.id.im_action:
                // The icon shows a check mark while editing and a pen otherwise. The adapter is
                // fully rebound so every row picks up the new editable flag.
                editMode = !editMode;
                setTintedImage(im_edit_save, editMode ? R.drawable.ic_check_white_24dp : R.drawable.ic_pen_white_24dp,
                        ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
                if (fontAdapter != null) {
                    fontAdapter.editable = editMode;
                     fontAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_add_font:
                FileChooserDialog.Builder builder = new FileChooserDialog.Builder(activity);
                builder.f = "*/*";
                builder.g = new String[]{".ttf", ".otf"};
                builder.i = "...";
                builder.c = ColorUtils.getColor(activity,R.color.day_content_bg);
                builder.b = ColorUtils.getColor(activity,R.color.day_content_text);
                builder.d = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                builder.a(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        ButterKnife.bind(this);
        // Sets the fontEnabled field to false before the fonts are loaded.
        fontEnabled = false;
        // Must run after ButterKnife.bind, because loadFonts changes the visibility of
        // im_edit_save and ll_add_font.
        loadFonts();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_main.setLayoutManager(layoutManager);
        // The adapter receives fontEntities itself, which loadFonts has already filled, so rows
        // exist on first display.
        fontAdapter = new FontItem(R.layout.item_rv_font, fontEntities);
        fontAdapter.editable = editMode;
        View footview = LayoutInflater.from(activity).inflate(R.layout.view_footview, null);
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_cl_view, null);
        fontAdapter.addFooterView(footview);
        fontAdapter.setEmptyView(emptyView);
        // Item child clicks are handled by FontItemClickListener, which receives this activity.
        fontAdapter.setOnItemChildClickListener(new FontItemClickListener(this));
        rv_main.setAdapter(fontAdapter);
        im_back.setOnClickListener(this);
        im_edit_save.setOnClickListener(this);
        bt_add_font.setOnClickListener(this);
    }

    /**
     * 读取字体文件
     */
    public void loadFonts() {
        //接收传递过来要选择的字体文件
        Intent intent = getIntent();
        // A missing intent leaves oldFontFile null, which is treated the same as an empty extra:
        // the screen opens in manage mode.
        if (intent != null) {
            oldFontFile = intent.getStringExtra("oldFontFile");
        }
        // In picker mode the preselected font comes from the caller and the stored app setting is
        // ignored.
        if (!TextUtils.isEmpty(oldFontFile)) {
            im_edit_save.setVisibility(View.GONE);
            ll_add_font.setVisibility(View.GONE);
            selectedFontFile = oldFontFile;
        } else {
            im_edit_save.setVisibility(View.VISIBLE);
            ll_add_font.setVisibility(View.VISIBLE);
            // In manage mode the selection starts from the value PayResultActivity.a.R returns for
            // "fontFile" with "0" as the second argument, so selectedFontFile and currentFontFile
            // start out equal.
            currentFontFile = PayResultActivity.a.R("fontFile", "0");
            selectedFontFile = currentFontFile;
        }
        //清理集合
        fontEntities.clear();
        // The cache is rebuilt in the same pass as the list, so a font file that has been removed
        // from disk also disappears from the cache.
        DaysApp.fontCache.clear();
        //增加默认系统字体
        FontEntity defaultEntity = new FontEntity();
        defaultEntity.setFontName("默认");
        defaultEntity.setSystem(true);//系统自带字体
        // An empty file name marks the default entry; onDestroy maps it back to "0".
        defaultEntity.setFileName("");
        defaultEntity.setTypeface(Typeface.DEFAULT);
        fontEntities.add(defaultEntity);
        // The "0" key matches the value used for the default font in currentFontFile and
        // selectedFontFile.
        DaysApp.fontCache.put("0", defaultEntity.getTypeface());
        //增加本地字体
        String fontDirPath = StoragePaths.getFontDir();
        fontFiles.clear();
        fontFiles.addAll(FileUtil.listFiles(fontDirPath));
        //验证字体是否有效
        for (File file : fontFiles) {
            // Files that fail this check are skipped completely: they get no entry and no cache
            // slot.
            if (AppUtils.getInstance().isFontFile(file)) {
                FontEntity fileEntity = new FontEntity();
                fileEntity.setFileName(file.getName());
                fileEntity.setChecked(false);
                fileEntity.setSystem(false);//非系统自带字体
                String fontName;
                // One FontNameTable instance is created on first use and reused for every file.
                // Its names map and file handle are reset before each read, so one font's names
                // never carry over to the next.
                if (FontNameTable.instance == null) {
                    FontNameTable.instance = new FontNameTable();
                }
                FontNameTable nameTable = FontNameTable.instance;
                nameTable.names.clear();
                nameTable.file = null;
                // For a file that no longer exists, names stays empty and the entry gets the
                // fallback name.
                if (file.exists()) {
                    try {
                        // The handle is assigned inside the call so the finally block can close it
                        // even if readNameTable throws.
                        nameTable.readNameTable(nameTable.file = new RandomAccessFile(file, "r"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // If the RandomAccessFile constructor throws, file is still null; the
                            // resulting exception from close is caught and printed below.
                            nameTable.file.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Map<Integer, String> names = nameTable.names;
                //优先取名称表中 ID 为 4 的名称，其次 ID 为 1 的
                if (names != null && names.size() > 0) {
                    if (names.containsKey(4)) {
                        fontName = names.get(4);
                    } else if (names.containsKey(1)) {
                        fontName = names.get(1);
                    } else {
                        fontName = "无名字体";
                    }
                } else {
                    fontName = "无名字体";
                }
                fileEntity.setFontName(fontName);
                fileEntity.setTypeface(Typeface.createFromFile(file));
                fontEntities.add(fileEntity);
                // Keyed by file name, the same key stored as "fontFile", so a stored choice can be
                // looked up directly.
                DaysApp.fontCache.put(file.getName(), fileEntity.getTypeface());
            }
        }
        // The default entry is always added above, so this block always runs.
        if (fontEntities != null && fontEntities.size() > 0) {
            boolean flag = false;
            // Manage mode also sets the app-wide DaysApp.fontTypeface. Example: a stored "a.ttf"
            // that was deleted matches no entry, flag stays false, and the default is checked with
            // Typeface.DEFAULT.
            if (TextUtils.isEmpty(oldFontFile)) {
                clearChecked();
                if (!TextUtils.isEmpty(currentFontFile)) {
                    if ("0".equals(currentFontFile)) {
                        flag = true;
                        fontEntities.get(0).setChecked(true);
                        DaysApp.fontTypeface = Typeface.DEFAULT;
                    } else {
                        for (FontEntity entity : fontEntities) {
                            if (currentFontFile.equals(entity.getFileName())) {
                                flag = true;
                                entity.setChecked(true);
                                DaysApp.fontTypeface = entity.getTypeface();
                            } else {
                                entity.setChecked(false);
                            }

                        }
                    }
                }
                if (!flag) {
                    fontEntities.get(0).setChecked(true);
                    DaysApp.fontTypeface = Typeface.DEFAULT;
                }
            } else {
                // Picker mode matches selectedFontFile the same way but leaves
                // DaysApp.fontTypeface alone, so choosing here does not change the app font.
                clearChecked();
                if (!TextUtils.isEmpty(selectedFontFile)) {
                    if ("0".equals(selectedFontFile)) {
                        flag = true;
                        fontEntities.get(0).setChecked(true);
                    } else {
                        for (FontEntity entity : fontEntities) {
                            if (selectedFontFile.equals(entity.getFileName())) {
                                flag = true;
                                entity.setChecked(true);
                            } else {
                                entity.setChecked(false);
                            }

                        }
                    }
                }
                // An unmatched or empty oldFontFile falls back to checking the default entry, so
                // exactly one entry ends up checked.
                if (!flag) {
                    fontEntities.get(0).setChecked(true);
                }
            }
        }
    }

    /**
     * 清除所有字体的选中状态
     */
    public final void clearChecked() {
        // Guards against a null or empty list, so it is safe to call before any fonts are loaded.
        if (fontEntities != null && fontEntities.size() > 0) {
            for (FontEntity entity : fontEntities) {
                entity.setChecked(false);
            }
        }
    }

    /**
     * 处理回退事件
     */
    public final void handleBack() {
        // In manage mode, back first leaves edit mode; only a second back compares the selection
        // with the stored value.
        if (TextUtils.isEmpty(oldFontFile)) {
            if (editMode) {
                setTintedImage(im_edit_save, R.drawable.ic_pen_white_24dp,
                        ColorUtils.getColor(DaysApp.getInstance(), R.color.theme_color_primary));
                editMode = !editMode;
                if (fontAdapter != null) {
                    fontAdapter.editable = editMode;
                    fontAdapter.notifyDataSetChanged();
                }
            } else {
                // Reads the stored value again at this point rather than trusting currentFontFile,
                // then compares it with selectedFontFile.
                String savedFontFile = PayResultActivity.a.R("fontFile", "0");
                if (selectedFontFile.equals(savedFontFile)) {
                    // The selection is unchanged, so the screen closes without a dialog.
                    finish();
                } else {
                    //重启APP
                    MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.title("更改字体");
                    builder.content("字体已更改,是否立即重启APP生效");
                    builder.positiveText("重启");
                    builder.negativeText("取消");
                    builder.autoDismiss(true);
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            AppUtil.restartHome(FontActivity.this);
                        }
                    });
                    builder.show();
                }
            }
        } else {
            // In picker mode no prompt is needed, because the choice is reported from onDestroy.
            finish();
        }
    }

    /**
     * 文件选择回调
     *
     * @param dialog
     * @param file
     */
    @Override
    public void a(FileChooserDialog dialog, File file) {
        String msg;
        // The extension filter in the chooser is not relied on; the file is checked again here
        // before it is copied.
        if (AppUtils.getInstance().isFontFile(file)) {
            File tmpFile = new File(StoragePaths.getFontDir() + "/" + file.getName());
            // A file with the same name already in the font directory blocks the copy, even if its
            // contents differ.
            if (tmpFile.exists()) {
                msg = "字体文件已存在";
            } else {
                File toFile = FileUtil.toFile(StoragePaths.getFontDir() + "/" + file.getName());
                boolean success = FileUtil.copyFile(file, toFile, null);
                if (success) {
                    msg = "字体文件添加成功";
                    // In manage mode, loadFonts resets selectedFontFile to the stored value, so
                    // the check mark returns to the saved font and the new font appears unchecked.
                    loadFonts();
                    fontAdapter.notifyDataSetChanged();
                } else {
                    msg = "字体文件添加失败";
                }
            }
        } else {
            msg = "仅支持ttf和otf字体文件";
        }
        // Exactly one toast is shown per pick: already present, added, copy failed, or not a font
        // file.
        showToast(msg);
    }

    @Override
    public void b(FileChooserDialog dialog) {

    }

    //修改控件颜色
    @Override
    public void onThemeChanged() {
        // Re-tints the add button with the current primary theme colour.
        bt_add_font.setBackgroundTintList(ColorStateList.valueOf(ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only picker mode reports a result. One FontEvent is posted for each checked entry, and
        // the default entry is sent as "0" with name "默认".
        if (!TextUtils.isEmpty(oldFontFile)) {
            for (FontEntity entity : fontEntities) {
                if (entity.isChecked()) {
                    if (TextUtils.isEmpty(entity.getFileName())) {
                        EventBus.getDefault().post(new FontEvent("0", "默认"));
                    } else {
                        EventBus.getDefault().post(new FontEvent(entity.getFileName(), entity.getFontName()));
                    }
                }
            }
        }
    }
}
