/*
 * Runs the main hymn-list screen. On first launch it copies the bundled SQLite file from assets
 * into app storage, then loads the hymn rows for the device language into a ListView. Tapping a
 * row opens the matching per-hymn text activity. A SearchView in the toolbar re-queries the same
 * database on every keystroke and installs a fresh adapter; mProductList and the adapter are
 * always replaced together, so the click handler reads the rows that are on screen. A navigation
 * drawer routes its items to sharing, help, the numeric list, a video, an about screen and a
 * table-of-contents dialog. onCreate must finish first, since it creates the helper and list view
 * that searching and tapping use.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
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
 * Activity that also serves as its own drawer listener; the NavigationView set up at the end of
 * onCreate calls back into onNavigationItemSelected below.
 */
public class Main2Activity extends AppCompatActivity implements  NavigationView.OnNavigationItemSelectedListener{
    /**
     * Toolbar search box, assigned only in onCreateOptionsMenu; getListProductResult and
     * getListProductResultEn read its current query, so neither may run before the options menu
     * has been created.
     */
    private SearchView searchView;
    /**
     * The hymn list. Its adapter is replaced outright in onCreate and in both search callbacks
     * rather than updated in place.
     */
    private ListView ListMembre;
    /**
     * Single helper created in onCreate and reused for the initial full-list load, the reload on
     * submit and every filtered search query.
     */
    private DatabaseHelper mDBHelper;
    /**
     * Rows behind the current adapter. onItemClick looks up the tapped row here by position, so
     * this must be reassigned whenever adapter1 is; each place that builds a new adapter assigns
     * this list just before.
     */
    private List<Product> mProductList;
    /**
     * Current list adapter, rebuilt from mProductList each time the list is reloaded.
     */
    private ListProductAdapter adapter1;
    /**
     * Obtained once in onCreate; used for the 100 ms buzz after a hymn is opened and for the short
     * pattern in MTask.
     */
    Vibrator vibrator;
    MTask task; //permet d'assigner les differentes fonctions qui sont executées pendant l'éxécution sur un calendrier.
    Timer timer; //fixe le rythme d'execution de la fonction
    private String rql;
    Product membres;

