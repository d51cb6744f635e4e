package com.sytara.mfysbfq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on its host, Robolectric: launches the package's launch intent and runs the main
 * looper for 10 s of the device's clock, printing each activity that comes to the front and
 * whether a dialog shows. Run by the README's start command; no plain test run picks it up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host host = Host.launch();
        String seen = "";
        for (int t = 0; t < 100; t++) {
            String now = host.front().getClass().getSimpleName()
                    + ", dialog " + (host.dialogShown() ? "shown" : "none");
            if (!now.equals(seen)) {
                System.out.println("front: " + now);
                seen = now;
            }
            host.run(100);
        }
    }
}
