/*
 * Shows the song list from a bundled SQLite database and opens a dedicated screen for the song the
 * user taps. On first launch onCreate copies the database file out of the app assets into the
 * database directory. It then loads the English or the French table, depending on the device
 * language, and hands the list to ListProductAdapter. mProductList is the shared state: onCreate,
 * both search callbacks and the item click listener read or replace it, so a click always resolves
 * its position against the list currently shown. The search box rebuilds the list with LIKE
 * queries on every keystroke, and the toolbar menu starts other screens, a share chooser and a
 * contents dialog.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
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

public class MainActivity extends AppCompatActivity {


	// connect to database
	private DatabaseHelper mDBHelper;
	// list all data product
	private List<Product> mProductList;
	/**
	 * Never updated in place. onCreate, onQueryTextSubmit and onQueryTextChange each build a new
	 * adapter around the current mProductList and set it on the ListView.
	 */
	private ListProductAdapter adapter1;
	/**
	 * Holds the song rows. Its item positions index straight into mProductList, so the adapter and
	 * that field must always be replaced together or clicks would open the wrong song.
	 */
	private ListView ListMembre;
	/**
	 * Only assigned in onCreateOptionsMenu. getListProductResult and getListProductResultEn read
	 * its query text, which works because they are only called from this view's own listener,
	 * after it exists.
	 */
	private SearchView searchView;

	/**
	 * Holds the SQL of the most recent search. Each search method overwrites it just before
	 * calling rawQuery, so its value depends on which language table was searched last.
	 */
	private String rql;

	Product membres;

	/**
	 * Fetched once in onCreate and shared by the click listener, which gives a 100 ms buzz, and by
	 * MTask, which plays a short pattern.
	 */
	Vibrator vibrator;
	Timer timer;
	MTask task;



	/**
	 * Sets up the whole screen in a fixed order: layout, views and services; then the database
	 * file copy if needed; then the language-specific list, the adapter and the click listener. If
	 * the copy fails the method returns early, so none of the later steps run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before findViewById below. Before the layout is inflated the lookup would
		// return null, and setAdapter would then throw a NullPointerException.
		setContentView(R.layout.activity_main);


		// This ListView is the only list on the screen. The search code later swaps its adapter
		// but keeps this same view reference.
		ListMembre =(ListView) findViewById(R.id.listview_product);

		//new open database
		mDBHelper=new DatabaseHelper(this);
		// Looked up from the system service registry once and kept in a field, so each click only
		// calls vibrate instead of fetching the service again.
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

		//check database existe
		File database = getApplicationContext().getDatabasePath(DatabaseHelper.DBNAME);

		// When the database file is already present, the asset copy is skipped entirely. A file
		// written by an earlier launch therefore stays in place, and later launches go straight to
		// loading the list.
		if(database.exists()){

			// Only shown on the path where the file already exists. Execution then continues to
			// the list loading below, exactly as after a successful copy.
			Toast.makeText(MainActivity.this,"Base de données n'existe pas ",Toast.LENGTH_SHORT).show();

		}
		else {
			// create the database directory
			mDBHelper.getReadableDatabase();



			// Copie de la base de données du dossier asset vers le repertoire data

		if( copyDatabase(MainActivity.this)){

					// Reached only when copyDatabase returned true, meaning the loop ended at end
					// of stream and the output was flushed and closed without an exception.
					Toast.makeText(MainActivity.this,"Bienvenue sur l'Application Chants de Victoire Pro ",Toast.LENGTH_SHORT).show();


		}else {
				// copyDatabase returns false for any exception thrown while opening, reading or
				// writing. The message here does not say which step failed; the stack trace is
				// only printed by copyDatabase.
				Toast.makeText(MainActivity.this,"Copy data error",Toast.LENGTH_SHORT).show();
				// Leaving here means no adapter and no click listener are set and mProductList
				// stays null. The ListView stays empty, and only the menu and search remain
				// usable.
				return;

		}


		}  // Fin else

		// test pour lire la liste en Anglais


		if (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())){
		// Récupération en anglais
			mProductList = mDBHelper.getListProductEn();

		}else	{

			// Any language other than English falls through to this table. A device set to "de" or
			// "fr" both get the list from getListProduct.
			mProductList = mDBHelper.getListProduct();

		}



		// init adapter
		adapter1 = new ListProductAdapter(this, mProductList);

		// The adapter wraps the same List object that the click listener indexes, so row n on
		// screen corresponds to mProductList.get(n) until a search replaces both.
		ListMembre.setAdapter(adapter1);

		// affiche du click
		ListMembre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Finds the tapped Product, shows its number in a toast, then compares the number
			// string against each literal in turn. On a match it starts that song's screen and
			// vibrates for 100 ms. The comparison is exact and case-sensitive, so "N°: 25A" or
			// "N°: 025a" would pass every branch and only the toast would appear. A null num would
			// throw at the first equals call.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Reads the field at click time, not a copy taken when the listener was created.
				// After a search has replaced mProductList, the position still points into the
				// list the user is looking at.
				Product product = mProductList.get(position);

				// Every branch below expects the exact form "N°: " plus a three-digit number, for
				// example "N°: 007", sometimes followed by an uppercase A or B. Any other spacing
				// or padding matches nothing.
				String num = product.getNum();

				product.getTitre();

				// Shown for every tap before any matching is done, including taps on numbers that
				// no branch handles.
				Toast.makeText(getApplication(), "chant " + num, Toast.LENGTH_LONG).show();
				if (num.equals("N°: 001")) {

					// Each branch builds an explicit Intent naming one song screen class. The
					// platform throws ActivityNotFoundException if that class is not declared as
					// an activity in the manifest.
					Intent intent = new Intent(MainActivity.this, TexteChant1.class);
					// startActivity only queues the launch and returns right away, so the
					// vibration on the next line fires immediately rather than after the new
					// screen appears.
					startActivity(intent);
					// Vibrates for 100 milliseconds as tap feedback. The platform requires the
					// VIBRATE permission for this call, and every branch below ends with the same
					// call.
					vibrator.vibrate(100);

				}else if (num.equals("N°: 002")) {

					// Branches are tried from top to bottom. A tap on "N°: 002" costs one failed
					// comparison before this one matches.
					Intent intent = new Intent(MainActivity.this, TexteChant2.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 003")) {

					Intent intent = new Intent(MainActivity.this, TexteChant3.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 004")) {

					Intent intent = new Intent(MainActivity.this, TexteChant4.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 005")) {

					Intent intent = new Intent(MainActivity.this, TexteChant5.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 006")) {

					Intent intent = new Intent(MainActivity.this, TexteChant6.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 007")) {

					Intent intent = new Intent(MainActivity.this, TexteChant7.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 008")) {

					Intent intent = new Intent(MainActivity.this, TexteChant8.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 009")) {

					Intent intent = new Intent(MainActivity.this, TexteChant9.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 010")) {

					// The last three digits of the literal and the class suffix agree here, "N°:
					// 010" going to TexteChant10. The leading zeros appear only in the string,
					// never in the class name.
					Intent intent = new Intent(MainActivity.this, TexteChant10.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 011")) {

					Intent intent = new Intent(MainActivity.this, TexteChant11.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 012")) {

					Intent intent = new Intent(MainActivity.this, TexteChant12.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 013")) {

					Intent intent = new Intent(MainActivity.this, TexteChant13.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 014")) {

					Intent intent = new Intent(MainActivity.this, TexteChant14.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 015")) {

					Intent intent = new Intent(MainActivity.this, TexteChant15.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 016")) {

					Intent intent = new Intent(MainActivity.this, TexteChant16.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 017")) {

					Intent intent = new Intent(MainActivity.this, TexteChant17.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 018")) {

					Intent intent = new Intent(MainActivity.this, TexteChant18.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 019")) {

					Intent intent = new Intent(MainActivity.this, TexteChant19.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 020")) {

					Intent intent = new Intent(MainActivity.this, TexteChant20.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 021")) {

					Intent intent = new Intent(MainActivity.this, TexteChant21.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 022")) {

					Intent intent = new Intent(MainActivity.this, TexteChant22.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 023")) {

					Intent intent = new Intent(MainActivity.this, TexteChant23.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 024")) {

					Intent intent = new Intent(MainActivity.this, TexteChant24.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 025A")) {

					// Songs with two variants use an A or B suffix in num and map to classes
					// ending in lowercase a or b. No plain "N°: 025" literal exists, so a row
					// stored without a suffix would start no screen.
					Intent intent = new Intent(MainActivity.this, TexteChant25a.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 025B")) {

					// Because equals is exact, "N°: 025A" can never match here. The order of the A
					// and B branches does not matter; what matters is that each stored variant has
					// a literal.
					Intent intent = new Intent(MainActivity.this, TexteChant25b.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 026")) {

					Intent intent = new Intent(MainActivity.this, TexteChant26.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 027")) {

					Intent intent = new Intent(MainActivity.this, TexteChant27.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 028")) {

					Intent intent = new Intent(MainActivity.this, TexteChant28.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 029")) {

					Intent intent = new Intent(MainActivity.this, TexteChant29.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 030")) {

					Intent intent = new Intent(MainActivity.this, TexteChant30.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 031A")) {

					// Same two-variant scheme as 025. Neither 030 nor 032 takes a suffix, and
					// there is no unsuffixed "N°: 031" literal.
					Intent intent = new Intent(MainActivity.this, TexteChant31a.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 031B")) {

					// The B variant of 031 opens its own class. The two variants share no screen,
					// so each needs its own branch.
					Intent intent = new Intent(MainActivity.this, TexteChant31b.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 032")) {

					Intent intent = new Intent(MainActivity.this, TexteChant32.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 033A")) {

					// Another A/B pair with no plain "N°: 033" branch between "N°: 032" and "N°:
					// 034".
					Intent intent = new Intent(MainActivity.this, TexteChant33a.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 033B")) {

					Intent intent = new Intent(MainActivity.this, TexteChant33b.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 034")) {

					Intent intent = new Intent(MainActivity.this, TexteChant34.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 035")) {

					Intent intent = new Intent(MainActivity.this, TexteChant35.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 036")) {

					Intent intent = new Intent(MainActivity.this, TexteChant36.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 037")) {

					Intent intent = new Intent(MainActivity.this, TexteChant37.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 038")) {

					Intent intent = new Intent(MainActivity.this, TexteChant38.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 039")) {

					Intent intent = new Intent(MainActivity.this, TexteChant39.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 040")) {

					Intent intent = new Intent(MainActivity.this, TexteChant40.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 041")) {

					Intent intent = new Intent(MainActivity.this, TexteChant41.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 042")) {

					Intent intent = new Intent(MainActivity.this, TexteChant42.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 043")) {

					Intent intent = new Intent(MainActivity.this, TexteChant43.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 044")) {

					Intent intent = new Intent(MainActivity.this, TexteChant44.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 045A")) {

					// A/B pair for 045. Like the other pairs, the uppercase letter in the stored
					// string must match exactly.
					Intent intent = new Intent(MainActivity.this, TexteChant45a.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 045B")) {

					Intent intent = new Intent(MainActivity.this, TexteChant45b.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 046")) {

					Intent intent = new Intent(MainActivity.this, TexteChant46.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 047")) {

					Intent intent = new Intent(MainActivity.this, TexteChant47.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 048")) {

					Intent intent = new Intent(MainActivity.this, TexteChant48.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 049")) {

					Intent intent = new Intent(MainActivity.this, TexteChant49.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 050")) {

					Intent intent = new Intent(MainActivity.this, TexteChant50.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 051")) {

					Intent intent = new Intent(MainActivity.this, TexteChant51.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 052")) {

					Intent intent = new Intent(MainActivity.this, TexteChant52.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 053")) {

					Intent intent = new Intent(MainActivity.this, TexteChant53.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 054")) {

					Intent intent = new Intent(MainActivity.this, TexteChant54.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 055")) {

					Intent intent = new Intent(MainActivity.this, TexteChant55.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 056A")) {

					// A/B pair for 056. An unsuffixed "N°: 056" would fall through to the end of
					// the chain.
					Intent intent = new Intent(MainActivity.this, TexteChant56a.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 056B")) {

					Intent intent = new Intent(MainActivity.this, TexteChant56b.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 057")) {

					Intent intent = new Intent(MainActivity.this, TexteChant57.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 058")) {

					Intent intent = new Intent(MainActivity.this, TexteChant58.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 059")) {

					Intent intent = new Intent(MainActivity.this, TexteChant59.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 060")) {

					Intent intent = new Intent(MainActivity.this, TexteChant60.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 061")) {

					Intent intent = new Intent(MainActivity.this, TexteChant61.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 062")) {

					Intent intent = new Intent(MainActivity.this, TexteChant62.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 063")) {

					Intent intent = new Intent(MainActivity.this, TexteChant63.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 064")) {

					Intent intent = new Intent(MainActivity.this, TexteChant64.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 065")) {

					Intent intent = new Intent(MainActivity.this, TexteChant65.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 066")) {

					Intent intent = new Intent(MainActivity.this, TexteChant66.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 067")) {

					Intent intent = new Intent(MainActivity.this, TexteChant67.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 068")) {

					Intent intent = new Intent(MainActivity.this, TexteChant68.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 069")) {

					Intent intent = new Intent(MainActivity.this, TexteChant69.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 070")) {

					Intent intent = new Intent(MainActivity.this, TexteChant70.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 071")) {

					Intent intent = new Intent(MainActivity.this, TexteChant71.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 072")) {

					Intent intent = new Intent(MainActivity.this, TexteChant72.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 073")) {

					Intent intent = new Intent(MainActivity.this, TexteChant73.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 074")) {

					Intent intent = new Intent(MainActivity.this, TexteChant74.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 075")) {

					Intent intent = new Intent(MainActivity.this, TexteChant75.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 076")) {

					Intent intent = new Intent(MainActivity.this, TexteChant76.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 077")) {

					Intent intent = new Intent(MainActivity.this, TexteChant77.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 078")) {

					Intent intent = new Intent(MainActivity.this, TexteChant78.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 079")) {

					Intent intent = new Intent(MainActivity.this, TexteChant79.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 080")) {

					Intent intent = new Intent(MainActivity.this, TexteChant80.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 081")) {

					Intent intent = new Intent(MainActivity.this, TexteChant81.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 082")) {

					Intent intent = new Intent(MainActivity.this, TexteChant82.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 083")) {

					Intent intent = new Intent(MainActivity.this, TexteChant83.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 084")) {

					Intent intent = new Intent(MainActivity.this, TexteChant84.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 085")) {

					Intent intent = new Intent(MainActivity.this, TexteChant85.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 086")) {

					Intent intent = new Intent(MainActivity.this, TexteChant86.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 087")) {

					Intent intent = new Intent(MainActivity.this, TexteChant87.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 088")) {

					Intent intent = new Intent(MainActivity.this, TexteChant88.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 089")) {

					Intent intent = new Intent(MainActivity.this, TexteChant89.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 090")) {

					Intent intent = new Intent(MainActivity.this, TexteChant90.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 091")) {

					Intent intent = new Intent(MainActivity.this, TexteChant91.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 092")) {

					Intent intent = new Intent(MainActivity.this, TexteChant92.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 093")) {

					Intent intent = new Intent(MainActivity.this, TexteChant93.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 094")) {

					Intent intent = new Intent(MainActivity.this, TexteChant94.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 095")) {

					Intent intent = new Intent(MainActivity.this, TexteChant95.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 096")) {

					Intent intent = new Intent(MainActivity.this, TexteChant96.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 097")) {

					Intent intent = new Intent(MainActivity.this, TexteChant97.class);
					startActivity(intent);
					vibrator.vibrate(100);


				}else if (num.equals("N°: 098")) {

					// This branch and the ones after it drop the blank line between branches. They
					// behave exactly like the earlier ones.
					Intent intent = new Intent(MainActivity.this, TexteChant98.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 099")) {

					Intent intent = new Intent(MainActivity.this, TexteChant99.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 100")) {

					// From 100 on, the three digits fill the field without padding, so "N°: 100"
					// is compared as written and maps to TexteChant100.
					Intent intent = new Intent(MainActivity.this, TexteChant100.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 101")) {

					Intent intent = new Intent(MainActivity.this, TexteChant101.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 102")) {

					Intent intent = new Intent(MainActivity.this, TexteChant102.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 103")) {

					Intent intent = new Intent(MainActivity.this, TexteChant103.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 104")) {

					Intent intent = new Intent(MainActivity.this, TexteChant104.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 105")) {

					Intent intent = new Intent(MainActivity.this, TexteChant105.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 106")) {

					Intent intent = new Intent(MainActivity.this, TexteChant106.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 107")) {

					Intent intent = new Intent(MainActivity.this, TexteChant107.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 108")) {

					Intent intent = new Intent(MainActivity.this, TexteChant108.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 109")) {

					Intent intent = new Intent(MainActivity.this, TexteChant109.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 110")) {

					Intent intent = new Intent(MainActivity.this, TexteChant110.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 111")) {

					Intent intent = new Intent(MainActivity.this, TexteChant111.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 112")) {

					Intent intent = new Intent(MainActivity.this, TexteChant112.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 113")) {

					Intent intent = new Intent(MainActivity.this, TexteChant113.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 114")) {

					Intent intent = new Intent(MainActivity.this, TexteChant114.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 115")) {

					Intent intent = new Intent(MainActivity.this, TexteChant115.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 116")) {

					Intent intent = new Intent(MainActivity.this, TexteChant116.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 117")) {

					Intent intent = new Intent(MainActivity.this, TexteChant117.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 118")) {

					Intent intent = new Intent(MainActivity.this, TexteChant118.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 119")) {

					Intent intent = new Intent(MainActivity.this, TexteChant119.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 120")) {

					Intent intent = new Intent(MainActivity.this, TexteChant120.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 121")) {

					Intent intent = new Intent(MainActivity.this, TexteChant121.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 122")) {

					Intent intent = new Intent(MainActivity.this, TexteChant122.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 123")) {

					Intent intent = new Intent(MainActivity.this, TexteChant123.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 124")) {

					Intent intent = new Intent(MainActivity.this, TexteChant124.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 125")) {

					Intent intent = new Intent(MainActivity.this, TexteChant125.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 126")) {

					Intent intent = new Intent(MainActivity.this, TexteChant126.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 127")) {

					// A tap on a number this high is first compared against every earlier literal.
					// For "N°: 127" that means well over a hundred failed equals calls before this
					// one matches.
					Intent intent = new Intent(MainActivity.this, TexteChant127.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 128")) {

					Intent intent = new Intent(MainActivity.this, TexteChant128.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 129")) {

					Intent intent = new Intent(MainActivity.this, TexteChant129.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 130")) {

					Intent intent = new Intent(MainActivity.this, TexteChant130.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 131")) {

					Intent intent = new Intent(MainActivity.this, TexteChant131.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 132")) {

					Intent intent = new Intent(MainActivity.this, TexteChant132.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 133")) {

					Intent intent = new Intent(MainActivity.this, TexteChant133.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 134")) {

					Intent intent = new Intent(MainActivity.this, TexteChant134.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 135")) {

					Intent intent = new Intent(MainActivity.this, TexteChant135.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 136")) {

					Intent intent = new Intent(MainActivity.this, TexteChant136.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 137A")) {

					// A/B pair for 137. As with the other pairs, no branch exists for the plain
					// number.
					Intent intent = new Intent(MainActivity.this, TexteChant137a.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 137B")) {

					Intent intent = new Intent(MainActivity.this, TexteChant137b.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 138")) {

					Intent intent = new Intent(MainActivity.this, TexteChant138.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 139")) {

					Intent intent = new Intent(MainActivity.this, TexteChant139.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 140")) {

					Intent intent = new Intent(MainActivity.this, TexteChant140.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 141")) {

					Intent intent = new Intent(MainActivity.this, TexteChant141.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 142")) {

					Intent intent = new Intent(MainActivity.this, TexteChant142.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 143")) {

					Intent intent = new Intent(MainActivity.this, TexteChant143.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 144")) {

					Intent intent = new Intent(MainActivity.this, TexteChant144.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 145A")) {

					// A/B pair for 145, followed by plain 146 and another pair for 147.
					Intent intent = new Intent(MainActivity.this, TexteChant145a.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 145B")) {

					Intent intent = new Intent(MainActivity.this, TexteChant145b.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 146")) {

					Intent intent = new Intent(MainActivity.this, TexteChant146.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 147A")) {

					Intent intent = new Intent(MainActivity.this, TexteChant147a.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 147B")) {

					Intent intent = new Intent(MainActivity.this, TexteChant147b.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 148")) {

					Intent intent = new Intent(MainActivity.this, TexteChant148.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 149A")) {

					// A/B pair for 149. The numbers on either side, 148 and 150, have no suffix.
					Intent intent = new Intent(MainActivity.this, TexteChant149a.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 149B")) {

					Intent intent = new Intent(MainActivity.this, TexteChant149b.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 150")) {

					Intent intent = new Intent(MainActivity.this, TexteChant150.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 151")) {

					Intent intent = new Intent(MainActivity.this, TexteChant151.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 152")) {

					Intent intent = new Intent(MainActivity.this, TexteChant152.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 153")) {

					Intent intent = new Intent(MainActivity.this, TexteChant153.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 154")) {

					Intent intent = new Intent(MainActivity.this, TexteChant154.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 155")) {

					Intent intent = new Intent(MainActivity.this, TexteChant155.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 156")) {

					Intent intent = new Intent(MainActivity.this, TexteChant156.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 157")) {

					Intent intent = new Intent(MainActivity.this, TexteChant157.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 158")) {

					Intent intent = new Intent(MainActivity.this, TexteChant158.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 159")) {

					Intent intent = new Intent(MainActivity.this, TexteChant159.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 160")) {

					Intent intent = new Intent(MainActivity.this, TexteChant160.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 161")) {

					Intent intent = new Intent(MainActivity.this, TexteChant161.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 162")) {

					Intent intent = new Intent(MainActivity.this, TexteChant162.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 163")) {

					Intent intent = new Intent(MainActivity.this, TexteChant163.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 164")) {

					Intent intent = new Intent(MainActivity.this, TexteChant164.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 165")) {

					Intent intent = new Intent(MainActivity.this, TexteChant165.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 166")) {

					Intent intent = new Intent(MainActivity.this, TexteChant166.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 167")) {

					Intent intent = new Intent(MainActivity.this, TexteChant167.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 168")) {

					Intent intent = new Intent(MainActivity.this, TexteChant168.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 169")) {

					Intent intent = new Intent(MainActivity.this, TexteChant169.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 170")) {

					Intent intent = new Intent(MainActivity.this, TexteChant170.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 171")) {

					Intent intent = new Intent(MainActivity.this, TexteChant171.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 172A")) {

					// A/B pair for 172. The suffix letters again become lowercase in the class
					// name, TexteChant172a.
					Intent intent = new Intent(MainActivity.this, TexteChant172a.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 172B")) {

					Intent intent = new Intent(MainActivity.this, TexteChant172b.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 173")) {

					Intent intent = new Intent(MainActivity.this, TexteChant173.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 174")) {

					Intent intent = new Intent(MainActivity.this, TexteChant174.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 175")) {

					Intent intent = new Intent(MainActivity.this, TexteChant175.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 176")) {

					Intent intent = new Intent(MainActivity.this, TexteChant176.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 177")) {

					Intent intent = new Intent(MainActivity.this, TexteChant177.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 178")) {

					Intent intent = new Intent(MainActivity.this, TexteChant178.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 179")) {

					Intent intent = new Intent(MainActivity.this, TexteChant179.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 180")) {

					Intent intent = new Intent(MainActivity.this, TexteChant180.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 181")) {

					Intent intent = new Intent(MainActivity.this, TexteChant181.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 182")) {

					Intent intent = new Intent(MainActivity.this, TexteChant182.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 183")) {

					Intent intent = new Intent(MainActivity.this, TexteChant183.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 184")) {

					Intent intent = new Intent(MainActivity.this, TexteChant184.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 185")) {

					Intent intent = new Intent(MainActivity.this, TexteChant185.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 186")) {

					Intent intent = new Intent(MainActivity.this, TexteChant186.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 187")) {

					Intent intent = new Intent(MainActivity.this, TexteChant187.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 188")) {

					Intent intent = new Intent(MainActivity.this, TexteChant188.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 189")) {

					Intent intent = new Intent(MainActivity.this, TexteChant189.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 190")) {

					Intent intent = new Intent(MainActivity.this, TexteChant190.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 191")) {

					Intent intent = new Intent(MainActivity.this, TexteChant191.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 192")) {

					Intent intent = new Intent(MainActivity.this, TexteChant192.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 193")) {

					Intent intent = new Intent(MainActivity.this, TexteChant193.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 194")) {

					Intent intent = new Intent(MainActivity.this, TexteChant194.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 195")) {

					Intent intent = new Intent(MainActivity.this, TexteChant195.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 196")) {

					Intent intent = new Intent(MainActivity.this, TexteChant196.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 197")) {

					Intent intent = new Intent(MainActivity.this, TexteChant197.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 198")) {

					Intent intent = new Intent(MainActivity.this, TexteChant198.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 199")) {

					Intent intent = new Intent(MainActivity.this, TexteChant199.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 200")) {

					Intent intent = new Intent(MainActivity.this, TexteChant200.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 201")) {

					Intent intent = new Intent(MainActivity.this, TexteChant201.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 202")) {

					Intent intent = new Intent(MainActivity.this, TexteChant202.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 203")) {

					Intent intent = new Intent(MainActivity.this, TexteChant203.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 204A")) {

					// A/B pair for 204. The next pairs, 214 and 215, come back to back further
					// down.
					Intent intent = new Intent(MainActivity.this, TexteChant204a.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 204B")) {

					Intent intent = new Intent(MainActivity.this, TexteChant204b.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 205")) {

					Intent intent = new Intent(MainActivity.this, TexteChant205.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 206")) {

					Intent intent = new Intent(MainActivity.this, TexteChant206.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 207")) {

					Intent intent = new Intent(MainActivity.this, TexteChant207.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 208")) {

					Intent intent = new Intent(MainActivity.this, TexteChant208.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 209")) {

					Intent intent = new Intent(MainActivity.this, TexteChant209.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 210")) {

					Intent intent = new Intent(MainActivity.this, TexteChant210.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 211")) {

					Intent intent = new Intent(MainActivity.this, TexteChant211.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 212")) {

					Intent intent = new Intent(MainActivity.this, TexteChant212.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 213")) {

					Intent intent = new Intent(MainActivity.this, TexteChant213.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 214A")) {

					// A/B pair for 214. It is immediately followed by the 215 pair, so four
					// suffixed literals sit in a row.
					Intent intent = new Intent(MainActivity.this, TexteChant214a.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 214B")) {

					Intent intent = new Intent(MainActivity.this, TexteChant214b.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 215A")) {

					// A/B pair for 215. After it the numbers run without suffixes up to the end of
					// the chain.
					Intent intent = new Intent(MainActivity.this, TexteChant215a.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 215B")) {

					Intent intent = new Intent(MainActivity.this, TexteChant215b.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 216")) {

					Intent intent = new Intent(MainActivity.this, TexteChant216.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 217")) {

					Intent intent = new Intent(MainActivity.this, TexteChant217.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 218")) {

					Intent intent = new Intent(MainActivity.this, TexteChant218.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 219")) {

					Intent intent = new Intent(MainActivity.this, TexteChant219.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 220")) {

					Intent intent = new Intent(MainActivity.this, TexteChant220.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 221")) {

					Intent intent = new Intent(MainActivity.this, TexteChant221.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 222")) {

					Intent intent = new Intent(MainActivity.this, TexteChant222.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 223")) {

					Intent intent = new Intent(MainActivity.this, TexteChant223.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 224")) {

					Intent intent = new Intent(MainActivity.this, TexteChant224.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 225")) {

					Intent intent = new Intent(MainActivity.this, TexteChant225.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 226")) {

					Intent intent = new Intent(MainActivity.this, TexteChant226.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 227")) {

					Intent intent = new Intent(MainActivity.this, TexteChant227.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 228")) {

					Intent intent = new Intent(MainActivity.this, TexteChant228.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 229")) {

					Intent intent = new Intent(MainActivity.this, TexteChant229.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 230")) {

					Intent intent = new Intent(MainActivity.this, TexteChant230.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 231")) {

					Intent intent = new Intent(MainActivity.this, TexteChant231.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 232")) {

					Intent intent = new Intent(MainActivity.this, TexteChant232.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 233")) {

					Intent intent = new Intent(MainActivity.this, TexteChant233.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 234")) {

					Intent intent = new Intent(MainActivity.this, TexteChant234.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 235")) {

					Intent intent = new Intent(MainActivity.this, TexteChant235.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 236")) {

					Intent intent = new Intent(MainActivity.this, TexteChant236.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 237")) {

					Intent intent = new Intent(MainActivity.this, TexteChant237.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 238")) {

					Intent intent = new Intent(MainActivity.this, TexteChant238.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 239")) {

					Intent intent = new Intent(MainActivity.this, TexteChant239.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 240")) {

					Intent intent = new Intent(MainActivity.this, TexteChant240.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 241")) {

					Intent intent = new Intent(MainActivity.this, TexteChant241.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 242")) {

					Intent intent = new Intent(MainActivity.this, TexteChant242.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 243")) {

					Intent intent = new Intent(MainActivity.this, TexteChant243.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 244")) {

					Intent intent = new Intent(MainActivity.this, TexteChant244.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 245")) {

					Intent intent = new Intent(MainActivity.this, TexteChant245.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 246")) {

					Intent intent = new Intent(MainActivity.this, TexteChant246.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 247")) {

					Intent intent = new Intent(MainActivity.this, TexteChant247.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 248")) {

					Intent intent = new Intent(MainActivity.this, TexteChant248.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 249")) {

					Intent intent = new Intent(MainActivity.this, TexteChant249.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 250")) {

					Intent intent = new Intent(MainActivity.this, TexteChant250.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 251")) {

					Intent intent = new Intent(MainActivity.this, TexteChant251.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 252")) {

					Intent intent = new Intent(MainActivity.this, TexteChant252.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 253")) {

					Intent intent = new Intent(MainActivity.this, TexteChant253.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 254")) {

					Intent intent = new Intent(MainActivity.this, TexteChant254.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 255")) {

					Intent intent = new Intent(MainActivity.this, TexteChant255.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 256")) {

					Intent intent = new Intent(MainActivity.this, TexteChant256.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 257")) {

					Intent intent = new Intent(MainActivity.this, TexteChant257.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 258")) {

					Intent intent = new Intent(MainActivity.this, TexteChant258.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 259")) {

					Intent intent = new Intent(MainActivity.this, TexteChant259.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 260")) {

					Intent intent = new Intent(MainActivity.this, TexteChant260.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 261")) {

					Intent intent = new Intent(MainActivity.this, TexteChant261.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 262")) {

					Intent intent = new Intent(MainActivity.this, TexteChant262.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 263")) {

					Intent intent = new Intent(MainActivity.this, TexteChant263.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 264")) {

					Intent intent = new Intent(MainActivity.this, TexteChant264.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 265")) {

					Intent intent = new Intent(MainActivity.this, TexteChant265.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 266")) {

					Intent intent = new Intent(MainActivity.this, TexteChant266.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 267")) {

					Intent intent = new Intent(MainActivity.this, TexteChant267.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 268")) {

					Intent intent = new Intent(MainActivity.this, TexteChant268.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 269")) {

					Intent intent = new Intent(MainActivity.this, TexteChant269.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 270")) {

					Intent intent = new Intent(MainActivity.this, TexteChant270.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 271")) {

					Intent intent = new Intent(MainActivity.this, TexteChant271.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 272")) {

					Intent intent = new Intent(MainActivity.this, TexteChant272.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 273")) {

					Intent intent = new Intent(MainActivity.this, TexteChant273.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 274")) {

					Intent intent = new Intent(MainActivity.this, TexteChant274.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 275")) {

					Intent intent = new Intent(MainActivity.this, TexteChant275.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 276")) {

					Intent intent = new Intent(MainActivity.this, TexteChant276.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 277")) {

					Intent intent = new Intent(MainActivity.this, TexteChant277.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 278")) {

					Intent intent = new Intent(MainActivity.this, TexteChant278.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 279")) {

					Intent intent = new Intent(MainActivity.this, TexteChant279.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 280")) {

					Intent intent = new Intent(MainActivity.this, TexteChant280.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 281")) {

					Intent intent = new Intent(MainActivity.this, TexteChant281.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 282")) {

					Intent intent = new Intent(MainActivity.this, TexteChant282.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 283")) {

					Intent intent = new Intent(MainActivity.this, TexteChant283.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 284")) {

					Intent intent = new Intent(MainActivity.this, TexteChant284.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 285")) {

					Intent intent = new Intent(MainActivity.this, TexteChant285.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 286")) {

					Intent intent = new Intent(MainActivity.this, TexteChant286.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 287")) {

					Intent intent = new Intent(MainActivity.this, TexteChant287.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 288")) {

					Intent intent = new Intent(MainActivity.this, TexteChant288.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 289")) {

					Intent intent = new Intent(MainActivity.this, TexteChant289.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}else if (num.equals("N°: 290")) {

					Intent intent = new Intent(MainActivity.this, TexteChant290.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}

				else if (num.equals("N°: 291")) {

					// From 291 on the closing brace stands on its own line. The else-if chain
					// still continues unbroken, so only one branch can ever run for a tap.
					Intent intent = new Intent(MainActivity.this, TexteChant291.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 292")) {

					Intent intent = new Intent(MainActivity.this, TexteChant292.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 293")) {

					Intent intent = new Intent(MainActivity.this, TexteChant293.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 294")) {

					Intent intent = new Intent(MainActivity.this, TexteChant294.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 295")) {

					Intent intent = new Intent(MainActivity.this, TexteChant295.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 296")) {

					Intent intent = new Intent(MainActivity.this, TexteChant296.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 297")) {

					Intent intent = new Intent(MainActivity.this, TexteChant297.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 298")) {

					Intent intent = new Intent(MainActivity.this, TexteChant298.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 299")) {

					Intent intent = new Intent(MainActivity.this, TexteChant299.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 300")) {

					// Plain number 300 maps to TexteChant300 like the others. No special handling
					// marks the change in hundreds.
					Intent intent = new Intent(MainActivity.this, TexteChant300.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}

				else if (num.equals("N°: 301")) {

					Intent intent = new Intent(MainActivity.this, TexteChant301.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 302")) {

					Intent intent = new Intent(MainActivity.this, TexteChant302.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 303")) {

					Intent intent = new Intent(MainActivity.this, TexteChant303.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 304")) {

					Intent intent = new Intent(MainActivity.this, TexteChant304.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 305")) {

					Intent intent = new Intent(MainActivity.this, TexteChant305.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 306")) {

					Intent intent = new Intent(MainActivity.this, TexteChant306.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 307")) {

					Intent intent = new Intent(MainActivity.this, TexteChant307.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 308")) {

					Intent intent = new Intent(MainActivity.this, TexteChant308.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 309")) {

					Intent intent = new Intent(MainActivity.this, TexteChant309.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 310")) {

					Intent intent = new Intent(MainActivity.this, TexteChant310.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}
				else if (num.equals("N°: 311")) {

					// Last branch in the chain. A number above 311, or any string not listed,
					// leaves the chain with no screen started and no vibration; the user only sees
					// the toast.
					Intent intent = new Intent(MainActivity.this, TexteChant311.class);
					startActivity(intent);
					vibrator.vibrate(100);

				}

			}
		});
	}
	//Copy database
	private boolean copyDatabase(Context context) {

		// One try block covers opening the asset, creating the output file, and every read and
		// write. Any failure among them ends in the catch below and a false result.
		try {
			// The asset is looked up under the same DBNAME used for the output file, so the file
			// in the assets folder must carry exactly that name.
			InputStream inputStream = context.getAssets().open(DatabaseHelper.DBNAME);
			// Plain string concatenation, so DBLOCATION must end with a path separator. Otherwise
			// the file name would be joined onto the directory name itself.
			String outFileName = DatabaseHelper.DBLOCATION + DatabaseHelper.DBNAME;
			// FileOutputStream truncates an existing file and fails if the parent directory is
			// missing. This is why onCreate calls getReadableDatabase, which creates the database
			// directory, before asking for the copy.
			OutputStream outputStream = new FileOutputStream(outFileName);
			// A 1 KB buffer bounds memory use no matter how large the database asset is.
			byte[] buff = new byte [1024];
			int lenght = 0;
			// read returns the number of bytes it filled, or -1 at end of stream, which stops the
			// loop. A 2500-byte asset would typically take three passes writing 1024, 1024 and 452
			// bytes.
			while((lenght = inputStream.read(buff))>0){

				// Writes only the bytes filled in this pass, not the whole buffer, so the final
				// short chunk does not append leftover bytes from the previous pass.
				outputStream.write(buff,0, lenght);


			}
			// Flushes buffered output before closing, so the file on disk is complete before
			// onCreate goes on to read it through the helper.
			outputStream.flush();
			outputStream.close();
			// Logged at warning level under the tag "MainActivity" and only after the stream is
			// closed, so it marks a finished copy.
			Log.w("MainActivity", "DB copied");


			// True only after the full loop, flush and close have run without an exception.
			return true;


		} catch (Exception e) {
		// The error is only printed to the log. The caller learns of it solely through the false
		// return and shows its own generic toast.
		e.printStackTrace();

		}
		// Reached only through the catch block, since the try block returns true on success.
		return false;
	}


// menu et recherche

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflating the menu is what creates the search item. The lookups below depend on this
		// call running first.
		getMenuInflater().inflate(R.menu.menu_main, menu); // affiche option menu
			// Get the search menu item
			MenuItem menuItemSearch = menu.findItem(R.id.menuSearch);
			// The menu item must declare a SearchView as its action view. Otherwise getActionView
			// returns null or another view type, and the cast or the next call fails.
			searchView =(SearchView)menuItemSearch.getActionView();
			// The listener drives the whole search. Each text change re-queries the database and
			// replaces both mProductList and the adapter, while submit reloads the full table.
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				//Reload the full list when the user submits the query
				@Override
				public boolean onQueryTextSubmit(String query) {

				// Submitting ignores the query text and reloads the unfiltered table for the
				// device language, undoing the narrowing done by onQueryTextChange.
				if (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())){
						// Same English-table choice that onCreate makes, repeated here so a submit
						// restores exactly the startup list.
						mProductList = mDBHelper.getListProductEn();
				}else	{
					// Non-English devices get the French table back, matching what onCreate loaded
					// at startup.
					mProductList = mDBHelper.getListProduct();

				}





					// A fresh adapter over the reloaded list keeps adapter rows and mProductList
					// positions aligned for the click listener.
					adapter1 = new ListProductAdapter(MainActivity.this, mProductList);
				ListMembre.setAdapter(adapter1);

				// Returning false lets the SearchView carry on with its own default handling of
				// the submit.
				return false;
			}




			//Search update the list when user changes the query
			@Override
			public boolean onQueryTextChange(String newText) {
				// An empty box clears the ListView's text filter; any other text is set as the
				// filter text. The database query below runs in both cases.
				if (TextUtils.isEmpty(newText)) {
					ListMembre.clearTextFilter();
				} else {
					// newText is already a String, so toString returns the same text. It goes into
					// the ListView's own filter in addition to the database search below.
					ListMembre.setFilterText(newText.toString());
				}

				// Picks the search table by the same language test used in onCreate, so search
				// results come from the same table as the startup list.
				if (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())){

					// Rebuilds the list from a LIKE query on every keystroke. Typing "a" and then
					// "ab" runs two separate database queries, each replacing the whole list.
					mProductList = getListProductResultEn();

				}else	{

					// Non-English devices search the French table. The query text is read from
					// searchView inside the method, not passed in.
					mProductList = getListProductResult();
				}



				// Replacing the adapter together with mProductList keeps a tapped position
				// pointing at the matching search result.
				adapter1 =new ListProductAdapter(MainActivity.this, mProductList);
				ListMembre.setAdapter(adapter1);

				// True tells the SearchView the text change has been handled here.
				return true;
			}
		});

		// Returning true makes the inflated menu visible.
		return true;
	}

	// Handles toolbar menu item selection
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The ifs below are independent rather than chained. A matching block starts its screen
		// and, unless it is the settings item, execution continues to the superclass call at the
		// end.
		int id = item.getItemId();
		// Builds an ACTION_SEND Intent carrying plain text and wraps it in a chooser, so the user
		// picks the app that shares it.
		if (id == R.id.action_partage) {


			Toast.makeText(getApplication(),"partager",Toast.LENGTH_SHORT).show();
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// The shared text is a fixed link to this app's store page, built from the package
			// name.
			sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=pro.almevan.victoire.chants.chantsdevictoirepro");
			// The text/plain type decides which apps the chooser lists.
			sendIntent.setType("text/plain");
			// createChooser always shows the picker with the given title, even when a default app
			// for sending text exists.
			startActivity(Intent.createChooser(sendIntent, "Partager avec..."));

		}
		// Starts the help screen. Here the toast comes after startActivity, while the share item
		// shows its toast first.
		if (id == R.id.action_aide) {

			Intent intent = new Intent(MainActivity.this, Aide.class);
			startActivity(intent);
			Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();

		}


		// Opens MainActivityNum, a second list screen. It is not finished or replaced here, so
		// back returns to this list.
		if (id == R.id.action_num) {

			Toast.makeText(getApplication(),"Liste numérique",Toast.LENGTH_LONG).show();

			Intent intent = new Intent(MainActivity.this, MainActivityNum.class);
			startActivity(intent);
		}


		// Starts the DemoVideo screen after showing a short toast.
		if (id == R.id.action_video) {

			Toast.makeText(getApplication(),"Demo en vidéo",Toast.LENGTH_SHORT).show();

			Intent intent = new Intent(MainActivity.this, DemoVideo.class);
			startActivity(intent);
		}
		// Starts the Apropos screen, then shows its toast.
		if (id == R.id.action_apropos) {

			Intent intent = new Intent(MainActivity.this, Apropos.class);
			startActivity(intent);
			Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();

		}


		// Shows the contents dialog on top of this screen instead of starting a new activity.
		if (id == R.id.action_matiere) {

			DialogueTableMatierre();

		}



		// The only branch that returns early. The settings item is consumed here without any
		// further action.
		if (id == R.id.action_settings) {
			return true;
		}

		// Every other item, including those handled above, gets the superclass result.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Closes this screen on back press and leaves a long toast.
	 */
	@Override
	public void onBackPressed() {
		// finish runs before the toast, which still shows because it uses the application context,
		// not this closing activity.
		finish();
		Toast.makeText(getApplication(),"Vous avez quitter l'application",Toast.LENGTH_LONG).show();

		// The superclass handler runs after finish has already been called on this activity.
		super.onBackPressed();
	}

