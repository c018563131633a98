package app.image.compress;

import android.content.Context;

import lib.image.source.StreamProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses picked pictures before they are used or uploaded, through ImageCompressor.
 */
public class ImageCompressor2 {

    public static class CompressBuilder {

        public Context context;
        /**
         * Pictures of at most this many KB are returned as they are.
         */
        public int ignoreSize = 100;
        /**
         * Where the compressed files go; the app's cache folder when not set.
         */
        public String targetDir;
        public List<StreamProvider> sources = new ArrayList<>();

        public CompressBuilder(Context context) {
            this.context = context;
        }

        public CompressBuilder load(File file) {
            sources.add(new FileSource(this, file));
            return this;
        }

        /**
         * One file per source, in order: a new JPEG in targetDir for a picture larger than
         * ignoreSize, else the picture's own file.
         */
        public List<File> compress() throws IOException {
            List<File> results = new ArrayList<>();
            for (StreamProvider source : sources) {
                if (ImageUtils.SINGLE.isLargerThan(ignoreSize, source.getPath())) {
                    results.add(new ImageCompressor(source, newTargetFile(), false).compress());
                } else {
                    results.add(new File(source.getPath()));
                }
            }
            return results;
        }

        public File newTargetFile() {
            File dir = targetDir == null ? context.getCacheDir() : new File(targetDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
        }

        /**
         * A picture in a file.
         */
        public static class FileSource implements StreamProvider {

            public final CompressBuilder builder;
            public final File file;

            public FileSource(CompressBuilder builder, File file) {
                this.builder = builder;
                this.file = file;
            }

            @Override
            public InputStream open() {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public String getPath() {
                return file.getAbsolutePath();
            }
        }
    }
}
