/*
 * Shows the text of song 108 with two playable audio tracks, a bundled MIDI asset and an MP3
 * asset, both prepared in onCreate. The radio buttons decide which of the two players play() puts
 * into MuSo. pause, forward, rewind and the UpdateSongTime runnable all act on that shared MuSo,
 * so play() has to run before any of them. startTime and finalTime hold the position and duration
 * in milliseconds. The seek checks read them, and the runnable refreshes the position every 100 ms
 * on the main thread. The options menu and a long press open a text-size dialog, an SMS composer,
 * a score viewer dialog and the help, about and sound settings screens.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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

public class TexteChant108 extends AppCompatActivity implements View.OnLongClickListener {

	/**
	 * m7 plays the MIDI asset and m6 the MP3 asset; MuSo is not a third player but points at
	 * whichever of the two play() chose last, and it stays null until play() first runs.
	 */
	private MediaPlayer m6, m7,MuSo;
	
	private TextView  sms;
	private RadioButton rdo1, rdo2;

	/**
	 * Playback position and duration in milliseconds, kept as doubles and cast to int for the seek
	 * bar and for seekTo.
	 */
	private double startTime = 0;
	private double finalTime = 0;

	private Handler myHandler = new Handler();
	private SeekBar seekbar;
	private ImageButton playButton, stopButton;
	/**
	 * Jump size in milliseconds for forward() and rewind(), so each press moves 5 seconds.
	 */
	private int forwardTime = 5000;
	private int backwardTime = 5000;
	public static int oneTimeOnly = 0;
	private MediaPlayer mediaPlayer;
	private TextView taille;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant108);
		   // pour la fleche de retour 
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// A long press on the text layout opens the text-size dialog through onLongClick.
		view = (android.widget.LinearLayout) findViewById(R.id.view1);
		view.setOnLongClickListener(this);
		vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		playButton = (ImageButton) findViewById(R.id.imageButton1);
		stopButton = (ImageButton) findViewById(R.id.imageButton2);
		seekbar.setClickable(false);
		stopButton.setEnabled(false);
		playButton.setEnabled(false);
		rdo1 = (RadioButton) findViewById(R.id.PlaySon);
		rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
		sms = (TextView) findViewById(R.id.textView1);

		m7 = new MediaPlayer();
		// The asset descriptor gives an offset and length inside the APK, so the player reads only
		// that slice; the descriptor is closed once setDataSource has it, and prepare() runs
		// synchronously so start() can follow without waiting.
		try{  AssetFileDescriptor afdescripter = getAssets().openFd("108.mid");
			m7.setDataSource(afdescripter.getFileDescriptor(),
					afdescripter.getStartOffset(),
					afdescripter.getLength());
			afdescripter.close();
			m7.prepare();
			m7.setLooping(false);

		}catch(Exception e){}

		// Same steps for the MP3 track, which play() uses when the voice radio button is checked.
		m6 = new MediaPlayer();
		try{  AssetFileDescriptor afdescripter = getAssets().openFd("gtest.mp3");
			m6.setDataSource(afdescripter.getFileDescriptor(),
					afdescripter.getStartOffset(),
					afdescripter.getLength());
			afdescripter.close();
			m6.prepare();
			m6.setLooping(false);
		
		}catch(Exception e){}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_chant, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each menu id is tested in its own if, so at most one block matches; only the Home case
		// returns early, and every other id falls through to the superclass call.
		int id = item.getItemId();

		if (id == R.id.action_partition) {
			Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT).show();
			Dialoguepartion();
		}
		if (id == R.id.action_taille) {
			Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
			tailleSize();
		}
		if (id == R.id.action_sms) {
			// ACTION_SENDTO with an empty smsto: address opens a messaging app with the displayed
			// song text as the message body; if no app handles it, a toast is shown instead.
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			smsIntent.putExtra("sms_body",sms.getText().toString());

			try {
				startActivity(smsIntent);
				Log.i("SMS Envoyer...", "");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(TexteChant108.this,
						"SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
			}

		}

		if (id == R.id.action_aide) {
			android.content.Intent i = new android.content.Intent(this,Aide.class);
			startActivity(i);
			Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();
		}

		/************** gestion de volume*************/
		if (id == R.id.action_volume) {
			android.content.Intent j = new android.content.Intent(
					android.provider.Settings.ACTION_SOUND_SETTINGS);
			startActivity(j);
			Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();
		}

		if (id == R.id.action_apropos) {
			android.content.Intent j = new android.content.Intent(this,Apropos.class);
			startActivity(j);
			Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
		}
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				// Both players are stopped before finishing so that leaving through the Up arrow
				// ends the sound; onDestroy then releases them.
				m7.stop();
				m6.stop();
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}



	public void play(View view) {

		boolean checked = ((RadioButton) view).isChecked();
		// Choosing a source also disables the other radio button, so the source cannot change
		// while playing until pause() re-enables both; if neither is checked, MuSo keeps whatever
		// it held before.
		if (rdo1.isChecked()) { MuSo=m7; Toast.makeText(getApplicationContext()," SON", Toast.LENGTH_LONG).show(); rdo2.setEnabled(false); };
		if (rdo2.isChecked()) { MuSo=m6; Toast.makeText(getApplicationContext()," VOIX", Toast.LENGTH_LONG).show(); rdo1.setEnabled(false);};

		MuSo.start();
		playButton.setEnabled(true);

		// Read after start(), e.g. a 180000 ms track resumed at 42000 ms sets the bar maximum to
		// 180000 and its progress to 42000.
		finalTime = MuSo.getDuration();
		startTime = MuSo.getCurrentPosition();

		// oneTimeOnly is static and is set on the first play of any TexteChant108 in the process.
		// The seek bar maximum follows the duration of the source being played.
		seekbar.setMax((int) finalTime);
		if (oneTimeOnly == 0) {
			oneTimeOnly = 1;
		}

		seekbar.setProgress((int) startTime);
		// Removing before posting keeps a single update loop even when play() is called again
		// while already playing.
		myHandler.removeCallbacks(UpdateSongTime);
		myHandler.postDelayed(UpdateSongTime, 100);
		stopButton.setEnabled(true);
		playButton.setEnabled(false);

	}
	/**
	 * Stopping the update loop freezes startTime at the last polled position, which forward and
	 * rewind then use as their base.
	 */
	public void pause(View view) {
		Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
		MuSo.pause();
		myHandler.removeCallbacks(UpdateSongTime);
		stopButton.setEnabled(false);
		playButton.setEnabled(false);
		rdo1.setEnabled(true);
		rdo2.setEnabled(true);

	}
	/**
	 * Works from the last polled startTime, not a fresh position: with startTime 172000 and
	 * finalTime 180000, 177000 ≤ 180000 so it seeks; at 176000 the sum 181000 exceeds the duration
	 * and only a toast appears. startTime is updated at once, so quick repeated presses stack
	 * before the next poll.
	 */
	public void forward(View view) {
		int temp = (int) startTime;

		if ((temp + forwardTime) <= finalTime) {
			startTime = startTime + forwardTime;
			MuSo.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter",
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The test is strictly greater than zero: from 5000 ms, 5000 − 5000 = 0 fails and nothing
	 * moves, while from 7000 ms it seeks to 2000.
	 */
	public void rewind(View view) {
		int temp = (int) startTime;
		if ((temp - backwardTime) > 0) {
			startTime = startTime - backwardTime;
			MuSo.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter",
					Toast.LENGTH_SHORT).show();
		}

	}


	/*****************************************Timer*********************************************/
	private Runnable UpdateSongTime = new Runnable() {
		// Reposts itself every 100 ms, so once started it keeps reading MuSo's position on the
		// main thread until pause() or onDestroy() removes it.
		public void run() {
			startTime = MuSo.getCurrentPosition();
			seekbar.setProgress((int) startTime);
			myHandler.postDelayed(this, 100);
		}
	};
	@Override
	protected void onDestroy() {
		// The runnable is removed before the players are released so it cannot poll a released
		// MuSo.
		myHandler.removeCallbacks(UpdateSongTime);
		m7.stop();
		m6.stop();
		m7.release();
		m6.release();
        Log.i("", "onDestroy");
		super.onDestroy();
	}
	
	private class MTask extends TimerTask {
	    @Override
	    public void run() {
	         // Pattern of wait 0 ms, buzz 25 ms, pause 50 ms, buzz 25 ms; the -1 index means it
	         // plays once without repeating.
	         vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
	    }
	}
	Vibrator vibrator;
	
	LinearLayout view;
	
	/**
	 * A 100 ms buzz confirms the long press; returning false reports the event as not consumed.
	 */
	public boolean onLongClick(View v) {
	       vibrator.vibrate(100);
			tailleSize();

		return false;
	       }

	/**
	 * Builds a dialog whose seek bar, ranging 0 to 100, resizes the song text live in scaled
	 * pixels on every change, so moving it to 0 gives a size of 0. Ok keeps the last size set,
	 * Annuler resets it to 17, and the dialog's own TextView only shows fixed text.
	 */
	private void tailleSize() {
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Augmenter la taille du texte");
		alert.setMessage("Bouger le Seekbar ");

		LinearLayout layout = new LinearLayout(this);

		final TextView txtView = new TextView(this);
		txtView.setText("Hello Android");
		txtView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT)
		);

		final SeekBar seekBar = new SeekBar(this);

		seekBar.setMax(100);

		seekBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT)
		);

		layout.addView(seekBar);
		layout.addView(txtView);
		alert.setView(layout);

		final TextView txtView1 = (TextView) this.findViewById(R.id.textView1);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// p only mirrors the latest progress; its start value 10 is never applied, since the
			// text size changes only when the bar moves.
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

				p =  progress;

				txtView1.setTextSize(p);

			}
		});


		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();


			}
		});

		alert.setNegativeButton("Annuler",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						txtView1.setTextSize(17);
						Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();

					}
				});
		alert.show(); // an AlertDialog is a Dialog
	}
	
	/**
	 * The WebView starts loading the viewer page for song 108 before the network check; the check
	 * only decides whether the page is shown with a star icon or hidden behind an offline message.
	 */
	private void Dialoguepartion() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);


		alert.setTitle("Partition ");

		WebView myWebView1 = new WebView(this);


		myWebView1.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=108");
		myWebView1.getSettings()
				.setJavaScriptEnabled(true);

		//  verifier la connnection avant d'afficher
		ConnectivityManager connMgr1 = (ConnectivityManager)
				getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr1.getActiveNetworkInfo();


		// getActiveNetworkInfo returns null when no network is active, so the null test must come
		// before isConnected.
		if (networkInfo != null && networkInfo.isConnected()) {

			alert.setIcon(android.R.drawable.star_on);

			// Returning true after loading the URL itself keeps followed links inside this WebView
			// instead of handing them to a browser.
			myWebView1
					.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);

							return true;
						}
					});



		} else {
			myWebView1.setVisibility(View.GONE);
			alert.setIcon(android.R.drawable.ic_dialog_alert);
			alert.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
		}


		alert.setView(myWebView1);

		// The download button loads the PDF into a second WebView that is not placed in any
		// layout; when that view reports a download, the URL goes to ACTION_VIEW so another app
		// fetches or opens the file.
		alert.setPositiveButton("Telecharger en pdf",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
						WebView myWebView2 = new WebView(TexteChant108.this);
						myWebView2.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/108.pdf");
						myWebView2.getSettings()
								.setJavaScriptEnabled(true);

						myWebView2.setDownloadListener(new DownloadListener() {

							@Override
							public void onDownloadStart(String url, String userAgent,
														String contentDisposition, String mimetype,
														long contentLength) {
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(url));
								startActivity(i);
							}
						});
					}
				});
		alert.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

			}
		});
		alert.show(); // an AlertDialog is a Dialog
	}


}
