/*
 * Robolectric tests that drive the account screens against MockWebServer. They cover login and
 * register, keeping uid and token across a reload, the token header on later requests, logout, and
 * the change-password form's checks and replies. Each test starts from openMine and uses the
 * AppTest helpers to tap, type, queue answers and read toasts. Queued answers are served to
 * requests in the order they arrive.
 */
package com.sytara.mfysbfq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.sytara.mfysbfq.bean.MySelfInfo;
import com.sytara.mfysbfq.ui.activity.ModifyPassWordActivity;
import com.sytara.mfysbfq.ui.activity.NewLoginActivity;
import com.sytara.mfysbfq.ui.activity.SettingActivity;
import com.sytara.mfysbfq.utils.AppUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class AccountTest extends AppTest {

    /**
     * Login data with both id and user_id set to 7, so setUserInfo yields uid 7 whichever field it
     * takes first. The token t7 is what later requests must carry.
     */
    private static final String USER = "{\"userinfo\":{\"id\":7,\"user_id\":7,\"token\":\"t7\"}}";

    /**
     * Logs in as amy from the 我的 tab and waits for MainActivity to be in front again. It then
     * takes the login request off the server, so later takeRequest calls see only the test's own
     * requests, and opens settings.
     */
    private Host loggedInSettings() throws Exception {
        Host host = openMine();
        tap(host, R.id.img_head);
        type(host, R.id.et_account, "amy");
        type(host, R.id.et_password, "pw");
        answer(1, "ok", USER);
        tap(host, R.id.btn_login);
        host.runUntil(() -> host.front() instanceof MainActivity);
        server.takeRequest();
        tap(host, R.id.ll_setting);
        return host;
    }

    @Test
    public void loginKeepsUserAndTokenAcrossRestart() throws Exception {
        Host host = openMine();
        tap(host, R.id.img_head);
        Activity login = host.front();
        assertTrue(login instanceof NewLoginActivity);
        // Login with both fields empty toasts the account prompt, and register with only the
        // account filled toasts the password prompt. Neither sends a request, so the queued
        // answers below still meet the right calls.
        tap(host, R.id.btn_login);
        assertEquals("请输入账号", toast());
        type(host, R.id.et_account, "amy");
        tap(host, R.id.btn_register);
        assertEquals("请输入密码", toast());
        type(host, R.id.et_password, "pw");

        // A code 0 reply leaves the login screen open and toasts the server's msg. Its data is
        // JSON null.
        answer(0, "账号已存在", "null");
        tap(host, R.id.btn_register);
        host.runUntil(() -> "账号已存在".equals(toast()));
        assertEquals("/api/user/register", server.takeRequest().getPath());
        answer(1, "ok", USER);
        tap(host, R.id.btn_login);
        host.runUntil(() -> host.front() instanceof MainActivity);
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/user/login", request.getPath());
        // The request body is compared as exact JSON text, so any extra serialized field or a
        // change in field order fails here.
        assertEquals("{\"account\":\"amy\",\"password\":\"pw\"}", request.getBody().readUtf8());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AppUtils.isLogin());

        // Reloading MySelfInfo from its preferences plays the part of a restart, so uid and token
        // must come back from storage and not just from memory.
        MySelfInfo.getInstance().setmContext(app);
        assertEquals(7, MySelfInfo.getInstance().getUid());
        assertEquals("t7", MySelfInfo.getInstance().getToken());
        // Once logged in, tapping the head image no longer opens the login screen.
        tap(host, R.id.img_head);
        assertTrue(host.front() instanceof MainActivity);
    }

    @Test
    public void settingsShowAccountRowsOnlyWhenLoggedIn() throws Exception {
        Host host = openMine();
        tap(host, R.id.ll_setting);
        // With nobody logged in, both the logout row and the change-password row are hidden.
        assertEquals(View.GONE, host.front().findViewById(R.id.tv_outlogin).getVisibility());
        assertEquals(View.GONE, host.front().findViewById(R.id.ll_modifypassword).getVisibility());
    }

    @Test
    public void logOutClearsUserAndToken() throws Exception {
        Host host = loggedInSettings();
        assertTrue(host.front() instanceof SettingActivity);
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.ll_modifypassword).getVisibility());
        answer(1, "ok", "{}");
        tap(host, R.id.ll_modifypassword);
        type(host, R.id.et_nl_oldpass, "a");
        type(host, R.id.et_nl_newpass, "b");
        type(host, R.id.et_nl_newpass2, "b");
        tap(host, R.id.btn_confirmpass);
        host.runUntil(() -> host.front() instanceof SettingActivity);
        // The password request must carry t7, which shows that resetToken made the interceptor
        // pick up the token stored at login.
        assertEquals("t7", server.takeRequest().getHeader("token"));

        // Logout returns straight to MainActivity and clears uid and token. The next request, from
        // the contact row, must have no token header, so the interceptor's cached token has to be
        // dropped too.
        tap(host, R.id.tv_outlogin);
        assertTrue(host.front() instanceof MainActivity);
        assertFalse(AppUtils.isLogin());
        assertEquals(0, MySelfInfo.getInstance().getUid());
        answer(1, "ok", "{}");
        tap(host, R.id.ll_lianxikefu);
        assertNull(server.takeRequest().getHeader("token"));
    }

    @Test
    public void changePasswordChecksFieldsThenPostsThem() throws Exception {
        Host host = loggedInSettings();
        tap(host, R.id.ll_modifypassword);
        assertTrue(host.front() instanceof ModifyPassWordActivity);
        // Each confirm tap toasts the first unmet check, and then the next field is filled. The
        // third value deliberately differs from the new password, which yields the fourth toast
        // about mismatched passwords.
        String[] toasts = {"请输入旧密码", "请输入新密码", "请确认新密码", "两次新密码不一致，请确认后再提交"};
        String[] typed = {"old", "new", "other"};
        int[] fields = {R.id.et_nl_oldpass, R.id.et_nl_newpass, R.id.et_nl_newpass2};
        for (int i = 0; i < 4; i++) {
            tap(host, R.id.btn_confirmpass);
            assertEquals(toasts[i], toast());
            if (i < 3) {
                type(host, fields[i], typed[i]);
            }
        }
        assertEquals(2, server.getRequestCount()); // the splash's config and the login
        type(host, R.id.et_nl_newpass2, "new");

        // Once the fields match, a code 0 reply toasts the server's msg and keeps the typed old
        // password. The body must hold oldpassword and newpassword next to each other in that
        // order.
        answer(0, "旧密码错误", "null");
        tap(host, R.id.btn_confirmpass);
        host.runUntil(() -> "旧密码错误".equals(toast()));
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/user/profile", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"oldpassword\":\"old\",\"newpassword\":\"new\""));
        assertEquals("old", ((EditText) host.front().findViewById(R.id.et_nl_oldpass)).getText().toString());

        // A code 1 reply closes the form back to settings and shows the 修改成功 toast.
        answer(1, "ok", "{}");
        tap(host, R.id.btn_confirmpass);
        host.runUntil(() -> host.front() instanceof SettingActivity);
        assertEquals("修改成功", toast());
    }

    @Test
    public void changePasswordToastsTransportError() throws Exception {
        Host host = loggedInSettings();
        tap(host, R.id.ll_modifypassword);
        type(host, R.id.et_nl_oldpass, "old");
        type(host, R.id.et_nl_newpass, "new");
        type(host, R.id.et_nl_newpass2, "new");
        // With the server shut down the request fails at transport level. The screen stays open
        // and toasts the exception message.
        server.shutdown();
        tap(host, R.id.btn_confirmpass);
        host.runUntil(() -> toast() != null && toast().startsWith("Failed to connect"));
        assertTrue(host.front() instanceof ModifyPassWordActivity);
    }
}
