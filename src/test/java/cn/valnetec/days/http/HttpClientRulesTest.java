/*
 * Runs the app's HTTP layer against a DaysServer on a loopback port, whose address is handed over
 * through a system property before each test. Each call reports to a Recorder. await idles the
 * main looper until a condition holds, so callbacks posted to the main thread run while the test
 * waits. signIn chains sendEmailCode and loginByEmail using the code the server last issued.
 * upload and uploadAnd chain uploadToken and QiNiuManager.uploadImage. All tests share one server,
 * and its token lifetime is reset to an hour before each test because one test shortens it.
 */
package cn.valnetec.days.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.valnetec.days.entity.resp.ImageData;
import cn.valnetec.days.entity.resp.LoginData;
import cn.valnetec.days.entity.resp.PageData;
import cn.valnetec.days.entity.resp.SynchData;
import cn.valnetec.days.entity.resp.UpTokenData;
import cn.valnetec.days.http.event.TokenExpiredEvent;
import cn.valnetec.days.http.logic.ImageManager;
import cn.valnetec.days.http.logic.QiNiuManager;
import cn.valnetec.days.http.logic.SyncManager;
import cn.valnetec.days.http.logic.UserManager;

import com.alipay.android.phone.mrpc.core.HttpException;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.DaysServer;

