/*
 * Opens each list screen with open or launch and reads its rows straight from the ListView adapter
 * as Product objects, so the checks cover data and order rather than drawn text. The database file
 * is shared within a test: the first open copies chants.db, and reverseTitles then rewrites the
 * French table in place so that title order and number order differ. For that reason a test calls
 * it only after a first open. checkAction is the single judge for drawer and options items. It
 * compares the next started intent, dialog or toast with what each item id must produce. Order
 * checks use String.compareTo, so numbers sort by character code.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import pro.almevan.victoire.chants.chantsdevictoirepro.model.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four song lists (home Main2Activity, MainActivity by title, MainActivityNum by number and
 * SearchActivity) driven as the app drives them: rows, song opening, search and navigation.
 * French unless a test says otherwise ("fr" qualifiers set Locale.getDefault() to fr).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class ListsTest {

    private static final String STORE =
            "https://play.google.com/store/apps/details?id=pro.almevan.victoire.chants.chantsdevictoirepro";
    private static final String WELCOME = "Bienvenue sur l'Application Chants de Victoire Pro ";
    /**
     * The three screens whose search sits in the options menu. SearchActivity is left out because
     * its search view is inline.
     */
    private static final List<Class<? extends Activity>> MENU_LISTS =
            Arrays.asList(Main2Activity.class, MainActivity.class, MainActivityNum.class);

    @Test
    public void firstRunCopiesTheBundledDatabaseAndHomeListsEverySongByTitle() {
        File db = RuntimeEnvironment.getApplication().getDatabasePath("chants.db");
        // This assertion relies on each test getting a fresh data directory, so the file is absent
        // until the first screen copies it.
        assertFalse(db.exists());
        Main2Activity home = open(Main2Activity.class);
        assertTrue(db.exists());
        assertEquals(WELCOME, ShadowToast.getTextOfLatestToast());
        // Counts distinct numbers, so a duplicated row would not raise the count. 324 is the
        // expected song total.
        assertEquals(324, new HashSet<>(nums(rows(home))).size());
        View first = list(home).getAdapter().getView(0, null, list(home));
        assertEquals("N°: 001", text(first, R.id.text_numero));
        assertEquals("Chant 001 (titre à venir)", text(first, R.id.txt_matieres));

        // Next launch: no second copy, so the reversed titles show, and the rows follow them.
        reverseTitles();
        // Clears earlier toasts so showedToast below sees only toasts from this second open.
        ShadowToast.reset();
        // The file now exists, so this open skips the copy and reads the rewritten titles.
        List<Product> rows = rows(open(Main2Activity.class));
        assertFalse(ShadowToast.showedToast(WELCOME));
        assertEquals(324, rows.size());
        // A larger id gets a smaller prefix: id 1 gets "399 " and id 2 gets "398 ". Rows therefore
        // run by descending id, and the test expects that order to start with N°: 311 and end with
        // N°: 001.
        assertEquals("N°: 311", rows.get(0).getNum());
        assertEquals("N°: 001", rows.get(323).getNum());
        List<String> titles = new ArrayList<>();
        for (Product p : rows) titles.add(p.getTitre());
        // assertSorted demands strict order, so two equal titles next to each other would also
        // fail.
        assertSorted(titles);
    }

    @Test
    public void numberListReachedFromTheDrawerListsEverySongByNumber() {
        Main2Activity home = open(Main2Activity.class);
        // Titles are reversed after home has read them. The number list opened next reads the file
        // again, and its order must not follow the new titles.
        reverseTitles();
        // Calls the listener directly instead of tapping the drawer, so no drawer animation has to
        // run.
        home.onNavigationItemSelected(navMenu(home).findItem(R.id.action_num));
        List<Product> rows = rows(launch(shadowOf(home).getNextStartedActivity()));
        assertEquals(324, rows.size());
        assertEquals(Arrays.asList("N°: 001", "N°: 002"), nums(rows.subList(0, 2)));
        // Indices 0 to 23 hold 001 to 024, so index 24 is 025A and there is no plain 025 row. Both
        // lettered rows come before 026 because '5' < '6' at the first differing character.
        assertEquals(Arrays.asList("N°: 025A", "N°: 025B", "N°: 026"), nums(rows.subList(24, 27)));
        // Plain text order: it holds only while every number is zero-padded. For example, "N°: 10"
        // sorts before "N°: 9".
        assertSorted(nums(rows));
    }

    @Test
    @Config(qualifiers = "en")
    public void englishLocaleListsTheEnglishTable() {
        for (Class<? extends Activity> type : MENU_LISTS) {
            List<Product> rows = rows(open(type));
            assertEquals(type.getSimpleName(), 324, rows.size());
            // reverseTitles touches only adherant and is not called here. The placeholder titles
            // therefore sort like the numbers, and Hymn 001 comes first on all three screens.
            assertEquals("Hymn 001 (title to come)", rows.get(0).getTitre());
            for (Product p : rows) {
                assertTrue(type.getSimpleName() + " " + p.getTitre(), p.getTitre().startsWith("Hymn "));
            }
        }
    }

    @Test
    public void everyRowOfEachListOpensItsSongScreenWithToastAndVibration() {
        // SearchActivity joins this loop because its list also opens songs on tap.
        for (Class<? extends Activity> type : Arrays.asList(Main2Activity.class, MainActivity.class,
                MainActivityNum.class, SearchActivity.class)) {
            Activity screen = open(type);
            ListView list = list(screen);
            Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
            assertEquals(type.getSimpleName(), 324, list.getCount());
            Set<String> opened = new HashSet<>();
            for (int i = 0; i < list.getCount(); i++) {
                String num = ((Product) list.getAdapter().getItem(i)).getNum();
                String where = type.getSimpleName() + " row " + i + " " + num;
                // Vibrator and toasts are reset for every row so each check sees only this click.
                // Otherwise a vibration from row 0 would satisfy every later row.
                vibrator.cancel();
                ShadowToast.reset();
                // The row view comes from the adapter, and the id is passed as the item-click
                // listener would receive it.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                assertTrue(where + " shows no toast \"chant " + num + "\"", ShadowToast.showedToast("chant " + num));
                Intent song = shadowOf(screen).getNextStartedActivity();
                assertNotNull(where + " opens no song screen", song);
                assertEquals(where, songClass(num), song.getComponent().getClassName());
                // getNextStartedActivity removes one intent per call, so a second non-null result
                // means the click started two screens.
                assertNull(where + " opens more than one screen", shadowOf(screen).getNextStartedActivity());
                assertTrue(where + " does not vibrate", shadowOf(vibrator).isVibrating());
                // Every row must request a vibration of exactly 100 ms.
                assertEquals(where, 100, shadowOf(vibrator).getMilliseconds());
                opened.add(song.getComponent().getClassName());
            }
            // 324 distinct class names: each row opens a different song screen, and no two rows
            // share one.
            assertEquals(type.getSimpleName(), 324, opened.size());
        }
    }

    @Test
    public void menuSearchNarrowsByNumberOrTitleAndSubmitGivesTheFullListBack() {
        for (Class<? extends Activity> type : MENU_LISTS) {
            Activity screen = open(type);
            String name = type.getSimpleName();
            List<Product> full = rows(screen);
            SearchView search = (SearchView) toolbar(screen).getMenu().findItem(R.id.menuSearch).getActionView();

            // A false submit flag fires only the text-change path, which filters the adapter.
            search.setQuery("012", false);
            assertEquals(name, Arrays.asList("N°: 012"), nums(rows(screen)));
            // Clicks position 0 of the narrowed list with a null view. The listener must read the
            // filtered adapter; the unfiltered row 0 is N°: 001, not 012.
            list(screen).performItemClick(null, 0, 0);   // a tap reads the narrowed list
            assertEquals(name, TexteChant12.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

            search.setQuery("Chant 02", false);
            // "Chant 02" matches titles, not numbers. chant02 builds the expected numbers from the
            // full list, so they keep the screen's own order.
            assertEquals(name, chant02(full), nums(rows(screen)));
            search.setQuery("zzz", false);
            // A query with no match empties the list instead of keeping the previous result.
            assertEquals(name, 0, list(screen).getCount());

            // On these three screens, submitting brings back the full list whatever the query is.
            search.setQuery("012", true);
            assertEquals(name, nums(full), nums(rows(screen)));
        }
    }

    @Test
    public void inlineSearchNarrowsAndSubmitRerunsTheSearchWithItsText() {
        SearchActivity screen = open(SearchActivity.class);
        // On this screen the search view is part of the layout, not of a menu.
        SearchView search = (SearchView) screen.findViewById(R.id.searchViewR);
        List<Product> full = rows(screen);

        search.setQuery("012", false);
        assertEquals(Arrays.asList("N°: 012"), nums(rows(screen)));
        search.setQuery("Chant 02", false);
        assertEquals(chant02(full), nums(rows(screen)));
        search.setQuery("zzz", false);
        assertEquals(0, list(screen).getCount());

        // Here submitting filters again with the query text, so the narrowed rows stay.
        search.setQuery("Chant 02", true);
        assertEquals(chant02(full), nums(rows(screen)));
    }

    @Test
    public void eachDrawerItemOfHomeDoesItsJobAndClosesTheDrawer() {
        Main2Activity home = open(Main2Activity.class);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        Menu menu = navMenu(home);
        // All seven items go through checkAction, and any id it does not handle fails the test.
        assertEquals(7, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // The drawer is opened without animation and the looper idled, so isDrawerOpen is true
            // before an item is chosen.
            drawer.openDrawer(Gravity.START, false);
            ShadowLooper.idleMainLooper();
            assertTrue(drawer.isDrawerOpen(Gravity.START));

            assertTrue(home.onNavigationItemSelected(item));
            checkAction(home, item.getItemId());
            // Closing the drawer is animated and needs drawn frames. 1000 ms in 16 ms steps gives
            // 63 frames.
            playFrames(home, 1000);
            assertFalse("drawer left open by " + item.getTitle(), drawer.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void eachOptionsItemOfTitleAndNumberListsDoesItsJob() {
        for (Class<? extends Activity> type : Arrays.asList(MainActivity.class, MainActivityNum.class)) {
            Menu menu = toolbar(open(type)).getMenu();
            // The two screens differ by one item. Each id goes through checkAction, so an
            // unexpected item fails.
            assertEquals(type.getSimpleName(), type == MainActivity.class ? 7 : 6, menu.size());
            for (int i = 0; i < menu.size(); i++) {
                int id = menu.getItem(i).getItemId();
                if (id == R.id.menuSearch) continue;
                // Each item gets a fresh screen: action_alpha finishes its screen, and one item's
                // intent would otherwise reach the next item's check.
                Activity screen = open(type);   // action_alpha finishes its screen
                shadowOf(screen).clickMenuItem(id);
                checkAction(screen, id);
            }
        }
    }

    @Test
    public void backOnHomeLeavesTheAppWithGoodbyeToast() {
        Main2Activity home = open(Main2Activity.class);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals("Vous avez quitter l'application", ShadowToast.getTextOfLatestToast());
    }

    /** What a drawer or options item with this id must have done on the screen. */
    private static void checkAction(Activity screen, int id) {
        // The id's resource entry name, such as "action_aide", labels failure messages.
        String where = screen.getClass().getSimpleName() + " item "
                + screen.getResources().getResourceEntryName(id);
        // Read once: every branch sees the same intent, and the branches that expect null prove
        // nothing was started.
        Intent started = shadowOf(screen).getNextStartedActivity();
        if (id == R.id.action_partage) {
            assertNotNull(where + " starts nothing", started);
            assertEquals(where, Intent.ACTION_CHOOSER, started.getAction());
            // The chooser carries the actual send intent in EXTRA_INTENT.
            Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(where, Intent.ACTION_SEND, send.getAction());
            assertEquals(where, "text/plain", send.getType());
            assertEquals(where, STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        } else if (id == R.id.action_aide) {
            assertStarted(where, Aide.class, started);
        } else if (id == R.id.action_num) {
            assertStarted(where, MainActivityNum.class, started);
        } else if (id == R.id.action_video) {
            assertStarted(where, DemoVideo.class, started);
        } else if (id == R.id.action_apropos) {
            assertStarted(where, Apropos.class, started);
        } else if (id == R.id.action_matiere) {
            assertNull(where, started);
            // The contents item starts no activity. Its dialog is found as the latest dialog
            // shown.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(where, dialog != null && dialog.isShowing());
            assertEquals(where, "Table des matières", shadowOf(dialog).getTitle());
            ArrayList<View> found = new ArrayList<>();
            // Finding exactly one view with this section text shows the dialog inflated its own
            // layout.
            dialog.getWindow().getDecorView().findViewsWithText(found, "Retour de Christ : N° 281 à 311",
                    View.FIND_VIEWS_WITH_TEXT);
            assertEquals(where + " shows the dialogue layout", 1, found.size());
            // Dismissed so the next item's check does not find this dialog still showing.
            dialog.dismiss();
        } else if (id == R.id.nav_autre) {
            assertNull(where, started);
            assertEquals(where, "Disponible bientôt", ShadowToast.getTextOfLatestToast());
        } else if (id == R.id.action_alpha) {
            assertNull(where, started);
            // action_alpha starts nothing and finishes the current screen instead.
            assertTrue(where, screen.isFinishing());
        } else {
            fail(where + " is not expected in this menu");
        }
    }

    private static void assertStarted(String where, Class<?> expected, Intent started) {
        assertNotNull(where + " starts nothing", started);
        assertEquals(where, expected.getName(), started.getComponent().getClassName());
    }

    /** "N°: 025A" → TexteChant25a, "N°: 007" → TexteChant7. */
    private static String songClass(String num) {
        // Drops the fixed "N°: " prefix: "N°: 025A" gives "025A".
        String code = num.substring("N°: ".length());
        // Removes one trailing A or B: "025A" gives "025", while "007" is unchanged.
        String digits = code.replaceAll("[AB]$", "");
        // parseInt drops the leading zeros ("025" gives 25) and the suffix is lowercased, giving
        // TexteChant25a.
        return TexteChant1.class.getPackage().getName() + ".TexteChant" + Integer.parseInt(digits)
                + code.substring(digits.length()).toLowerCase();
    }

    /** The placeholder titles sort like the numbers: this turns the French title order around. */
    private static void reverseTitles() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("chants.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // printf('%03d ', 400 - id) prefixes "399 " for id 1 and "398 " for id 2. The prefixes
        // fall as ids rise, which reverses the original title order. adherant_en keeps its bundled
        // titles.
        db.execSQL("UPDATE adherant SET Titre = printf('%03d ', 400 - id) || Titre");
        // Closed so the app's next open of the same file sees the committed change.
        db.close();
    }

    private static void assertSorted(List<String> keys) {
        for (int i = 1; i < keys.size(); i++) {
            // The comparison must be < 0, so equal neighbours also fail.
            assertTrue(keys.get(i - 1) + " before " + keys.get(i), keys.get(i - 1).compareTo(keys.get(i)) < 0);
        }
    }

    /** Lets animations run: Robolectric advances the clock but draws no frames by itself. */
    private static void playFrames(Activity screen, int millis) {
        View decor = screen.getWindow().getDecorView();
        // Sized to the decor view, which has a size only for screens made visible.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Steps of 16 ms, about one frame at 60 Hz. Each step runs due callbacks and then draws,
        // which advances the animators.
        for (int t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    private static <T extends Activity> T open(Class<T> type) {
        // visible() attaches the window so views get sizes for drawing and for building row views.
        T screen = Robolectric.buildActivity(type).setup().visible().get();
        // Runs whatever setup posted to the main looper before the caller reads the screen.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().visible().get();
            ShadowLooper.idleMainLooper();
            return screen;
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception in an AssertionError fails the test without adding a
            // throws clause to every caller.
            throw new AssertionError(e);
        }
    }

    private static ListView list(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listview_product);
        // Every list uses listview_product except SearchActivity's, which is listViewR.
        return list != null ? list : (ListView) screen.findViewById(R.id.listViewR);
    }

    private static List<Product> rows(Activity screen) {
        ListView list = list(screen);
        List<Product> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // getItem reads the adapter's current rows, so after a search this returns the
            // filtered list.
            rows.add((Product) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static List<String> nums(List<Product> rows) {
        List<String> nums = new ArrayList<>();
        for (Product p : rows) {
            nums.add(p.getNum());
        }
        return nums;
    }

    /** The numbers of the rows titled "Chant 02…": 020 to 029 with 025A and 025B. */
    private static List<String> chant02(List<Product> rows) {
        List<String> nums = new ArrayList<>();
        for (Product p : rows) {
            if (p.getTitre().contains("Chant 02")) nums.add(p.getNum());
        }
        // 11 numbers: nine of 020 to 029 (there is no plain 025) plus 025A and 025B.
        assertEquals(11, nums.size());
        return nums;
    }

    /** The home screen's own toolbar, or the action bar AppCompat builds for the other screens. */
    private static Toolbar toolbar(Activity screen) {
        Toolbar bar = (Toolbar) screen.findViewById(R.id.toolbar);
        return bar != null ? bar : (Toolbar) screen.findViewById(R.id.action_bar);
    }

    private static Menu navMenu(Main2Activity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