    /**
     * Order matters here: the database file has to be in place before rows are read, the rows
     * before the adapter is built, and the toolbar must be the action bar before the drawer toggle
     * is attached to it. If the first-launch copy fails, the method returns early, and none of the
     * list, click handler or drawer wiring gets installed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) { //cette fonction onCreate est nécessaire dans a majorité des activitées
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2); //Cette ligne de code permet de relier l'activitée à un layout par exemple MainActivity fera le lien avec un layout activity_main.xml que vous pouvez créer si besoin.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar); //Sert à afficher la barre d'action ou bien un titre en dessous de la barre de notifications du téléphone

        // Looked up before the database step because the adapter and the click listener below are
        // attached to it.
        ListMembre= (ListView) findViewById(R.id.listview_product);
        // Built with the activity as context; this one instance serves the initial load and every
        // later search.
        mDBHelper= new DatabaseHelper(this);
        // Cast from the system service; the field is then shared by the click handler and MTask.
        vibrator= (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);

        //Vérfier Base de données existe ou non
        File database=getApplicationContext().getDatabasePath(DatabaseHelper.DBNAME);
        // Checks for the file directly on disk instead of asking the helper. The copy therefore
        // runs only when no file is present, on the first launch or after the app's data has been
        // cleared, and an existing file is never overwritten here.
        if (false==database.exists())
        {
            // The helper is asked for a readable database before the copy. copyDatabase then
            // writes the asset to DBLOCATION + DBNAME, truncating any file already at that path.
            mDBHelper.getReadableDatabase();
            //copie base de données par défaut
            if (copyDatabase(this))
            {
                // Welcome message, shown only on the launch that performed the copy.
                Toast.makeText(this,  "Bienvenue sur l'Application Chants de Victoire Pro ", Toast.LENGTH_SHORT).show();
            }

            else
            {
                Toast.makeText(this, "Copy data error", Toast.LENGTH_SHORT).show();
                // Ends onCreate here. mProductList and adapter1 stay null and no item-click,
                // drawer toggle or navigation listener is set, so the screen shows an empty list
                // with an inert drawer.
                return;
            }
        }
        else
        {
            // Reached whenever the file is already present, normally every launch after the first.
            // Nothing is copied, and the rows are read from the existing file.
            Toast.makeText(this,"Base de données n'existe pas ", Toast.LENGTH_SHORT).show();
        }

        //Récupérer list membre base de données

        if (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())) {

            // Language check: with the default locale en_US, getLanguage() returns "en" and the
            // English rows are loaded; with fr_FR it returns "fr" and the else branch runs. Only
            // the language part is compared, so en_GB and en_US both get the English list.
            mProductList = mDBHelper.getListProductEn();
        }

        else {

            // Every language other than English, not only French, falls back to this list.
            mProductList = mDBHelper.getListProduct();
        }
        // adapter custom

        adapter1= new ListProductAdapter(this,mProductList);
        // The adapter wraps the same list object that onItemClick indexes by position.
        ListMembre.setAdapter(adapter1);


        //affecter action element liste


        ListMembre.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            // Maps the tapped row to its hymn activity by comparing the row's number string with
            // one literal per hymn in a single if/else-if chain. The first equal literal wins and
            // the rest are skipped. A number that equals no literal starts nothing, though the
            // toast has already appeared. Each matching branch starts its activity and then
            // vibrates for 100 ms.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes mProductList, which was set in the same step as the current
                // adapter; an index outside the list makes get throw IndexOutOfBoundsException.
                Product element = mProductList.get(position);
                // Must not be null, since equals is called on it below. Matching is exact and
                // case-sensitive: the prefix "N°: " with its degree sign and space, three
                // zero-padded digits, then an optional capital A or B. Strings such as "N°: 1",
                // "N°:001" or "N°: 025a" match no branch.
                String hymne = element.getNum();
                String texte = element.getTitre();
                // Shown for every tap before any comparison, so it appears even when no branch
                // below applies. The application context is used for the toast.
                Toast.makeText(getApplication(),"chant " + hymne, Toast.LENGTH_LONG).show();

                // First literal in the chain. A tap on a later number is compared with every
                // literal above it before it matches; for example, "N°: 311" fails every earlier
                // comparison before reaching its own branch.
                if (hymne.equals("N°: 001")) {
                    // Zero padding exists only in the data: "N°: 001" opens TexteChant1, with the
                    // leading zeros absent from the class name.
                    Intent intent= new Intent(Main2Activity.this, TexteChant1.class);
                    startActivity(intent);
                    // The buzz follows the launch request. vibrate(long) needs the VIBRATE
                    // permission, which Android checks when the call is made.
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 002")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant2.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 003")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant3.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 004")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant4.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

               else if (hymne.equals("N°: 005")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant5.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 006")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant6.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 007")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant7.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 008")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant8.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 009")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant9.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 010")) {
                    // Two-digit example: "N°: 010" opens TexteChant10; the string keeps one
                    // leading zero that the class name drops.
                    Intent intent= new Intent(Main2Activity.this, TexteChant10.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 011")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant11.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 012")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant12.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 013")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant13.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 014")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant14.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 015")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant15.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 016")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant16.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 017")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant17.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 018")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant18.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 019")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant19.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 020")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant20.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 021")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant21.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 022")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant22.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 023")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant23.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 024")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant24.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 025A")) {
                    // Lettered pair: "N°: 025A" opens TexteChant25a, and the next branch sends
                    // "N°: 025B" to TexteChant25b. No branch tests a plain "N°: 025", so a row
                    // carrying that number would open nothing.
                    Intent intent= new Intent(Main2Activity.this, TexteChant25a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 025B")) {
                    // Tested only after the A literal has failed; the capital B in the data
                    // becomes a lowercase b in the class name.
                    Intent intent= new Intent(Main2Activity.this, TexteChant25b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 026")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant26.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 027")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant27.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 028")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant28.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 029")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant29.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 030")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant30.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 031A")) {
                    // Next lettered pair: "N°: 031A" opens TexteChant31a. A plain "N°: 031" is not
                    // in the chain.
                    Intent intent= new Intent(Main2Activity.this, TexteChant31a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 031B")) {
                    // B half of the 031 pair, opening TexteChant31b.
                    Intent intent= new Intent(Main2Activity.this, TexteChant31b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 032")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant32.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 033A")) {
                    // 033 is split the same way: A opens TexteChant33a here, B opens TexteChant33b
                    // in the following branch, and no plain 033 literal exists.
                    Intent intent= new Intent(Main2Activity.this, TexteChant33a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 033B")) {
                    // Only "N°: 033B" with a capital B reaches this launch; "N°: 033b" falls
                    // through every branch.
                    Intent intent= new Intent(Main2Activity.this, TexteChant33b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 034")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant34.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 035")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant35.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 036")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant36.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 037")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant37.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 038")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant38.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 039")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant39.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 040")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant40.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 041")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant41.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 042")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant42.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 043")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant43.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 044")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant44.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 045A")) {
                    // 045 is split into A and B as well; "N°: 045A" opens TexteChant45a.
                    Intent intent= new Intent(Main2Activity.this, TexteChant45a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 045B")) {
                    // "N°: 045B" opens TexteChant45b; after this pair, 046 onward are plain
                    // three-digit literals again.
                    Intent intent= new Intent(Main2Activity.this, TexteChant45b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 046")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant46.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 047")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant47.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 048")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant48.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 049")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant49.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 050")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant50.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 051")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant51.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 052")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant52.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 053")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant53.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 054")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant54.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 055")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant55.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 056A")) {
                    // 056 split: "N°: 056A" opens TexteChant56a.
                    Intent intent= new Intent(Main2Activity.this, TexteChant56a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 056B")) {
                    // "N°: 056B" opens TexteChant56b.
                    Intent intent= new Intent(Main2Activity.this, TexteChant56b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 057")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant57.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 058")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant58.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 059")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant59.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 060")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant60.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 061")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant61.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 062")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant62.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 063")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant63.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 064")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant64.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 065")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant65.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 066")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant66.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 067")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant67.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 068")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant68.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 069")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant69.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 070")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant70.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 071")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant71.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 072")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant72.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 073")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant73.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 074")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant74.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 075")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant75.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 076")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant76.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 077")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant77.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 078")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant78.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 079")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant79.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 080")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant80.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 081")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant81.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 082")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant82.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 083")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant83.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 084")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant84.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 085")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant85.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 086")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant86.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 087")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant87.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 088")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant88.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 089")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant89.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 090")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant90.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 091")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant91.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 092")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant92.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 093")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant93.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 094")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant94.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 095")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant95.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 096")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant96.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 097")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant97.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 098")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant98.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 099")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant99.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 100")) {
                    // First three-digit number: "N°: 100" opens TexteChant100. From here on, the
                    // string and the class name carry the same digits.
                    Intent intent= new Intent(Main2Activity.this, TexteChant100.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 101")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant101.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 102")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant102.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 103")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant103.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 104")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant104.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 105")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant105.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 106")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant106.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 107")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant107.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 108")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant108.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 109")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant109.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 110")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant110.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 111")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant111.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 112")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant112.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 113")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant113.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 114")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant114.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 115")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant115.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 116")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant116.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 117")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant117.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 118")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant118.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 119")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant119.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 120")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant120.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 121")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant121.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 122")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant122.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 123")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant123.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 124")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant124.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 125")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant125.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 126")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant126.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 127")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant127.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 128")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant128.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 129")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant129.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 130")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant130.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 131")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant131.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 132")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant132.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 133")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant133.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 134")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant134.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 135")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant135.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 136")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant136.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 137A")) {
                    // 137 split: "N°: 137A" opens TexteChant137a; a plain "N°: 137" matches
                    // nothing.
                    Intent intent= new Intent(Main2Activity.this, TexteChant137a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 137B")) {
                    // "N°: 137B" opens TexteChant137b.
                    Intent intent= new Intent(Main2Activity.this, TexteChant137b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 138")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant138.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 139")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant139.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 140")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant140.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 141")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant141.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 142")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant142.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 143")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant143.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 144")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant144.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 145A")) {
                    // 145 split: "N°: 145A" opens TexteChant145a.
                    Intent intent= new Intent(Main2Activity.this, TexteChant145a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 145B")) {
                    // "N°: 145B" opens TexteChant145b.
                    Intent intent= new Intent(Main2Activity.this, TexteChant145b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 146")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant146.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 147A")) {
                    // 147 split: "N°: 147A" opens TexteChant147a. The numbers in between, such as
                    // 146 and 148, stay single entries.
                    Intent intent= new Intent(Main2Activity.this, TexteChant147a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 147B")) {
                    // "N°: 147B" opens TexteChant147b.
                    Intent intent= new Intent(Main2Activity.this, TexteChant147b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 148")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant148.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 149A")) {
                    // 149 split: "N°: 149A" opens TexteChant149a.
                    Intent intent= new Intent(Main2Activity.this, TexteChant149a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 149B")) {
                    // "N°: 149B" opens TexteChant149b.
                    Intent intent= new Intent(Main2Activity.this, TexteChant149b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 150")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant150.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 151")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant151.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 152")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant152.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 153")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant153.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 154")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant154.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 155")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant155.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 156")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant156.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 157")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant157.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 158")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant158.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 159")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant159.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 160")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant160.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 161")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant161.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 162")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant162.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 163")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant163.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 164")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant164.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 165")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant165.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 166")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant166.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 167")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant167.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 168")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant168.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 169")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant169.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 170")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant170.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 171")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant171.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 172A")) {
                    // 172 split: "N°: 172A" opens TexteChant172a.
                    Intent intent= new Intent(Main2Activity.this, TexteChant172a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 172B")) {
                    // "N°: 172B" opens TexteChant172b.
                    Intent intent= new Intent(Main2Activity.this, TexteChant172b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 173")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant173.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 174")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant174.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 175")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant175.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 176")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant176.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 177")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant177.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 178")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant178.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 179")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant179.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 180")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant180.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 181")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant181.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 182")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant182.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 183")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant183.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 184")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant184.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 185")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant185.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 186")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant186.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 187")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant187.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 188")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant188.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 189")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant189.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 190")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant190.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 191")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant191.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 192")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant192.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 193")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant193.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 194")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant194.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 195")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant195.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 196")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant196.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 197")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant197.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 198")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant198.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 199")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant199.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 200")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant200.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 201")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant201.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 202")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant202.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 203")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant203.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 204A")) {
                    // 204 split: "N°: 204A" opens TexteChant204a.
                    Intent intent= new Intent(Main2Activity.this, TexteChant204a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 204B")) {
                    // "N°: 204B" opens TexteChant204b.
                    Intent intent= new Intent(Main2Activity.this, TexteChant204b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 205")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant205.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 206")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant206.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 207")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant207.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 208")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant208.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 209")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant209.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 210")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant210.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 211")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant211.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 212")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant212.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 213")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant213.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 214A")) {
                    // 214 and 215 are both split, giving four lettered branches in a row; "N°:
                    // 214A" opens TexteChant214a.
                    Intent intent= new Intent(Main2Activity.this, TexteChant214a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 214B")) {
                    // "N°: 214B" opens TexteChant214b.
                    Intent intent= new Intent(Main2Activity.this, TexteChant214b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 215A")) {
                    // "N°: 215A" opens TexteChant215a.
                    Intent intent= new Intent(Main2Activity.this, TexteChant215a.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 215B")) {
                    // "N°: 215B" opens TexteChant215b.
                    Intent intent= new Intent(Main2Activity.this, TexteChant215b.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 216")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant216.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 217")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant217.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 218")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant218.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 219")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant219.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 220")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant220.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 221")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant221.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 222")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant222.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 223")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant223.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 224")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant224.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 225")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant225.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 226")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant226.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 227")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant227.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 228")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant228.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 229")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant229.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 230")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant230.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 231")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant231.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 232")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant232.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 233")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant233.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 234")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant234.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 235")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant235.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 236")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant236.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 237")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant237.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 238")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant238.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 239")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant239.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 240")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant240.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 241")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant241.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 242")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant242.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 243")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant243.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 244")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant244.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 245")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant245.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 246")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant246.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 247")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant247.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 248")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant248.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 249")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant249.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 250")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant250.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 251")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant251.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 252")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant252.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 253")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant253.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 254")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant254.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 255")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant255.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 256")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant256.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 257")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant257.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 258")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant258.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 259")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant259.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 260")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant260.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 261")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant261.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 262")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant262.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 263")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant263.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 264")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant264.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 265")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant265.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 266")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant266.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 267")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant267.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 268")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant268.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 269")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant269.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 270")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant270.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 271")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant271.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 272")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant272.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 273")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant273.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 274")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant274.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 275")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant275.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 276")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant276.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 277")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant277.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 278")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant278.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 279")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant279.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 280")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant280.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 281")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant281.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 282")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant282.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 283")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant283.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 284")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant284.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 285")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant285.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 286")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant286.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 287")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant287.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 288")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant288.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 289")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant289.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 290")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant290.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 291")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant291.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 292")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant292.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 293")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant293.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 294")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant294.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 295")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant295.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 296")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant296.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 297")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant297.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 298")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant298.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 299")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant299.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 300")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant300.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 301")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant301.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 302")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant302.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 303")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant303.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 304")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant304.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 305")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant305.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 306")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant306.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 307")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant307.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 308")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant308.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 309")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant309.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 310")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant310.class);
                    startActivity(intent);
                    vibrator.vibrate(100);

                }

                else if (hymne.equals("N°: 311")) {
                    Intent intent= new Intent(Main2Activity.this, TexteChant311.class);
                    startActivity(intent);
                    // Last branch in the chain. Any string not listed, including any number after
                    // "N°: 311", leaves the chain with no activity started and no vibration.
                    vibrator.vibrate(100);

                }

            }
        });


        // Drawer wiring comes after the toolbar has become the support action bar, because the
        // toggle draws its open/close indicator on that toolbar.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The two string resources are the accessibility descriptions announced when the drawer
        // opens and when it closes.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as a drawer listener lets it animate its indicator as the drawer
        // slides.
        drawer.addDrawerListener(toggle);
        // Aligns the indicator with the drawer's current open or closed state; without it, the
        // indicator can show the wrong state until the drawer first moves.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Taps on drawer menu items are delivered to this activity's onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Copies the database bundled in assets under DBNAME, byte for byte, to DBLOCATION + DBNAME,
     * and reports success as a boolean instead of throwing. On any exception it prints the stack
     * trace and returns false, and onCreate then aborts. A failure partway through can leave a
     * partially written file behind.
     */
    private boolean copyDatabase(Context context)
    {
        try{
            // Throws, and is caught below, if no asset with that name is bundled.
            InputStream inputStream =context.getAssets().open(DatabaseHelper.DBNAME);
            // Plain string concatenation, so DBLOCATION must end with a path separator for the
            // result to name a file inside that directory.
            String outFileName=DatabaseHelper.DBLOCATION + DatabaseHelper.DBNAME;
            // Creates the file, or truncates an existing one to zero length before writing. The
            // parent directory must already exist, or this throws FileNotFoundException.
            OutputStream outputStream= new FileOutputStream(outFileName);
            // Copies in 1 KiB chunks, so the whole database is never held in memory at once.
            byte[] buffer= new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop, and only the first length
            // bytes of the buffer are valid on each pass. Example: a 2500-byte asset is written as
            // 1024, 1024 and 452 bytes, then read returns -1.
            while ((length=inputStream.read(buffer))>0){
                outputStream.write(buffer,0,length);
            }
            // Flush and close run only on the success path.
            outputStream.flush();
            outputStream.close();
            Log.w("Main2Activity","DB copied");
            // true lets onCreate show the welcome toast and go on to load the list from the new
            // file.
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The false result makes onCreate show its error toast and return.
            return false;
        }
    }