/**
 * The rules the app's network layer rests on, against the server stand-in on loopback: answers
 * reach the callbacks on the main thread, an expired token posts TokenExpiredEvent, a failed call
 * reaches onFailure, a JSON array reaches the list callback; and the managers' requests fit the
 * response classes the callers read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientRulesTest {

    /**
     * Started once for the class on a free port (0 asks the system for one) and shared by every
     * test.
     */
    private static DaysServer server;

    /**
     * Holds the TokenExpiredEvent posts this instance received; JUnit creates a new instance, and
     * so a new list, for each test.
     */
    private final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server = new DaysServer().start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that later test classes do not point at the stopped server.
        System.clearProperty(HttpTools.KEY_SERVER_URL);
    }

    @Before
    public void pointAtServer() {
        System.setProperty(HttpTools.KEY_SERVER_URL, server.getBaseUrl());
        // Cleared so that an upload address set earlier does not carry over into this test.
        System.clearProperty(HttpTools.KEY_UPLOAD_URL);
        // One hour in milliseconds; the expiry test sets 0, and this line restores the hour for
        // the next test.
        server.setTokenLifetime(60 * 60 * 1000L);
        // Registering lets onTokenExpired receive bus posts. The instance is unregistered after
        // the test so it stops collecting events.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTokenExpired(TokenExpiredEvent event) {
        events.add(event);
    }

    /** Records what a callback was told, checking that it was told on the main thread. */
    static class Recorder extends ResponseCallback {
        /**
         * The order in which the callbacks ran, compared by the tests with start/success/finish or
         * start/failure/finish.
         */
        final List<String> steps = new ArrayList<>();
        Object result;
        Exception failure;

        void step(String name) {
            // myLooper equals the main looper only on the main thread. A callback run elsewhere
            // fails here with the step's name in the message.
            assertTrue(name + " off the main thread", Looper.myLooper() == Looper.getMainLooper());
            steps.add(name);
        }

        @Override
        public void onStart() {
            step("start");
        }

        @Override
        public void onSuccess(Object t) {
            step("success");
            result = t;
        }

        @Override
        public void onFailure(Exception ex) {
            // ResponseCallback's own failure handling still runs before the failure is recorded.
            super.onFailure(ex);
            step("failure");
            failure = ex;
        }

        @Override
        public void onFinish() {
            step("finish");
        }

        BaseResp resp() {
            // The parsed answer arrives as Object, so it is cast here; this is only meaningful
            // after onSuccess has run.
            return (BaseResp) result;
        }
    }

    /**
     * Polls done for up to 10 seconds. Each round idles the main looper so posted callbacks run,
     * then sleeps 5 ms so the network thread can progress. Once the deadline passes, it fails with
     * "timed out".
     */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    static Recorder finished(Recorder recorder) throws Exception {
        // finish is the last step in every sequence the tests expect, so once it is seen, success
        // or failure has already been recorded.
        await(() -> recorder.steps.contains("finish"));
        return recorder;
    }

    /** Signs in a new user by an email code and returns the access token. */
    static String signIn(String email) throws Exception {
        Recorder sent = finished(record(r -> UserManager.getInstance().sendEmailCode(email, "1", r)));
        assertTrue(sent.resp().isSuccess());
        // The login must wait for sendEmailCode to finish, because its code is read back from the
        // server with lastEmailCode.
        Recorder login = finished(record(r -> UserManager.getInstance().loginByEmail(email, server.lastEmailCode(email), r)));
        LoginData data = login.resp().getData().toJavaObject(LoginData.class);
        assertEquals(email, data.getUserInfo().getUserEmail());
        return data.getAccessToken();
    }

    interface Send {
        void send(Recorder recorder);
    }

    /**
     * The call only starts the request; the recorder is returned at once and filled in later on
     * the main thread.
     */
    static Recorder record(Send call) {
        Recorder recorder = new Recorder();
        call.send(recorder);
        return recorder;
    }

    @Test
    public void answersReachTheCallbackInOrderOnTheMainThread() throws Exception {
        // A wrong code still reaches onSuccess: the refusal comes as a normal answer with code 400
        // in its body.
        Recorder wrong = finished(record(r -> UserManager.getInstance().loginByEmail("a@example.com", "123456", r)));
        assertEquals(List.of("start", "success", "finish"), wrong.steps);
        assertEquals(400, wrong.resp().getCode()); // refused: no code was issued
        assertEquals("验证码错误", wrong.resp().getMessage());

        String token = signIn("a@example.com");
        Recorder info = finished(record(r -> UserManager.getInstance().getUserAllInfo(token, r)));
        assertEquals("a", info.resp().getData().getString("userName"));
    }

    @Test
    public void expiredTokenAnswers403AndPostsTokenExpiredEvent() throws Exception {
        // With a lifetime of 0, the token has expired by the time it is next used. That call gets
        // a 403 failure, and exactly one event is posted to the bus.
        server.setTokenLifetime(0);
        String token = signIn("b@example.com");
        Recorder info = finished(record(r -> UserManager.getInstance().getUserAllInfo(token, r)));
        assertEquals(List.of("start", "failure", "finish"), info.steps);
        assertEquals(403, ((HttpException) info.failure).getCode());
        assertEquals(1, events.size());
    }

    @Test
    public void failedCallsReachOnFailure() throws Exception {
        // An empty token ends in onFailure, with the same start and finish around it.
        Recorder noToken = finished(record(r -> SyncManager.getInstance().getSync("", r)));
        assertEquals(List.of("start", "failure", "finish"), noToken.steps);

        int closedPort;
        // The socket is opened and closed to learn a free port with nothing listening, so the
        // request below fails with an IOException.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(HttpTools.KEY_SERVER_URL, "http://127.0.0.1:" + closedPort);
        Recorder unreachable = finished(record(r -> ImageManager.getInstance().getSystemPictures(50, 1, r)));
        assertEquals(List.of("start", "failure", "finish"), unreachable.steps);
        assertTrue(unreachable.failure instanceof IOException);
    }

    @Test
    public void jsonArrayReachesTheListCallback() throws Exception {
        String token = signIn("c@example.com");
        File file = File.createTempFile("pages", ".json");
        Files.write(file.toPath(), "[{\"picId\":\"7\",\"imageUrl\":\"x.png\",\"sort\":2},{\"picId\":\"8\",\"sort\":1}]"
                .getBytes(StandardCharsets.UTF_8));
        // The server serves the uploaded file back at fileUrl. The base URL is cut off because
        // HttpTools.get takes a path under the configured server.
        String fileUrl = upload(token, file);

        final List<List<PageData>> lists = new ArrayList<>();
        HttpTools.get(fileUrl.substring(server.getBaseUrl().length()), null, null, new BaseCallback<PageData>() {
            @Override
            public void onSuccess(PageData result) {
                throw new AssertionError("an array went to onSuccess(T)");
            }

            @Override
            public void onSuccess(List<PageData> result) {
                lists.add(result);
            }

            @Override
            public void onFailure(Exception ex) {
                throw new AssertionError(ex);
            }
        });
        // The JSON array must reach onSuccess(List): two PageData items, the first with picId 7
        // and the second with sort 1, parsed in file order.
        await(() -> !lists.isEmpty());
        assertEquals(2, lists.get(0).size());
        assertEquals("7", lists.get(0).get(0).getPicId());
        assertEquals(1, lists.get(0).get(1).getSort());
    }

    @Test
    public void syncAndPicturesFitTheResponseClasses() throws Exception {
        String token = signIn("d@example.com");
        Recorder empty = finished(record(r -> SyncManager.getInstance().getSync(token, r)));
        // Before any addSync, synchDetails comes back as an empty string; after addSync, it is the
        // exact text that was sent.
        assertEquals("", empty.resp().getData().toJavaObject(SynchData.class).getSynchDetails());
        finished(record(r -> SyncManager.getInstance().addSync(token, "{\"cTime\":\"5\",\"rSize\":1}", r)));
        Recorder synced = finished(record(r -> SyncManager.getInstance().getSync(token, r)));
        assertEquals("{\"cTime\":\"5\",\"rSize\":1}", synced.resp().getData().toJavaObject(SynchData.class).getSynchDetails());

        File picture = File.createTempFile("picture", ".png");
        // Starts with the PNG signature bytes, followed by a few arbitrary bytes.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        final org.json.JSONObject[] uploaded = new org.json.JSONObject[1];
        uploadAnd(token, picture, json -> uploaded[0] = json);
        // The upload response's data object goes to addPicture unchanged, so the stored picture's
        // imageUrl equals the uploaded fileUrl.
        Recorder added = finished(record(r -> ImageManager.getInstance().addPicture(token, uploaded[0].optJSONObject("data"), r)));
        PageData page = added.resp().getData().toJavaObject(PageData.class);
        Recorder listed = finished(record(r -> ImageManager.getInstance().getUserPictures(token, 100, 1, r)));
        ImageData images = listed.resp().getData().toJavaObject(ImageData.class);
        assertEquals(1, images.getPageData().size());
        assertEquals(page.getImageUrl(), images.getPageData().get(0).getImageUrl());
        assertEquals(uploaded[0].getJSONObject("data").getString("fileUrl"), page.getImageUrl());

        // Deleting by the picId that addPicture returned empties the user's picture list.
        finished(record(r -> ImageManager.getInstance().deletePicture(token, page.getPicId(), r)));
        Recorder after = finished(record(r -> ImageManager.getInstance().getUserPictures(token, 100, 1, r)));
        assertEquals(0, after.resp().getData().toJavaObject(ImageData.class).getPageData().size());
    }

    @Test
    public void refusedUploadReachesQiNiuOnFailure() throws Exception {
        File picture = File.createTempFile("picture", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        final ResponseInfo[] info = new ResponseInfo[1];
        // The policy is URL-safe Base64 JSON holding a scope and a deadline. Because the server
        // never granted this token, it answers 401 with an "invalid upload token" error.
        String policy = java.util.Base64.getUrlEncoder().encodeToString("{\"scope\":\"days:1/x.png\",\"deadline\":4102444800}".getBytes());
        QiNiuManager.getInstance().uploadImage(picture, "1/x.png", "stub:not-granted:" + policy, "1", new QiNiuCallback() {
            @Override
            public void onSuccess(org.json.JSONObject response) {
                throw new AssertionError("uploaded without a token");
            }

            @Override
            public void onFailure(ResponseInfo responseInfo) {
                info[0] = responseInfo;
            }

            @Override
            public void onProgress(double percent) {
            }
        });
        await(() -> info[0] != null);
        assertEquals(401, info[0].statusCode);
        assertEquals("invalid upload token", info[0].error);
    }

    /** Asks for an upload token and uploads file as the app does; returns its fileUrl. */
    static String upload(String token, File file) throws Exception {
        final String[] url = new String[1];
        uploadAnd(token, file, json -> url[0] = json.getJSONObject("data").getString("fileUrl"));
        return url[0];
    }

    static void uploadAnd(String token, File file, UploadedJson then) throws Exception {
        // The token request carries the file name; the key, token and userId it returns are what
        // uploadImage needs.
        Recorder granted = finished(record(r -> QiNiuManager.getInstance().uploadToken(token, file.getName(), r)));
        UpTokenData data = granted.resp().getData().toJavaObject(UpTokenData.class);
        assertNotNull(data.getToken());
        final List<Double> progress = new ArrayList<>();
        final org.json.JSONObject[] result = new org.json.JSONObject[1];
        QiNiuManager.getInstance().uploadImage(file, data.getKey(), data.getToken(), data.getUserId(), new QiNiuCallback() {
            @Override
            public void onSuccess(org.json.JSONObject response) {
                result[0] = response;
            }

            @Override
            public void onFailure(ResponseInfo responseInfo) {
                throw new AssertionError(responseInfo.toString());
            }

            @Override
            public void onProgress(double percent) {
                progress.add(percent);
            }
        });
        await(() -> result[0] != null);
        // The last progress report must be exactly 1.0. optString with a null default returns null
        // only when the response has no error field.
        assertEquals(1.0, progress.get(progress.size() - 1), 0.0);
        assertNull(result[0].optString("error", null));
        // Runs after the upload has completed, so an exception thrown here fails the calling test.
        then.done(result[0]);
    }

    /**
     * Lets the callers' lambdas throw checked exceptions, such as JSONException from
     * getJSONObject.
     */
    interface UploadedJson {
        void done(org.json.JSONObject json) throws Exception;
    }
}
