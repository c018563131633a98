// Stand-in for the sardine-android WebDAV client's DavResource (com.thegrizzlylabs.sardineandroid; not served
// by any registry here): one entry of a PROPFIND listing.
package com.thegrizzlylabs.sardineandroid;

import java.util.Date;

public class DavResource {

    /** The path part of the entry's href, decoded. */
    public final String path;

    /** The entry's properties. */
    public final Props props;

    public DavResource(String path, Date modified, long contentLength) {
        this.path = path;
        this.props = new Props(modified, contentLength);
    }

    /** The entry's name: the last segment of its path. */
    public String getName() {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public static class Props {
        /** Last modified (getlastmodified), or null when the server sent none. */
        public final Date modified;
        /** Size in bytes (getcontentlength), 0 when the server sent none. */
        public final long contentLength;

        Props(Date modified, long contentLength) {
            this.modified = modified;
            this.contentLength = contentLength;
        }
    }
}
