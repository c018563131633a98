/*
 * Groups small helpers behind a lazily created shared instance: an alpha blend for ARGB ints,
 * fixes for number text, comma joining, font-file and integer checks, three color lookups that
 * fall back to color resources, and a copy of a content Uri into the app's external files
 * directory. The only shared state is joinResult, which joinWithComma overwrites on every call, so
 * all users of the instance see the last join in that field.
 */
package app.reminder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;

import com.alipay.sdk.app.PayResultActivity;

import common.util.CalendarUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * APP公共方法类
 *
 */
public class AppUtils {
    /**
     * Holds the value last returned by joinWithComma; each call resets it to "" before building.
     */
    public String joinResult = "";
    public static AppUtils instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards, unless
     * something reassigns the public instance field; the null check runs without any lock.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * 参数scaleFactor属于范围在0.0到1.0之间的浮点值，最后生成颜色将具有相同的颜色，但是具有scaleFactor倍数的
     * alpha，值为1.0将生成一个完全不透明的颜色，而值为0.0将生成一个完全透明的的颜色
     *
     * @param scaleFactor
     * @param color
     * @return
     */
    public int withAlpha(float scaleFactor, int color) {
        // The cast truncates, so 0.5 gives 127 (0x7F), not 128; the clamp on the next line turns
        // 1.5 (382) into 255 and -0.2 into 0.
        int alpha = (int) (scaleFactor * 255.0F);
        alpha = Math.min(255, Math.max(0, alpha));

        // Masking keeps only the RGB bits, so the addition cannot carry into them and acts like
        // OR: 0.5 with 0xFF112233 yields 0x7F112233, whatever alpha the input had.
        return (color & 0xFFFFFF) + (alpha << 24);
    }

