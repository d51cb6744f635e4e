/*
 * Base class for the Robolectric tests. Each test gets a fresh MockWebServer, and the app's base
 * URL is pointed at that server before the test runs. Helpers queue JSON replies, launch the app
 * through to MainActivity, tap, type and read the latest toast.
 */
package com.sytara.mfysbfq;

import android.app.Application;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sytara.mfysbfq.utils.SharedPreferencesUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app runs against a backend this test starts on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Rule
    public final MockWebServer server = new MockWebServer();
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pointAppAtServer() {
        // RetrofitManager reads this property when it builds its Retrofit. The URL ends in a slash
        // because Retrofit rejects base URLs that do not.
        System.setProperty("api.base.url", server.url("/api/").toString());
    }

    /**
     * Builds the code, msg and data envelope by pasting text. msg must not contain a quote, and
     * data must already be JSON text, such as "null" or "{}".
     */
    protected void answer(int code, String msg, String data) {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}"));
    }

    /**
     * A later launch whose config answer opens MainActivity; its request is taken off the server.
     */
    protected Host openMain() throws Exception {
        // firstLaunch false is written to share_data before launch, and a code 1 answer is queued
        // for the config request.
        new SharedPreferencesUtils(app).setParam("firstLaunch", false);
        answer(1, "ok", "{}");
        Host host = Host.launch();
        host.runUntil(() -> host.front() instanceof MainActivity);
        server.takeRequest();
        return host;
    }

    /**
     * MainActivity with its 我的 tab shown.
     */
    protected Host openMine() throws Exception {
        Host host = openMain();
        ((RecyclerView) host.front().findViewById(R.id.rv_table)).getChildAt(1).performClick();
        host.run(100);
        return host;
    }

    protected static void tap(Host host, int id) throws Exception {
        host.front().findViewById(id).performClick();
        host.run(100);
    }

    protected static void type(Host host, int id, String text) {
        ((EditText) host.front().findViewById(id)).setText(text);
    }

    /**
     * Returns only the most recent toast's text, or null before any toast, so earlier toasts are
     * not seen.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
