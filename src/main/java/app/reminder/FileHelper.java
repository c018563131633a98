/*
 * Offers two static file helpers. readAssetProperty loads the bundled value.properties asset as
 * UTF-8 on every call and returns one key. copyStream copies a stream to a path in 4096-byte
 * chunks while reporting the running file size to a ProgressListener.
 */
package app.reminder;

import android.content.Context;

import cn.valnetec.days.entity.FileEntity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FileHelper
{

    public static FileHelper instance;
    public static DateCalculator dateCalculator = new DateCalculator();
    public List<FileEntity> files = new ArrayList<>();

    public interface ProgressListener
    {
        /**
         * Receives the total byte count of the target file so far, not just the bytes of the
         * current copy.
         */
        void onProgress(long progress);
    }

    public static String readAssetProperty(Context context, String str) {
        try {
            Properties properties = new Properties();
            InputStream open = context.getAssets().open("value.properties");
            InputStreamReader inputStreamReader = new InputStreamReader(open, "UTF-8");
            properties.load(inputStreamReader);
            open.close();
            inputStreamReader.close();
            // A missing key and a read failure both yield an empty string, so callers cannot tell
            // them apart.
            if (properties.containsKey(str)) {
                return properties.getProperty(str);
            }
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void copyStream(InputStream inputStream, String filePath, boolean append, ProgressListener progressListener) throws IOException {
        FileOutputStream fileOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            if (append) {
                fileOutputStream = new FileOutputStream(filePath, true);
            } else {
                fileOutputStream = new FileOutputStream(filePath);
            }
            bufferedInputStream = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[4096];
            // Length is read after opening: non-append mode has already truncated the file to 0,
            // append mode keeps the old size; appending 10000 bytes to a 3000-byte file with full
            // reads reports 7096, 11192, 13000.
            File receiveFile = new File(filePath);
            long reveiceSize = receiveFile.length();
            // Always reports 0 first, even when appending to a non-empty file.
            progressListener.onProgress(0L);
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                    reveiceSize += read;
                    progressListener.onProgress(reveiceSize);
                } else {
                    fileOutputStream.flush();
                    return;
                }
            }
        } finally {
            // Closing the buffered wrapper also closes the caller's input stream.
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

}
