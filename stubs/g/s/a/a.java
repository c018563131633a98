// Stand-in for the sardine-android WebDAV client's DavResource, under the shrunk name the app uses
// (g.s.a.a; not served by any registry here): one entry of a PROPFIND listing.
package g.s.a;

import java.util.Date;

public class a {

    /** The path part of the entry's href, decoded. */
    public final String path;

    /** The entry's properties. */
    public final Props b_3;

    public a(String path, Date modified, long contentLength) {
        this.path = path;
        this.b_3 = new Props(modified, contentLength);
    }

    /** The entry's name: the last segment of its path. */
    public String a() {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public static class Props {
        /** Last modified (getlastmodified), or null when the server sent none. */
        public final Date b_3;
        /** Size in bytes (getcontentlength), 0 when the server sent none. */
        public final long g_4;

        Props(Date modified, long contentLength) {
            this.b_3 = modified;
            this.g_4 = contentLength;
        }
    }
}
