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
        PayTask.setTestResultStatus("6001");
    }

    @Test
    public void payTaskAnswersCancelledUnlessATestSaysOtherwise() {
        assertTrue(new PayTask(null).pay("order", false).startsWith("resultStatus={6001};"));
        PayTask.setTestResultStatus("9000");
        assertTrue(new PayTask(null).pay("order", false).startsWith("resultStatus={9000};"));
    }

    @Test
    public void qqSignInEndsInAnErrorAndNeverSignsIn() {
        final List<String> heard = new ArrayList<>();
        g.r.c.b listener = new g.r.c.b() {
            @Override
            public void b(Object response) {
                heard.add("complete");
            }

            @Override
            public void a(g.r.c.d_2 error) {
                heard.add("error:" + error.b);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        };
        g.r.c.c_2 tencent = g.r.c.c_2.b("app", null);
        assertFalse(tencent.c());
        tencent.d(null, "", listener);
        assertFalse(g.r.c.c_2.f(11101, -1, null, listener));
        assertEquals(1, heard.size());
        assertEquals("error:null", heard.get(0));
    }

    @Test
    public void noFingerprintSensorIsPresent() {
        FingerprintIdentify identify = new FingerprintIdentify(null);
        identify.init();
        assertFalse(identify.isFingerprintEnable());
    }
}
