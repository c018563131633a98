/*
 * Drives OkHttpSardine against a tiny WebDAV server built on the JDK HttpServer, which is bound to
 * a free loopback port before each test and stopped after it. The server keeps every resource in
 * the sorted store map and answers through handle. It checks Basic credentials u/p first, then
 * handles MKCOL, PUT, GET and DELETE, and answers any other method as a PROPFIND multistatus. The
 * first test walks a backup flow: nested folders, upload, listing, download, a probe upload and a
 * delete. The second checks that a refused login and a repeated MKCOL both surface as IOException.
 */
package com.thegrizzlylabs.sardineandroid.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.impl.handler.InputStreamResponseHandler;
import com.thegrizzlylabs.sardineandroid.model.Allprop;
import com.thegrizzlylabs.sardineandroid.model.Propfind;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The WebDAV client stand-in against a small in-memory WebDAV folder on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WebDavClientTest {

    private HttpServer server;
    /**
     * Base URL of the "/dav/" collection, including the port the server was bound to.
     */
    private String root;
    /** path -> content; a collection's path ends in "/" and has null content. */
    private final Map<String, byte[]> store = new TreeMap<>();

    @Before
    public void startServer() throws IOException {
        // The root collection must exist before each test, because GET, DELETE and PROPFIND answer
        // 404 for any path missing from the store.
        store.put("/dav/", null);
        // Port 0 lets the system pick a free port, which is read back below to build root.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at "/" sends every path to handle.
        server.createContext("/", this::handle);
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/dav/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // The request body is read in full for every method, even where it goes unused, before any
        // response is sent.
        byte[] in = readAll(ex.getRequestBody());
        int code;
        byte[] out = new byte[0];
        // Credentials are checked before anything else, so a wrong password gets 401 even for
        // paths that do not exist.
        if (!Credentials.basic("u", "p").equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            code = 401;
        } else if (ex.getRequestMethod().equals("MKCOL")) {
            // A second MKCOL on a path already in the store gets 405, which
            // wrongPasswordAndExistingFolderFail relies on.
            code = store.containsKey(path) ? 405 : 201;
            store.put(path, null);
        } else if (ex.getRequestMethod().equals("PUT")) {
            store.put(path, in);
            code = 201;
        } else if (!store.containsKey(path)) {
            code = 404;
        } else if (ex.getRequestMethod().equals("GET")) {
            out = store.get(path);
            code = 200;
        } else if (ex.getRequestMethod().equals("DELETE")) {
            // Only the exact key is removed, so entries stored under a deleted collection's path
            // remain.
            store.remove(path);
            code = 204;
        } else {
            // Every method not matched above gets this multistatus reply, whatever its body.
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><d:multistatus xmlns:d=\"DAV:\">");
            for (Map.Entry<String, byte[]> e : store.entrySet()) {
                // child is what remains of the key after the request path. Math.min keeps
                // substring in range for keys shorter than the path.
                String child = e.getKey().substring(Math.min(path.length(), e.getKey().length()));
                // A key is listed if it is the requested path itself, or, under Depth 1, a direct
                // child. Example: for a request on "/dav/", the key "/dav/ImportantDays/backup/"
                // leaves "ImportantDays/backup" after the trailing slash is trimmed. That still
                // contains "/", so it is skipped.
                boolean listed = e.getKey().equals(path) || ("1".equals(ex.getRequestHeaders().getFirst("Depth"))
                        && e.getKey().startsWith(path) && child.replaceAll("/$", "").indexOf('/') < 0);
                if (listed) {
                    // Collections get a resourcetype holding collection and no length. Files get
                    // their byte count as getcontentlength, which the client exposes as
                    // contentLength.
                    xml.append("<d:response><d:href>").append(e.getKey()).append("</d:href><d:propstat><d:prop>")
                            .append("<d:getlastmodified>Tue, 02 Jan 2024 03:04:05 GMT</d:getlastmodified>")
                            .append(e.getValue() == null ? "<d:resourcetype><d:collection/></d:resourcetype>"
                                    : "<d:getcontentlength>" + e.getValue().length + "</d:getcontentlength>")
                            .append("</d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>");
                }
            }
            out = xml.append("</d:multistatus>").toString().getBytes(StandardCharsets.UTF_8);
            code = 207;
        }
        // For HttpServer, -1 means no body, while 0 would mean a chunked body of unknown length,
        // so empty replies must pass -1.
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // The stream is copied in 1024-byte chunks until read returns -1.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    @Test
    public void backupIsUploadedListedDownloadedAndDeleted() throws Exception {
        OkHttpSardine client = new OkHttpSardine();
        client.setCredentials("u", "p");
        // Each call sends MKCOL. Both paths must be new, or the 405 reply makes the call throw and
        // ends the test.
        client.createDirectory(root + "ImportantDays/");
        client.createDirectory(root + "ImportantDays/backup/");
        File file = File.createTempFile("backup", ".daysbak");
        Files.write(file.toPath(), "backup data".getBytes(StandardCharsets.UTF_8));
        String url = root + "ImportantDays/backup/2024.daysbak";
        // This uploads the 11-byte temp file. The server stores the bytes and ignores the content
        // type.
        client.put(url, file, "application/zip");
        assertTrue(client.exists(url));

        Propfind propfind = new Propfind();
        propfind.setAllprop(new Allprop());
        // Depth 1 on the backup folder returns the folder plus its one file, so the size is 2. The
        // TreeMap sorts the folder key before the longer file key it prefixes, which makes index 1
        // the file.
        List<DavResource> list = client.propfind(root + "ImportantDays/backup/", 1, propfind);
        assertEquals(2, list.size());
        DavResource entry = list.get(1);
        assertEquals("2024.daysbak", entry.getName());
        // 11 is the byte length of "backup data", as reported in getcontentlength.
        assertEquals(11, entry.props.contentLength);
        assertNotNull(entry.props.modified);

        // execute with InputStreamResponseHandler returns the response body as a stream, which
        // try-with-resources closes.
        Request get = new Request.Builder().url(url).get().headers(Headers.of()).build();
        try (InputStream in = client.execute(get, new InputStreamResponseHandler())) {
            assertArrayEquals("backup data".getBytes(StandardCharsets.UTF_8), readAll(in));
        }

        // This is a second upload, from an in-memory body with no media type, and it lands in the
        // same folder.
        client.put(root + "ImportantDays/backup/test.test",
                RequestBody.create((MediaType) null, "probe".getBytes(StandardCharsets.UTF_8)), Headers.of());
        assertTrue(client.exists(root + "ImportantDays/backup/test.test"));
        // After DELETE the path is gone, and exists is expected to report false for the resulting
        // 404 rather than throw.
        client.delete(url);
        assertFalse(client.exists(url));
    }

    @Test
    public void wrongPasswordAndExistingFolderFail() throws Exception {
        OkHttpSardine client = new OkHttpSardine();
        // With the wrong password, handle answers 401 before looking at the path, and exists must
        // raise that as IOException.
        client.setCredentials("u", "wrong");
        try {
            client.exists(root);
            fail("401 must fail");
        } catch (IOException expected) {
            // the server refused the credentials
        }
        client.setCredentials("u", "p");
        try {
            // root "/dav/" is put in the store before every test, so this MKCOL gets 405.
            client.createDirectory(root);
            fail("MKCOL on an existing collection must fail");
        } catch (IOException expected) {
            // 405
        }
    }
}
