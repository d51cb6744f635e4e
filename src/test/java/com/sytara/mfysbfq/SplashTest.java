package com.sytara.mfysbfq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.sytara.mfysbfq.utils.LocalDataConfigImpl;
import com.sytara.mfysbfq.utils.SharedPreferencesUtils;

import org.junit.Test;

public class SplashTest extends AppTest {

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
        LocalDataConfigImpl data = LocalDataConfigImpl.getLocalDataConfigImpl();
        assertFalse(data.getString("useruuid", "").isEmpty());
        assertEquals(Build.MODEL, data.getString("model", null));
    }
}
