package com.sytara.mfysbfq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.sytara.mfysbfq.netword.RetrofitManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part, as a device does it: starts the package's launch intent, runs the main looper
 * (giving the network real time), starts each activity the app starts, stops the one it covers,
 * and destroys each one that finishes. Intents for other apps (a browser) are kept in otherApps.
 */
public class Host {

    public final List<String> fronts = new ArrayList<>();
    public final List<Intent> otherApps = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    public static Host launch() throws Exception {
        Host host = new Host();
        host.freshProcess();
        host.start(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        return host;
    }

    /**
     * Robolectric keeps the app's classes loaded from one test to the next; a new process would
     * not keep their singletons.
     */
    private void freshProcess() throws Exception {
        setStatic(EventBus.class, "defaultInstance");
        EventBus.getDefault().register(app);
        setStatic(RetrofitManager.class, "instance");
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private void start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            otherApps.add(intent);
            return;
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
        fronts.add(type.getSimpleName());
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * True while a dialog shows: an android Dialog, or a DialogPlus in the front activity.
     */
    public boolean dialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() || front() != null
                && front().findViewById(com.orhanobut.dialogplus.R.id.dialogplus_outmost_container) != null;
    }

    /**
     * Runs for the given time on the device's clock.
     */
    public void run(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            step();
        }
    }

    /**
     * Runs until done holds, for at most 10 s of real time.
     */
    public void runUntil(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; front: " + front());
            }
            step();
        }
    }

    private void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            start(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                stack.remove(i).pause().stop().destroy();
                if (top && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                    fronts.add(front().getClass().getSimpleName());
                }
            }
        }
        Thread.sleep(5);
    }
}