    /**
     * Builds the toolbar menu and wires its SearchView. This is where searchView is first
     * assigned, so the search helpers further down depend on it having run. Returning true makes
     * the menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The menuSearch item in menu_main must carry an android.widget.SearchView as its action
        // view, the type imported here; otherwise the cast fails or a null is stored.
        searchView = (SearchView) menu.findItem(R.id.menuSearch).getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // On submit, the full unfiltered list for the device language is reloaded, replacing
            // whatever the search while typing had shown.
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Same language rule as in onCreate: only an English default language selects the
                // English rows.
                if (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())) {

                    mProductList = mDBHelper.getListProductEn();
                }

                else {

                    mProductList = mDBHelper.getListProduct();
                }
                // adapter custom

                adapter1= new ListProductAdapter(Main2Activity.this,mProductList);
                // A new adapter is installed rather than updating the old one, keeping
                // mProductList and the adapter paired for onItemClick.
                ListMembre.setAdapter(adapter1);


                // false leaves the SearchView's default submit handling in place instead of
                // marking the event consumed.
                return false;
            }

            // Runs on every edit of the query, clearing included, and re-queries the database each
            // time. Example: typing "12" gives the LIKE pattern "%12%", which matches numbers such
            // as "N°: 012" or "N°: 120" and any title containing 12.
            @Override
            public boolean onQueryTextChange(String newText) {

                // TextUtils.isEmpty is true for both null and "", so clearing the box removes the
                // ListView's text filter.
                if(TextUtils.isEmpty(newText)){

                    ListMembre.clearTextFilter();

                } else {

                    // Passes the text to the ListView's built-in text filter, in addition to the
                    // database query below.
                    ListMembre.setFilterText(newText.toString());
                }

                if (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())) {

                    // The helper reads searchView.getQuery(), which at this point holds the same
                    // text as newText.
                    mProductList = getListProductResultEn();
                }

                else {


                    // Non-English devices search the default table.
                    mProductList = getListProductResult();
                }
                // adapter custom

                adapter1= new ListProductAdapter(Main2Activity.this,mProductList);
                // The list and adapter are replaced on every keystroke, and each query opens and
                // closes the database.
                ListMembre.setAdapter(adapter1);




                // true marks the text change as handled by this listener.
                return true;
            }
        });





        return true;
    }



    /**
     * action_settings is consumed without doing anything; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();


        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches drawer menu items by id. After any branch, and also for an id that matches none,
     * the drawer is closed and true is returned, so the tapped item is shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

       if (id == R.id.action_partage) {
            Toast.makeText(getApplication(),"partager",Toast.LENGTH_SHORT).show();
            // ACTION_SEND with type text/plain lets any app that accepts shared text receive the
            // store link.
            Intent intent=new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT ,"https://play.google.com/store/apps/details?id=pro.almevan.victoire.chants.chantsdevictoirepro");

            // Wrapping the intent in a chooser shows the app picker each time, with the given
            // title, instead of reusing a default app.
            startActivity(Intent.createChooser(intent, "Partager avec..."));

        }
        else if (id == R.id.action_aide) {
            // For help the activity is started before the toast; the toast still shows over the
            // new screen because it uses the application context.
            Intent parle = new Intent(this, Aide.class);
            startActivity(parle);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_num) {
            // For the numeric list the toast comes first, then the activity starts.
            Toast.makeText(getApplication(),"Liste numérique",Toast.LENGTH_LONG).show();
            Intent parle = new Intent(this, MainActivityNum.class);
            startActivity(parle);

        }

        else if (id == R.id.action_video) {
            Toast.makeText(getApplication(),"Demo en vidéo",Toast.LENGTH_SHORT).show();
            Intent parle = new Intent(this, DemoVideo.class);
            startActivity(parle);

        }


        else if (id == R.id.action_apropos) {
            Intent parle = new Intent(this, Apropos.class);
            startActivity(parle);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();

        }

        else if (id == R.id.action_matiere) {

            // Opens the table-of-contents dialog on this screen; no activity is started.
            DialogueTableMatierre();
        }

        else if (id == R.id.nav_autre) {
            // Only shows a toast; no screen opens for this item.
            Toast.makeText(getApplication(), "Disponible bientôt", Toast.LENGTH_SHORT).show();

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closes the drawer on the start edge. A drawer with a matching layout_gravity must exist
        // in the layout, or DrawerLayout throws IllegalArgumentException.
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * Back always ends this activity, even while the drawer is open, because nothing checks the
     * drawer first.
     */
    @Override
    public void onBackPressed() {

        this.finish();
        // Uses the application context, so the message outlives the finishing activity.
        Toast.makeText(getApplication(), "Vous avez quitter l'application", Toast.LENGTH_LONG).show();

        super.onBackPressed();
    }


