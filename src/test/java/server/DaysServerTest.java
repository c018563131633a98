/*
 * Starts a DaysServer on a free port before each test, talks to it with the JDK HttpClient, and
 * parses replies with DaysServer.Json. The helpers build on one another. call sends a raw request
 * with header name/value pairs. json adds an optional bearer token and parses the body into a map.
 * data unwraps the data field. signIn requests an email code, reads it back through lastEmailCode,
 * and logs in with it. The tests cover email sign-in and token expiry, orders and activation that
 * grant no VIP, the bundled history, picture, product and version data, and the server's WebDAV
 * folder guarded by days:days Basic credentials.
 */
package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server stand-in on its own, spoken to over loopback HTTP. */
public class DaysServerTest {

    private DaysServer server;
    private final HttpClient http = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        // start is given port 0 and returns the server itself. Its base URL, port included, is
        // then prefixed to every request path.
        server = new DaysServer().start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private HttpResponse<byte[]> call(String method, String path, String body, String... headers) throws Exception {
        // A null body becomes noBody, so GET and PROPFIND go out with no content.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.getBaseUrl() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        // headers are read in pairs, name then value. An odd count would throw
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        return http.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> json(String method, String path, String body, String token) throws Exception {
        HttpResponse<byte[]> response = token == null ? call(method, path, body)
                : call(method, path, body, "Authorization", "Bearer " + token);
        // JSON numbers come back as Long, which is why the assertions compare against 200L, 400L
        // and 1969L.
        return (Map<String, Object>) DaysServer.Json.parse(new String(response.body(), StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> reply) {
        return (Map<String, Object>) reply.get("data");
    }

    private String signIn(String email) throws Exception {
        // The reply is ignored here. The code comes from lastEmailCode rather than from any mail.
        json("POST", "/user/emailCode", "{\"email\":\"" + email + "\",\"type\":\"1\"}", null);
        Map<String, Object> login = json("POST", "/user/login/email",
                "{\"email\":\"" + email + "\",\"code\":\"" + server.lastEmailCode(email) + "\"}", null);
        return (String) data(login).get("accessToken");
    }

    @Test
    public void emailCodeIsCheckedOnceAndTokensExpire() throws Exception {
        // An empty email must be refused with the expected message.
        assertEquals("邮箱不能为空", json("POST", "/user/emailCode", "{\"email\":\"\",\"type\":\"1\"}", null).get("message"));
        assertEquals(200L, json("POST", "/user/emailCode", "{\"email\":\"Ann@Example.com\",\"type\":\"1\"}", null).get("code"));
        // The request used mixed case but the lookup uses lower case, so the server is expected to
        // store codes under a lower-cased email.
        String code = server.lastEmailCode("ann@example.com");
        assertEquals(code, json("GET", "/_stub/emailCode?email=ann@example.com", null, null).get("code"));
        // The wrong code is chosen so that it can never equal the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", json("POST", "/user/login/email", "{\"email\":\"ann@example.com\",\"code\":\"" + wrong + "\"}", null).get("message"));

        Map<String, Object> login = json("POST", "/user/login/email", "{\"email\":\"ann@example.com\",\"code\":\"" + code + "\"}", null);
        String token = (String) data(login).get("accessToken");
        assertEquals("ann", ((Map<?, ?>) data(login).get("userInfo")).get("userName"));
        // Reusing the same code after a successful login gets 400, so each code works only once.
        assertEquals(400L, json("POST", "/user/login/email", "{\"email\":\"ann@example.com\",\"code\":\"" + code + "\"}", null).get("code"));
        assertEquals("ann@example.com", data(json("GET", "/user/info", null, token)).get("userEmail"));

        // With a lifetime of 0, a newly issued token is already expired when it is next used.
        server.setTokenLifetime(0);
        String expired = signIn("ann@example.com");
        HttpResponse<byte[]> refused = call("GET", "/user/info", null, "Authorization", "Bearer " + expired);
        // A refused token gets HTTP 403 together with a JSON body that carries the status and the
        // request path.
        assertEquals(403, refused.statusCode());
        Map<?, ?> body = (Map<?, ?>) DaysServer.Json.parse(new String(refused.body(), StandardCharsets.UTF_8));
        assertEquals(403L, body.get("status"));
        assertEquals("/user/info", body.get("path"));

        // After logout, the first token is refused too.
        json("POST", "/user/logout", null, token);
        assertEquals(403, call("GET", "/user/info", null, "Authorization", "Bearer " + token).statusCode());
    }

    @Test
    public void vipIsGrantedToNobody() throws Exception {
        String token = signIn("bob@example.com");
        // A newly submitted order stays unpaid, with payStatus "0".
        Map<String, Object> order = data(json("POST", "/order/submit", "{\"productId\":\"vip_year\"}", token));
        assertEquals("0", order.get("payStatus"));
        String orderId = (String) order.get("orderId");
        // The prepay id is expected to be "prepay_" followed by the order id.
        assertEquals("prepay_" + orderId, data(json("POST", "/order/wxPay", "{\"orderId\":\"" + orderId + "\"}", token)).get("prepayid"));
        assertTrue(((String) data(json("POST", "/order/aliPay", "{\"orderId\":\"" + orderId + "\"}", token)).get("orderInfo"))
                .contains(orderId));
        // The activation code is refused, so vipType stays 0 afterwards.
        assertEquals("激活码无效", json("POST", "/user/activation", "{\"code\":\"ABCDEFGH\"}", token).get("message"));
        assertEquals(0L, data(json("GET", "/user/info", null, token)).get("vipType"));
        // QQ and WeChat authorisations cannot be checked here, so they never sign anyone in.
        assertEquals(400L, json("POST", "/user/login/qq", "{\"accessToken\":\"t\",\"openId\":\"o\"}", null).get("code"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dataFileServesHistoryPicturesProductsAndVersion() throws Exception {
        // For month 7, day 20, the history has exactly one entry. This endpoint's code is the
        // string "1", not a number.
        Map<String, Object> history = json("GET", "/history?month=7&day=20", null, null);
        assertEquals("1", history.get("code"));
        List<Object> entries = (List<Object>) history.get("data");
        assertEquals(1, entries.size());
        assertEquals(1969L, ((Map<?, ?>) entries.get(0)).get("year"));

        // A page size of 50 covers all six pictures in one page.
        List<Object> pictures = (List<Object>) data(json("GET", "/picture/system?pageSize=50&pageNum=1", null, null)).get("pageData");
        assertEquals(6, pictures.size());
        String url = (String) ((Map<?, ?>) pictures.get(0)).get("imageUrl");
        // imageUrl is absolute on the same server, so stripping the base URL leaves the path for
        // call. The first four bytes must be the PNG signature start.
        byte[] png = call("GET", url.substring(server.getBaseUrl().length()), null).body();
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));

        assertEquals(3, ((List<Object>) data(json("GET", "/products", null, null)).get("pageData")).size());
        assertEquals("47", data(json("GET", "/app/version", null, null)).get("versionCode"));
        // The version can be replaced while the server runs, and the next request already sees it.
        server.setVersion("48", "4.8", "new");
        assertEquals("48", data(json("GET", "/app/version", null, null)).get("versionCode"));
    }

    @Test
    public void webDavFolderKeepsFiles() throws Exception {
        // The WebDAV folder accepts only these fixed Basic credentials.
        String auth = "Basic " + Base64.getEncoder().encodeToString("days:days".getBytes(StandardCharsets.UTF_8));
        // Without an Authorization header the server answers 401.
        assertEquals(401, call("PROPFIND", "/dav/", null).statusCode());
        assertEquals(201, call("MKCOL", "/dav/backup/", null, "Authorization", auth).statusCode());
        assertEquals(405, call("MKCOL", "/dav/backup/", null, "Authorization", auth).statusCode());
        // PUT into a folder that does not exist gets 409.
        assertEquals(409, call("PUT", "/dav/none/a.txt", "x", "Authorization", auth).statusCode());
        assertEquals(201, call("PUT", "/dav/backup/a%20b.daysbak", "hello", "Authorization", auth).statusCode());

        HttpResponse<byte[]> listing = call("PROPFIND", "/dav/backup/", null, "Authorization", auth, "Depth", "1");
        assertEquals(207, listing.statusCode());
        String xml = new String(listing.body(), StandardCharsets.UTF_8);
        // The href keeps the file name percent-encoded, and the check matches the uppercase "D:"
        // prefix literally.
        assertTrue(xml, xml.contains("<D:href>/dav/backup/a%20b.daysbak</D:href>"));
        assertTrue(xml, xml.contains("<D:getcontentlength>5</D:getcontentlength>"));

        assertEquals("hello", new String(call("GET", "/dav/backup/a%20b.daysbak", null, "Authorization", auth).body(), StandardCharsets.UTF_8));
        // Deleting the folder also removes the file inside it, so the GET that follows gets 404.
        assertEquals(204, call("DELETE", "/dav/backup/", null, "Authorization", auth).statusCode());
        assertEquals(404, call("GET", "/dav/backup/a%20b.daysbak", null, "Authorization", auth).statusCode());
        // After the delete, PROPFIND on the folder must no longer return 207.
        assertNotEquals(207, call("PROPFIND", "/dav/backup/", null, "Authorization", auth, "Depth", "0").statusCode());
    }
}
