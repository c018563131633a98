/*
 * Plain JUnit tests, without Robolectric, that check what the pay task, the sign-in client and the
 * fingerprint helper return when nothing backs them on the test machine. PayTask holds a static
 * result status that a test may change, so the @After hook restores it after every test.
 */
package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** What the billing, QQ sign-in and fingerprint stand-ins answer on a machine without them. */
public class ServiceStandInsTest {

    @After
    public void resetPayTask() {
        // This restores the status the first test expects by default. JUnit does not fix method
        // order, so without this reset the "9000" set in a test could leak into later tests.
        PayTask.setTestResultStatus("6001");
    }

    @Test
    public void payTaskAnswersCancelledUnlessATestSaysOtherwise() {
        // Only the prefix is checked: the status in braces followed by a semicolon.
        assertTrue(new PayTask(null).pay("order", false).startsWith("resultStatus={6001};"));
        PayTask.setTestResultStatus("9000");
        assertTrue(new PayTask(null).pay("order", false).startsWith("resultStatus={9000};"));
    }

    @Test
    public void qqSignInEndsInAnErrorAndNeverSignsIn() {
        final List<String> heard = new ArrayList<>();
        com.tencent.tauth.IUiListener listener = new com.tencent.tauth.IUiListener() {
            @Override
            public void onComplete(Object response) {
                heard.add("complete");
            }

            @Override
            public void onError(com.tencent.tauth.UiError error) {
                heard.add("error:" + error.errorMessage);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        };
        com.tencent.tauth.Tencent tencent = com.tencent.tauth.Tencent.createInstance("app", null);
        assertFalse(tencent.isSessionValid());
        // Neither login nor the result hand-off may report completion or cancel. Exactly one
        // callback is expected, onError, with a null message.
        tencent.login(null, "", listener);
        // The result handler is expected to return false for this request code.
        assertFalse(com.tencent.tauth.Tencent.onActivityResultData(11101, -1, null, listener));
        assertEquals(1, heard.size());
        assertEquals("error:null", heard.get(0));
    }

    @Test
    public void noFingerprintSensorIsPresent() {
        FingerprintIdentify identify = new FingerprintIdentify(null);
        // init runs before the query, and the helper must then report fingerprints as disabled.
        identify.init();
        assertFalse(identify.isFingerprintEnable());
    }
}
