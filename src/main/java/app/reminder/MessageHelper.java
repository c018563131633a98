/*
 * Shares text or a file through the system chooser. share and shareFile each build an ACTION_SEND
 * intent, and both end in startChooser. startChooser wraps the intent, grants read access and adds
 * a new-task flag when the context is not an activity, because starting an activity from outside
 * an activity needs one.
 */
package app.reminder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands text and files to other apps through the system share sheet. Files go out as content
 * URIs of the app's FileProvider, with read permission granted to the receiver.
 */
public class MessageHelper {

    /**
     * Must equal the authority of the FileProvider declared for the app, or getUriForFile throws;
     * the file must also lie under that provider's configured paths.
     */
    public static final String AUTHORITY = "cn.valnetec.days.FileProvider";

    public static MessageHelper instance;

    public static MessageHelper getInstance() {
        if (instance == null) {
            synchronized (MessageHelper.class) {
                if (instance == null) {
                    instance = new MessageHelper();
                }
            }
        }
        return instance;
    }

    public void share(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent, title);
    }

    /**
     * Shares dir/fileName. Nothing happens when the file does not exist.
     */
    public void shareFile(Context context, String title, String dir, String fileName) {
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return;
        }
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, AUTHORITY, file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The open type lets any app that accepts a stream be offered.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent, title);
    }

    public void startChooser(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        // The grant is put on the chooser as well as on the inner intent, so the app picked from
        // the chooser can read the URI.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
