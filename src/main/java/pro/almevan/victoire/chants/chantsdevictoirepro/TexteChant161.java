/*
 * Shows one hymn's text with playback controls, and the player can use either of two assets loaded
 * in onCreate: m7 from the MIDI file or m6 from the MP3. The radio buttons choose which one play
 * copies into MuSo. Pause, forward, rewind and the UpdateSongTime runnable then all act on MuSo,
 * and they share startTime and finalTime. As a result, play must run before any of them. The menu
 * can also open a score dialog that shows a remote viewer page in a WebView or hands a PDF
 * download to another app. The menu also offers SMS sending, help, about, sound settings and text
 * resizing.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant161 extends AppCompatActivity implements View.OnLongClickListener {

	/**
	 * MuSo is not a separate player. It points at m7 or m6, whichever play last selected.
	 */
	private MediaPlayer mediaPlayer, MuSo, m7, m6;
	private double startTime = 0;
	private double finalTime = 0;
	private TextView sms, taille;
	private Handler myHandler = new Handler();;
	private int forwardTime = 5000;
	private int backwardTime = 5000;
	private SeekBar seekbar;
	private ImageButton  playButton, stopButton;
	private RadioButton rdo1,rdo2;
	public static int oneTimeOnly = 0;
	Vibrator vibrator;
	LinearLayout view;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant161);
		// show actionbar back button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		view = (LinearLayout) findViewById(R.id.view1);
		view.setOnLongClickListener(this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// initialize buttons
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		playButton = (ImageButton)findViewById(R.id.imageButton1);
		stopButton = (ImageButton)findViewById(R.id.imageButton2);
		seekbar.setClickable(false); 
		stopButton.setEnabled(false); 
		// Both controls start disabled. In this class, play and pause set their enabled states
		// again.
		playButton.setEnabled(false); 
		rdo1=(RadioButton)findViewById(R.id.PlaySon);
		rdo2=(RadioButton)findViewById(R.id.PlayVoix);

		/* Chargement des musiques  */
		sms = (TextView)findViewById(R.id.textView1) ; 
		m7 = new MediaPlayer();        
		// Each asset is prepared synchronously in its own try block. A failure loading one is
		// ignored and does not stop the other from loading.
		try {
			AssetFileDescriptor descriptor = getAssets().openFd("161.mid");
			m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			m7.prepare();
			m7.setLooping(false);

		} catch (Exception e) {   

		}
		/* Chargement de la voix  */
		m6 = new MediaPlayer();        
		try {
			AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
			m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			m6.prepare();
			m6.setLooping(false);

		} catch (Exception e) {   

		}


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_chant, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// The score, resize, SMS, help, volume and about branches do not return. Control continues
		// to the switch below and then to the super call.
		if (id == R.id.action_partition) {
			Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
			Dialoguepartion();
		}else if (id == R.id.action_taille) {
			Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
			tailleSize();

		}
		else if( id == R.id.action_sms){
			// The SMS has no recipient, and its body is the full text of textView1. If no app can
			// handle it, a toast is shown instead.
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));         
			//Add the message (sms) with the key ("sms_body")
			sendIntent.putExtra("sms_body",  sms.getText().toString());

			try {
				startActivity(sendIntent);
				Log.i("SMS Envoyer...", "");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
			}
		}else if (id == R.id.action_aide) {
			Intent l_IntentGo2 = new Intent(this, Aide.class);
			startActivity(l_IntentGo2);
			Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

		} else if (id == R.id.action_volume) {
			startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
			Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
		} else if (id == R.id.action_apropos) {
			Intent l_IntentGo3 = new Intent(this, Apropos.class);
			startActivity(l_IntentGo3);
			Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
		}

		switch(item.getItemId()){
		case android.R.id.home:   
			// Both players are stopped here when leaving through the up button. They are released
			// later, in onDestroy.
			finish();
			m7.stop();
			m6.stop();

			return true;


		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The clicked view is cast to RadioButton, so the method expects a RadioButton. The checked
	 * radio sets MuSo: rdo1 picks m7, rdo2 picks m6. The other radio is then disabled, so the
	 * source stays fixed while playing. After that the method starts MuSo, sizes the seekbar to
	 * its duration and restarts the single 100 ms refresh loop.
	 */
	public void play(View view){

		((RadioButton) view).isChecked();

		if(rdo1.isChecked()){
			MuSo = m7;
			Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
			rdo2.setEnabled(false);
		}

		// This check comes second, so if both radios were somehow checked, m6 would win.
		if(rdo2.isChecked()){
			MuSo = m6;
			Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();

			rdo1.setEnabled(false);
		}


		MuSo.start();

		playButton.setEnabled(true);
		finalTime = MuSo.getDuration();
		startTime = MuSo.getCurrentPosition();

		seekbar.setMax((int) finalTime);
		if (oneTimeOnly == 0) {
			oneTimeOnly = 1;
		}

		seekbar.setProgress((int) startTime);
		myHandler.removeCallbacks(UpdateSongTime);
		myHandler.postDelayed(UpdateSongTime,100);
		stopButton.setEnabled(true);
		playButton.setEnabled(false);

	}
	/**
	 * Re-enabling both radios is the only place where the source becomes changeable again after
	 * play locked it. The refresh loop is left running.
	 */
	public void pause(View view){
		Toast.makeText(getApplicationContext(),"Pause",
				Toast.LENGTH_SHORT).show();
		MuSo.pause();
		stopButton.setEnabled(false);
		playButton.setEnabled(false);
		rdo1.setEnabled(true);
		rdo2.setEnabled(true);
	}
	/**
	 * The jump is allowed only if it stays within MuSo's duration. For example, at startTime 12000
	 * with finalTime 15000, 17000 exceeds 15000, so it is refused.
	 */
	public void forward(View view){


		int temp = (int) startTime;

		if ((temp + forwardTime) <= finalTime) {
			startTime = startTime + forwardTime;
			MuSo.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
			.show();
		}
	}

	/**
	 * The target must be strictly above 0. A start time of 5000 gives 0 and is refused, while 6000
	 * seeks to 1000.
	 */
	public void rewind(View view){
		int temp = (int) startTime;

		if ((temp - backwardTime) > 0) {
			startTime = startTime - backwardTime;
			MuSo.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
			.show();
		}
	}

	// Updates the SeekBar every 100 milliseconds
	private Runnable UpdateSongTime = new Runnable() {
		// This reads MuSo each time it runs, so after the radio choice changes, the seekbar
		// follows the new player.
		public void run() {
			startTime = MuSo.getCurrentPosition();
			seekbar.setProgress((int) startTime);
			myHandler.postDelayed(this, 100);

		}
	};

	@Override
	protected void onDestroy() {

		// The loop is stopped first so it cannot query a player after release. Both players are
		// stopped and released, whichever one was selected.
		myHandler.removeCallbacks(UpdateSongTime);
		m7.stop();
		m6.stop();
		m7.release();
		m6.release();

		Log.i("", "onDestroy");
		// just the parent()
		super.onDestroy();
	}


	@Override
	public boolean onLongClick(View v) {
		vibrator.vibrate(100);
		tailleSize();
		return false;
	}

	/**
	 * Opens a dialog with a 0 to 100 seekbar. Each move sets textView1 to that size in scaled
	 * pixels. OK keeps the size, and Annuler resets it to 17 sp. The sample label in the dialog is
	 * never resized.
	 */
	private void tailleSize() {

		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		alertBox.setTitle("Augmenter la taille du texte");
		alertBox.setMessage("Bouger le Seekbar ");

		LinearLayout.LayoutParams params;

		final LinearLayout view = new LinearLayout(this);
		final TextView txtView = new TextView(this);
		txtView.setText("Hello Android");
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		txtView.setLayoutParams(params);
		final SeekBar bar = new SeekBar(this);
		bar.setMax(100);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bar.setLayoutParams(params);
		view.addView(bar);
		view.addView(txtView);

		alertBox.setView(view);

		final TextView txtVie = (TextView) findViewById(R.id.textView1);


		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			int p = 10;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				p = progress;
				txtVie.setTextSize(p);
			}
		});

		alertBox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Toast.makeText(getApplicationContext(), "VALIDE",
						Toast.LENGTH_LONG).show();
			}
		});
		alertBox.setNegativeButton("Annuler",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						txtVie.setTextSize(17);
						Toast.makeText(getApplicationContext(), "Taille initiale du texte",
								Toast.LENGTH_LONG).show();
					}
				});
		alertBox.show();

	}

	/**
	 * Opens the score dialog. The WebView starts loading hymn 161's viewer page before
	 * connectivity is checked. When a network is connected, links stay inside the WebView.
	 * Otherwise the WebView is hidden and a message asks the user to connect.
	 */
	private void Dialoguepartion() {
		final AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		alertBox.setTitle("Partition ");



		final WebView vie = new WebView(this);
		vie.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=" + 161);
		vie.getSettings().setJavaScriptEnabled(true);
		ConnectivityManager connectManager =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo can return null when no network is active, so null is checked
		// before isConnected.
		NetworkInfo activeNetwork = connectManager.getActiveNetworkInfo();
		if (null != activeNetwork && activeNetwork.isConnected()) {

				alertBox.setIcon(android.R.drawable.star_on);

				vie.setWebViewClient(new WebViewClient()
				{
					// Returning true after loading the URL in the same view keeps navigation
					// inside the dialog instead of opening a browser.
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						view.loadUrl(url);			        

						return true;
					}
				});
			} else {

				vie.setVisibility(View.GONE);
				alertBox.setIcon(android.R.drawable.ic_dialog_alert);

				alertBox.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
			}

		alertBox.setView(vie);
		alertBox.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Toast.makeText(getApplicationContext(), "Telechargement en cours...",
						Toast.LENGTH_LONG).show();

				// This WebView is created in code and never added to a layout. It is used only so
				// its download listener can catch the PDF URL.
				WebView WebV = new WebView(TexteChant161.this);
				WebV.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/"+ 161 +".pdf");
				WebV.getSettings().setJavaScriptEnabled(true);
				WebV.setDownloadListener(new DownloadListener() {

					@Override
					public void onDownloadStart(String url, String userAgent,
							String contentDisposition, String mimetype,
							long contentLength) {



						// The download URL is handed to whichever app handles ACTION_VIEW for it,
						// so that app performs the download.
						Intent i = new Intent(Intent.ACTION_VIEW);  
						i.setData(Uri.parse(url));  
						startActivity(i); 

					}
				});
			}
		});

		alertBox.setNegativeButton("Fermer",
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
				});

		alertBox.show();
	}
	private class MTask extends TimerTask {
		public void run() {
			// The pattern alternates an initial delay with vibrate and pause durations in
			// milliseconds. A repeat index of -1 plays it once.
			long[] pattern = {0, 25, 50, 25};
			vibrator.vibrate(pattern,-1);
		}
	}
}
