/*
 * Reads an image from a StreamProvider, downsamples it while decoding, and writes it to outFile as
 * JPEG or PNG. Before writing, it rotates the bitmap by the Exif orientation tag when the bytes
 * begin with ImageUtils.jpegHeader. The constructor must run first, because it fills width and
 * height from a bounds-only decode that compress then uses to pick the sample size. compress calls
 * source.open three separate times, so the provider must supply the whole image on every call.
 */
package app.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import lib.image.source.StreamProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 压缩图片
 */
public class ImageCompressor {

    public StreamProvider source;
    public File outFile;
    /**压缩后文件的格式*/
    public boolean usePng;
    /**输入图片的宽*/
    public int width;
    /**输入图片的高*/
    public int height;

    /**
     * 压缩后得到的新文件
     *
     * @return 新文件
     */
    public File compress() throws IOException {
        BitmapFactory.Options opt = new BitmapFactory.Options();

        // Odd sizes are rounded up to even and written back into the fields, so 1081 becomes 1082
        // and a second compress call sees the adjusted values.
        if (width % 2 == 1) { // 宽为奇数时加一
            width += 1;
        }
        if (height % 2 == 1) { // 高为奇数时加一
            height += 1;
        }

        //分别将图片的宽和高，进行比较，得到长边的值；
        int thumbW = width % 2 == 1 ? width + 1 : width, thumbH = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(thumbW, thumbH);
        int shortSide = Math.min(thumbW, thumbH);

        //判断窄边
        float scale = ((float) shortSide / longSide);

        int be = 1;
        // Ratios above 0.5625 use bands on the long side: 3000x4000 has scale 0.75 and long side
        // 4000, so be is 2. A long side of exactly 4990 matches neither middle band and falls to
        // longSide / 1280, which gives 3.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                be = 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                be = 2;
            } else if (longSide > 4990 && longSide < 10240) {
                be = 4;
            } else {
                be = longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            be = longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // For ratios of 0.5 or less, the divisor grows as the image narrows: 1000x3000 has
            // scale about 0.333, so the divisor is about 3840 and ceil(3000 / 3840) = 1. A zero
            // short side gives be 0, which BitmapFactory treats as 1.
            be = (int) Math.ceil(longSide / (1280.0 / scale));
        }
        // BitmapFactory rounds this down to a power of two, so a be of 3 decodes at half size, the
        // same as 2.
        opt.inSampleSize = be;

        // 重新读入图片，读取缩放后的bitmap
        Bitmap tagBitmap = BitmapFactory.decodeStream(source.open(), null, opt);

