/*
 * Opens song screens by class and inspects their menus, dialogs, media players and WebViews
 * through Robolectric shadows. Before each test the media shadows are set up so every player
 * created is stored in players with a fixed 20000 ms length. player(asset) then finds a player by
 * rebuilding the same DataSource from that asset, so state checks name assets instead of the
 * screen's fields. RecordingWebView collects every WebView that loads a URL, which lets the PDF
 * test reach a WebView never placed in the dialog. select first confirms the screen's own menu
 * declares the item, and click and open idle the main looper so posted work has run before
 * assertions.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.view.menu.MenuBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The song screens (TexteChantN): own layout and number, text size dialog, SMS, menu, player and
 * score. Menu and text size run on the reference screens of both forms: TexteChant2 (plain) and
 * TexteChant45b, TexteChant11, TexteChant132 (Son/Voix radio buttons, score menu).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SongScreensTest.RecordingWebView.class)
public class SongScreensTest {

    /** Keeps every WebView that loads an address, so the score's off-screen PDF WebView can be reached. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static because Robolectric, not the test, creates the shadows. givePlayersMedia clears
         * it so each test starts empty.
         */
        static final List<WebView> loaded = new ArrayList<>();
        @RealObject WebView real;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Calling super keeps the shadow's record of the URL, which getLastLoadedUrl reads
            // later.
            super.loadUrl(url);
            loaded.add(real);
        }
    }

    private static final List<Class<? extends Activity>> SAMPLES = Arrays.asList(
            TexteChant2.class, TexteChant45b.class, TexteChant11.class, TexteChant132.class);
    /**
     * Every player reports this length, so four 5000 ms jumps from 0 reach the end exactly.
     */
    private static final int DURATION_MS = 20000;
    private static final String REFUSED = "Vous ne pouvez pas sauter";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in creation order by the create listener. The re-open test clears it between visits.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Captured when the test instance is built, so a Locale.setDefault call in one test is undone
     * before the next.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @Before
    public void givePlayersMedia() {
        // An asset's descriptor is known by its offset in the resource apk, so the test can tell which
        // asset a player holds; every asset lasts DURATION_MS.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // The second argument is a preparation delay of 0, so prepare completes at once and
        // players can reach PREPARED during setup.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(DURATION_MS, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        RecordingWebView.loaded.clear();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    // ---- every screen ---------------------------------------------------------------------------

    @Test
    public void everySongScreenShowsItsOwnLayoutAndNumber() throws Exception {
        // GET_ACTIVITIES lists every activity the manifest declares; the song screens are picked
        // out by class name below.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> wrong = new ArrayList<>();
        int songs = 0;
        for (ActivityInfo info : activities) {
            // Group 1 holds the digits and group 2 an optional lowercase letter: ".TexteChant45b"
            // gives "45" and "b". The $ anchor rejects names that continue after that.
            Matcher m = Pattern.compile("\\.TexteChant(\\d+)([ab]?)$").matcher(info.name);
            if (!m.find()) continue;
            songs++;
            // "45" and "b" give "N°: 045B", with %03d adding the zero padding.
            String number = String.format(Locale.ROOT, "N°: %03d%s",
                    Integer.parseInt(m.group(1)), m.group(2).toUpperCase(Locale.ROOT));
            // The layout name uses the digits unpadded, as in the class name: texte_chant45b.
            // getIdentifier returns 0 when no such layout exists.
            int layout = app.getResources().getIdentifier(
                    "texte_chant" + m.group(1) + m.group(2), "layout", app.getPackageName());
            Activity screen = open(Class.forName(info.name).asSubclass(Activity.class));
            TextView text = screen.findViewById(R.id.textView1);
            // A screen without textView1 is recorded rather than throwing, so one run reports
            // every wrong screen.
            String shown = text == null ? "no textView1" : text.getText().toString();
            if (layout == 0 || !number.equals(shown)) {
                wrong.add(info.name.substring(info.name.lastIndexOf('.') + 1) + " shows " + shown);
            }
        }
        assertEquals(324, songs);
        // Comparing with an empty list prints every mismatch in the failure message.
        assertEquals(new ArrayList<String>(), wrong);
    }

    // ---- text size ------------------------------------------------------------------------------

    @Test
    @Config(qualifiers = "xhdpi")
    public void textSizeFromMenuFollowsSeekBarAndCancelPutsBack17sp() {
        // xhdpi sets the density to 2, so sizes must be converted from sp before comparing with
        // getTextSize's pixels.
        for (Class<? extends Activity> song : SAMPLES) {
            Activity screen = open(song);
            select(screen, R.id.action_taille);
            AlertDialog dialog = seekTextSize(screen, 40);
            click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
            // Cancel restores 17 sp, which is 34 px here, whatever size the seek bar had reached.
            assertEquals(song.getSimpleName(), sp(17), textSize(screen), 0.01f);
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void textSizeFromLongPressFollowsSeekBarAndOkKeepsIt() {
        for (Class<? extends Activity> song : SAMPLES) {
            Activity screen = open(song);
            // Long-pressing view1 opens the same text size dialog as the menu item.
            screen.findViewById(R.id.view1).performLongClick();
            AlertDialog dialog = seekTextSize(screen, 30);
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            // OK keeps the 30 sp chosen, which is 60 px at this density.
            assertEquals(song.getSimpleName(), sp(30), textSize(screen), 0.01f);
        }
    }

    // ---- SMS ------------------------------------------------------------------------------------

    @Test
    public void smsMenuSendsTheScreensTextToAnSmsApp() {
        for (Class<? extends Activity> song : SAMPLES) {
            Activity screen = open(song);
            select(screen, R.id.action_sms);
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, sent.getAction());
            // "smsto:" with no number leaves the recipient to the SMS app.
            assertEquals(Uri.parse("smsto:"), sent.getData());
            assertEquals(((TextView) screen.findViewById(R.id.textView1)).getText().toString(),
                    sent.getStringExtra("sms_body"));
        }
    }

    @Test
    public void smsMenuWithoutSmsAppShowsFailureToast() {
        // No activity handles the SMS intent here, so startActivity throws and the screen has to
        // turn that into a toast.
        shadowOf(app).checkActivities(true); // unresolved intents now throw ActivityNotFoundException
        for (Class<? extends Activity> song : SAMPLES) {
            Activity screen = open(song);
            ShadowToast.reset();
            select(screen, R.id.action_sms);
            assertTrue(song.getSimpleName() + ": " + ShadowToast.getTextOfLatestToast(),
                    ShadowToast.getTextOfLatestToast().startsWith("SMS a échoué, s'il vous plait r"));
            // Nothing is recorded as started when the start threw.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    // ---- menu -----------------------------------------------------------------------------------

    @Test
    public void menuOpensHelpSoundSettingsAndAbout() {
        for (Class<? extends Activity> song : SAMPLES) {
            Activity screen = open(song);
            select(screen, R.id.action_aide);
            assertEquals(Aide.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            select(screen, R.id.action_volume);
            // action_volume opens the system sound settings.
            assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
            select(screen, R.id.action_apropos);
            assertEquals(Apropos.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void upFinishesTheScreenAndStopsItsPlayer() throws IOException {
        Activity plain = open(TexteChant2.class);
        // clickMenuItem returns true when the screen's onOptionsItemSelected handled the home
        // item.
        assertTrue(shadowOf(plain).clickMenuItem(android.R.id.home));
        assertTrue(plain.isFinishing());

        Activity song = open(TexteChant45b.class);
        song.findViewById(R.id.PlaySon).performClick();
        assertTrue(shadowOf(song).clickMenuItem(android.R.id.home));
        assertTrue(song.isFinishing());
        // The Son track of TexteChant45b is 45a.mid, and leaving the screen must stop its player.
        assertEquals(State.STOPPED, state("45a.mid"));
    }

    // ---- player ---------------------------------------------------------------------------------

    @Test
    public void playSonStartsTheMidiPlayerAndPausePausesIt() throws IOException {
        Activity screen = open(TexteChant45b.class);
        screen.findViewById(R.id.PlaySon).performClick();
        // PlaySon starts the MIDI player. The voice track gtest.mp3 is prepared but not started.
        assertEquals(State.STARTED, state("45a.mid"));
        assertEquals(State.PREPARED, state("gtest.mp3"));

        screen.findViewById(R.id.imageButton2).performClick();
        assertEquals(State.PAUSED, state("45a.mid"));
    }

    @Test
    public void aScreenOpenedAgainScalesItsBarToTheTrackAndLeavingReleasesThePlayer() throws IOException {
        for (int visit = 1; visit <= 2; visit++) {
            // Each visit clears players so player() finds this visit's player, not the one
            // released before.
            players.clear();
            ActivityController<TexteChant45b> screen = Robolectric.buildActivity(TexteChant45b.class).setup();
            screen.get().findViewById(R.id.PlaySon).performClick();
            // The bar's max equals the 20000 ms length on both visits, so it is set from the
            // player every time the screen opens.
            assertEquals("visit " + visit, DURATION_MS, ((SeekBar) screen.get().findViewById(R.id.seekBar1)).getMax());
            // pause, stop and destroy run in the order the framework calls them when a screen is
            // left.
            screen.pause().stop().destroy();
            assertEquals(State.END, state("45a.mid"));
            // Idling one second runs any periodic update. getNextScheduledTaskTime returns zero
            // when nothing is queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a loop left would post itself again
            assertEquals("update loop left", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }

    @Test
    public void jumpsAreRefusedWithin5sOfTheEndsAndMoveThePlayerOtherwise() throws IOException {
        Activity screen = open(TexteChant45b.class);
        screen.findViewById(R.id.PlaySon).performClick();
        // Paused so the position changes only through seeks.
        screen.findViewById(R.id.imageButton2).performClick(); // pause: the position only moves by jumps
        MediaPlayer midi = player("45a.mid");
        View forward = screen.findViewById(R.id.imageButton4);
        View rewind = screen.findViewById(R.id.imageButton3);

        // Trace with a 20000 ms track and 5000 ms steps: rewind at 0 is refused, and forward then
        // goes 5000, 10000, 15000, 20000. From 20000 forward is refused, and rewind goes back to
        // 5000, where rewind is refused again.
        refused(rewind, midi); // at 0
        jump(forward, midi, 5000, 10000, 15000, 20000); // the last jump lands on the end exactly
        refused(forward, midi); // at the end
        jump(rewind, midi, 15000, 10000, 5000);
        refused(rewind, midi); // 5 s from the start
    }

    @Test
    public void plainScreenPlayAnnouncesTheVoiceForTheNextUpdate() throws IOException {
        // The screen picks its toast language from Locale.getDefault(). restoreLocale resets it
        // after the test.
        Locale.setDefault(Locale.FRENCH);
        open(TexteChant2.class).findViewById(R.id.imageButton1).performClick();
        assertEquals("Voix disponible dans les prochaines mise à jour", ShadowToast.getTextOfLatestToast());
        // The voice player stays PREPARED, so the button only shows the toast.
        assertEquals(State.PREPARED, state("gtest.mp3")); // nothing plays

        Locale.setDefault(Locale.ENGLISH);
        open(TexteChant2.class).findViewById(R.id.imageButton1).performClick();
        assertEquals("Voice available in the next update", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voixOnAScreenWithoutAVoiceTrackAnnouncesItAndPlaysNothing() throws IOException {
        Locale.setDefault(Locale.FRENCH);
        // TexteChant5 has a Voix button, but tapping it only shows the toast.
        open(TexteChant5.class).findViewById(R.id.PlayVoix).performClick();
        assertEquals("Voix disponible dans les prochaines mise à jour", ShadowToast.getTextOfLatestToast());
        // This screen's MIDI player stays PREPARED.
        assertEquals(State.PREPARED, state("5.mid"));
    }

    // ---- score ----------------------------------------------------------------------------------

    @Test
    public void scoreOnlineShowsTheScreensOwnViewerPage() {
        network(true);
        // q is the number padded to three digits, with the letter kept lowercase as in the class
        // name: TexteChant11 gives "011" and TexteChant215a gives "215a".
        assertViewerPage(TexteChant11.class, "011");
        assertViewerPage(TexteChant45b.class, "045b");
        assertViewerPage(TexteChant132.class, "132");
        assertViewerPage(TexteChant234.class, "234");
        assertViewerPage(TexteChant215a.class, "215a");
    }

    private static void assertViewerPage(Class<? extends Activity> song, String q) {
        Activity screen = open(song);
        select(screen, R.id.action_partition);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the viewer WebView.
        WebView viewer = (WebView) shadowOf(dialog).getView();
        String url = shadowOf(viewer).getLastLoadedUrl();
        assertTrue(song.getSimpleName() + " loads " + url, url.endsWith("/viewer.html?q=" + q));
        assertEquals(View.VISIBLE, viewer.getVisibility());
        CharSequence message = shadowOf(dialog).getMessage();
        // Online, the dialog has no message or an empty one.
        assertTrue(song.getSimpleName() + ": " + message, message == null || message.length() == 0);
    }

    @Test
    public void scoreOfflineWarnsAndHidesTheViewer() {
        network(false);
        Activity screen = open(TexteChant45b.class);
        select(screen, R.id.action_partition);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The offline text is matched exactly, including the line break.
        assertEquals("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.", shadowOf(dialog).getMessage());
        // Offline, the viewer is hidden with GONE, not just made invisible.
        assertEquals(View.GONE, shadowOf(dialog).getView().getVisibility());
    }

    @Test
    public void scorePdfButtonHandsThePdfAddressToAViewer() {
        network(true);
        Activity screen = open(TexteChant234.class);
        select(screen, R.id.action_partition);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cleared after the dialog is built, so only WebViews loaded by the PDF button are
        // counted.
        RecordingWebView.loaded.clear();
        TextView pdf = (TextView) dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Telecharger en pdf", pdf.getText().toString());
        click(pdf);

        // Exactly one WebView must load the PDF address.
        assertEquals(1, RecordingWebView.loaded.size());
        ShadowWebView download = shadowOf(RecordingWebView.loaded.get(0));
        String url = download.getLastLoadedUrl();
        assertTrue(url, url.endsWith("/Fpdf/234.pdf"));
        // Fires the download listener as WebView would when the address turns out to be a
        // download. The screen must then pass the URL on in an ACTION_VIEW intent.
        download.getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 1000);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static Activity open(Class<? extends Activity> song) {
        Activity screen = Robolectric.buildActivity(song).setup().get();
        // Runs work posted to the main looper during creation before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Picks a menu item the screen's own options menu holds. */
    private static void select(Activity screen, int itemId) {
        // The screen inflates its own menu into a fresh MenuBuilder, which shows whether it
        // declares the item. clickMenuItem alone builds an item for any id.
        MenuBuilder menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        assertNotNull(screen.getClass().getSimpleName() + " menu lacks " + screen.getResources().getResourceEntryName(itemId),
                menu.findItem(itemId));
        shadowOf(screen).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the seek bar of the text size dialog just shown and checks textView1 follows in sp. */
    private AlertDialog seekTextSize(Activity screen, int progress) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(screen.getClass().getSimpleName() + ": no text size dialog", dialog);
        assertTrue(dialog.isShowing());
        // seekBarIn searches the dialog's custom view depth first. setProgress notifies the
        // listener, which resizes the text at once.
        seekBarIn(shadowOf(dialog).getView()).setProgress(progress);
        // Progress is read as sp: 40 becomes 80 px at xhdpi.
        assertEquals(screen.getClass().getSimpleName(), sp(progress), textSize(screen), 0.01f);
        return dialog;
    }

    private static SeekBar seekBarIn(View view) {
        if (view instanceof SeekBar) return (SeekBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = seekBarIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        // Returns null when the view tree holds no SeekBar.
        return null;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, app.getResources().getDisplayMetrics());
    }

    private static float textSize(Activity screen) {
        return ((TextView) screen.findViewById(R.id.textView1)).getTextSize();
    }

    /** The player created on the given asset. */
    private MediaPlayer player(String asset) throws IOException {
        AssetFileDescriptor afd = app.getAssets().openFd(asset);
        // The descriptor and offset pass through the transform set in givePlayersMedia, so this
        // DataSource equals the one the screen's player got from the same asset.
        DataSource source = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        // The first match wins: if two players hold the same asset, the earliest created is
        // returned.
        for (MediaPlayer p : players) if (source.equals(shadowOf(p).getDataSource())) return p;
        throw new AssertionError("no player on " + asset);
    }

    private State state(String asset) throws IOException {
        return shadowOf(player(asset)).getState();
    }

    /** Dialog buttons answer through the main looper. */
    private static void click(View button) {
        button.performClick();
        // Dialog button handlers are posted to the main looper, so idling runs them before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a jump button once per expected position, checking the player lands there. */
    private static void jump(View button, MediaPlayer player, int... positions) {
        for (int position : positions) {
            click(button);
            // Positions add up click by click, and each must be hit exactly.
            assertEquals(position, player.getCurrentPosition());
        }
    }

    /** Clicks a jump button that must refuse: the toast shows and the player stays put. */
    private static void refused(View button, MediaPlayer player) {
        int before = player.getCurrentPosition();
        ShadowToast.reset();
        click(button);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        // A refused jump must leave the position unchanged.
        assertEquals(before, player.getCurrentPosition());
    }

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network stays TYPE_WIFI and available in both cases; only the detailed and overall
        // states switch between CONNECTED and DISCONNECTED.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
