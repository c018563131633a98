/*
 * Holds one shared enum instance with helpers for the compressor: a file-size test, an integer
 * reader that follows either byte order for Exif parsing, and a whole-stream reader.
 */
package app.image.compress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理图片的工具类。
 */
public enum ImageUtils {

    // 单例
    SINGLE;

    public static List<String> extensions;

    public final byte[] jpegHeader = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    /**
     * 初始化静态数据，指定允许读取的文件后缀名
     */
    static {
        extensions = new ArrayList<>();
        extensions.add(".jpg");
        extensions.add(".jpeg");
        extensions.add(".png");
        extensions.add(".webp");
        extensions.add(".gif");
    }

    /**
     * 判断图片的大小是否超过所期望的最大值。
     *
     * @param threshold 期望的最大值，单位是KB。
     * @return 如果图片的大小大于所期望的最大值，则返回 true；<br/>
     * 否则返回 false.
     */
    public boolean isLargerThan(int threshold, String filePath) {
        // threshold << 10 turns kilobytes into bytes, so 100 means 102400. A missing file gives
        // false, while a threshold of zero or less gives true without checking the file.
        if (threshold > 0) {
            final File imgFile = new File(filePath);
            return imgFile.exists() && imgFile.length() > threshold << 10;
        }
        return true;
    }

    /**
     * 将一个整数的二进制表示转换为整数。
     *
     * @param bytes        该整数的二进制表示。
     * @param offset       起始位置
     * @param numberOfByte 该整数二进制表示的字节数。
     * @param littleEndian 是否 LITTLE-ENDIAN
     * @return 输入字节数组所对应的十进制数。
     */
    public final int readInt(byte[] bytes, int offset, int numberOfByte, boolean littleEndian) {
        // Big-endian reads forward, and little-endian starts at the last byte and walks back;
        // either way each byte shifts in at the low end. So 0x12, 0x34 yields 0x1234 big-endian
        // and 0x3412 little-endian, and four bytes can yield a negative int.
        int step;
        if (littleEndian) {
            // 从最后一个字节开始倒着读
            offset += numberOfByte - 1;
            step = -1;
        } else {
            step = 1;
        }
        int sum = 0;
        while (numberOfByte-- > 0) {
            sum = (bytes[offset] & 0xff) | (sum << 8);
            offset += step;
        }
        return sum;
    }

    /**
     * 将InputStream转为Byte数组
     *
     * @param is InputStream
     * @return Byte数组，读取失败时为空数组
     */
    public final byte[] readStream(final InputStream is) {
        // A null stream or any read exception gives an empty array, so callers cannot tell a
        // failed read from empty input.
        if (is == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        try {
            int tmp;
            while ((tmp = is.read(bytes, 0, bytes.length)) != -1) {
                bos.write(bytes, 0, tmp);
            }
        } catch (Exception e) {
            return new byte[0];
        } finally {
            try {
                bos.close();
            } catch (IOException ignored) {
            }
        }
        return bos.toByteArray();
    }
}
