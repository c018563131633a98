package g.f.a.d;

import com.blankj.utilcode.util.ZipUtils;
import com.wdullaer.materialdatetimepicker.Utils;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * The app's statics that R8 merged under this name: packing and unpacking backup zips, the RxJava
 * error hooks the watchdog's subscription uses, and trimming a date to midnight.
 */
public class p {

    public static List<File> B1(String zipFilePath, String destDirPath) throws IOException {
        return ZipUtils.unzipFile(zipFilePath, destDirPath);
    }

    public static boolean H1(Collection<String> srcFilePaths, String zipFilePath) throws IOException {
        return ZipUtils.zipFiles(srcFilePaths, zipFilePath);
    }

    public static void w1(Throwable t) {
        Exceptions.throwIfFatal(t);
    }

    public static void i1(Throwable t) {
        RxJavaPlugins.onError(t);
    }

    public static Calendar y1(Calendar calendar) {
        return Utils.trimToMidnight(calendar);
    }
}
