// Stand-in for the sardine-android WebDAV client's InputStream response handler, under the shrunk
// name the app uses (g.s.a.c.d.b; not served by any registry here).
package g.s.a.c.d;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class b {

    /** The body of a successful response as a stream; any other answer is an IOException. */
    public InputStream a(Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected response (" + response.code() + " " + response.message() + ")");
        }
        return response.body().byteStream();
    }
}
