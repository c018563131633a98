/*
 * Builds PNG files of chosen sizes and runs them through ImageCompressor2.CompressBuilder. A
 * picture over the size threshold must come back as a smaller JPEG in the target folder. A picture
 * under the threshold must come back as the very same file.
 */
package app.image.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes setPixel and compress produce real encoded image bytes, which the
 * size and header checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressor2Test {

    /**
     * Random opaque pixels from a fixed seed defeat PNG compression while staying the same on
     * every run. OR-ing 0xff000000 forces full alpha.
     */
    private static File png(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, random.nextInt() | 0xff000000);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aLargePictureBecomesASmallerJpegInTheTargetFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picked = png(new File(app.getFilesDir(), "crop_1.png"), 600, 400);
        // This precondition makes sure the picture is actually over the 300 * 1024 byte threshold
        // that ignoreSize 300 is set against.
        assertTrue(picked.length() > 300 * 1024);
        File bgDir = new File(app.getFilesDir(), "bg");

        ImageCompressor2.CompressBuilder builder = new ImageCompressor2.CompressBuilder(app);
        builder.ignoreSize = 300;
        // Here the source is added straight to the list; the small-picture test uses load()
        // instead.
        builder.sources.add(new ImageCompressor2.CompressBuilder.FileSource(builder, picked));
        builder.targetDir = bgDir.getPath();
        List<File> files = builder.compress();

        assertEquals(1, files.size());
        File compressed = files.get(0);
        assertEquals(bgDir.getPath(), compressed.getParent());
        // The output gets a new name, so the picked file itself is not overwritten.
        assertNotEquals(picked.getName(), compressed.getName());
        assertTrue(compressed.length() > 0 && compressed.length() < picked.length());
        byte[] head = new byte[3];
        try (FileInputStream in = new FileInputStream(compressed)) {
            // read() may in principle return fewer bytes, but only the first two are checked.
            in.read(head);
        }
        // FF D8 is the JPEG start-of-image marker, so a PNG went in and a JPEG came out.
        assertEquals(0xFF, head[0] & 0xFF);
        assertEquals(0xD8, head[1] & 0xFF);
    }

    @Test
    public void aSmallPictureIsKeptAsItIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picked = png(new File(app.getFilesDir(), "head_1.png"), 20, 20);
        ImageCompressor2.CompressBuilder builder = new ImageCompressor2.CompressBuilder(app);
        builder.ignoreSize = 300;
        builder.load(picked);
        // A picture under the threshold is returned at its own absolute path, not copied into any
        // folder.
        assertEquals(picked.getAbsolutePath(), builder.compress().get(0).getAbsolutePath());
    }
}
