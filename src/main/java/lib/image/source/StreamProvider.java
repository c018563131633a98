package lib.image.source;

import java.io.InputStream;

/**
 * A picture to compress: opened afresh on every call (the compressor reads it more than once) and
 * known by its path, whose size decides whether it is compressed at all.
 */
public interface StreamProvider {

    InputStream open();

    String getPath();
}
