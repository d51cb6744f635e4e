package com.sytara.mfysbfq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytara.mfysbfq.ui.activity.AboutUsActivity;
import com.sytara.mfysbfq.ui.activity.CustomerServiceActivity;
import com.sytara.mfysbfq.ui.activity.WebActivity;

import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;

public class InfoTest extends AppTest {

    private static String text(Host host, int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }

    @Test
    public void customerServiceShowsConfigAndImage() throws Exception {
        Host host = openMine();
        answer(1, "ok", "{\"kefu_weixin\":\"wx1\",\"kefu_email\":\"a@b.c\",\"kefu_work_time\":\"9-18\","
                + "\"kefulinkimg\":\"" + server.url("/kefu.png") + "\"}");
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(Files.readAllBytes(Path.of("stubs/backend/kefu.png")))));
        tap(host, R.id.ll_lianxikefu);
        assertTrue(host.front() instanceof CustomerServiceActivity);
        host.runUntil(() -> "wx1".equals(text(host, R.id.tv_kf_wx)));
        assertEquals("a@b.c", text(host, R.id.tv_kf_email));
        assertEquals("9-18", text(host, R.id.tv_kf_time));
        ImageView image = host.front().findViewById(R.id.iv_kefuimg);
        host.runUntil(() -> image.getDrawable() != null);
        assertEquals("/api/index/sys_config", server.takeRequest().getPath());
        assertEquals("/kefu.png", server.takeRequest().getPath());
    }

    @Test
    public void customerServiceToastsAnswerOtherThanOne() throws Exception {
        Host host = openMine();
        answer(0, "客服不在线", "null");
        tap(host, R.id.ll_lianxikefu);
        host.runUntil(() -> "客服不在线".equals(toast()));
        assertEquals("", text(host, R.id.tv_kf_wx));
    }

    @Test
    public void aboutUsShowsVersionAndOpensRecordLink() throws Exception {
        Host host = openMine();
        tap(host, R.id.ll_guanyuwomen);
        assertTrue(host.front() instanceof AboutUsActivity);
        assertEquals("关于我们", text(host, R.id.tvTitle));
        assertEquals("版本1.0.0", text(host, R.id.tv_version));
        tap(host, R.id.tv_cxlj);
        Intent browser = host.otherApps.get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://beian.miit.gov.cn/", browser.getDataString());
        tap(host, R.id.allBack);
        assertTrue(host.front() instanceof MainActivity);
    }

    @Test
    public void policyAndAgreementRowsOpenTheirPages() throws Exception {
        Host host = openMine();
        int[] rows = {R.id.ll_yinsizhengce, R.id.ll_yonghuxieyi};
        String[] titles = {"隐私政策", "用户协议"};
        String[] pages = {"https://player.example/article/隐私政策.html", "https://player.example/article/用户协议.html"};
        for (int i = 0; i < 2; i++) {
            tap(host, rows[i]);
            assertTrue(host.front() instanceof WebActivity);
            assertEquals(titles[i], text(host, R.id.tvTitle));
            assertEquals(pages[i], shadowOf((WebView) host.front().findViewById(R.id.webView)).getLastLoadedUrl());
            tap(host, R.id.allBack);
            assertTrue(host.front() instanceof MainActivity);
        }
    }
}