    /**
     * 若传入值字符串以.开头，返回0+..;否则返回原始值，如.8则返回0.8，8.88则返回8.88
     *
     * @param str
     * @return
     */
    public String fixDotPrefix(String str) {
        String result = "";
        // Null and empty strings are returned as given; only a leading '.' is handled, so "-.5" or
        // " .5" come back unchanged.
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith(".")) {// .8
                result = CalendarUtils.concat("0", str);
            } else {
                result = str;
            }
        } else {
            result = str;
        }

        return result;
    }

    /**
     * 用逗号把多个字符串拼接起来
     *
     * @param list
     * @return
     */
    public String joinWithComma(List<String> list) {
        joinResult = "";

        StringBuffer sb = new StringBuffer();

        // A null or empty list returns "", never null.
        if (list != null && list.size() > 0) {
            for (String str : list) {
                sb.append(str);
                sb.append(",");
            }

            joinResult = sb.toString();

            if (!TextUtils.isEmpty(joinResult)) {
                // Drops the trailing comma: ["a","b"] builds "a,b," and returns "a,b"; a list with
                // one empty string builds "," and returns "". StringBuffer appends null elements
                // as "null".
                joinResult = joinResult.substring(0, joinResult.length() - 1);
            }
        }

        return joinResult;
    }

    /**
     * 判断是否是字体文件
     *
     * @param file
     * @return
     */
    public boolean isFontFile(File file) {
        // The file must exist and its name must end in exactly .ttf, .TTF, .otf or .OTF; mixed
        // case such as .Ttf fails, and the contents are not checked.
        boolean right = file != null && file.exists() &&
                (file.getName().endsWith(".ttf") || file.getName().endsWith(".TTF") ||
                        file.getName().endsWith(".otf") || file.getName().endsWith(".OTF"));
        return right;
    }

    /**
     * 把字符串解析为整数，若为空或解析失败则返回-1
     *
     * @param str
     * @return
     */
    public int parseIntOrDefault(String str) {
        // A literal "-1" also parses to -1, so callers cannot tell that input from a failure.
        int result = -1;

        if (!TextUtils.isEmpty(str)) {
            try {
                // Integer.parseInt does not trim, so " 5", "12a" and values past int range such as
                // "3000000000" all throw and leave -1.
                result = Integer.parseInt(str);
            } catch (Exception e) {
                // 捕获异常，不做任何处理
            }
        }

        return result;
    }

    /**
     * 返回已选中的daoColor颜色色值，若无自定义，则返回默认颜色色值
     *
     * @return
     */
    public int getDaoColor() {
        // The resource color is the fallback: it goes as the second argument to
        // PayResultActivity.a.P with key "daoColor", and that call's return value is the result.
        int resultColor = DaysApp.getInstance().getResources().getColor(R.color.remind_dao_color);
        int selectedColor = PayResultActivity.a.P("daoColor", resultColor);
        return selectedColor;
    }

    /**
     * 返回已选中的今天颜色色值，若无自定义，则返回默认颜色色值
     *
     * @return
     */
    public int getTodayColor() {
        // Same pattern as getDaoColor, with key "todayColor" and the today color resource.
        int resultColor = DaysApp.getInstance().getResources().getColor(R.color.remind_today_color);
        int selectedColor = PayResultActivity.a.P("todayColor", resultColor);
        return selectedColor;
    }


    /**
     * 返回已选中的zhengColor颜色色值，若无自定义，则返回默认颜色色值
     *
     * @return
     */
    public int getZhengColor() {
        // Same pattern as getDaoColor, with key "zhengColor" and its color resource.
        int resultColor = DaysApp.getInstance().getResources().getColor(R.color.remind_zheng_color);
        int selectedColor = PayResultActivity.a.P("zhengColor", resultColor);
        return selectedColor;
    }

    /**
     * 把Uri对应的内容复制到应用外部文件目录，返回复制后的文件路径
     *
     * @param context
     * @param uri
     * @return
     */
    public String copyUriToCache(Context context, Uri uri) {
        // The copy keeps only the Uri's last path segment as its name, so two Uris ending in the
        // same segment write to the same file here.
        File cachePath = context.getExternalFilesDir(null);
        String name = null;
        if (uri != null) {
            String extension = uri.getPath();
            // dotIndex is the last '/' position; "/docs/a.ttf" gives "a.ttf", while a path with no
            // '/' or ending in '/' gives null or "" and the method returns null.
            int dotIndex = extension.lastIndexOf('/');
            name = (dotIndex == -1 ? null : extension.substring(dotIndex + 1));
        }
        if (!TextUtils.isEmpty(name)) {
            File temp = new File(CalendarUtils.join(new StringBuilder().append(cachePath), File.separator, name));
            InputStream inputStream = null;
            OutputStream out = null;
            try {
                // Any earlier file of that name is removed before the new copy is written.
                if (temp.exists()) {
                    temp.delete();
                }
                // When the resolver gives null, no bytes are written, but the path is still
                // returned below.
                inputStream = context.getContentResolver().openInputStream(uri);

                if (inputStream != null) {
                    out = new FileOutputStream(temp);
                    byte[] buffer = new byte[2048];
                    int length;
                    BufferedInputStream in = new BufferedInputStream(inputStream, 2048);
                    BufferedOutputStream outString = new BufferedOutputStream(out, 2048);
                    // Copies in 2048-byte chunks until read returns -1 at end of stream.
                    while ((length = in.read(buffer, 0, 2048)) != -1) {
                        outString.write(buffer, 0, length);
                    }

                    // Flushing pushes the last buffered chunk to disk; closing the buffered
                    // wrappers also closes the streams beneath them.
                    outString.flush();
                    outString.close();
                    in.close();
                    inputStream.close();
                    out.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the raw streams again for the case where the copy threw before the normal
                // closes; errors from these second closes are ignored.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    // 捕获异常，不做任何处理
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    // 捕获异常，不做任何处理
                }
            }
            // Returned for any non-empty name, even when the copy threw, since the exception is
            // only printed.
            return temp.getAbsolutePath();
        } else {
            return null;
        }
    }

}
