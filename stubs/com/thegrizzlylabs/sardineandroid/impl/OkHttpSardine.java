// Stand-in for the sardine-android WebDAV client OkHttpSardine (com.thegrizzlylabs.sardineandroid.impl; not
// served by any registry here). It speaks WebDAV over OkHttp with basic auth: setCredentials,
// createDirectory (MKCOL), delete, execute (a request with a response handler), exists, propfind (a listing),
// put (a file, or a body with headers).
package com.thegrizzlylabs.sardineandroid.impl;

import android.util.Xml;

import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.Sardine;
import com.thegrizzlylabs.sardineandroid.impl.handler.InputStreamResponseHandler;
import com.thegrizzlylabs.sardineandroid.model.Propfind;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OkHttpSardine implements Sardine {

    private static final String DAV = "DAV:";
    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private String authorization;

    /** Basic auth sent with every request from now on. */
    public void setCredentials(String user, String password) {
        authorization = Credentials.basic(user == null ? "" : user, password == null ? "" : password);
    }

    private Response call(Request request) throws IOException {
        if (authorization != null) {
            request = request.newBuilder().header("Authorization", authorization).build();
        }
        return client.newCall(request).execute();
    }

    /** Runs the request and fails unless the server answers 2xx. */
    private void expectSuccess(Request request) throws IOException {
        try (Response response = call(request)) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response (" + response.code() + " " + response.message() + ")");
            }
        }
    }

    /** MKCOL: creates the collection at url (fails when it exists). */
    public void createDirectory(String url) throws IOException {
        expectSuccess(new Request.Builder().url(url).method("MKCOL", null).build());
    }

    /** DELETE. */
    public void delete(String url) throws IOException {
        expectSuccess(new Request.Builder().url(url).delete().build());
    }

    /** Runs a request built by the caller; the handler turns the answer into the result. */
    public InputStream execute(Request request, InputStreamResponseHandler handler) throws IOException {
        return handler.handleResponse(call(request));
    }

    /** Whether url exists: PROPFIND with depth 0, true on 2xx, false on 404. */
    public boolean exists(String url) throws IOException {
        Propfind propfind = new Propfind();
        Request request = new Request.Builder().url(url).header("Depth", "0")
                .method("PROPFIND", RequestBody.create(XML, propfind.toXml())).build();
        try (Response response = call(request)) {
            if (response.code() == 404) {
                return false;
            }
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response (" + response.code() + " " + response.message() + ")");
            }
            return true;
        }
    }

    /** PROPFIND listing of url to the given depth, one entry per response of the multistatus. */
    public List<DavResource> propfind(String url, int depth, Propfind propfind) throws IOException {
        Request request = new Request.Builder().url(url).header("Depth", String.valueOf(depth))
                .method("PROPFIND", RequestBody.create(XML, propfind.toXml())).build();
        try (Response response = call(request)) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response (" + response.code() + " " + response.message() + ")");
            }
            return parseMultistatus(response.body().byteStream());
        } catch (XmlPullParserException e) {
            throw new IOException("Bad multistatus answer from " + url, e);
        }
    }

    /** PUT of a file's content. */
    public void put(String url, File file, String contentType) throws IOException {
        expectSuccess(new Request.Builder().url(url)
                .put(RequestBody.create(contentType == null ? null : MediaType.parse(contentType), file)).build());
    }

    /** PUT of a body with extra headers. */
    public void put(String url, RequestBody body, Headers headers) throws IOException {
        expectSuccess(new Request.Builder().url(url).headers(headers).put(body).build());
    }

    private static List<DavResource> parseMultistatus(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        List<DavResource> resources = new ArrayList<>();
        String href = null;
        String modified = null;
        String length = null;
        StringBuilder text = new StringBuilder();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                text.setLength(0);
                if (DAV.equals(parser.getNamespace()) && "response".equals(parser.getName())) {
                    href = null;
                    modified = null;
                    length = null;
                }
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG && DAV.equals(parser.getNamespace())) {
                String name = parser.getName();
                if ("href".equals(name)) {
                    href = text.toString().trim();
                } else if ("getlastmodified".equals(name)) {
                    modified = text.toString().trim();
                } else if ("getcontentlength".equals(name)) {
                    length = text.toString().trim();
                } else if ("response".equals(name) && href != null) {
                    resources.add(new DavResource(URI.create(href).getPath(), date(modified),
                            length == null || length.isEmpty() ? 0 : Long.parseLong(length)));
                }
            }
        }
        return resources;
    }

    /** An RFC 1123 date as WebDAV sends getlastmodified; null when absent or unreadable. */
    private static Date date(String value) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