    /**
     * Builds a new Dialog on each call, with the dialogue layout as content and a fixed title. No
     * reference is kept, so closing it is left to the user.
     */
    private  void DialogueTableMatierre()
    {
        final Dialog dialogue = new Dialog(this);
        dialogue.setContentView(R.layout.dialogue);
        final String titre="Table des matières";
        dialogue.setTitle(titre);

        dialogue.show();
    }

    /**
     * Searches the default table for rows whose Titre or Num contains the current search text,
     * sorted by Titre, and returns them as new Product objects. Requires searchView to be set,
     * which happens when the options menu is created. The database is opened for the query and
     * closed again before returning, so each call stands alone.
     */
    public List<Product> getListProductResult() {

        List<Product> productList = new ArrayList<>();
        mDBHelper.openDatabase();
        // Both ? placeholders are bound to the same pattern, so the typed text never becomes part
        // of the SQL string. A % or _ typed by the user still acts as a LIKE wildcard. SQLite's
        // LIKE ignores case for ASCII letters only, so "grace" finds "Grace", but accented
        // capitals are not folded.
        String sql = "SELECT * FROM adherant WHERE Titre LIKE ? OR  Num LIKE ?  ORDER BY Titre";
        // Example: the query "jé" becomes "%jé%". An empty query gives "%%", which matches every
        // row whose Titre or Num is not null.
        String motif = "%" + searchView.getQuery() + "%";
        // Reads through the static DatabaseHelper.mDatabase, so openDatabase above has to run
        // first.
        Cursor cursor = DatabaseHelper.mDatabase.rawQuery(sql, new String[]{motif, motif});

        // On an empty result, moveToFirst returns false and isAfterLast is already true, so the
        // loop is skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            // The column positions follow the table's column order under SELECT *: an integer in
            // column 0, four strings in columns 1 to 4 and a blob in column 5. Reordering the
            // columns in the bundled database would shift what each Product argument receives.
            productList.add(new Product(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getBlob(5)));

            cursor.moveToNext();

        }

