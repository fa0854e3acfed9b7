/*
 * Shows a list of songs in a ListView. The data comes from a SQLite database that is copied from
 * the app's assets whenever its file is missing, and the device language decides whether the
 * English or the default table is read. Tapping a row takes that row's Num text through a chain of
 * exact string comparisons, starts the matching song screen and then vibrates briefly. The search
 * box in the options menu runs a new LIKE query over title and number on every edit and installs a
 * new adapter, with mProductList replaced at the same time. Other menu items share a link, close
 * this screen, or open help, video and about screens.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import pro.almevan.victoire.chants.chantsdevictoirepro.adapter.ListProductAdapter;
import pro.almevan.victoire.chants.chantsdevictoirepro.database.DatabaseHelper;
import pro.almevan.victoire.chants.chantsdevictoirepro.model.Product;

/**
 * Holds the state shared by onCreate, the row-click listener and the search callbacks: the
 * database helper, the list currently shown and its adapter. The search view is the only one of
 * these fields that is assigned later, when the options menu is built.
 */
public class MainActivityNum extends AppCompatActivity{

    /**
     * Assigned only in onCreateOptionsMenu. getListProductResult and getListProductResultEn read
     * the current query from it, so neither may run before the options menu has been created.
     */
    private SearchView searchView;

    /**
     * Created in onCreate before the existence check. The first-run open, the initial load, the
     * submit reload and every keystroke search all go through this helper or its static mDatabase.
     */
    private DatabaseHelper mDBHelper;

    /**
     * The rows currently displayed. The click listener looks up a row by adapter position in this
     * list. So whenever a new adapter is installed, it must be built from this same list, and each
     * search callback reassigns both together.
     */
    private List<Product> mProductList;
    private String rql;
    /**
     * Replaced rather than updated. Each search builds a new ListProductAdapter over the new list
     * and sets it on the ListView.
     */
    private ListProductAdapter adapter;
    /**
     * The ListView from activity_main_num. Its row clicks drive navigation, and the search
     * callbacks set or clear its text filter.
     */
    private ListView ListMembre;
    Product membres;

    /**
     * Obtained once in onCreate from VIBRATOR_SERVICE. It produces the 100 ms pulse after each
     * navigation and the pattern played by MTask. The platform requires the VIBRATE permission for
     * these calls.
     */
    Vibrator vibrator;
    Timer timer;
    MTask task;


