package com.sytara.mfysbfq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.sytara.mfysbfq.ui.activity.SplashActivity;
import com.sytara.mfysbfq.ui.activity.WebActivity;
import com.sytara.mfysbfq.utils.LocalDataConfigImpl;
import com.sytara.mfysbfq.utils.SharedPreferencesUtils;
import com.sytara.mfysbfq.utils.UtilBox;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;

public class SplashTest extends AppTest {

    private LocalDataConfigImpl data() {
        return LocalDataConfigImpl.getLocalDataConfigImpl();
    }

    private Host laterLaunch() throws Exception {
        new SharedPreferencesUtils(app).setParam("firstLaunch", false);
        return Host.launch();
    }

    @Test
    public void firstLaunchConsentLeadsToMain() throws Exception {
        answer(1, "ok", "{\"kefu_weixin\":\"wx\"}");
        Host host = Host.launch();
        assertEquals("SplashActivity", host.fronts.get(0));
        assertTrue(host.dialogShown());

        host.front().findViewById(R.id.confirm_text).performClick();
        host.runUntil(() -> host.front() instanceof MainActivity);

        assertEquals("/api/index/sys_config", server.takeRequest().getPath());
        assertEquals(false, new SharedPreferencesUtils(app).getParam("firstLaunch", true));
        assertFalse(data().getString("useruuid", "").isEmpty());
        assertEquals(Build.MODEL, data().getString("model", null));
        assertEquals(Build.VERSION.RELEASE, data().getString("android_version", null));
        assertEquals("1.0.0", data().getString("versioncode", null));
        assertNull(data().getString("oaid", null));
    }

    @Test
    public void deviceOaidIsStoredWithItsHash() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        answer(1, "ok", "{}");
        Host host = Host.launch();
        host.front().findViewById(R.id.confirm_text).performClick();
        host.runUntil(() -> host.front() instanceof MainActivity);

        assertEquals("abc", data().getString("oaid", null));
        // MD5 of the MD5 of "abc" + versionName "1.0.0"
        assertEquals("f573f175fb92300a9012aff6b7e81c6b", data().getString("oaidmd5", null));
    }

    @Test
    public void consentLinksOpenTheirPages() throws Exception {
        Host host = Host.launch();
        TextView msg = host.front().findViewById(R.id.msg_text);
        ClickableSpan[] links = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int type = 0; type < 2; type++) {
            links[type].onClick(msg);
            host.run(100);
            assertTrue(host.front() instanceof WebActivity);
            assertEquals(type, host.front().getIntent().getIntExtra("type", -1));
            assertTrue(host.front().getIntent().getStringExtra("data").endsWith(
                    type == 0 ? "%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html" : "%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html"));
            host.front().findViewById(R.id.allBack).performClick();
            host.run(100);
        }
        assertTrue(host.front() instanceof SplashActivity);
    }

    @Test
    public void cancelClosesSplashAndKeepsFirstLaunch() throws Exception {
        Host host = Host.launch();
        host.front().findViewById(R.id.cancel_text).performClick();
        assertTrue(host.front().isFinishing());
        host.run(6000);
        assertEquals(true, new SharedPreferencesUtils(app).getParam("firstLaunch", true));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void laterLaunchFetchesConfigAfterFiveSeconds() throws Exception {
        answer(1, "ok", "{}");
        Host host = laterLaunch();
        assertFalse(host.dialogShown());
        host.run(4900);
        assertEquals(0, server.getRequestCount());
        assertTrue(host.front() instanceof SplashActivity);
        host.runUntil(() -> host.front() instanceof MainActivity);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void laterLaunchStaysOnAnswerOtherThanOne() throws Exception {
        answer(0, "维护中", "null");
        Host host = laterLaunch();
        host.runUntil(() -> "维护中".equals(toast()));
        host.run(1000);
        assertTrue(host.front() instanceof SplashActivity);
    }

    @Test
    public void laterLaunchOpensMainOnNetworkError() throws Exception {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        Host host = laterLaunch();
        host.runUntil(() -> host.front() instanceof MainActivity);
    }

    @Test
    public void hashesAndStoredParams() throws Exception {
        assertEquals("d49b8a9e0b6149b8d0fca105f0e6fc70", UtilBox.StringToMD5("oaid", "salt"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", UtilBox.MD5("中文", "UTF-8"));

        SharedPreferencesUtils params = new SharedPreferencesUtils(app);
        Object[] values = {"text", 7, true, 1.5f, 8L};
        Object[] defaults = {"", 0, false, 0f, 0L};
        for (int i = 0; i < values.length; i++) {
            assertEquals(defaults[i], params.getParam("key" + i, defaults[i]));
            params.setParam("key" + i, values[i]);
            assertEquals(values[i], params.getParam("key" + i, defaults[i]));
        }
    }
}