        // The cursor is closed before the database it came from.
        cursor.close();
        mDBHelper.closeDatabase();
        return productList;
    }

    /**
     * The same search run against adherant_en, used when the default language is English. The
     * pattern, ordering, column mapping and open/close steps match getListProductResult.
     */
    public List<Product> getListProductResultEn() {

        List<Product> productList = new ArrayList<>();
        mDBHelper.openDatabase();
        String sql = "SELECT * FROM adherant_en WHERE Titre LIKE ? OR  Num LIKE ?  ORDER BY Titre";
        // Built from searchView's current query exactly as in the default-table search, so an
        // empty query again matches every row with a non-null Titre or Num.
        String motif = "%" + searchView.getQuery() + "%";

        Cursor cursor = DatabaseHelper.mDatabase.rawQuery(sql, new String[]{motif, motif});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            productList.add(new Product(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getBlob(5)));

            cursor.moveToNext();

        }

        cursor.close();
        mDBHelper.closeDatabase();
        return productList;
    }


    //classe mtask
    private class MTask extends TimerTask //fonction pour afficher ou realiser des taches en tache de fond dans un temps pre-defini.
    {

        /**
         * Runs on the Timer's own thread, not the UI thread, each time the task fires.
         */
        @Override
        public void run() {

            // The pattern {0,25,50,25} means: wait 0 ms, vibrate 25 ms, pause 50 ms, vibrate 25
            // ms. The repeat index -1 plays it once instead of looping.
            vibrator.vibrate(new long[]{0,25,50,25},-1); //Vibreteur Android

        }
    }


}
