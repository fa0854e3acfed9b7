/*
 * A search screen lists every row of the adherant table from a bundled SQLite database and narrows
 * the list as the user types. On first run it copies the database file out of the app assets
 * before any read. It then loads all rows, sorted by Titre, into Product objects shown through
 * ListProductAdapter. Each change of the SearchView text reruns a LIKE query on Titre and Num,
 * replaces mProductList and installs a fresh adapter, so the shown rows and mProductList keep the
 * same positions. A tap looks up the tapped row's Num string in a large switch, which opens the
 * matching per-number text activity and gives a short vibration.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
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
import java.util.Timer;
import java.util.TimerTask;

import pro.almevan.victoire.chants.chantsdevictoirepro.adapter.ListProductAdapter;
import pro.almevan.victoire.chants.chantsdevictoirepro.database.DatabaseHelper;
import pro.almevan.victoire.chants.chantsdevictoirepro.model.Product;

/**
 * The activity holds the list view, the search box, the database helper and the current row list.
 * mProductList is the one list the click handler reads, so every path that installs an adapter
 * also reassigns it first.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * List of rows; its adapter is replaced wholesale on each search rather than updated in place.
     */
    private ListView ListMembre;
    private SearchView sv;
    private ListProductAdapter adapter;
    /**
     * Adapter for search results; a new instance replaces the previous one on every query change
     * or submit.
     */
    private ListProductAdapter resultAdapter;
    /**
     * Rows currently shown. The click listener uses positions as indexes into this list, which
     * works because each adapter is built from the list just stored here.
     */
    private List<Product> mProductList;
    private List<Product> mResultList;
    /**
     * Helper used to open and close the database; queries reach its mDatabase handle between
     * openDatabase and closeDatabase.
     */
    private DatabaseHelper mDBHelper;
    private SQLiteDatabase newDB;


    /**
     * TimerTask with a short two-pulse vibration pattern; see MTask below.
     */
    MTask task;
    Timer timer;
    /**
     * Obtained in onCreate from the system vibrator service and used after every tap that matches
     * a known number.
     */
    Vibrator vibrator;

    /**
     * Decodes a whole image byte array, such as the blob read from column 5 of a row, into a
     * Bitmap. BitmapFactory returns null when the bytes are not a decodable image, and a null
     * array throws NullPointerException at image.length.
     */
    public static Bitmap toBitmap(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**
     * Builds the screen, makes sure the database file exists, loads the full list, then attaches
     * the search and click listeners. This order matters because the list and both listeners
     * depend on mDBHelper and on the copied file.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Shows the up arrow; its tap reaches onOptionsItemSelected as android.R.id.home.
        // getSupportActionBar returns null when the theme has no action bar, so this line needs a
        // theme that provides one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // List view that receives each adapter in turn and reports taps by position.
        ListMembre = (ListView) findViewById(R.id.listViewR);
        // Search box; getListProductResult reads its current text directly instead of taking a
        // parameter.
        sv = (SearchView) findViewById(R.id.searchViewR);
        // Enables the list view's own text filtering, which onQueryTextChange drives through
        // setFilterText and clearTextFilter.
        ListMembre.setTextFilterEnabled(true);

        // Created before the file check because the copy and both read methods go through this
        // helper and its DBNAME and DBLOCATION constants.
        mDBHelper = new DatabaseHelper(this);

        // Cast of the system service; vibrate calls on it need the VIBRATE permission.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        //Check exists database
        File database = getApplicationContext().getDatabasePath(DatabaseHelper.DBNAME);
        // Only the path from getDatabasePath is checked. Once a file exists there, later launches
        // skip the copy and read whatever that file holds.
        if (false == database.exists()) {
            // Asks the helper for a readable database before copying; the copy then writes its
            // file to DBLOCATION plus DBNAME.
            mDBHelper.getReadableDatabase();
            //Copy db
            if (!copyDatabase(this)) {
                // A failed copy ends onCreate here: no rows are loaded, no adapter is set and no
                // listeners are attached, so the list stays empty and ignores both typing and
                // taps.
                return;
            }
        }

        //Get Produc list from sqlite
        mProductList = getListProductRch();

        //Init adapter
        adapter = new ListProductAdapter(this, mProductList);
        // Initial adapter over all rows; the first text change replaces it with resultAdapter.
        ListMembre.setAdapter(adapter);

        //Create search

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Runs when the user presses the search key. It repeats the same query as a text
            // change, because each keystroke has already applied the text.
            @Override
            public boolean onQueryTextSubmit(String query) {

                // The requery reads the text straight from sv rather than from the query
                // parameter; both hold the same text when this listener fires.
                mProductList =  getListProductResult();
                //Init adapter
                resultAdapter = new ListProductAdapter(SearchActivity.this, mProductList);
                ListMembre.setAdapter(resultAdapter);
                // Returning false leaves the SearchView to do its default submit handling after
                // the list has been refreshed.
                return false;
            }

            // Runs on every edit of the search text, including deleting it down to nothing, so the
            // list follows each keystroke with a full database query.
            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text clears the list view filter; any other text becomes the filter text.
                if (TextUtils.isEmpty(newText)) {
                    ListMembre.clearTextFilter();
                } else {
                    // newText is already a String, so toString returns the same text.
                    ListMembre.setFilterText(newText.toString());
                }
                // The new list must be stored in mProductList before the adapter is built, because
                // the click listener maps positions through mProductList. For empty text the LIKE
                // pattern is "%%", which returns every row whose Titre or Num is not null.
                mProductList =  getListProductResult();
                //Init adapter
                resultAdapter = new ListProductAdapter(SearchActivity.this, mProductList);
                // Setting a new adapter redraws the list from the first row, so the scroll
                // position is not kept between keystrokes.
                ListMembre.setAdapter(resultAdapter);
                // True marks the change as handled by this listener.
                return true;
            }
        });


        //Action
        ListMembre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Maps a tapped position to its row, shows the row's number in a toast and opens the
            // activity whose case string equals that number exactly.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list the current adapter was built from. For example, after
                // typing "12", position 0 is the first matching row in title order, not the first
                // row of the whole table.
                Product prod = mProductList.get(position);
                // num is the switch key below; whatever text the database holds in the Num column
                // decides which screen opens.
                String num = prod.getNum();
                String titre = prod.getTitre();

                // The toast appears on every tap, whether or not a case below matches the number.
                Toast.makeText(getApplication(), "chant "+num, Toast.LENGTH_LONG).show();

                // A switch on a String compares with equals, so the key must match character for
                // character: the "N°: " prefix with its single space, three digits with zero
                // padding, and upper-case suffix letters. A Num of "N°: 1" or "N°: 001 " matches
                // no case and only shows the toast.
                switch (num) {
                    // First key. Numbers below 100 keep their leading zeros, so "N°: 001" opens
                    // TexteChant1 while a bare "1" after the prefix would not.
                    case "N°: 001": {
                        // The intent names the target activity class explicitly and carries no
                        // extras, so each target activity shows its own fixed content.
                        Intent intent = new Intent(SearchActivity.this, TexteChant1.class);
                        startActivity(intent);
                        // startActivity returns at once, so this 100 ms vibration plays while the
                        // new screen is starting. Every case below follows the same three steps of
                        // intent, start and vibrate.
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 002": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant2.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 003": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant3.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 004": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant4.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 005": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant5.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 006": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant6.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 007": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant7.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 008": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant8.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 009": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant9.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 010": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant10.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 011": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant11.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 012": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant12.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 013": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant13.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 014": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant14.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 015": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant15.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 016": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant16.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 017": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant17.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 018": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant18.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 019": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant19.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 020": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant20.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 021": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant21.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 022": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant22.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 023": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant23.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 024": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant24.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // Number 025 exists only as two suffixed keys, 025A and 025B, each mapped to
                    // its own activity. A Num of plain "N°: 025" ends after the toast.
                    case "N°: 025A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant25a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // Second variant of 025; the lower-case class suffix corresponds to the
                    // upper-case letter in the key.
                    case "N°: 025B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant25b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 026": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant26.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 027": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant27.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 028": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant28.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 029": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant29.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 030": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant30.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // Number 031 is split the same way into 031A and 031B, with no key for the
                    // bare number.
                    case "N°: 031A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant31a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 031B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant31b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 032": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant32.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // Number 033 can likewise be reached only as 033A or 033B.
                    case "N°: 033A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant33a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 033B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant33b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 034": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant34.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 035": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant35.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 036": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant36.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 037": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant37.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 038": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant38.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 039": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant39.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 040": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant40.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 041": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant41.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 042": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant42.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 043": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant43.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 044": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant44.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // 045A and 045B are the only keys for number 045.
                    case "N°: 045A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant45a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 045B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant45b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 046": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant46.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 047": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant47.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 048": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant48.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 049": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant49.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 050": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant50.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 051": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant51.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 052": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant52.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 053": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant53.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 054": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant54.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 055": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant55.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // Number 056 follows the same split into A and B keys.
                    case "N°: 056A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant56a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 056B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant56b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 057": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant57.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 058": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant58.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 059": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant59.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 060": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant60.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 061": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant61.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 062": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant62.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 063": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant63.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 064": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant64.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 065": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant65.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 066": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant66.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 067": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant67.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 068": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant68.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 069": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant69.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 070": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant70.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 071": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant71.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 072": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant72.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 073": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant73.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 074": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant74.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 075": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant75.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 076": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant76.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 077": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant77.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 078": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant78.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 079": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant79.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 080": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant80.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 081": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant81.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 082": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant82.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 083": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant83.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 084": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant84.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 085": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant85.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 086": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant86.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 087": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant87.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 088": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant88.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 089": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant89.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 090": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant90.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 091": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant91.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 092": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant92.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 093": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant93.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 094": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant94.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 095": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant95.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 096": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant96.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 097": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant97.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 098": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant98.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 099": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant99.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // From 100 on the number already has three digits, so the key is the number
                    // itself after the prefix, with no padding.
                    case "N°: 100": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant100.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 101": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant101.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 102": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant102.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 103": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant103.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 104": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant104.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 105": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant105.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 106": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant106.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 107": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant107.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 108": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant108.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 109": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant109.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 110": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant110.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 111": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant111.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 112": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant112.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 113": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant113.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 114": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant114.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 115": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant115.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 116": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant116.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 117": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant117.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 118": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant118.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 119": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant119.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 120": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant120.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 121": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant121.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 122": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant122.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 123": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant123.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 124": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant124.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 125": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant125.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 126": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant126.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 127": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant127.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 128": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant128.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 129": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant129.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 130": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant130.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 131": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant131.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 132": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant132.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 133": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant133.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 134": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant134.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 135": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant135.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 136": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant136.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // Number 137 is present only as 137A and 137B.
                    case "N°: 137A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant137a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 137B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant137b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 138": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant138.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 139": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant139.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 140": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant140.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 141": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant141.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 142": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant142.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 143": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant143.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 144": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant144.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // 145A and 145B take the place of a plain 145 key.
                    case "N°: 145A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant145a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 145B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant145b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 146": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant146.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // Number 147 is also split into A and B keys.
                    case "N°: 147A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant147a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 147B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant147b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 148": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant148.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // Number 149 has two keys, 149A and 149B, with nothing for the bare number.
                    case "N°: 149A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant149a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 149B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant149b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 150": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant150.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 151": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant151.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 152": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant152.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 153": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant153.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 154": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant154.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 155": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant155.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 156": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant156.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 157": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant157.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 158": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant158.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 159": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant159.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 160": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant160.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 161": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant161.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 162": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant162.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 163": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant163.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 164": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant164.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 165": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant165.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 166": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant166.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 167": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant167.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 168": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant168.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 169": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant169.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 170": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant170.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 171": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant171.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // Number 172 can be reached only through 172A and 172B.
                    case "N°: 172A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant172a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 172B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant172b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 173": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant173.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 174": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant174.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 175": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant175.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 176": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant176.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 177": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant177.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 178": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant178.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 179": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant179.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 180": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant180.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 181": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant181.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 182": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant182.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 183": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant183.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 184": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant184.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 185": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant185.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 186": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant186.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 187": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant187.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 188": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant188.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 189": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant189.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 190": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant190.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 191": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant191.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 192": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant192.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 193": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant193.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 194": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant194.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 195": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant195.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 196": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant196.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 197": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant197.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 198": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant198.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 199": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant199.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 200": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant200.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 201": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant201.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 202": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant202.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 203": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant203.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // 204A and 204B are the keys for number 204.
                    case "N°: 204A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant204a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 204B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant204b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 205": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant205.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 206": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant206.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 207": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant207.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 208": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant208.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 209": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant209.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 210": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant210.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 211": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant211.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 212": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant212.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 213": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant213.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // Number 214 and the next number, 215, are both split into A and B keys,
                    // giving four suffixed cases in a row.
                    case "N°: 214A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant214a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 214B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant214b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // 215A; its partner 215B follows directly.
                    case "N°: 215A": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant215a.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 215B": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant215b.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 216": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant216.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 217": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant217.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 218": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant218.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 219": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant219.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 220": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant220.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 221": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant221.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 222": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant222.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 223": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant223.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 224": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant224.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 225": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant225.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 226": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant226.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 227": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant227.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 228": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant228.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 229": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant229.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 230": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant230.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 231": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant231.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 232": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant232.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 233": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant233.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 234": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant234.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 235": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant235.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 236": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant236.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 237": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant237.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 238": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant238.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 239": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant239.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 240": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant240.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 241": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant241.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 242": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant242.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 243": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant243.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 244": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant244.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 245": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant245.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 246": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant246.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 247": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant247.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 248": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant248.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 249": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant249.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 250": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant250.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 251": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant251.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 252": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant252.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 253": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant253.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 254": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant254.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 255": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant255.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 256": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant256.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 257": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant257.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 258": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant258.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 259": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant259.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 260": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant260.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 261": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant261.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 262": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant262.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 263": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant263.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 264": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant264.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 265": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant265.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 266": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant266.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 267": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant267.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 268": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant268.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 269": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant269.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 270": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant270.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 271": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant271.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 272": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant272.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 273": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant273.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 274": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant274.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 275": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant275.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 276": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant276.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 277": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant277.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 278": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant278.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 279": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant279.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 280": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant280.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 281": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant281.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 282": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant282.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 283": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant283.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 284": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant284.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 285": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant285.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 286": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant286.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 287": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant287.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 288": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant288.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 289": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant289.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 290": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant290.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 291": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant291.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 292": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant292.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 293": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant293.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 294": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant294.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 295": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant295.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 296": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant296.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 297": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant297.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 298": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant298.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 299": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant299.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 300": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant300.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 301": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant301.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 302": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant302.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 303": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant303.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 304": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant304.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 305": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant305.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 306": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant306.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 307": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant307.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 308": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant308.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 309": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant309.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    case "N°: 310": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant310.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }
                    // Highest key. A Num above "N°: 311", or one with an unknown suffix, reaches
                    // the end of the switch with only the toast shown.
                    case "N°: 311": {
                        Intent intent = new Intent(SearchActivity.this, TexteChant311.class);
                        startActivity(intent);
                        vibrator.vibrate(100);
                        break;
                    }

                }


            }
        });

    }



    //Lire la liste de tous les chant
    public List<Product> getListProductRch() {
        // Reads every row of table adherant, sorted by Titre, into a new list. Each call returns a
        // fresh list, and an empty table gives an empty list.
        List<Product> mListAdherant = new ArrayList<>();
        Cursor cursor = null;


        //Select All item in Table Adherant
        mDBHelper.openDatabase();

        // Runs after openDatabase, which comes first so that mDatabase can be used here. Because
        // of SELECT *, the column indexes below follow the table's declared column order.
        cursor = mDBHelper.mDatabase.rawQuery("SELECT * FROM adherant ORDER BY Titre", null);
        // On an empty result the cursor ends up past the last row, so the loop below does not run.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            // Columns 0 to 5 map to Product as one int, four strings and one blob. Reordering the
            // table's columns would put these values into the wrong fields.
            mListAdherant.add(new Product(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4),  cursor.getBlob(5)));
            // Advances one row; after the last row isAfterLast becomes true and the loop ends.
            cursor.moveToNext();
        }

        // The cursor is closed before the database, so it is released while its connection is
        // still open.
        cursor.close();
        // Each read opens and closes the database on its own, so the two read methods keep no
        // connection open between calls.
        mDBHelper.closeDatabase();
        return mListAdherant;
    }

    //Rechercher un chant

    public List<Product> getListProductResult() {
        // Same read as getListProductRch, but limited to rows whose Titre or Num contains the
        // current search text.
        List<Product> mListAdherant = new ArrayList<>();
        Cursor cursor = null;


        mDBHelper.openDatabase();

        // Wraps the text in % so LIKE matches it anywhere. For example, "12" becomes "%12%", which
        // matches Num "N°: 012", "N°: 112" and "N°: 120" as well as any title containing 12. A %
        // or _ typed by the user acts as a LIKE wildcard.
        String pattern = "%" + sv.getQuery() + "%";
        // The same pattern is bound to both ? placeholders, so quotes in the typed text stay
        // literal. SQLite's LIKE ignores case only for ASCII letters, so accented letters in
        // titles must match in case.
        cursor = mDBHelper.mDatabase.rawQuery("SELECT * FROM adherant WHERE Titre LIKE ? OR  Num LIKE ?  ORDER BY Titre",
                new String[]{pattern, pattern});
        // An empty result leaves the cursor past the end; the list comes back empty and the new
        // adapter shows no rows.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            // Same column mapping as the full list, so both lists hold Products of the same shape.
            mListAdherant.add(new Product(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4),  cursor.getBlob(5)));
            cursor.moveToNext();
        }
        // The cursor is closed before the database, the same order as in getListProductRch.
        cursor.close();
        mDBHelper.closeDatabase();
        return mListAdherant;
    }



    /**
     * Copies the asset named DBNAME byte for byte to DBLOCATION plus DBNAME and reports success.
     * Any exception raised while opening or copying is printed and turned into false.
     */
    private boolean copyDatabase(Context context) {
        try {
            InputStream inputStream = context.getAssets().open(DatabaseHelper.DBNAME);
            // Plain string concatenation, so DBLOCATION must already end with a path separator for
            // the file to land inside that directory.
            String outFileName = DatabaseHelper.DBLOCATION + DatabaseHelper.DBNAME;

            // FileOutputStream creates the file or truncates an existing one, so any file already
            // at that path is replaced.
            OutputStream outputStream = new FileOutputStream(outFileName);

            // Copies in chunks of up to 1024 bytes. For example, a 2500-byte asset read in full
            // chunks is written as 1024, 1024 and 452 bytes, and the next read returns -1, which
            // ends the loop. Shorter reads also work, because only length bytes are written each
            // time.
            byte[] buff = new byte[1024];
            int length = 0;
            // The test is > 0. A read into a non-empty buffer returns at least one byte, or -1 at
            // the end of the stream, so the loop stops exactly at the end.
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }

            // Flushes and closes before returning true, so the whole file is written before
            // onCreate goes on to query it.
            outputStream.flush();
            outputStream.close();

            // Warning-level log entry that marks a completed copy.
            Log.w("MainActivity", "DB copied");
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            // false makes onCreate return early without loading any rows.
            return false;
        }
    }
    /**
     * Handles action bar taps: the up arrow ends the activity, the settings item is consumed with
     * no action, and anything else goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // id and item.getItemId() hold the same value; both forms are used in the checks below.
        int id = item.getItemId();

        if (item.getItemId() == android.R.id.home) {
            // finish returns to whichever activity is beneath this one on the back stack.
            finish();
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled, so it is not dispatched any
            // further.
            return true;
        }


        // Other items go to the default handling.
        return super.onOptionsItemSelected(item) ;
    }

    /**
     * TimerTask whose run plays a two-pulse vibration; a Timer calls run on its own background
     * thread.
     */
    private class MTask  extends  TimerTask {

        @Override
        public void run() {
            // The pattern alternates wait and vibrate times in milliseconds: wait 0, vibrate 25,
            // pause 50, vibrate 25. The repeat index -1 plays it once.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);

        }


    }


}
