/*
 * Shows the lyrics of song 127 with playback of a bundled MIDI track or a bundled voice recording,
 * text resizing, SMS sharing, and a score viewer with PDF download. Both players are prepared in
 * onCreate. play selects one into MuSo and starts a 100 ms Handler loop that writes the position
 * into startTime and the seek bar, and forward and rewind read those values to compute their
 * jumps. The text-size dialog, the SMS action and the long-click all work on the TextView under
 * textView1. onDestroy removes the loop before stopping and releasing both players.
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
import android.view.ViewGroup;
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

public class TexteChant127 extends AppCompatActivity implements View.OnLongClickListener {

	/**
	 * m7 carries the MIDI asset and m6 the voice asset; both are created in onCreate and released
	 * only in onDestroy.
	 */
	private MediaPlayer m7,m6,mediaPlayer;
	LinearLayout view;
	/**
	 * Current position and total length in milliseconds, kept current by play and UpdateSongTime
	 * and read by forward and rewind.
	 */
	private double startTime = 0;
	private double finalTime = 0;
	private Handler myHandler = new Handler();;

	private TextView sms;
	private TextView taille;
	private RadioButton rdo1, rdo2;
	private SeekBar seekbar;
	/**
	 * Points at m7 or m6 after play has run; every playback control and the update loop go through
	 * it, so it is null before the first play.
	 */
	private MediaPlayer MuSo;
	private ImageButton playButton, stopButton;
	Vibrator vibrator;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant127);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		view = (LinearLayout)findViewById(R.id.view1);
		view.setOnLongClickListener(this);

		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		playButton = (ImageButton) findViewById(R.id.imageButton1);
		stopButton = (ImageButton) findViewById(R.id.imageButton2);

		seekbar.setClickable(false);

		// Both buttons start disabled; play leaves stop enabled and play disabled, and pause
		// disables both.
		stopButton.setEnabled(false);
		playButton.setEnabled(false);

		rdo1 = (RadioButton) findViewById(R.id.PlaySon);
		rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

		sms=(TextView)findViewById(R.id.textView1);



		// Synchronous preparation from an asset descriptor: set the source by offset and length,
		// close the descriptor, then prepare. An exception anywhere is swallowed, and that player
		// stays unprepared.
		m7 = new MediaPlayer();
		try {					
			AssetFileDescriptor afd;
			afd = getAssets().openFd("127.mid");// on midi(Son)file
			m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());

			afd.close();
			m7.prepare();
			m7.setLooping(false);
		} catch (Exception e) {
		}

		// Same steps, applied to the voice recording.
		m6 = new MediaPlayer();
		try {
			AssetFileDescriptor afd;
			afd = getAssets().openFd("gtest.mp3");// on gtest.mp3(voix)file
			m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());

			afd.close();
			m6.prepare();
			m6.setLooping(false);
		} catch (Exception e) {
		}


	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_chant, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// These are independent ifs, but a single item id can match at most one of them before the
		// home case below.
		int id=item.getItemId();
		if (id==R.id.action_partition) {// partition
			Toast.makeText(getApplication(), "Chargement de la partition",
					Toast.LENGTH_SHORT).show();
			Dialoguepartion();

		}if (id==R.id.action_taille) {
			Toast.makeText(getApplication(), "Taille du texte",
					Toast.LENGTH_SHORT).show();
			tailleSize();

		} 

		// Puts the lyric text in the sms_body extra of an ACTION_SENDTO intent. A missing handler
		// raises ActivityNotFoundException, which is turned into a toast.
		if (id==R.id.action_sms) {
			// le message que vous voulez envoyer à  partir de votre application
			final String message=sms.getText().toString();
			final Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"));
			intent.putExtra("sms_body", message);
			try {
				startActivity(intent);
				Log.i("SMS Envoyer...","");

			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.",
						Toast.LENGTH_SHORT).show();
			}
		}if (id==R.id.action_aide) {
			Intent audio = new Intent(this,Aide.class);
			startActivity(audio);
			Toast.makeText(getApplication(), "Aide",
					Toast.LENGTH_SHORT).show();


		} if (id==R.id.action_volume) {
			Intent audio = new Intent(
					android.provider.Settings.ACTION_SOUND_SETTINGS);
			startActivity(audio);
			Toast.makeText(getApplication(), "gestion de volume",
					Toast.LENGTH_SHORT).show();
		}if (id==R.id.action_apropos) {
			Intent audio = new Intent(this,Apropos.class);
			startActivity(audio);
			Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",
					Toast.LENGTH_SHORT).show();
		}

		// Up navigation finishes the activity and stops both players, then reports the event
		// handled; other ids go to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
		   m7.stop();
		   m6.stop();
			return true;
		}


		return super.onOptionsItemSelected(item);
	}


	/**
	 * Expects a RadioButton as the view, but decides the source from rdo1 and rdo2 themselves.
	 */
	public void play(View view) {

		((RadioButton) view).isChecked();

		// The unchosen radio button is disabled until pause, so the source cannot change mid-play.
		// Example: with PlayVoix checked, MuSo is the voice player and PlaySon greys out.
		if (rdo1.isChecked()) {
			MuSo = m7;
			Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
			rdo2.setEnabled(false);
		}
		if (rdo2.isChecked()) {
			MuSo = m6;
			Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
			rdo1.setEnabled(false);
		}


		MuSo.start();
		playButton.setEnabled(true);

		// The seek bar range equals the duration in milliseconds; for example, a 120000 ms
		// recording gives a bar from 0 to 120000.
		finalTime = MuSo.getDuration();
		startTime = MuSo.getCurrentPosition();

		seekbar.setMax((int) finalTime);
		// oneTimeOnly is static, so its value is shared across instances and becomes 1 on the
		// first play.
		if (oneTimeOnly == 0) {
			oneTimeOnly = 1;
		}
		seekbar.setProgress((int) startTime);
		// Clearing pending callbacks before posting keeps a second play from running two
		// overlapping update loops.
		myHandler.removeCallbacks(UpdateSongTime);
		myHandler.postDelayed(UpdateSongTime, 100);
		stopButton.setEnabled(true);
		playButton.setEnabled(false);

	}

	// keeps the seek bar in step with the playback position
	private Runnable UpdateSongTime = new Runnable() {
		// Reschedules itself every 100 ms until play or onDestroy removes it; it calls MuSo, so it
		// has to be stopped before the players are released.
		public void run() {
			startTime = MuSo.getCurrentPosition();

			seekbar.setProgress((int) startTime);
			myHandler.postDelayed(this, 100);
		}

	};

	/**
	 * Pauses in place and re-enables both radio buttons so another source can be picked; the
	 * update loop is left running.
	 */
	public void pause(View view) {

		Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
		.show();
		MuSo.pause();

		stopButton.setEnabled(false);
		playButton.setEnabled(false);
		rdo1.setEnabled(true);
		rdo2.setEnabled(true);
	}

	/**
	 * Jump size in milliseconds for forward and rewind.
	 */
	private int forwardTime = 5000;
	private int backwardTime = 5000;

	public void forward(View view) {

		// Example: startTime 20000 with a 40000 ms track gives 25000 ≤ 40000, so it seeks there;
		// at 36000 the target 41000 is past the end, so only a toast appears.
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

	public void rewind(View view) {

		int temp = (int) startTime;
		// Zero is rejected along with negatives: from 5000 the target 0 gives the toast, while
		// from 9000 it seeks to 4000.
		if ((temp - backwardTime) > 0) {
			startTime = startTime - backwardTime;
			MuSo.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),

					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public static int oneTimeOnly = 0;

	@Override
	protected void onDestroy() {

		// The loop must stop first, or its next tick would call into a released player.
		myHandler.removeCallbacks(UpdateSongTime);
		m7.stop();
		m6.stop();
		m7.release();
		m6.release();
		Log.i("", "onDestroy");
		super.onDestroy();

	}

	/**
	 * Vibrates for 100 ms and opens the text-size dialog; returning false leaves the long-click
	 * unconsumed.
	 */
	public boolean onLongClick(View v) {
		vibrator.vibrate(100);
		tailleSize();

		return false;
	}


	/**
	 * Dialog with a 0–100 seek bar whose every change sets the lyrics size in sp immediately, so
	 * progress 0 gives zero-size text. OK keeps whatever size was last set and Annuler restores 17
	 * sp. The sample TextView inside the dialog is not affected.
	 */
	private void tailleSize() {

		AlertDialog.Builder alert=new AlertDialog.Builder(this);

		alert.setTitle("Augmenter la taille du texte");
		alert.setMessage("Bouger le Seekbar ");

		LinearLayout layout=new LinearLayout(this);

		final TextView txtView=new TextView(this);

		txtView.setText("Hello Android");
		txtView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));



		final SeekBar bar=new SeekBar(this);
		bar.setMax(100);
		bar.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));


		layout.addView(bar);
		layout.addView(txtView);

		alert.setView(layout);

		final TextView taille=(TextView)findViewById(R.id.textView1);
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {  

			int p=10;

			@Override  
			public void onStopTrackingTouch(SeekBar arg0) {  

			}  

			@Override  
			public void onStartTrackingTouch(SeekBar seekBar) {  

			}  

			@Override  
			public void onProgressChanged(SeekBar seekBar, int progress,  

					boolean fromUser) { 
				p=progress;

				taille.setTextSize(p);	
			
			}




		});  

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  

			public void onClick(DialogInterface dialog, int whichButton) {  

				Toast.makeText(getApplicationContext(),
						"VALIDE", Toast.LENGTH_LONG)

				.show();

				

			}

		});


		alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {  

			public void onClick(DialogInterface dialog, int which) {  

				taille.setTextSize(17);

				Toast.makeText(getApplicationContext(),
						"Taille initiale du texte", Toast.LENGTH_LONG)

				.show();

				

			}  

		}); 



		alert.show();

	}


	/**
	 * Score dialog. The viewer page starts loading before connectivity is checked. Online, a
	 * WebViewClient keeps link navigation inside the WebView; offline, the WebView is hidden and a
	 * message asks the user to connect.
	 */
	private void Dialoguepartion() {
		AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
		alert1.setTitle("Partition ");
		final WebView wv = new WebView(this);		
		wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=127");
		wv.getSettings().setJavaScriptEnabled(true);

		final ConnectivityManager connMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected()) {
			alert1.setIcon(android.R.drawable.star_on);
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		}else{
			wv.setVisibility(View.GONE);
			alert1.setIcon(android.R.drawable.ic_dialog_alert);
			alert1.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

		}


		alert1.setView(wv);			
		// Loads the PDF in an extra WebView that is never shown; its download callback passes the
		// URL to an ACTION_VIEW intent so an outside app opens the file.
		alert1.setPositiveButton("Telecharger en pdf",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				Toast.makeText(getApplicationContext(),
						"Telechargement en cours...",Toast.LENGTH_LONG).show();

				WebView temp = new WebView(TexteChant127.this);
				temp.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/127.pdf");
				temp.getSettings().setJavaScriptEnabled(true);
				temp.setDownloadListener(new DownloadListener() {

					@Override
					public void onDownloadStart(String url, String userAgent,
							String contentDisposition, String mimetype,
							long contentLength) {
						Intent pdf = new Intent(Intent.ACTION_VIEW);
						pdf.setData(Uri.parse(url));
						startActivity(pdf);
					}
				});


			}
		});


		alert1.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {  

			public void onClick(DialogInterface dialog, int which) { 
				dialog.dismiss();	


			}
		});


		alert1.show();
	}



	/**
	 * Short double vibration. In the platform pattern this means no initial delay, 25 ms on, 50 ms
	 * off, 25 ms on, and -1 means play it once.
	 */
	private class MTask extends TimerTask {

		@Override
		public void run() {

			vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);
		}
	}
}
