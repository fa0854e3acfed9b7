package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The help, about and demo video screens, started the way the app starts them: from a song
 * screen's options menu and from the number list's options menu. Each shows its content and
 * Up closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void helpAboutAndDemoVideoOpenFromMenusShowContentAndCloseOnUp() {
        // Built with the default intent, so the song screen gets no extras.
        Activity song = Robolectric.buildActivity(TexteChant2.class).setup().get();

        // Aide, from the song screen's menu: the help text.
        Aide aide = follow(song, R.id.action_aide, Aide.class);
        // Uses contains, so each check holds wherever the text sits among the screen's other
        // texts. The whole text serves as the failure message.
        String help = texts(aide);
        assertTrue(help, help.contains("Comment utiliser Chants de Victoire Pro"));
        assertTrue(help, help.contains("SMS"));
        assertTrue(help, help.contains("Taille du texte"));
        assertUpFinishes(aide);

        // Apropos, from the song screen's menu: the app's name and version.
        Apropos apropos = follow(song, R.id.action_apropos, Apropos.class);
        String about = texts(apropos);
        assertTrue(about, about.contains("Chants de Victoire Pro"));
        // The displayed version is matched literally, so changing it breaks this check.
        assertTrue(about, about.contains("Version 1.0"));
        assertUpFinishes(apropos);

        // DemoVideo, from the number list's menu: the bundled clip, started.
        Activity list = Robolectric.buildActivity(MainActivityNum.class).setup().get();
        DemoVideo demo = follow(list, R.id.action_video, DemoVideo.class);
        VideoView video = (VideoView) demo.findViewById(R.id.videoView);
        ShadowVideoView shadowVideo = shadowOf(video);
        // The URI must name the clip stored as res/raw demo in this package.
        assertEquals("android.resource://" + demo.getPackageName() + "/" + R.raw.demo,
                shadowVideo.getVideoURIString());
        // START means the screen started playback itself, with no call from the test.
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
        assertTrue(video.isPlaying());
        assertUpFinishes(demo);

        // The screens that opened them stay open.
        assertFalse(song.isFinishing());
        assertFalse(list.isFinishing());
    }

    /** Clicks the menu item on {@code from}, checks the started intent and starts that screen. */
    private static <T extends Activity> T follow(Activity from, int menuItem, Class<T> type) {
        // Runs the screen's own options-item handling, as a tap would.
        shadowOf(from).clickMenuItem(menuItem);
        // getNextStartedActivity consumes the intent it returns, so each call checks only what
        // this click started.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The new screen receives the intent the app built, extras included.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void assertUpFinishes(Activity screen) {
        // Checked first so that the later true can come only from the Up click.
        assertFalse(screen.isFinishing());
        // clickMenuItem returns true only if the screen handled home.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    /** All the texts shown in the screen's content, one per line. */
    private static String texts(Activity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.findViewById(android.R.id.content), out);
        return String.join("\n", out);
    }

    private static void collect(View view, List<String> out) {
        // Buttons and EditTexts are TextView subclasses, so their text is collected too.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first recursion keeps the texts in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
