/*
 * Robolectric tests check that the launcher entry opens the AppLoad splash, which starts
 * Main2Activity and finishes itself when its countdown, timed on Robolectric's main-looper clock,
 * runs out between 8.9 and 9.1 seconds after start. The second test checks that nothing launches
 * while the splash is stopped, and that one launch follows within nine seconds of restart.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLoadTest {

    @Test
    public void launcherOpensMain2ActivityWhenCountdownEnds() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher activity must resolve to AppLoad, and that launch intent is
        // handed to the splash below.
        assertEquals(AppLoad.class.getName(), launch.getComponent().getClassName());

        ActivityController<AppLoad> controller = Robolectric.buildActivity(AppLoad.class, launch);
        controller.create().start();
        // The baseline is read after start, so both deadlines below count from this point.
        long started = SystemClock.elapsedRealtime();
        // The slide-in animations run on Robolectric's clock while the screen shows.
        AppLoad splash = controller.postCreate(null).resume().visible().get();
        // Idles only the time left until 8900 ms after the baseline; if the later lifecycle calls
        // moved the clock 300 ms, it idles 8600 ms.
        ShadowLooper.idleMainLooper(started + 8900 - SystemClock.elapsedRealtime(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another 200 ms reaches 9100 ms, by which point the launch must have happened.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        // The splash leaves the back stack, so back from Main2Activity does not restart it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countdownStopsWhileSplashIsHiddenAndRestartsOnReturn() {
        ActivityController<AppLoad> controller = Robolectric.buildActivity(AppLoad.class).setup();
        AppLoad splash = controller.get();
        controller.pause().stop();
        // Ten seconds exceeds the whole countdown, so a timer still running while stopped would
        // have fired.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        controller.restart().resume();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(Main2Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second empty read shows the restart queued no duplicate launch.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
