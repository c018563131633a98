/*
 * Builds its whole interface in code. The constructor stacks a bold path label over a ListView,
 * wires up taps and dismissal, and opens the start folder. open() is the only place that replaces
 * folder and entries. Both the adapter and onEntryClicked map a list position back to entries by
 * subtracting one when the folder has a parent, because that first row is the go-up label. Picking
 * a file calls onFileSelection and then dismiss(), so the dismissed callback follows. Closing
 * without a pick fires only the dismissed callback.
 */
package cn.valnetec.days.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A dialog that browses the folders of the device's storage and hands the file the user taps to its callback.
 * It lists the folders, then the files whose name ends with one of the builder's extensions (or whose type
 * matches its mime type); the first row (goUpLabel) goes up a folder. Builder fields, by their short names
 * as FontActivity sets them: f = mimeType, g = extensions, i = goUpLabel, c = backgroundColor, b = textColor,
 * d = accentColor (folders and the path); a(callback) = show(callback).
 */
public class FileChooserDialog extends Dialog {

    /**
     * When a file is picked, onFileSelection is called first and onFileChooserDismissed right
     * after it.
     */
    public interface FileChooserCallback {
        void onFileSelection(FileChooserDialog dialog, File file);

        void onFileChooserDismissed(FileChooserDialog dialog);
    }

    /** The callback under its short names: a = a file was chosen, b = the dialog closed. */
    public interface b extends FileChooserCallback {
        void a(FileChooserDialog dialog, File file);

        void b(FileChooserDialog dialog);

        /**
         * The long-named methods forward to a and b, so an implementation only has to supply the
         * short ones.
         */
        @Override
        default void onFileSelection(FileChooserDialog dialog, File file) {
            a(dialog, file);
        }

        @Override
        default void onFileChooserDismissed(FileChooserDialog dialog) {
            b(dialog);
        }
    }

    public static class Builder {
        public final Context context;
        /**
         * Read when the Builder is created. If the path is not a directory, the constructor opens
         * the storage root instead.
         */
        public String initialPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        public String f = "*/*";
        /**
         * If this is null or empty, the extension filter is off and f decides. If it has entries,
         * they decide alone.
         */
        public String[] g;
        public String i = "...";
        /**
         * These are ARGB colours: white background, dark grey text for files, and blue for folders
         * and the path.
         */
        public int c = 0xffffffff;
        public int b = 0xff333333;
        public int d = 0xff4896ed;

        public Builder(Context context) {
            this.context = context;
        }

        public String getMimeType() {
            return f;
        }

        public void setMimeType(String mimeType) {
            f = mimeType;
        }

        public String[] getExtensions() {
            return g;
        }

        public void setExtensions(String[] extensions) {
            g = extensions;
        }

        public String getGoUpLabel() {
            return i;
        }

        public void setGoUpLabel(String goUpLabel) {
            i = goUpLabel;
        }

        public int getBackgroundColor() {
            return c;
        }

        public void setBackgroundColor(int backgroundColor) {
            c = backgroundColor;
        }

        public int getTextColor() {
            return b;
        }

        public void setTextColor(int textColor) {
            b = textColor;
        }

        public int getAccentColor() {
            return d;
        }

        public void setAccentColor(int accentColor) {
            d = accentColor;
        }

        /**
         * The dialog is built and shown at once, so the one returned is already on screen.
         */
        public FileChooserDialog show(FileChooserCallback callback) {
            FileChooserDialog dialog = new FileChooserDialog(this, callback);
            dialog.show();
            return dialog;
        }

        public FileChooserDialog a(b callback) {
            return show(callback);
        }
    }

    public final Builder builder;
    public final FileChooserCallback callback;
    public File folder;
    public File[] entries = new File[0];
    public final TextView pathView;
    public final ListView listView;

    public FileChooserDialog(Builder builder, FileChooserCallback callback) {
        super(builder.context);
        this.builder = builder;
        this.callback = callback;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.c);
        // Converts 16 dp to pixels; at density 2.0 that is 32 px. The path label keeps only half
        // of it below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, builder.context.getResources().getDisplayMetrics());
        pathView = new TextView(builder.context);
        pathView.setTextColor(builder.d);
        pathView.setTypeface(Typeface.DEFAULT_BOLD);
        pathView.setPadding(padding, padding, padding, padding / 2);
        root.addView(pathView);
        listView = new ListView(builder.context);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEntryClicked(position);
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This fires on every close, including the dismiss() that follows a file pick.
                FileChooserDialog.this.callback.onFileChooserDismissed(FileChooserDialog.this);
            }
        });
        File start = new File(builder.initialPath);
        open(start.isDirectory() ? start : Environment.getExternalStorageDirectory());
    }

    public boolean accepts(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (builder.g != null && builder.g.length > 0) {
            for (String extension : builder.g) {
                if (name.endsWith(extension.toLowerCase(Locale.ROOT))) {
                    return true;
                }
            }
            return false;
        }
        if (builder.f == null || "*/*".equals(builder.f)) {
            return true;
        }
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
        if (type == null) {
            return false;
        }
        return builder.f.endsWith("/*") ? type.startsWith(builder.f.substring(0, builder.f.length() - 1)) : type.equals(builder.f);
    }

    /** Shows the folders and the accepted files of a folder, folders first, each group by name. */
    public void open(File newFolder) {
        folder = newFolder;
        List<File> list = new ArrayList<>();
        // listFiles gives null for a folder that cannot be read. The folder still opens, with only
        // the go-up row.
        File[] children = newFolder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() || accepts(child)) {
                    list.add(child);
                }
            }
        }
        entries = list.toArray(new File[0]);
        Arrays.sort(entries, new Comparator<File>() {
            @Override
            public int compare(File one, File two) {
                if (one.isDirectory() != two.isDirectory()) {
                    return one.isDirectory() ? -1 : 1;
                }
                return one.getName().compareToIgnoreCase(two.getName());
            }
        });
        pathView.setText(newFolder.getAbsolutePath());
        List<String> labels = new ArrayList<>();
        // Only the root has no parent, so only the root shows no go-up row.
        boolean canGoUp = newFolder.getParentFile() != null;
        if (canGoUp) {
            labels.add(builder.i);
        }
        for (File entry : entries) {
            labels.add(entry.isDirectory() ? entry.getName() + "/" : entry.getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Uses the same offset as onEntryClicked. Index -1 is the go-up row, and it gets
                // the accent colour like a folder.
                int index = position - (folder.getParentFile() != null ? 1 : 0);
                boolean isFolder = index < 0 || entries[index].isDirectory();
                view.setTextColor(isFolder ? builder.d : builder.b);
                return view;
            }
        });
    }

    /**
     * For example, in a folder with a parent whose entries are [Download, a.ttf], position 0 goes
     * up, position 1 opens Download, and position 2 gives index 1, so a.ttf is chosen.
     */
    public void onEntryClicked(int position) {
        int index = position - (folder.getParentFile() != null ? 1 : 0);
        if (index < 0) {
            open(folder.getParentFile());
            return;
        }
        File entry = entries[index];
        if (entry.isDirectory()) {
            open(entry);
        } else {
            callback.onFileSelection(this, entry);
            dismiss();
        }
    }
}