/**
 * Builds a new Dialog from the dialogue layout on every call. No reference is kept, so the dialog
 * lives until the user dismisses it.
 */
private 	void DialogueTableMatierre(){

	final Dialog dialog = new Dialog(MainActivity.this);
	dialog.setContentView(R.layout.dialogue);
	// Whether the title shows depends on the dialog's theme. The layout itself is set on the line
	// above.
	dialog.setTitle("Table des matières");
	dialog.show();

}

	/**
	 * A TimerTask, so run executes on the Timer's background thread. It only touches the vibrator,
	 * not any views.
	 */
	private class MTask extends TimerTask {

		@Override
		public void run() {
			// The pattern array alternates off and on durations in milliseconds: start at once,
			// vibrate 25, pause 50, vibrate 25. The -1 repeat index plays it once without looping.
			vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);

		}
	}



	/**
	 * Runs a partial-match search on the French table and returns a new list sorted by title. It
	 * opens the helper's connection, reads every row into a Product, then closes the cursor and
	 * the connection. An empty result gives an empty list, never null.
	 */
	public List<Product> getListProductResult() {
		// create new list store product
		List<Product> listProduct = new ArrayList<>();
		// open database connection
		mDBHelper.openDatabase();

		// Wraps the current query in SQL wildcards. Typing "12" gives "%12%", which matches a Num
		// such as "N°: 012" as well as any title containing "12". An empty query gives "%%", which
		// matches every non-null value.
		String pattern = "%" + searchView.getQuery() + "%";

// The same bound pattern is tested against both Titre and Num, so a number search and a title
// search share one text box.
rql="SELECT * FROM adherant WHERE Titre LIKE ? OR  Num LIKE ?  ORDER BY Titre";

		// The query text is passed as bound arguments rather than spliced into the SQL. It relies
		// on the static mDatabase field that openDatabase sets just before.
		Cursor cursor = DatabaseHelper.mDatabase.rawQuery(rql, new String[]{pattern, pattern}); // requette recherche partielle

		// moving the cursor to first position
		cursor.moveToFirst();
		// check condition end of list of membre
		while (!cursor.isAfterLast()) {
			// adding new product to the list
			listProduct.add(new Product(cursor.getInt(0),
					cursor.getString(1),
					cursor.getString(2),
					cursor.getString(3),
					cursor.getString(4), cursor.getBlob(5)));

			// On an empty cursor moveToFirst fails, isAfterLast is immediately true and the loop
			// body never runs. Otherwise each pass maps columns 0 to 5 by position: an int, four
			// strings and a blob, in the order the Product constructor expects.
			cursor.moveToNext();
		}
		// close cursor
		cursor.close();
		//close database
		mDBHelper.closeDatabase();
		// The connection is already closed here, but the Products hold their values, so the
		// returned list stays usable.
		return listProduct;
	}

	/**
	 * Same search as getListProductResult, on the English table. The column layout, ordering and
	 * open/close sequence are identical, so both tables must have the same six columns in the same
	 * order.
	 */
	public List<Product> getListProductResultEn() {
		// create new list store product
		List<Product> listProductEn = new ArrayList<>();
		// open database connection
		mDBHelper.openDatabase();

		// Same wildcard wrapping. A query of "love" becomes "%love%" and matches any title
		// containing it.
		String pattern = "%" + searchView.getQuery() + "%";

		// The only difference from the French search is the table name.
		rql="SELECT * FROM adherant_en WHERE Titre LIKE ? OR  Num LIKE ?  ORDER BY Titre";

		// Bound arguments again. It uses the same static mDatabase, so openDatabase must have run
		// just before.
		Cursor cursor = DatabaseHelper.mDatabase.rawQuery(rql, new String[]{pattern, pattern}); // requette recherche partielle


		// moving the cursor to first position
		cursor.moveToFirst();
		// check condition end of list of membre
		while (!cursor.isAfterLast()) {
			// adding new product to the list
			listProductEn.add(new Product(cursor.getInt(0),
					cursor.getString(1),
					cursor.getString(2),
					cursor.getString(3),
					cursor.getString(4), cursor.getBlob(5)));

			// Advances row by row until isAfterLast. Results arrive in Titre order, which is the
			// order the adapter will show.
			cursor.moveToNext();
		}
		// close cursor
		cursor.close();
		//close database
		mDBHelper.closeDatabase();
		// A fresh list each time. The caller assigns it to mProductList and builds a new adapter
		// around it.
		return listProductEn;
	}


}
