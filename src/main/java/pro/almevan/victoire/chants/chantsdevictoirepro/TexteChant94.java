/*
 * Shows the text of one song with a small player that plays either a MIDI asset (m7) or an MP3
 * asset (m6), chosen with two radio buttons. onCreate prepares both players up front. play points
 * MuSo at the chosen player, starts it, and posts UpdateSongTime every 100 ms to move the seek
 * bar. forward and rewind move the shared startTime by five seconds. The options menu and a long
 * press on the text open dialogs to resize the lyrics, share them by SMS, or view and download the
 * score in a WebView, and onDestroy stops the seek-bar updates and releases both players.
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
import android.provider.Settings;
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

public class TexteChant94 extends AppCompatActivity implements View.OnLongClickListener {

	public static int oneTimeOnly;
	private MediaPlayer mediaPlayer;
	/**
	 * Last known playback position in ms, refreshed by UpdateSongTime every 100 ms and moved by
	 * forward and rewind.
	 */
	private double startTime = 0;
	/**
	 * Duration of the track chosen in play, used as the upper bound in forward; while it is still
	 * 0, forward refuses every jump because 0 + 5000 <= 0 is false.
	 */
	private double finalTime = 0;
	private Handler myHandler = new Handler();
	;
	/**
	 * Skip step in ms for forward and rewind: 5000 is five seconds.
	 */
	private int forwardTime = 5000;
	private int backwardTime = 5000;
	private SeekBar seekbar;
	private ImageButton stopButton;
	private ImageButton playButton;
	private TextView taille;
	private MediaPlayer m7;
	private MediaPlayer m6;
	/**
	 * Whichever of m7 or m6 play selected; pause, forward, rewind and UpdateSongTime all act on
	 * it, so play must have run first.
	 */
	private MediaPlayer MuSo;
	private TextView sms;
	private RadioButton rdo1, rdo2;

	LinearLayout view;
	Vibrator vibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant94);


		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		view = (LinearLayout) findViewById(R.id.view1);
		view.setOnLongClickListener(this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		seekbar = (SeekBar) findViewById(R.id.seekBar1);

		playButton = (ImageButton) findViewById(R.id.imageButton1);
		stopButton = (ImageButton) findViewById(R.id.imageButton2);
		seekbar.setClickable(false);
		stopButton.setEnabled(false);
		// Playback is started from the radio buttons through play, so both buttons begin disabled.
		playButton.setEnabled(false);

		rdo1 = (RadioButton) findViewById(R.id.PlaySon);
		rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
		sms = (TextView) findViewById(R.id.textView1);

		// Each asset is attached by offset and length and prepared synchronously, so getDuration
		// is valid when play runs; any exception is swallowed and leaves that player unprepared.
		m7 = new MediaPlayer();
		try {
			AssetFileDescriptor afd = getAssets().openFd("94.mid");
			m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			// MediaPlayer's setDataSource allows the descriptor to be closed as soon as the call
			// returns.
			afd.close();
			m7.prepare();
			m7.setLooping(false);
		} catch (Exception e) {
		}
		m6 = new MediaPlayer();
		try {
			AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
			m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			afd.close();
			m6.prepare();
			m6.setLooping(false);
		} catch (Exception e) {
		}

	}

	@Override
	// Pour creer une action bar sur l ecran appeler le fichier menu volume,
	// taille du texte, sms
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_chant, menu);
		return true;
	}

	// definissons l Actions sur les icones et les boutons
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The if chain handles the menu ids first; the switch below then handles Up, and every
		// other item, including those already handled, goes on to super.
		int id = item.getItemId();
		if (id == R.id.action_partition) {
			Toast.makeText(getApplication(), "Chargement de la partition",
					Toast.LENGTH_SHORT).show();
			Dialoguepartion();
		} else if (id == R.id.action_taille) {
			Toast.makeText(getApplication(), "Taille du texte",
					Toast.LENGTH_SHORT).show();
			tailleSize();
		} else if (id == R.id.action_sms) {
			// An smsto: URI with no number opens a messaging app with the lyrics as the body and
			// no recipient filled in.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", sms.getText().toString());

			try {
				startActivity(intent);
				Log.i("SMS Envoyer...", "");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this,
						"SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT)
						.show();
			}

		} else if (id == R.id.action_aide) {
			Intent intent = new Intent(this, Aide.class);
			startActivity(intent);
			Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
		} else if (id == R.id.action_volume) {
			Intent i = new Intent(Settings.ACTION_SOUND_SETTINGS);
			startActivity(i);
			Toast.makeText(getApplication(), "gestion de volume",
					Toast.LENGTH_SHORT).show();

		} else if (id == R.id.action_apropos) {
			Intent intent = new Intent(this, Apropos.class);
			startActivity(intent);
			Toast.makeText(getApplication(),
					"A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT)
					.show();
		}
		switch (item.getItemId()) {
			case android.R.id.home:

				// Up finishes the activity and stops both players; onDestroy releases them
				// afterwards.
				this.finish();
				m7.stop();
				m6.stop();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Must be wired to a RadioButton, because v is cast to one. It picks the player from the
	 * checked radio and disables the other radio so the source cannot change during playback;
	 * pause re-enables both. If neither radio is checked, MuSo keeps its earlier value.
	 */
	public void play(View v) {
		boolean checked = ((RadioButton) v).isChecked();


		if (rdo1.isChecked()) {

			MuSo = m7;
			Toast.makeText(getApplicationContext(), " SON",
					Toast.LENGTH_LONG).show();
			rdo2.setEnabled(false);


		}
		if (rdo2.isChecked()) {

			MuSo = m6;
			Toast.makeText(getApplicationContext(), " VOIX",
					Toast.LENGTH_LONG).show();
			rdo1.setEnabled(false);

		}

		MuSo.start();

		playButton.setEnabled(true);

		finalTime = MuSo.getDuration();
		startTime = MuSo.getCurrentPosition();

		// The seek bar's max is the duration in ms, so positions from getCurrentPosition map
		// straight onto it; for example, a 180000 ms track gives max 180000.
		seekbar.setMax((int) finalTime);
		if (oneTimeOnly == 0) {
			oneTimeOnly = 1;
		}

		seekbar.setProgress((int) startTime);
		// Removing before posting keeps a single UpdateSongTime loop, so repeated play calls do
		// not stack several 100 ms updaters.
		myHandler.removeCallbacks(UpdateSongTime);
		myHandler.postDelayed(UpdateSongTime, 100);
		stopButton.setEnabled(true);
		playButton.setEnabled(false);


	}

	/**
	 * Both buttons are disabled and both radios re-enabled, so playback resumes by picking a radio
	 * again; UpdateSongTime is not removed here and keeps polling the paused position.
	 */
	public void pause(View v) {
		Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
				.show();
		MuSo.pause();
		stopButton.setEnabled(false);
		playButton.setEnabled(false);
		rdo1.setEnabled(true);
		rdo2.setEnabled(true);


	}

	public void forward(View v) {
		int temp = (int) startTime;

		// With startTime 12000 and finalTime 180000, 17000 <= 180000, so it seeks to 17000; at
		// 178000 the sum 183000 is too large, so it only shows a toast.
		if ((temp + forwardTime) <= finalTime) {
			startTime = startTime + forwardTime;
			MuSo.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		}
	}

	public void rewind(View v) {
		int temp = (int) startTime;

		// The strict > 0 refuses a jump that would land exactly on 0: from 5000 it refuses, from
		// 7000 it seeks to 2000.
		if ((temp - backwardTime) > 0) {
			startTime = startTime - backwardTime;
			MuSo.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onDestroy() {
		// The updater is removed before release so it does not query a released player.
		myHandler.removeCallbacks(UpdateSongTime);
		m7.stop();
		m6.stop();
		m7.release();
		m6.release();
		Log.i("", "onDestroy");
		super.onDestroy();
	}


	@Override
	public boolean onLongClick(View v) {
		// A 100 ms vibration confirms the long press before the resize dialog opens; returning
		// false leaves the click unconsumed.
		vibrator.vibrate(100);

		tailleSize();
		return false;
	}

	/**
	 * Vibration pattern: wait 0, vibrate 25 ms, pause 50 ms, vibrate 25 ms; -1 means no repeat.
	 */
	private class MTask extends TimerTask {
		@Override
		public void run() {

			vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);

		}
	}

	/**
	 * Each seek-bar move (0 to 100) resizes the lyrics view live, in sp, so the change is already
	 * applied before Ok, which only shows a toast; Annuler resets the size to 17. The "Hello
	 * Android" label inside the dialog is not resized.
	 */
	private void tailleSize() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Augmenter la taille du texte");
		builder.setMessage("Bouger le Seekbar ");

		LinearLayout layout = new LinearLayout(this);

		final TextView txtView = new TextView(this);
		txtView.setText("Hello Android");
		txtView
				.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		final SeekBar bar = new SeekBar(this);
		bar.setMax(100);
		bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		layout.addView(bar);
		layout.addView(txtView);

		builder.setView(layout);

		// This is the same textView1 whose text the SMS item sends.
		final TextView txtView2 = (TextView) findViewById(R.id.textView1);

		// DetecterChangement de SeekBar
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// les parametres a utiliser
			int size = 10;

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int prog,
										  boolean fromUser) {
				size = prog;
				txtView2.setTextSize(size);
			}
		});

		// Affichons un toast pour valider la taille du texte
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(getApplicationContext(), "VALIDE",
						Toast.LENGTH_LONG).show();
			}
		});

		// bouton negatif Cancel
		builder.setNegativeButton("Annuler",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						txtView2.setTextSize(17);
						Toast.makeText(getApplicationContext(),
								"Taille initiale du texte", Toast.LENGTH_LONG)
								.show();
					}
				});
		builder.show();
	}

	/**
	 * The WebView is pointed at the online score viewer before the network check. If a network is
	 * connected, links open inside it. Otherwise it is hidden and the dialog shows a message
	 * instead. The download button still creates its own WebView either way.
	 */
	private void Dialoguepartion() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Partition ");

		//insertion du pdfJS depuis la connexion

		WebView V = new WebView(this);
		V.loadUrl("http://chants.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=094");
		V.getSettings().setJavaScriptEnabled(true);


		//test de connexion
		ConnectivityManager cm = (ConnectivityManager)
				getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when no network is active, hence the null check before
		// isConnected.
		if (activeNetwork != null && activeNetwork.isConnected()) {
			// connected to the internet

			builder.setIcon(android.R.drawable.star_on);
			V.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loading the URL here and returning true keeps every link inside this WebView
					// rather than handing it to another app.
					view.loadUrl(url);
					return true;

				}
			});

		} else {
			// not connected to the internet
			V.setVisibility(View.GONE);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

		}

		builder.setView(V);

		// Affichons un toast et lancons le telechargement de la partition
		builder.setPositiveButton("Telecharger en pdf",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(getApplicationContext(), "Telechargement en cours...",
								Toast.LENGTH_LONG).show();
						// This second WebView is never attached to a layout; it only loads the PDF
						// URL so the DownloadListener can fire.
						WebView V = new WebView(TexteChant94.this);
						V.loadUrl("http://chants.example/ChantDeVictoireProPDF/pdf/web/Fpdf/094.pdf");
						V.getSettings().setJavaScriptEnabled(true);
						V.setDownloadListener(new DownloadListener() {
							public void onDownloadStart(String url, String userAgent,
														String contentDisposition, String mimetype,
														long contentLength) {
								// The download URL is handed to ACTION_VIEW so another app can
								// open or save the PDF.
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(url));
								startActivity(i);
							}

						});

					}
				});

		// bouton negatif Cancel
		builder.setNegativeButton("Fermer",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}


	/**
	 * Reads MuSo's position, moves the seek bar and reposts itself every 100 ms; the loop ends
	 * only through removeCallbacks in play before it posts again, or in onDestroy.
	 */
	private Runnable UpdateSongTime = new Runnable() {
		public void run() {
			startTime = MuSo.getCurrentPosition();

			seekbar.setProgress((int) startTime);
			myHandler.postDelayed(this, 100);
		}
	};
}