    /**
     * The order of steps matters here. The layout is inflated before views are looked up, the
     * database file is checked for before the first query, and the adapter is set before the click
     * listener can fire. If the asset copy fails, the method returns early, and the list gets
     * neither an adapter nor a click listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so that AppCompatActivity finishes its own setup before a content view is
        // set.
        super.onCreate(savedInstanceState);
        // activity_main_num must contain a view with id listview_product, because the next lookup
        // depends on it.
        setContentView(R.layout.activity_main_num);


        // Must come after setContentView. Before that, findViewById returns null and the
        // setAdapter call further down would throw.
        ListMembre = findViewById(R.id.listview_product);
        // Created before the existence check because the first-run open and all later queries use
        // this one helper instance.
        mDBHelper = new DatabaseHelper(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        //Check exist database
        File database = getApplicationContext().getDatabasePath(DatabaseHelper.DBNAME);
        // First-run check. The bundled copy is written only when no file exists at the platform
        // database path for DBNAME, so on later launches the existing file is reused as it is.
        if (false == database.exists()) {
            // Called just before the copy, and its return value is discarded. The helper opens the
            // database location once, then copyDatabase writes the asset bytes to DBLOCATION +
            // DBNAME.
            mDBHelper.getReadableDatabase();
            //Copy db
            if (copyDatabase(this)) {
                // Shown only after a successful first-run copy. When the file already exists, this
                // whole block is skipped and no toast appears.
                Toast.makeText(this, "Bienvenue sur l'Annuaire des Néhémies ", Toast.LENGTH_SHORT).show();
            } else {
                // If the copy fails, the method stops before the list is loaded. mProductList and
                // adapter stay null and no click listener is registered, so the screen shows an
                // empty list view.
                Toast.makeText(this, "Copy data error", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        //Get product from sqlite
        String currentLanguage = Locale.getDefault().getLanguage();
        // new Locale("en").getLanguage() yields "en", and only the language part of the default
        // locale is compared. So en_US or en_GB selects the English getter, while fr_FR or any
        // other language falls to the default one.
        if (currentLanguage.equals(new Locale("en").getLanguage())) {
            mProductList = mDBHelper.getListProductNumtEn();
        } else {
            // Uses the number-variant getter on the helper. The search callbacks later replace
            // this list with query results or with the non-number getters.
            mProductList = mDBHelper.getListProductNumt();
        }

        //Init adapter
        adapter = new ListProductAdapter(MainActivityNum.this, mProductList);
        ListMembre.setAdapter(adapter);

        // Registered once per onCreate. The listener reads the mProductList field at click time
        // instead of holding on to one list, so it follows every replacement made by the search
        // callbacks.
        ListMembre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

                // position comes from the ListView. Because the adapter and mProductList are built
                // from the same list, index n here is the nth visible row, including after a
                // search has swapped the list.
                Product m = (Product) mProductList.get(position);

                // Num holds the display label, for example "N°: 045A": the literal prefix, a
                // space, three zero-padded digits and, for paired songs, an uppercase A or B. The
                // chain below compares the whole string exactly, so any other spelling of the same
                // number opens nothing.
                final String numero = m.getNum();
                final String titre = m.getTitre();

                Context context = getApplication();
                int doit = Toast.LENGTH_LONG;
                // Shown for every tap, whether or not a branch matches, for example "chant N°:
                // 012". It uses the application context rather than the activity.
                Toast affichetoast = Toast.makeText(context, "chant "+numero, doit);
                affichetoast.show();

                // Each branch is an exact, case-sensitive equals test on numero. The first match
                // starts one screen and vibrates. A label that matches no branch, such as anything
                // above "N°: 311", gets only the toast above. To add a song, add a branch with its
                // exact label and its screen class.
                if (numero.equals("N°: 001")) {

                    // An explicit intent names the screen by class. The platform only starts such
                    // a screen if it is declared in the app manifest; otherwise startActivity
                    // throws.
                    Intent intent1 = new Intent(MainActivityNum.this, TexteChant1.class);
                    MainActivityNum.this.startActivity(intent1);
                    // startActivity returns before the new screen is visible, so this 100 ms pulse
                    // is felt while the transition runs. The same duration is used in every
                    // branch.
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 002")) {

                    // The screen class drops the zero padding of the label: "N°: 002" opens
                    // TexteChant2, not TexteChant002. All the plain-number branches follow this
                    // mapping.
                    Intent intent2 = new Intent(MainActivityNum.this, TexteChant2.class);
                    MainActivityNum.this.startActivity(intent2);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 003")) {
                    // Song 003 is the only branch that shows a second toast of its own. A tap here
                    // therefore produces the generic "chant N°: 003" toast followed by "chant N°
                    // 003 ", both long.
                    Context context3 = getApplication();
                    int doit3 = Toast.LENGTH_LONG;
                    Toast affichetoast3 = Toast.makeText(context3, "chant N° 003 ", doit3);
                    affichetoast3.show();

                    // After its extra toast, this branch does the same as the others: start the
                    // screen, then vibrate for 100 ms.
                    Intent intent3 = new Intent(MainActivityNum.this, TexteChant3.class);
                    MainActivityNum.this.startActivity(intent3);
                    vibrator.vibrate(100);

                }
                else if (numero.equals("N°: 004")) {
                    // MainActivityNum.this is used as the intent context because, inside the
                    // anonymous listener, a bare this would refer to the listener rather than to
                    // the activity.
                    Intent intent4 = new Intent(MainActivityNum.this, TexteChant4.class);
                    MainActivityNum.this.startActivity(intent4);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 005")) {
                    Intent intent5 = new Intent(MainActivityNum.this, TexteChant5.class);
                    MainActivityNum.this.startActivity(intent5);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 006")) {
                    Intent intent6 = new Intent(MainActivityNum.this, TexteChant6.class);
                    MainActivityNum.this.startActivity(intent6);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 007")) {
                    // Single-digit songs map to single-digit classes. "N°: 007" opens TexteChant7,
                    // and a mismatch between label and class name would silently open the wrong
                    // song.
                    Intent intent7 = new Intent(MainActivityNum.this, TexteChant7.class);
                    MainActivityNum.this.startActivity(intent7);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 008")) {
                    Intent intent8 = new Intent(MainActivityNum.this, TexteChant8.class);
                    MainActivityNum.this.startActivity(intent8);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 009")) {
                    Intent intent9 = new Intent(MainActivityNum.this, TexteChant9.class);
                    MainActivityNum.this.startActivity(intent9);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 010")) {
                    // Two-digit class names start here. The label "N°: 010" keeps one leading
                    // zero, while the class is TexteChant10.
                    Intent intent10 = new Intent(MainActivityNum.this, TexteChant10.class);
                    MainActivityNum.this.startActivity(intent10);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 011")) {
                    Intent intent11 = new Intent(MainActivityNum.this, TexteChant11.class);
                    MainActivityNum.this.startActivity(intent11);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 012")) {
                    Intent intent12 = new Intent(MainActivityNum.this, TexteChant12.class);
                    MainActivityNum.this.startActivity(intent12);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 013")) {
                    Intent intent13 = new Intent(MainActivityNum.this, TexteChant13.class);
                    MainActivityNum.this.startActivity(intent13);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 014")) {
                    // Each branch keeps its own Intent variable inside its block. The repeated
                    // three-step pattern is build intent, start activity, vibrate.
                    Intent intent14 = new Intent(MainActivityNum.this, TexteChant14.class);
                    MainActivityNum.this.startActivity(intent14);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 015")) {
                    Intent intent15 = new Intent(MainActivityNum.this, TexteChant15.class);
                    MainActivityNum.this.startActivity(intent15);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 016")) {
                    Intent intent16 = new Intent(MainActivityNum.this, TexteChant16.class);
                    MainActivityNum.this.startActivity(intent16);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 017")) {
                    Intent intent17 = new Intent(MainActivityNum.this, TexteChant17.class);
                    MainActivityNum.this.startActivity(intent17);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 018")) {
                    Intent intent18 = new Intent(MainActivityNum.this, TexteChant18.class);
                    MainActivityNum.this.startActivity(intent18);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 019")) {
                    Intent intent19 = new Intent(MainActivityNum.this, TexteChant19.class);
                    MainActivityNum.this.startActivity(intent19);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 020")) {
                    Intent intent20 = new Intent(MainActivityNum.this, TexteChant20.class);
                    MainActivityNum.this.startActivity(intent20);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 021")) {
                    Intent intent21 = new Intent(MainActivityNum.this, TexteChant21.class);
                    MainActivityNum.this.startActivity(intent21);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 022")) {
                    Intent intent22 = new Intent(MainActivityNum.this, TexteChant22.class);
                    MainActivityNum.this.startActivity(intent22);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 023")) {
                    Intent intent23 = new Intent(MainActivityNum.this, TexteChant23.class);
                    MainActivityNum.this.startActivity(intent23);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 024")) {
                    Intent intent24 = new Intent(MainActivityNum.this, TexteChant24.class);
                    MainActivityNum.this.startActivity(intent24);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 025A")) {
                    // Song 025 is split into rows labelled A and B, and each has its own exact
                    // label and screen. A row labelled plain "N°: 025" would match neither branch
                    // and would get only the toast.
                    Intent intent25a = new Intent(MainActivityNum.this, TexteChant25a.class);
                    MainActivityNum.this.startActivity(intent25a);
                    // The vibration follows every matched branch, suffixed variants included. Only
                    // a label that matches nothing ends without it.
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 025B")) {
                    // The two labels differ only in their last character, so the order of the A
                    // and B tests does not affect which one matches.
                    Intent intent25b = new Intent(MainActivityNum.this, TexteChant25b.class);
                    MainActivityNum.this.startActivity(intent25b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 026")) {
                    Intent intent26 = new Intent(MainActivityNum.this, TexteChant26.class);
                    MainActivityNum.this.startActivity(intent26);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 027")) {
                    Intent intent27 = new Intent(MainActivityNum.this, TexteChant27.class);
                    MainActivityNum.this.startActivity(intent27);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 028")) {
                    Intent intent28 = new Intent(MainActivityNum.this, TexteChant28.class);
                    MainActivityNum.this.startActivity(intent28);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 029")) {
                    Intent intent29 = new Intent(MainActivityNum.this, TexteChant29.class);
                    MainActivityNum.this.startActivity(intent29);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 030")) {
                    Intent intent30 = new Intent(MainActivityNum.this, TexteChant30.class);
                    MainActivityNum.this.startActivity(intent30);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 031A")) {
                    // The suffix must be uppercase in the label, while the class names use
                    // lowercase, as in TexteChant31a. Because equals is case-sensitive, a label
                    // "N°: 031a" would fall through the whole chain.
                    Intent intent31a = new Intent(MainActivityNum.this, TexteChant31a.class);
                    MainActivityNum.this.startActivity(intent31a);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 031B")) {
                    Intent intent31b = new Intent(MainActivityNum.this, TexteChant31b.class);
                    MainActivityNum.this.startActivity(intent31b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 032")) {
                    Intent intent32 = new Intent(MainActivityNum.this, TexteChant32.class);
                    MainActivityNum.this.startActivity(intent32);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 033A")) {
                    // Another A/B pair. Like 025 and 031, it takes two branches, one per label,
                    // each starting its own screen.
                    Intent intent33a = new Intent(MainActivityNum.this, TexteChant33a.class);
                    MainActivityNum.this.startActivity(intent33a);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 033B")) {
                    Intent intent33b = new Intent(MainActivityNum.this, TexteChant33b.class);
                    MainActivityNum.this.startActivity(intent33b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 034")) {
                    Intent intent34 = new Intent(MainActivityNum.this, TexteChant34.class);
                    MainActivityNum.this.startActivity(intent34);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 035")) {
                    Intent intent35 = new Intent(MainActivityNum.this, TexteChant35.class);
                    MainActivityNum.this.startActivity(intent35);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 036")) {
                    Intent intent36 = new Intent(MainActivityNum.this, TexteChant36.class);
                    MainActivityNum.this.startActivity(intent36);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 037")) {
                    Intent intent37 = new Intent(MainActivityNum.this, TexteChant37.class);
                    MainActivityNum.this.startActivity(intent37);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 038")) {
                    Intent intent38 = new Intent(MainActivityNum.this, TexteChant38.class);
                    MainActivityNum.this.startActivity(intent38);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 039")) {
                    Intent intent39 = new Intent(MainActivityNum.this, TexteChant39.class);
                    MainActivityNum.this.startActivity(intent39);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 040")) {
                    Intent intent40 = new Intent(MainActivityNum.this, TexteChant40.class);
                    MainActivityNum.this.startActivity(intent40);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 041")) {
                    Intent intent41 = new Intent(MainActivityNum.this, TexteChant41.class);
                    MainActivityNum.this.startActivity(intent41);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 042")) {
                    Intent intent42 = new Intent(MainActivityNum.this, TexteChant42.class);
                    MainActivityNum.this.startActivity(intent42);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 043")) {
                    Intent intent43 = new Intent(MainActivityNum.this, TexteChant43.class);
                    MainActivityNum.this.startActivity(intent43);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 044")) {
                    Intent intent44 = new Intent(MainActivityNum.this, TexteChant44.class);
                    MainActivityNum.this.startActivity(intent44);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 045A")) {
                    // 045A and 045B each need a separate branch, because no prefix or partial
                    // match is tried anywhere in this chain.
                    Intent intent45a = new Intent(MainActivityNum.this, TexteChant45a.class);
                    MainActivityNum.this.startActivity(intent45a);
                    vibrator.vibrate(100);
                }
                else if(numero.equals("N°: 045B")) {
                    // The missing space in if( differs from the other branches but has no effect
                    // on the comparison or the result.
                    Intent intent45b = new Intent(MainActivityNum.this, TexteChant45b.class);
                    MainActivityNum.this.startActivity(intent45b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 046")) {
                    Intent intent46 = new Intent(MainActivityNum.this, TexteChant46.class);
                    MainActivityNum.this.startActivity(intent46);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 047")) {
                    Intent intent47 = new Intent(MainActivityNum.this, TexteChant47.class);
                    MainActivityNum.this.startActivity(intent47);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 048")) {
                    Intent intent48 = new Intent(MainActivityNum.this, TexteChant48.class);
                    MainActivityNum.this.startActivity(intent48);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 049")) {
                    Intent intent49 = new Intent(MainActivityNum.this, TexteChant49.class);
                    MainActivityNum.this.startActivity(intent49);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 050")) {
                    Intent intent50 = new Intent(MainActivityNum.this, TexteChant50.class);
                    MainActivityNum.this.startActivity(intent50);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 051")) {
                    Intent intent51 = new Intent(MainActivityNum.this, TexteChant51.class);
                    MainActivityNum.this.startActivity(intent51);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 052")) {
                    Intent intent52 = new Intent(MainActivityNum.this, TexteChant52.class);
                    MainActivityNum.this.startActivity(intent52);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 053")) {
                    Intent intent53 = new Intent(MainActivityNum.this, TexteChant53.class);
                    MainActivityNum.this.startActivity(intent53);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 054")) {
                    Intent intent54 = new Intent(MainActivityNum.this, TexteChant54.class);
                    MainActivityNum.this.startActivity(intent54);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 055")) {
                    Intent intent55 = new Intent(MainActivityNum.this, TexteChant55.class);
                    MainActivityNum.this.startActivity(intent55);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 056A")) {
                    // 056A is matched only by this exact string. A row whose Num carried trailing
                    // spaces, for example, would match no branch.
                    Intent intent56a = new Intent(MainActivityNum.this, TexteChant56a.class);
                    MainActivityNum.this.startActivity(intent56a);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 056B")) {
                    Intent intent56b = new Intent(MainActivityNum.this, TexteChant56b.class);
                    MainActivityNum.this.startActivity(intent56b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 057")) {
                    Intent intent57 = new Intent(MainActivityNum.this, TexteChant57.class);
                    MainActivityNum.this.startActivity(intent57);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 058")) {
                    // Branches from 057 onward are the plain pattern again, one label to one
                    // screen class with the zero padding removed.
                    Intent intent58 = new Intent(MainActivityNum.this, TexteChant58.class);
                    MainActivityNum.this.startActivity(intent58);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 059")) {
                    Intent intent59 = new Intent(MainActivityNum.this, TexteChant59.class);
                    MainActivityNum.this.startActivity(intent59);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 060")) {
                    Intent intent60 = new Intent(MainActivityNum.this, TexteChant60.class);
                    MainActivityNum.this.startActivity(intent60);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 061")) {
                    Intent intent61 = new Intent(MainActivityNum.this, TexteChant61.class);
                    MainActivityNum.this.startActivity(intent61);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 062")) {
                    Intent intent62 = new Intent(MainActivityNum.this, TexteChant62.class);
                    MainActivityNum.this.startActivity(intent62);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 063")) {
                    Intent intent63 = new Intent(MainActivityNum.this, TexteChant63.class);
                    MainActivityNum.this.startActivity(intent63);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 064")) {
                    Intent intent64 = new Intent(MainActivityNum.this, TexteChant64.class);
                    MainActivityNum.this.startActivity(intent64);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 065")) {
                    Intent intent65 = new Intent(MainActivityNum.this, TexteChant65.class);
                    MainActivityNum.this.startActivity(intent65);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 066")) {
                    Intent intent66 = new Intent(MainActivityNum.this, TexteChant66.class);
                    MainActivityNum.this.startActivity(intent66);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 067")) {
                    Intent intent67 = new Intent(MainActivityNum.this, TexteChant67.class);
                    MainActivityNum.this.startActivity(intent67);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 068")) {
                    Intent intent68 = new Intent(MainActivityNum.this, TexteChant68.class);
                    MainActivityNum.this.startActivity(intent68);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 069")) {
                    Intent intent69 = new Intent(MainActivityNum.this, TexteChant69.class);
                    MainActivityNum.this.startActivity(intent69);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 070")) {
                    Intent intent70 = new Intent(MainActivityNum.this, TexteChant70.class);
                    MainActivityNum.this.startActivity(intent70);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 071")) {
                    Intent intent71 = new Intent(MainActivityNum.this, TexteChant71.class);
                    MainActivityNum.this.startActivity(intent71);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 072")) {
                    Intent intent72 = new Intent(MainActivityNum.this, TexteChant72.class);
                    MainActivityNum.this.startActivity(intent72);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 073")) {
                    Intent intent73 = new Intent(MainActivityNum.this, TexteChant73.class);
                    MainActivityNum.this.startActivity(intent73);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 074")) {
                    Intent intent74 = new Intent(MainActivityNum.this, TexteChant74.class);
                    MainActivityNum.this.startActivity(intent74);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 075")) {
                    Intent intent75 = new Intent(MainActivityNum.this, TexteChant75.class);
                    MainActivityNum.this.startActivity(intent75);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 076")) {
                    Intent intent76 = new Intent(MainActivityNum.this, TexteChant76.class);
                    MainActivityNum.this.startActivity(intent76);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 077")) {
                    Intent intent77 = new Intent(MainActivityNum.this, TexteChant77.class);
                    MainActivityNum.this.startActivity(intent77);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 078")) {
                    Intent intent78 = new Intent(MainActivityNum.this, TexteChant78.class);
                    MainActivityNum.this.startActivity(intent78);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 079")) {
                    Intent intent79 = new Intent(MainActivityNum.this, TexteChant79.class);
                    MainActivityNum.this.startActivity(intent79);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 080")) {
                    Intent intent80 = new Intent(MainActivityNum.this, TexteChant80.class);
                    MainActivityNum.this.startActivity(intent80);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 081")) {
                    Intent intent81 = new Intent(MainActivityNum.this, TexteChant81.class);
                    MainActivityNum.this.startActivity(intent81);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 082")) {
                    Intent intent82 = new Intent(MainActivityNum.this, TexteChant82.class);
                    MainActivityNum.this.startActivity(intent82);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 083")) {
                    Intent intent83 = new Intent(MainActivityNum.this, TexteChant83.class);
                    MainActivityNum.this.startActivity(intent83);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 084")) {
                    Intent intent84 = new Intent(MainActivityNum.this, TexteChant84.class);
                    MainActivityNum.this.startActivity(intent84);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 085")) {
                    Intent intent85 = new Intent(MainActivityNum.this, TexteChant85.class);
                    MainActivityNum.this.startActivity(intent85);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 086")) {
                    Intent intent86 = new Intent(MainActivityNum.this, TexteChant86.class);
                    MainActivityNum.this.startActivity(intent86);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 087")) {
                    Intent intent87 = new Intent(MainActivityNum.this, TexteChant87.class);
                    MainActivityNum.this.startActivity(intent87);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 088")) {
                    Intent intent88 = new Intent(MainActivityNum.this, TexteChant88.class);
                    MainActivityNum.this.startActivity(intent88);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 089")) {
                    Intent intent89 = new Intent(MainActivityNum.this, TexteChant89.class);
                    MainActivityNum.this.startActivity(intent89);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 090")) {
                    Intent intent90 = new Intent(MainActivityNum.this, TexteChant90.class);
                    MainActivityNum.this.startActivity(intent90);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 091")) {
                    // The comparisons run top to bottom. A label near the end of the range is
                    // reached only after every earlier comparison has failed.
                    Intent intent91 = new Intent(MainActivityNum.this, TexteChant91.class);
                    MainActivityNum.this.startActivity(intent91);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 092")) {
                    Intent intent92 = new Intent(MainActivityNum.this, TexteChant92.class);
                    MainActivityNum.this.startActivity(intent92);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 093")) {
                    Intent intent93 = new Intent(MainActivityNum.this, TexteChant93.class);
                    MainActivityNum.this.startActivity(intent93);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 094")) {
                    Intent intent94 = new Intent(MainActivityNum.this, TexteChant94.class);
                    MainActivityNum.this.startActivity(intent94);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 095")) {
                    Intent intent95 = new Intent(MainActivityNum.this, TexteChant95.class);
                    MainActivityNum.this.startActivity(intent95);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 096")) {
                    Intent intent96 = new Intent(MainActivityNum.this, TexteChant96.class);
                    MainActivityNum.this.startActivity(intent96);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 097")) {
                    Intent intent97 = new Intent(MainActivityNum.this, TexteChant97.class);
                    MainActivityNum.this.startActivity(intent97);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 098")) {
                    Intent intent98 = new Intent(MainActivityNum.this, TexteChant98.class);
                    MainActivityNum.this.startActivity(intent98);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 099")) {
                    Intent intent99 = new Intent(MainActivityNum.this, TexteChant99.class);
                    MainActivityNum.this.startActivity(intent99);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 100")) {
                    // From 100 on, all three digits are significant. "N°: 100" opens
                    // TexteChant100, and the label width stays three digits as for the padded
                    // numbers.
                    Intent intent100 = new Intent(MainActivityNum.this, TexteChant100.class);
                    MainActivityNum.this.startActivity(intent100);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 101")) {
                    Intent intent101 = new Intent(MainActivityNum.this, TexteChant101.class);
                    MainActivityNum.this.startActivity(intent101);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 102")) {
                    Intent intent102 = new Intent(MainActivityNum.this, TexteChant102.class);
                    MainActivityNum.this.startActivity(intent102);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 103")) {
                    Intent intent103 = new Intent(MainActivityNum.this, TexteChant103.class);
                    MainActivityNum.this.startActivity(intent103);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 104")) {
                    Intent intent104 = new Intent(MainActivityNum.this, TexteChant104.class);
                    MainActivityNum.this.startActivity(intent104);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 105")) {
                    Intent intent105 = new Intent(MainActivityNum.this, TexteChant105.class);
                    MainActivityNum.this.startActivity(intent105);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 106")) {
                    Intent intent106 = new Intent(MainActivityNum.this, TexteChant106.class);
                    MainActivityNum.this.startActivity(intent106);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 107")) {
                    Intent intent107 = new Intent(MainActivityNum.this, TexteChant107.class);
                    MainActivityNum.this.startActivity(intent107);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 108")) {
                    Intent intent108 = new Intent(MainActivityNum.this, TexteChant108.class);
                    MainActivityNum.this.startActivity(intent108);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 109")) {
                    Intent intent109 = new Intent(MainActivityNum.this, TexteChant109.class);
                    MainActivityNum.this.startActivity(intent109);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 110")) {
                    Intent intent110 = new Intent(MainActivityNum.this, TexteChant110.class);
                    MainActivityNum.this.startActivity(intent110);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 111")) {
                    Intent intent111 = new Intent(MainActivityNum.this, TexteChant111.class);
                    MainActivityNum.this.startActivity(intent111);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 112")) {
                    Intent intent112 = new Intent(MainActivityNum.this, TexteChant112.class);
                    MainActivityNum.this.startActivity(intent112);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 113")) {
                    Intent intent113 = new Intent(MainActivityNum.this, TexteChant113.class);
                    MainActivityNum.this.startActivity(intent113);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 114")) {
                    Intent intent114 = new Intent(MainActivityNum.this, TexteChant114.class);
                    MainActivityNum.this.startActivity(intent114);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 115")) {
                    Intent intent115 = new Intent(MainActivityNum.this, TexteChant115.class);
                    MainActivityNum.this.startActivity(intent115);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 116")) {
                    Intent intent116 = new Intent(MainActivityNum.this, TexteChant116.class);
                    MainActivityNum.this.startActivity(intent116);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 117")) {
                    Intent intent117 = new Intent(MainActivityNum.this, TexteChant117.class);
                    MainActivityNum.this.startActivity(intent117);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 118")) {
                    Intent intent118 = new Intent(MainActivityNum.this, TexteChant118.class);
                    MainActivityNum.this.startActivity(intent118);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 119")) {
                    Intent intent119 = new Intent(MainActivityNum.this, TexteChant119.class);
                    MainActivityNum.this.startActivity(intent119);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 120")) {
                    Intent intent120 = new Intent(MainActivityNum.this, TexteChant120.class);
                    MainActivityNum.this.startActivity(intent120);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 121")) {
                    Intent intent121 = new Intent(MainActivityNum.this, TexteChant121.class);
                    MainActivityNum.this.startActivity(intent121);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 122")) {
                    Intent intent122 = new Intent(MainActivityNum.this, TexteChant122.class);
                    MainActivityNum.this.startActivity(intent122);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 123")) {
                    Intent intent123 = new Intent(MainActivityNum.this, TexteChant123.class);
                    MainActivityNum.this.startActivity(intent123);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 124")) {
                    Intent intent124 = new Intent(MainActivityNum.this, TexteChant124.class);
                    MainActivityNum.this.startActivity(intent124);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 125")) {
                    Intent intent125 = new Intent(MainActivityNum.this, TexteChant125.class);
                    MainActivityNum.this.startActivity(intent125);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 126")) {
                    Intent intent126 = new Intent(MainActivityNum.this, TexteChant126.class);
                    MainActivityNum.this.startActivity(intent126);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 127")) {
                    Intent intent127 = new Intent(MainActivityNum.this, TexteChant127.class);
                    MainActivityNum.this.startActivity(intent127);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 128")) {
                    Intent intent128 = new Intent(MainActivityNum.this, TexteChant128.class);
                    MainActivityNum.this.startActivity(intent128);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 129")) {
                    Intent intent129 = new Intent(MainActivityNum.this, TexteChant129.class);
                    MainActivityNum.this.startActivity(intent129);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 130")) {
                    Intent intent130 = new Intent(MainActivityNum.this, TexteChant130.class);
                    MainActivityNum.this.startActivity(intent130);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 131")) {
                    Intent intent131 = new Intent(MainActivityNum.this, TexteChant131.class);
                    MainActivityNum.this.startActivity(intent131);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 132")) {
                    Intent intent132 = new Intent(MainActivityNum.this, TexteChant132.class);
                    MainActivityNum.this.startActivity(intent132);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 133")) {
                    Intent intent133 = new Intent(MainActivityNum.this, TexteChant133.class);
                    MainActivityNum.this.startActivity(intent133);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 134")) {
                    Intent intent134 = new Intent(MainActivityNum.this, TexteChant134.class);
                    MainActivityNum.this.startActivity(intent134);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 135")) {
                    Intent intent135 = new Intent(MainActivityNum.this, TexteChant135.class);
                    MainActivityNum.this.startActivity(intent135);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 136")) {
                    Intent intent136 = new Intent(MainActivityNum.this, TexteChant136.class);
                    MainActivityNum.this.startActivity(intent136);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 137A")) {
                    // 137 is split into A and B. The class name keeps the lowercase letter,
                    // TexteChant137a, while the label uses the uppercase "N°: 137A".
                    Intent intent137a = new Intent(MainActivityNum.this, TexteChant137a.class);
                    MainActivityNum.this.startActivity(intent137a);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 137B")) {
                    Intent intent137b = new Intent(MainActivityNum.this, TexteChant137b.class);
                    MainActivityNum.this.startActivity(intent137b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 138")) {
                    Intent intent138 = new Intent(MainActivityNum.this, TexteChant138.class);
                    MainActivityNum.this.startActivity(intent138);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 139")) {
                    Intent intent139 = new Intent(MainActivityNum.this, TexteChant139.class);
                    MainActivityNum.this.startActivity(intent139);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 140")) {
                    Intent intent140 = new Intent(MainActivityNum.this, TexteChant140.class);
                    MainActivityNum.this.startActivity(intent140);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 141")) {
                    Intent intent141 = new Intent(MainActivityNum.this, TexteChant141.class);
                    MainActivityNum.this.startActivity(intent141);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 142")) {
                    Intent intent142 = new Intent(MainActivityNum.this, TexteChant142.class);
                    MainActivityNum.this.startActivity(intent142);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 143")) {
                    Intent intent143 = new Intent(MainActivityNum.this, TexteChant143.class);
                    MainActivityNum.this.startActivity(intent143);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 144")) {
                    Intent intent144 = new Intent(MainActivityNum.this, TexteChant144.class);
                    MainActivityNum.this.startActivity(intent144);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 145A")) {
                    // 145, 147 and 149 are three close pairs. Each letter selects its own screen
                    // class, and the plain numbers 146 and 148 sit between them as single
                    // branches.
                    Intent intent145a = new Intent(MainActivityNum.this, TexteChant145a.class);
                    MainActivityNum.this.startActivity(intent145a);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 145B")) {
                    Intent intent145b = new Intent(MainActivityNum.this, TexteChant145b.class);
                    MainActivityNum.this.startActivity(intent145b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 146")) {
                    Intent intent146 = new Intent(MainActivityNum.this, TexteChant146.class);
                    MainActivityNum.this.startActivity(intent146);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 147A")) {
                    // 147A follows the same rule: an uppercase letter in the label and a lowercase
                    // letter in the class name.
                    Intent intent147a = new Intent(MainActivityNum.this, TexteChant147a.class);
                    MainActivityNum.this.startActivity(intent147a);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 147B")) {
                    Intent intent147b = new Intent(MainActivityNum.this, TexteChant147b.class);
                    MainActivityNum.this.startActivity(intent147b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 148")) {
                    Intent intent148 = new Intent(MainActivityNum.this, TexteChant148.class);
                    MainActivityNum.this.startActivity(intent148);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 149A")) {
                    // 149A, the last of the three nearby pairs; 149B follows right after.
                    Intent intent149a = new Intent(MainActivityNum.this, TexteChant149a.class);
                    MainActivityNum.this.startActivity(intent149a);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 149B")) {
                    Intent intent149b = new Intent(MainActivityNum.this, TexteChant149b.class);
                    MainActivityNum.this.startActivity(intent149b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 150")) {
                    Intent intent150 = new Intent(MainActivityNum.this, TexteChant150.class);
                    MainActivityNum.this.startActivity(intent150);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 151")) {
                    Intent intent151 = new Intent(MainActivityNum.this, TexteChant151.class);
                    MainActivityNum.this.startActivity(intent151);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 152")) {
                    Intent intent152 = new Intent(MainActivityNum.this, TexteChant152.class);
                    MainActivityNum.this.startActivity(intent152);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 153")) {
                    Intent intent153 = new Intent(MainActivityNum.this, TexteChant153.class);
                    MainActivityNum.this.startActivity(intent153);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 154")) {
                    Intent intent154 = new Intent(MainActivityNum.this, TexteChant154.class);
                    MainActivityNum.this.startActivity(intent154);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 155")) {
                    Intent intent155 = new Intent(MainActivityNum.this, TexteChant155.class);
                    MainActivityNum.this.startActivity(intent155);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 156")) {
                    Intent intent156 = new Intent(MainActivityNum.this, TexteChant156.class);
                    MainActivityNum.this.startActivity(intent156);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 157")) {
                    Intent intent157 = new Intent(MainActivityNum.this, TexteChant157.class);
                    MainActivityNum.this.startActivity(intent157);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 158")) {
                    Intent intent158 = new Intent(MainActivityNum.this, TexteChant158.class);
                    MainActivityNum.this.startActivity(intent158);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 159")) {
                    Intent intent159 = new Intent(MainActivityNum.this, TexteChant159.class);
                    MainActivityNum.this.startActivity(intent159);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 160")) {
                    Intent intent160 = new Intent(MainActivityNum.this, TexteChant160.class);
                    MainActivityNum.this.startActivity(intent160);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 161")) {
                    Intent intent161 = new Intent(MainActivityNum.this, TexteChant161.class);
                    MainActivityNum.this.startActivity(intent161);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 162")) {
                    Intent intent162 = new Intent(MainActivityNum.this, TexteChant162.class);
                    MainActivityNum.this.startActivity(intent162);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 163")) {
                    Intent intent163 = new Intent(MainActivityNum.this, TexteChant163.class);
                    MainActivityNum.this.startActivity(intent163);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 164")) {
                    Intent intent164 = new Intent(MainActivityNum.this, TexteChant164.class);
                    MainActivityNum.this.startActivity(intent164);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 165")) {
                    Intent intent165 = new Intent(MainActivityNum.this, TexteChant165.class);
                    MainActivityNum.this.startActivity(intent165);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 166")) {
                    Intent intent166 = new Intent(MainActivityNum.this, TexteChant166.class);
                    MainActivityNum.this.startActivity(intent166);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 167")) {
                    Intent intent167 = new Intent(MainActivityNum.this, TexteChant167.class);
                    MainActivityNum.this.startActivity(intent167);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 168")) {
                    Intent intent168 = new Intent(MainActivityNum.this, TexteChant168.class);
                    MainActivityNum.this.startActivity(intent168);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 169")) {
                    Intent intent169 = new Intent(MainActivityNum.this, TexteChant169.class);
                    MainActivityNum.this.startActivity(intent169);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 170")) {
                    Intent intent170 = new Intent(MainActivityNum.this, TexteChant170.class);
                    MainActivityNum.this.startActivity(intent170);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 171")) {
                    Intent intent171 = new Intent(MainActivityNum.this, TexteChant171.class);
                    MainActivityNum.this.startActivity(intent171);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 172A")) {
                    // 172A and 172B are both reached only by their exact labels. Nothing maps a
                    // bare "N°: 172".
                    Intent intent172a = new Intent(MainActivityNum.this, TexteChant172a.class);
                    MainActivityNum.this.startActivity(intent172a);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 172B")) {
                    Intent intent172b = new Intent(MainActivityNum.this, TexteChant172b.class);
                    MainActivityNum.this.startActivity(intent172b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 173")) {
                    Intent intent173 = new Intent(MainActivityNum.this, TexteChant173.class);
                    MainActivityNum.this.startActivity(intent173);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 174")) {
                    Intent intent174 = new Intent(MainActivityNum.this, TexteChant174.class);
                    MainActivityNum.this.startActivity(intent174);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 175")) {
                    Intent intent175 = new Intent(MainActivityNum.this, TexteChant175.class);
                    MainActivityNum.this.startActivity(intent175);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 176")) {
                    Intent intent176 = new Intent(MainActivityNum.this, TexteChant176.class);
                    MainActivityNum.this.startActivity(intent176);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 177")) {
                    Intent intent177 = new Intent(MainActivityNum.this, TexteChant177.class);
                    MainActivityNum.this.startActivity(intent177);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 178")) {
                    Intent intent178 = new Intent(MainActivityNum.this, TexteChant178.class);
                    MainActivityNum.this.startActivity(intent178);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 179")) {
                    Intent intent179 = new Intent(MainActivityNum.this, TexteChant179.class);
                    MainActivityNum.this.startActivity(intent179);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 180")) {
                    Intent intent180 = new Intent(MainActivityNum.this, TexteChant180.class);
                    MainActivityNum.this.startActivity(intent180);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 181")) {
                    Intent intent181 = new Intent(MainActivityNum.this, TexteChant181.class);
                    MainActivityNum.this.startActivity(intent181);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 182")) {
                    Intent intent182 = new Intent(MainActivityNum.this, TexteChant182.class);
                    MainActivityNum.this.startActivity(intent182);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 183")) {
                    Intent intent183 = new Intent(MainActivityNum.this, TexteChant183.class);
                    MainActivityNum.this.startActivity(intent183);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 184")) {
                    Intent intent184 = new Intent(MainActivityNum.this, TexteChant184.class);
                    MainActivityNum.this.startActivity(intent184);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 185")) {
                    Intent intent185 = new Intent(MainActivityNum.this, TexteChant185.class);
                    MainActivityNum.this.startActivity(intent185);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 186")) {
                    Intent intent186 = new Intent(MainActivityNum.this, TexteChant186.class);
                    MainActivityNum.this.startActivity(intent186);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 187")) {
                    Intent intent187 = new Intent(MainActivityNum.this, TexteChant187.class);
                    MainActivityNum.this.startActivity(intent187);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 188")) {
                    Intent intent188 = new Intent(MainActivityNum.this, TexteChant188.class);
                    MainActivityNum.this.startActivity(intent188);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 189")) {
                    Intent intent189 = new Intent(MainActivityNum.this, TexteChant189.class);
                    MainActivityNum.this.startActivity(intent189);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 190")) {
                    Intent intent190 = new Intent(MainActivityNum.this, TexteChant190.class);
                    MainActivityNum.this.startActivity(intent190);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 191")) {
                    Intent intent191 = new Intent(MainActivityNum.this, TexteChant191.class);
                    MainActivityNum.this.startActivity(intent191);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 192")) {
                    Intent intent192 = new Intent(MainActivityNum.this, TexteChant192.class);
                    MainActivityNum.this.startActivity(intent192);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 193")) {
                    Intent intent193 = new Intent(MainActivityNum.this, TexteChant193.class);
                    MainActivityNum.this.startActivity(intent193);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 194")) {
                    Intent intent194 = new Intent(MainActivityNum.this, TexteChant194.class);
                    MainActivityNum.this.startActivity(intent194);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 195")) {
                    Intent intent195 = new Intent(MainActivityNum.this, TexteChant195.class);
                    MainActivityNum.this.startActivity(intent195);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 196")) {
                    Intent intent196 = new Intent(MainActivityNum.this, TexteChant196.class);
                    MainActivityNum.this.startActivity(intent196);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 197")) {
                    Intent intent197 = new Intent(MainActivityNum.this, TexteChant197.class);
                    MainActivityNum.this.startActivity(intent197);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 198")) {
                    Intent intent198 = new Intent(MainActivityNum.this, TexteChant198.class);
                    MainActivityNum.this.startActivity(intent198);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 199")) {
                    Intent intent199 = new Intent(MainActivityNum.this, TexteChant199.class);
                    MainActivityNum.this.startActivity(intent199);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 200")) {
                    Intent intent200 = new Intent(MainActivityNum.this, TexteChant200.class);
                    MainActivityNum.this.startActivity(intent200);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 201")) {
                    Intent intent201 = new Intent(MainActivityNum.this, TexteChant201.class);
                    MainActivityNum.this.startActivity(intent201);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 202")) {
                    Intent intent202 = new Intent(MainActivityNum.this, TexteChant202.class);
                    MainActivityNum.this.startActivity(intent202);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 203")) {
                    Intent intent203 = new Intent(MainActivityNum.this, TexteChant203.class);
                    MainActivityNum.this.startActivity(intent203);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 204A")) {
                    // 204 is split into A and B, handled exactly like the earlier pairs.
                    Intent intent204a = new Intent(MainActivityNum.this, TexteChant204a.class);
                    MainActivityNum.this.startActivity(intent204a);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 204B")) {
                    Intent intent204b = new Intent(MainActivityNum.this, TexteChant204b.class);
                    MainActivityNum.this.startActivity(intent204b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 205")) {
                    Intent intent205 = new Intent(MainActivityNum.this, TexteChant205.class);
                    MainActivityNum.this.startActivity(intent205);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 206")) {
                    Intent intent206 = new Intent(MainActivityNum.this, TexteChant206.class);
                    MainActivityNum.this.startActivity(intent206);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 207")) {
                    Intent intent207 = new Intent(MainActivityNum.this, TexteChant207.class);
                    MainActivityNum.this.startActivity(intent207);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 208")) {
                    Intent intent208 = new Intent(MainActivityNum.this, TexteChant208.class);
                    MainActivityNum.this.startActivity(intent208);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 209")) {
                    Intent intent209 = new Intent(MainActivityNum.this, TexteChant209.class);
                    MainActivityNum.this.startActivity(intent209);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 210")) {
                    Intent intent210 = new Intent(MainActivityNum.this, TexteChant210.class);
                    MainActivityNum.this.startActivity(intent210);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 211")) {
                    Intent intent211 = new Intent(MainActivityNum.this, TexteChant211.class);
                    MainActivityNum.this.startActivity(intent211);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 212")) {
                    Intent intent212 = new Intent(MainActivityNum.this, TexteChant212.class);
                    MainActivityNum.this.startActivity(intent212);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 213")) {
                    Intent intent213 = new Intent(MainActivityNum.this, TexteChant213.class);
                    MainActivityNum.this.startActivity(intent213);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 214A")) {
                    // 214 and 215 are two consecutive split songs, giving four branches in a row,
                    // each with its own class.
                    Intent intent214a = new Intent(MainActivityNum.this, TexteChant214a.class);
                    MainActivityNum.this.startActivity(intent214a);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 214B")) {
                    Intent intent214b = new Intent(MainActivityNum.this, TexteChant214b.class);
                    MainActivityNum.this.startActivity(intent214b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 215A")) {
                    // 215A opens TexteChant215a, and 215B is tested immediately after.
                    Intent intent215a = new Intent(MainActivityNum.this, TexteChant215a.class);
                    MainActivityNum.this.startActivity(intent215a);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 215B")) {
                    Intent intent215b = new Intent(MainActivityNum.this, TexteChant215b.class);
                    MainActivityNum.this.startActivity(intent215b);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 216")) {
                    Intent intent216 = new Intent(MainActivityNum.this, TexteChant216.class);
                    MainActivityNum.this.startActivity(intent216);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 217")) {
                    Intent intent217 = new Intent(MainActivityNum.this, TexteChant217.class);
                    MainActivityNum.this.startActivity(intent217);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 218")) {
                    Intent intent218 = new Intent(MainActivityNum.this, TexteChant218.class);
                    MainActivityNum.this.startActivity(intent218);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 219")) {
                    Intent intent219 = new Intent(MainActivityNum.this, TexteChant219.class);
                    MainActivityNum.this.startActivity(intent219);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 220")) {
                    Intent intent220 = new Intent(MainActivityNum.this, TexteChant220.class);
                    MainActivityNum.this.startActivity(intent220);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 221")) {
                    Intent intent221 = new Intent(MainActivityNum.this, TexteChant221.class);
                    MainActivityNum.this.startActivity(intent221);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 222")) {
                    Intent intent222 = new Intent(MainActivityNum.this, TexteChant222.class);
                    MainActivityNum.this.startActivity(intent222);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 223")) {
                    Intent intent223 = new Intent(MainActivityNum.this, TexteChant223.class);
                    MainActivityNum.this.startActivity(intent223);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 224")) {
                    Intent intent224 = new Intent(MainActivityNum.this, TexteChant224.class);
                    MainActivityNum.this.startActivity(intent224);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 225")) {
                    Intent intent225 = new Intent(MainActivityNum.this, TexteChant225.class);
                    MainActivityNum.this.startActivity(intent225);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 226")) {
                    Intent intent226 = new Intent(MainActivityNum.this, TexteChant226.class);
                    MainActivityNum.this.startActivity(intent226);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 227")) {
                    Intent intent227 = new Intent(MainActivityNum.this, TexteChant227.class);
                    MainActivityNum.this.startActivity(intent227);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 228")) {
                    Intent intent228 = new Intent(MainActivityNum.this, TexteChant228.class);
                    MainActivityNum.this.startActivity(intent228);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 229")) {
                    Intent intent229 = new Intent(MainActivityNum.this, TexteChant229.class);
                    MainActivityNum.this.startActivity(intent229);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 230")) {
                    Intent intent230 = new Intent(MainActivityNum.this, TexteChant230.class);
                    MainActivityNum.this.startActivity(intent230);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 231")) {
                    Intent intent231 = new Intent(MainActivityNum.this, TexteChant231.class);
                    MainActivityNum.this.startActivity(intent231);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 232")) {
                    Intent intent232 = new Intent(MainActivityNum.this, TexteChant232.class);
                    MainActivityNum.this.startActivity(intent232);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 233")) {
                    Intent intent233 = new Intent(MainActivityNum.this, TexteChant233.class);
                    MainActivityNum.this.startActivity(intent233);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 234")) {
                    Intent intent234 = new Intent(MainActivityNum.this, TexteChant234.class);
                    MainActivityNum.this.startActivity(intent234);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 235")) {
                    Intent intent235 = new Intent(MainActivityNum.this, TexteChant235.class);
                    MainActivityNum.this.startActivity(intent235);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 236")) {
                    Intent intent236 = new Intent(MainActivityNum.this, TexteChant236.class);
                    MainActivityNum.this.startActivity(intent236);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 237")) {
                    Intent intent237 = new Intent(MainActivityNum.this, TexteChant237.class);
                    MainActivityNum.this.startActivity(intent237);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 238")) {
                    Intent intent238 = new Intent(MainActivityNum.this, TexteChant238.class);
                    MainActivityNum.this.startActivity(intent238);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 239")) {
                    Intent intent239 = new Intent(MainActivityNum.this, TexteChant239.class);
                    MainActivityNum.this.startActivity(intent239);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 240")) {
                    Intent intent240 = new Intent(MainActivityNum.this, TexteChant240.class);
                    MainActivityNum.this.startActivity(intent240);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 241")) {
                    Intent intent241 = new Intent(MainActivityNum.this, TexteChant241.class);
                    MainActivityNum.this.startActivity(intent241);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 242")) {
                    Intent intent242 = new Intent(MainActivityNum.this, TexteChant242.class);
                    MainActivityNum.this.startActivity(intent242);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 243")) {
                    Intent intent243 = new Intent(MainActivityNum.this, TexteChant243.class);
                    MainActivityNum.this.startActivity(intent243);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 244")) {
                    Intent intent244 = new Intent(MainActivityNum.this, TexteChant244.class);
                    MainActivityNum.this.startActivity(intent244);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 245")) {
                    Intent intent245 = new Intent(MainActivityNum.this, TexteChant245.class);
                    MainActivityNum.this.startActivity(intent245);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 246")) {
                    Intent intent246 = new Intent(MainActivityNum.this, TexteChant246.class);
                    MainActivityNum.this.startActivity(intent246);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 247")) {
                    Intent intent247 = new Intent(MainActivityNum.this, TexteChant247.class);
                    MainActivityNum.this.startActivity(intent247);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 248")) {
                    Intent intent248 = new Intent(MainActivityNum.this, TexteChant248.class);
                    MainActivityNum.this.startActivity(intent248);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 249")) {
                    Intent intent249 = new Intent(MainActivityNum.this, TexteChant249.class);
                    MainActivityNum.this.startActivity(intent249);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 250")) {
                    Intent intent250 = new Intent(MainActivityNum.this, TexteChant250.class);
                    MainActivityNum.this.startActivity(intent250);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 251")) {
                    Intent intent251 = new Intent(MainActivityNum.this, TexteChant251.class);
                    MainActivityNum.this.startActivity(intent251);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 252")) {
                    Intent intent252 = new Intent(MainActivityNum.this, TexteChant252.class);
                    MainActivityNum.this.startActivity(intent252);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 253")) {
                    Intent intent253 = new Intent(MainActivityNum.this, TexteChant253.class);
                    MainActivityNum.this.startActivity(intent253);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 254")) {
                    Intent intent254 = new Intent(MainActivityNum.this, TexteChant254.class);
                    MainActivityNum.this.startActivity(intent254);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 255")) {
                    Intent intent255 = new Intent(MainActivityNum.this, TexteChant255.class);
                    MainActivityNum.this.startActivity(intent255);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 256")) {
                    Intent intent256 = new Intent(MainActivityNum.this, TexteChant256.class);
                    MainActivityNum.this.startActivity(intent256);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 257")) {
                    // The plain pattern continues through the upper range, each label opening the
                    // class named after its digits.
                    Intent intent257 = new Intent(MainActivityNum.this, TexteChant257.class);
                    MainActivityNum.this.startActivity(intent257);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 258")) {
                    Intent intent258 = new Intent(MainActivityNum.this, TexteChant258.class);
                    MainActivityNum.this.startActivity(intent258);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 259")) {
                    Intent intent259 = new Intent(MainActivityNum.this, TexteChant259.class);
                    MainActivityNum.this.startActivity(intent259);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 260")) {
                    Intent intent260 = new Intent(MainActivityNum.this, TexteChant260.class);
                    MainActivityNum.this.startActivity(intent260);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 261")) {
                    Intent intent261 = new Intent(MainActivityNum.this, TexteChant261.class);
                    MainActivityNum.this.startActivity(intent261);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 262")) {
                    Intent intent262 = new Intent(MainActivityNum.this, TexteChant262.class);
                    MainActivityNum.this.startActivity(intent262);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 263")) {
                    Intent intent263 = new Intent(MainActivityNum.this, TexteChant263.class);
                    MainActivityNum.this.startActivity(intent263);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 264")) {
                    Intent intent264 = new Intent(MainActivityNum.this, TexteChant264.class);
                    MainActivityNum.this.startActivity(intent264);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 265")) {
                    Intent intent265 = new Intent(MainActivityNum.this, TexteChant265.class);
                    MainActivityNum.this.startActivity(intent265);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 266")) {
                    Intent intent266 = new Intent(MainActivityNum.this, TexteChant266.class);
                    MainActivityNum.this.startActivity(intent266);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 267")) {
                    Intent intent267 = new Intent(MainActivityNum.this, TexteChant267.class);
                    MainActivityNum.this.startActivity(intent267);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 268")) {
                    Intent intent268 = new Intent(MainActivityNum.this, TexteChant268.class);
                    MainActivityNum.this.startActivity(intent268);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 269")) {
                    Intent intent269 = new Intent(MainActivityNum.this, TexteChant269.class);
                    MainActivityNum.this.startActivity(intent269);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 270")) {
                    Intent intent270 = new Intent(MainActivityNum.this, TexteChant270.class);
                    MainActivityNum.this.startActivity(intent270);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 271")) {
                    Intent intent271 = new Intent(MainActivityNum.this, TexteChant271.class);
                    MainActivityNum.this.startActivity(intent271);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 272")) {
                    Intent intent272 = new Intent(MainActivityNum.this, TexteChant272.class);
                    MainActivityNum.this.startActivity(intent272);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 273")) {
                    Intent intent273 = new Intent(MainActivityNum.this, TexteChant273.class);
                    MainActivityNum.this.startActivity(intent273);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 274")) {
                    Intent intent274 = new Intent(MainActivityNum.this, TexteChant274.class);
                    MainActivityNum.this.startActivity(intent274);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 275")) {
                    Intent intent275 = new Intent(MainActivityNum.this, TexteChant275.class);
                    MainActivityNum.this.startActivity(intent275);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 276")) {
                    Intent intent276 = new Intent(MainActivityNum.this, TexteChant276.class);
                    MainActivityNum.this.startActivity(intent276);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 277")) {
                    Intent intent277 = new Intent(MainActivityNum.this, TexteChant277.class);
                    MainActivityNum.this.startActivity(intent277);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 278")) {
                    Intent intent278 = new Intent(MainActivityNum.this, TexteChant278.class);
                    MainActivityNum.this.startActivity(intent278);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 279")) {
                    Intent intent279 = new Intent(MainActivityNum.this, TexteChant279.class);
                    MainActivityNum.this.startActivity(intent279);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 280")) {
                    Intent intent280 = new Intent(MainActivityNum.this, TexteChant280.class);
                    MainActivityNum.this.startActivity(intent280);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 281")) {
                    Intent intent281 = new Intent(MainActivityNum.this, TexteChant281.class);
                    MainActivityNum.this.startActivity(intent281);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 282")) {
                    Intent intent282 = new Intent(MainActivityNum.this, TexteChant282.class);
                    MainActivityNum.this.startActivity(intent282);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 283")) {
                    Intent intent283 = new Intent(MainActivityNum.this, TexteChant283.class);
                    MainActivityNum.this.startActivity(intent283);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 284")) {
                    Intent intent284 = new Intent(MainActivityNum.this, TexteChant284.class);
                    MainActivityNum.this.startActivity(intent284);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 285")) {
                    Intent intent285 = new Intent(MainActivityNum.this, TexteChant285.class);
                    MainActivityNum.this.startActivity(intent285);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 286")) {
                    Intent intent286 = new Intent(MainActivityNum.this, TexteChant286.class);
                    MainActivityNum.this.startActivity(intent286);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 287")) {
                    Intent intent287 = new Intent(MainActivityNum.this, TexteChant287.class);
                    MainActivityNum.this.startActivity(intent287);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 288")) {
                    Intent intent288 = new Intent(MainActivityNum.this, TexteChant288.class);
                    MainActivityNum.this.startActivity(intent288);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 289")) {
                    Intent intent289 = new Intent(MainActivityNum.this, TexteChant289.class);
                    MainActivityNum.this.startActivity(intent289);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 290")) {
                    Intent intent290 = new Intent(MainActivityNum.this, TexteChant290.class);
                    MainActivityNum.this.startActivity(intent290);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 291")) {
                    Intent intent291 = new Intent(MainActivityNum.this, TexteChant291.class);
                    MainActivityNum.this.startActivity(intent291);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 292")) {
                    Intent intent292 = new Intent(MainActivityNum.this, TexteChant292.class);
                    MainActivityNum.this.startActivity(intent292);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 293")) {
                    Intent intent293 = new Intent(MainActivityNum.this, TexteChant293.class);
                    MainActivityNum.this.startActivity(intent293);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 294")) {
                    Intent intent294 = new Intent(MainActivityNum.this, TexteChant294.class);
                    MainActivityNum.this.startActivity(intent294);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 295")) {
                    Intent intent295 = new Intent(MainActivityNum.this, TexteChant295.class);
                    MainActivityNum.this.startActivity(intent295);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 296")) {
                    Intent intent296 = new Intent(MainActivityNum.this, TexteChant296.class);
                    MainActivityNum.this.startActivity(intent296);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 297")) {
                    Intent intent297 = new Intent(MainActivityNum.this, TexteChant297.class);
                    MainActivityNum.this.startActivity(intent297);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 298")) {
                    Intent intent298 = new Intent(MainActivityNum.this, TexteChant298.class);
                    MainActivityNum.this.startActivity(intent298);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 299")) {
                    Intent intent299 = new Intent(MainActivityNum.this, TexteChant299.class);
                    MainActivityNum.this.startActivity(intent299);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 300")) {
                    Intent intent300 = new Intent(MainActivityNum.this, TexteChant300.class);
                    MainActivityNum.this.startActivity(intent300);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 301")) {
                    Intent intent301 = new Intent(MainActivityNum.this, TexteChant301.class);
                    MainActivityNum.this.startActivity(intent301);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 302")) {
                    Intent intent302 = new Intent(MainActivityNum.this, TexteChant302.class);
                    MainActivityNum.this.startActivity(intent302);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 303")) {
                    Intent intent303 = new Intent(MainActivityNum.this, TexteChant303.class);
                    MainActivityNum.this.startActivity(intent303);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 304")) {
                    Intent intent304 = new Intent(MainActivityNum.this, TexteChant304.class);
                    MainActivityNum.this.startActivity(intent304);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 305")) {
                    Intent intent305 = new Intent(MainActivityNum.this, TexteChant305.class);
                    MainActivityNum.this.startActivity(intent305);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 306")) {
                    Intent intent306 = new Intent(MainActivityNum.this, TexteChant306.class);
                    MainActivityNum.this.startActivity(intent306);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 307")) {
                    Intent intent307 = new Intent(MainActivityNum.this, TexteChant307.class);
                    MainActivityNum.this.startActivity(intent307);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 308")) {
                    Intent intent308 = new Intent(MainActivityNum.this, TexteChant308.class);
                    MainActivityNum.this.startActivity(intent308);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 309")) {
                    Intent intent309 = new Intent(MainActivityNum.this, TexteChant309.class);
                    MainActivityNum.this.startActivity(intent309);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 310")) {
                    Intent intent310 = new Intent(MainActivityNum.this, TexteChant310.class);
                    MainActivityNum.this.startActivity(intent310);
                    vibrator.vibrate(100);
                }
                else if (numero.equals("N°: 311")) {
                    // "N°: 311" is the highest label handled. A row with a higher number or any
                    // label not listed ends the chain here with no screen started and no
                    // vibration.
                    Intent intent311 = new Intent(MainActivityNum.this, TexteChant311.class);
                    MainActivityNum.this.startActivity(intent311);
                    vibrator.vibrate(100);
                }

            }});
    }


    /*****
     * Copy db
     * */
    private boolean copyDatabase(Context context) {
        // Returns true only when the whole asset has been written and the output closed without an
        // exception. Any exception, from a missing asset to an unwritable path, is printed and
        // reported as false, and onCreate then stops.
        try {
            // The asset must be named exactly DBNAME. AssetManager.open throws if no such asset
            // exists, and that exception lands in the catch below.
            InputStream inputStream = context.getAssets().open(DatabaseHelper.DBNAME);
            // Built by plain concatenation, so DBLOCATION must already end with a path separator.
            // Otherwise the name would be joined onto the last directory name and a different file
            // would be written.
            String outFileName = DatabaseHelper.DBLOCATION + DatabaseHelper.DBNAME;
            // FileOutputStream creates the target file or truncates an existing one, so whatever
            // sits at this path is replaced by the asset bytes.
            OutputStream outputStream = new FileOutputStream(outFileName);
            // Copies in 1024-byte chunks. A 2500-byte asset is read as 1024, 1024 and 452 bytes,
            // and the next read returns -1, which ends the loop.
            byte[] buff = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buff)) > 0) {
                // Writes only the first length bytes of the buffer, because the final read usually
                // fills the buffer only partly. Writing the full buffer would append leftover
                // bytes from the previous chunk.
                outputStream.write(buff, 0, length);
            }
            // Flush and close push the bytes to the file before true is returned, so the queries
            // that follow in onCreate read the complete copy.
            outputStream.flush();
            outputStream.close();
            // Logged at warning level under the tag "MainActivity".
            Log.w("MainActivity", "DB copied");
            return true;
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
    }

    /**
     * On va ajouter un menu de recherche au niveau de la boutton option a droite
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates menu_num into the supplied menu. The search item looked up next and the ids
        // tested in onOptionsItemSelected come from this resource.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_num, menu);

        /**
         * Pour ajouter une variable MenuItem au menu
         * */
        final MenuItem menuItem = menu.findItem(R.id.menuSearch);
        /**
         * Ajout d'une variable SearchView
         * */
        searchView = (SearchView) menuItem.getActionView();
        /**
         * Je lui creer un changement d'écoute au niveau du texte
         * */
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // On submit, the list is replaced with the full table from getListProduct or
            // getListProductEn. These are not the number-variant getters used in onCreate, and not
            // the filtered query, so submitting drops the filter shown in the list.
            @Override
            public boolean onQueryTextSubmit(String s) {

                String currentLanguage = Locale.getDefault().getLanguage();
                // Same language test as in onCreate: any locale whose language is "en" reads the
                // English data, and every other language reads the default data.
                if (currentLanguage.equals(new Locale("en").getLanguage())) {
                    mProductList = mDBHelper.getListProductEn();
                } else {
                    mProductList = mDBHelper.getListProduct();
                }
                adapter = new ListProductAdapter(MainActivityNum.this, mProductList);
                ListMembre.setAdapter(adapter);

                // Returning false leaves the SearchView free to perform its own default submit
                // action as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every edit, including each deletion, down to an empty box.
                String currentLanguage = Locale.getDefault().getLanguage();
                {
                    // Sets or clears the ListView's own text filter to follow the box. The
                    // displayed rows are then replaced anyway by the database query that follows.
                    if (TextUtils.isEmpty(newText)) {
                        ListMembre.clearTextFilter();
                    } else {
                        ListMembre.setFilterText(newText.toString());
                    }

                    if (currentLanguage.equals(new Locale("en").getLanguage())) {
                        // getListProductResultEn reads searchView.getQuery(), which at this point
                        // holds the text just typed, so newText is passed to the query indirectly.
                        mProductList = getListProductResultEn();
                    }
                    else {
                        mProductList = getListProductResult();
                    }
                    // A new query and a new adapter on every keystroke. Typing "12" runs two
                    // queries, first with the pattern "%1%" and then with "%12%", and mProductList
                    // is reassigned each time so clicks stay aligned.
                    adapter = new ListProductAdapter(MainActivityNum.this, mProductList);
                    ListMembre.setAdapter(adapter);
                }
                // true tells the SearchView that this listener has handled the change.
                return true;
            }
        });
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are told apart by id. Share, alpha, help, video and about form one else-if chain,
        // and settings is a separate test afterwards. Every id except settings ends in the
        // superclass call, whose result is returned.
        int id = item.getItemId();

        if (id == R.id.action_partage) {

            Context context = getApplication();
            int doit = Toast.LENGTH_SHORT;
            // Each menu branch shows a toast through the application context. Here the short toast
            // "partager" appears before the chooser opens.
            Toast affichetoast = Toast.makeText(context, "partager", doit);
            affichetoast.show();

            // ACTION_SEND with the text/plain type lets any app that accepts plain text receive
            // the message.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            // The shared body is a fixed address built by concatenation with this app's package
            // name.
            String sendBody = "https://play.google.com/store/apps/details?id="+
                    "pro.almevan.victoire.chants.chantsdevictoirepro";
            sendIntent.putExtra(Intent.EXTRA_TEXT, sendBody);
            // createChooser always shows the picker, titled "Partager avec...", instead of going
            // straight to a remembered default app.
            startActivity(Intent.createChooser(sendIntent, "Partager avec..."));
        }
        else if (id == R.id.action_alpha) {

            Context context = getApplication();
            int doit = Toast.LENGTH_LONG;
            Toast affichetoast = Toast.makeText(context, "Liste alphabetique", doit);
            affichetoast.show();
            // finish closes this screen and returns to the activity below it in the task, which
            // the toast calls the alphabetical list.
            finish();
        }
        else if (id == R.id.action_aide) {
            // The help screen is started first and its toast shown afterwards. The about branch
            // uses the same order, while the video branch shows its toast first. No state depends
            // on either order.
            startActivity(new Intent(MainActivityNum.this, Aide.class));
            Context context = getApplication();
            int doit = Toast.LENGTH_SHORT;
            Toast affichetoast = Toast.makeText(context, "Aide", doit);
            affichetoast.show();
        }
        else if (id == R.id.action_video) {
            Context context = getApplication();
            int doit = Toast.LENGTH_SHORT;
            Toast affichetoast = Toast.makeText(context, "Demo en vidéo", doit);
            affichetoast.show();

            // An explicit intent to the DemoVideo screen, which must be declared in the manifest
            // like the song screens.
            Intent intent = new Intent(MainActivityNum.this, DemoVideo.class);
            startActivity(intent);
        }
        else if (id == R.id.action_apropos) {

            // Opens the Apropos screen, then shows its toast through the application context.
            startActivity(new Intent(MainActivityNum.this, Apropos.class));
            Context context = getApplication();
            int doit = Toast.LENGTH_SHORT;
            Toast affichetoast = Toast.makeText(context, "A propos de Chants de Victoire Pro", doit);
            affichetoast.show();
        }
        // The settings item is consumed by returning true, with no action. The else-if chain above
        // handles only the other ids, so it never reaches this case.
        if (id == R.id.action_settings) {
            return true;
        }
        // Also reached after the share, alpha, help, video and about branches, so their items are
        // passed on to the superclass too, and its answer is returned.
        return super.onOptionsItemSelected(item);

    }


    /**
     * Back first calls finish and then the superclass handler, so this activity ends and the one
     * below it in the task comes back.
     */
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }



    /**
     * Builds a new list on each call. With no matching rows it returns an empty list, never null,
     * so the adapter always receives a list.
     */
    public List<Product> getListProductResult() {

        List<Product> productList = new ArrayList<>();
        // Opens the helper's connection, which is closed again before returning, so each keystroke
        // search opens and closes it once.
        mDBHelper.openDatabase();
        // Matches rows whose Titre or Num contains the text anywhere, ordered by Titre. The search
        // results can therefore come back in a different order from the list loaded in onCreate.
        String selectQuery = "SELECT * FROM adherant WHERE Titre LIKE ? OR  Num LIKE ?  ORDER BY Titre";
        // The same pattern is bound to both placeholders, so the typed text is never inserted into
        // the SQL itself. Typed % and _ still act as LIKE wildcards, and SQLite's LIKE ignores
        // case for ASCII letters, so "abc" matches "ABC". An empty query gives "%%", which matches
        // every row whose Titre or Num is not null.
        String pattern = "%" + searchView.getQuery() + "%";
        // Reads through the static DatabaseHelper.mDatabase field right after openDatabase, so
        // this call depends on the helper keeping that field set while it is open.
        Cursor cursor = DatabaseHelper.mDatabase.rawQuery(selectQuery, new String[]{pattern, pattern});


        // On an empty cursor, moveToFirst leaves it past the end, so isAfterLast is true at once
        // and the loop body never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns are taken by position from SELECT *: 0 as an int, 1 to 4 as strings and 5 as
            // a blob, passed to the Product constructor in that order. Reordering or inserting
            // columns in the table would shift every field.
            Product note = new Product(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getBlob(5));
            productList.add(note);
            cursor.moveToNext();
        }

        // The cursor is closed before the connection it reads from.
        cursor.close();
        mDBHelper.closeDatabase();

        return productList;
    }

    /**
     * Same as getListProductResult but against adherant_en. The search callback picks one of the
     * two by device language, so any change to one query or its row mapping has to be made in
     * both.
     */
    public List<Product> getListProductResultEn() {

        List<Product> productList = new ArrayList<>();
        mDBHelper.openDatabase();
        // Assumes adherant_en has the same column layout as adherant, because the positional
        // mapping below is identical.
        String selectQuery = "SELECT * FROM adherant_en WHERE Titre LIKE ? OR  Num LIKE ?  ORDER BY Titre";
        String pattern = "%" + searchView.getQuery() + "%";
        Cursor cursor = DatabaseHelper.mDatabase.rawQuery(selectQuery, new String[]{pattern, pattern});


        // An empty result leaves the cursor past the end immediately, so an empty list is
        // returned, as in the other query.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Product note = new Product(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getBlob(5));
            productList.add(note);
            cursor.moveToNext();
        }

        // Closes the cursor and then the connection, in the same order as the default-language
        // query.
        cursor.close();
        mDBHelper.closeDatabase();

        return productList;
    }


    /**
     * A TimerTask whose run plays a short double buzz through the activity's vibrator field. It
     * touches no list or database state.
     */
    private class MTask extends TimerTask {
        public void run() {
            // The pattern alternates wait and buzz durations in milliseconds: wait 0, buzz 25,
            // pause 50, buzz 25, about 100 ms in total. The repeat index -1 plays it once.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }


}