        // 利用Bitmap对象创建缩略图
        ByteArrayOutputStream tagOutStr = new ByteArrayOutputStream();
        // flag is set only when at least three bytes were read and they equal jpegHeader, so empty
        // or short input skips rotation.
        boolean flag = false;
        byte[] i = ImageUtils.SINGLE.readStream(source.open());
        if (i != null && i.length >= 3) {
            byte[] b = new byte[3];
            b[0] = i[0];
            b[1] = i[1];
            b[2] = i[2];
            if (Arrays.equals(ImageUtils.SINGLE.jpegHeader, b)) {
                flag = true;
            }
        }
        if (flag) {
            // 从Exif中读取旋转角度
            int degree = 0;
            // cursor walks the marker segments from the file start, looking for the APP1 Exif
            // block; length ends as the bytes left in that block after its 8-byte prefix, or 0 if
            // none is found.
            byte[] exif = ImageUtils.SINGLE.readStream(source.open());
            if (null != exif) {
                int length = 0;
                int cursor = 0;
                String error = null;
                while (true) {
                    if (cursor + 3 >= exif.length) {
                        break; // Reached end of file, no Exif was found
                    }
                    if ((exif[cursor++] & 0xFF) != 0xFF) { // Did not detect start of segment
                        break;
                    }
                    int marker = exif[cursor] & 0xFF;
                    // Only the first 0xFF was consumed, so on continue this second one is read
                    // again as the next segment's prefix.
                    if (marker == 0xFF) { // Was just padding, go on
                        continue;
                    }
                    cursor++;
                    if (marker == 0xD8 || marker == 0x01) {//SOI与TEM这两个段都是独立的标记段，其长度为0，只有2个字节组成；
                        continue;
                    } else if (marker == 0xD9 || marker == 0xDA) { // EOI代表着一幅图像的结束，SOS后面紧跟着压缩的图像编码数据
                        break;
                    }
                    // The big-endian length counts its own two bytes but not the marker, so cursor
                    // + segmentLength is the next marker: a length of 16 at cursor 4 moves cursor
                    // to 20.
                    int segmentLength = ImageUtils.SINGLE.readInt(exif, cursor, 2, false);
                    if (segmentLength < 2 || cursor + segmentLength > exif.length) {
                        error = "Invalid length";
                        break;
                    } else if (marker == 0xE1 && segmentLength >= 8//0xE1为APP1的段头，这个段才是真正的exif信息段
                            && ImageUtils.SINGLE.readInt(exif, cursor + 2, 4, false) == 0x45786966 // 判断是不是 "Exif"
                            && ImageUtils.SINGLE.readInt(exif, cursor + 6, 2, false) == 0) { // 判断是不是 0
                        // Skips the length field, the four-byte identifier and the two zero bytes,
                        // leaving cursor at the TIFF header.
                        cursor += 8;
                        length = segmentLength - 8;
                        break;
                    }
                    cursor += segmentLength; // 指向下一个标记的开始
                }

                if (null == error) {
                    if (length > 8) {
                        int tag = ImageUtils.SINGLE.readInt(exif, cursor, 4, false);
                        if ((tag != 0x49492A00) && (tag != 0x4D4D002A)) {
                            error = "Invalid byte order";
                        } else {
                            boolean littleEndian = (tag == 0x49492A00);
                            // The directory offset is measured from the TIFF header; the added 2
                            // also skips the directory's two-byte entry count. An offset of 8
                            // gives count 10, and anything below 10 would point back into the
                            // header.
                            int count = ImageUtils.SINGLE.readInt(exif, cursor + 4, 4, littleEndian) + 2;
                            if ((count < 10) || (count > length)) {
                                error = "Invalid offset";
                            } else {
                                cursor += count;
                                length -= count;
                                count = ImageUtils.SINGLE.readInt(exif, cursor - 2, 2, littleEndian);
                                boolean found = false;
                                // Each directory entry is 12 bytes: a two-byte tag, a two-byte
                                // type, a four-byte count and a four-byte value, whose first two
                                // bytes at cursor + 8 hold the orientation.
                                while ((count-- > 0) && (length >= 12)) {
                                    tag = ImageUtils.SINGLE.readInt(exif, cursor, 2, littleEndian);
                                    if (tag == 0x0112) { // Orientation
                                        found = true;
                                        // Values 1, 3, 6 and 8 map to 0, 180, 90 and 270 degrees;
                                        // any other value is recorded as an error and degree stays
                                        // 0.
                                        switch (ImageUtils.SINGLE.readInt(exif, cursor + 8, 2, littleEndian)) {
                                            case 1:
                                                break;
                                            case 3:
                                                degree = 180;
                                                break;
                                            case 6:
                                                degree = 90;
                                                break;
                                            case 8:
                                                degree = 270;
                                                break;
                                            default:
                                                error = "Unsupported orientation";
                                                break;
                                        }
                                        break;
                                    }
                                    cursor += 12;
                                    length -= 12;
                                }
                                if (!found) {
                                    error = "Orientation not found";
                                }
                            }
                        }
                    } else {
                        error = "Orientation not found";
                    }
                }
                // Errors are only logged; the bitmap is still rotated by degree, which is 0 after
                // any error.
                if (null != error) Log.e("Luban", error);
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            tagBitmap = Bitmap.createBitmap(tagBitmap, 0, 0, tagBitmap.getWidth(), tagBitmap.getHeight(), matrix, true);
        }
        tagBitmap.compress(usePng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, tagOutStr);
        tagBitmap.recycle();

        FileOutputStream fos = new FileOutputStream(outFile);
        fos.write(tagOutStr.toByteArray());
        fos.flush();
        fos.close();
        tagOutStr.close();

        return outFile;

    }

    /**
     * Reads only the image bounds; BitmapFactory sets outWidth and outHeight to -1 when the stream
     * cannot be decoded, and those values are kept as they are.
     */
    public ImageCompressor(StreamProvider source, File outFile, boolean usePng) {
        this.outFile = outFile;
        this.source = source;
        this.usePng = usePng;

        // 设置图片参数 //只获取图片的宽高信息
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // inJustDecodeBounds = true;传入了一个true后，options中的outxxx字段便被被赋予当前图片的实际宽高和类型
        opt.inJustDecodeBounds = true;
        opt.inSampleSize = 1;
        BitmapFactory.decodeStream(source.open(), null, opt);
        // 注意：inJustDecodeBounds = true;只是完成图片的解码操作，并不会真正去加载图片，所以效率很高

        // 上述操作之后，options中的outWidth则被赋予当前加载图片的宽，outHeight则被赋予当前加载图片的高。
        width = opt.outWidth;
        height = opt.outHeight;
    }

}
