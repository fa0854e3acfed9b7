/*
 * An activity that shows one song's text, plays a bundled audio asset with a seek bar that follows
 * playback, and offers text resizing and SMS sharing. onCreate finds the views and prepares
 * songPlayer. play starts the player and schedules UpdateSongTime, which copies the player
 * position into startTime and the seek bar. forward and rewind jump from that startTime within
 * finalTime, which play sets. onDestroy removes the pending callback and releases the player. A
 * long press and the size menu item both open the tailleSize dialog.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

@SuppressLint("ClickableViewAccessibility")
public class TexteChant177 extends AppCompatActivity implements View.OnLongClickListener{


	/**
	 * This field is static, so one value is shared by every instance in the process. Any play
	 * call sets it to 1.
	 */
	public static int oneTimeOnly = 0;
	private TextView sms;
	private TextView taille;
	private ImageButton playButton;
	private ImageButton stopButton;
	private MediaPlayer mediaPlayer;
	private MediaPlayer songPlayer;
	private int forwardTime = 5000; // 5000 ms value for forward and backward
									// operations
	private int backwardTime = 5000;
	private double startTime = 0;
	private double finalTime = 0;
	private Handler myHandler = new Handler(); // handler for SeekBar
	private SeekBar seekbar;

	/**
	 * Reposts itself every 100 ms, so once started it runs until removeCallbacks. Each tick
	 * overwrites startTime with the real player position, and forward and rewind read that value.
	 */
	private Runnable UpdateSongTime = new Runnable() {
		public void run() {
			startTime = songPlayer.getCurrentPosition();
			seekbar.setProgress((int) startTime);
			myHandler.postDelayed(this, 100);

		}
	};

	LinearLayout view; // Pour le OnlongLick ecoute



	Vibrator vibrator;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant177);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Construire votre propre UI ici pour afficher les données
		sms = (TextView) findViewById(R.id.textView1);

		view = (LinearLayout) findViewById(R.id.view1);
		view.setOnLongClickListener(this);

		vibrator =(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		seekbar.setClickable(false);
		playButton = (ImageButton) findViewById(R.id.imageButton1);
		stopButton = (ImageButton) findViewById(R.id.imageButton2);
		// The stop button starts disabled; play and pause flip both buttons so that only one of
		// them is enabled at a time.
		stopButton.setEnabled(false);
		sms = (TextView) findViewById(R.id.textView1);
		songPlayer = new MediaPlayer();
		// Any failure while opening, loading or preparing the asset is caught and ignored, so the
		// activity still opens.
		try {
			AssetFileDescriptor afd;
			afd = getAssets().openFd("gtest.mp3");
			songPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();
			// prepare runs synchronously here, so getDuration can be read as soon as play starts
			// the player.
			songPlayer.prepare();
			songPlayer.setLooping(false);
		} catch (Exception e) {
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Reception d appelle de item et Affichage d un "Toast"
		int id = item.getItemId();
		if (id == R.id.action_taille) {
			Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
			tailleSize();

		} else if (id == R.id.action_sms) {

			// A smsto: URI with no number lets the user pick the recipient; the body is the song
			// text shown in textView1. If no app handles the intent, a toast is shown instead.
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			smsIntent.putExtra("sms_body", sms.getText().toString());
			try {
				startActivity(smsIntent);
				Log.i("SMS Envoyer...", "");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(TexteChant177.this,
						"SMS a échoué, s'il vous plait réessayer plus tard.",
						Toast.LENGTH_SHORT).show();
			}

		} else if (id == R.id.action_aide) {

			Intent intentaide = new Intent(this, Aide.class);
			startActivity(intentaide);
			Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

		} else if (id == R.id.action_volume) {
			startActivity( new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
			Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

		} else if (id == R.id.action_apropos) {
			Intent intentapropos = new Intent(this, Apropos.class);
			startActivity(intentapropos);
			Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

		}

		// Fermer l'activite avec le bouton home
		if (item.getItemId() != android.R.id.home) {
			if (id == R.id.action_settings) {
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
		finish();
		return true;
	}

	// Debut Son

	public void play(View view) {
		Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
		songPlayer.start();
		// Duration and position are in milliseconds, matching the seek bar range set just below.
		finalTime = songPlayer.getDuration();
		startTime = songPlayer.getCurrentPosition();
		// The seek bar maximum is the track duration in ms. It is set on every play call.
		seekbar.setMax((int) finalTime);
		if (oneTimeOnly == 0) {
			oneTimeOnly = 1;
		}
		seekbar.setProgress((int) startTime);
		// Removing before posting keeps a single update loop pending even if play is called again.
		myHandler.removeCallbacks(UpdateSongTime);
		myHandler.postDelayed(UpdateSongTime, 100);
		stopButton.setEnabled(true);
		playButton.setEnabled(false);
	}

	public void pause(View view) {
		Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
				.show();
		songPlayer.pause();
		stopButton.setEnabled(false);
		playButton.setEnabled(true);
	}

	// method to jump 5 seconds forward
	public void forward(View view) {
		// check if we can go forward at forwardTime seconds before song
		// endes
		if ((int) startTime + forwardTime <= finalTime) {
			// Allowed only when the target is at most finalTime. Before any play call both values
			// are 0, so 0 + 5000 <= 0 fails and the toast shows instead.
			startTime = startTime + forwardTime;
			songPlayer.seekTo((int) startTime); // jumps to the startTime
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		}
	}

	//  method to jump 5 seconds backward
	public void rewind(View view) {
		// check if we can go back at backwardTime seconds after song
		// starts
		if ((int) startTime - backwardTime > 0) {
			// The test is strictly greater than 0: from 7000 ms it seeks to 2000, but from exactly
			// 5000 ms it shows the toast.
			startTime = startTime - backwardTime;
			songPlayer.seekTo((int) startTime); // jumps to the startTime
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Playback is stopped and the player released before the superclass teardown.
		myHandler.removeCallbacks(UpdateSongTime);
		// Stopping and releasing come after the update callback is removed, so no later tick reads
		// the released player.
		songPlayer.stop();
		songPlayer.release();
		Log.i("", "onDestroy");
		super.onDestroy();
	}
	// Fin Son



	// OnlongClick pour la gestion de taille et Vibrator
	@Override
	public boolean onLongClick(View view) {
		// Vibrates for 100 ms, then opens the size dialog. Returning false leaves the long click
		// unconsumed.
		vibrator.vibrate(100);
		tailleSize();
		return false;
	}
	//Lien vibrator
	private class MTask extends TimerTask {
		@Override
		public void run() {
			// The pattern waits 0 ms, vibrates 25, pauses 50, vibrates 25; the repeat index -1
			// plays it once.
			vibrator.vibrate(new long[] {0, 25, 50, 25}, -1);
		}
	}


	/**
	 * The dialog's seek bar, range 0 to 100, changes the size of textView1 live while it moves. Ok
	 * keeps whatever size was reached, and Annuler resets it to 17.
	 */
	private void tailleSize() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Augmenter la taille du texte");
		alert.setMessage("Bouger le Seekbar ");

		LinearLayout mLinearLayout = new LinearLayout(this);
		TextView mSeekBarText = new TextView(this);
		mSeekBarText.setText("Hello Android");
		mSeekBarText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		SeekBar mSeekBar = new SeekBar(this);
		mSeekBar.setMax(100);
		mSeekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		mLinearLayout.addView(mSeekBar);
		mLinearLayout.addView(mSeekBarText);

		alert.setView(mLinearLayout);
		final TextView txtView = (TextView) findViewById(R.id.textView1);

		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// The starting value 10 is overwritten by every progress change before it is read.
			int p = 10;
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				p = progress;
				// Text size is set in sp, so progress 30 gives 30 sp text, and progress 0 gives
				// size 0.
				txtView.setTextSize(p);
			}
		});

		// The size is already applied while dragging, so Ok only shows a confirmation.
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				Toast.makeText(getApplicationContext(), "VALIDE",
						Toast.LENGTH_LONG).show();
			}
		});

		alert.setNegativeButton("Annuler",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Resets to 17 sp whatever size the text had before the dialog opened.
						txtView.setTextSize(17);
						Toast.makeText(getApplicationContext(),
								"Taille initiale du texte", Toast.LENGTH_LONG)
								.show();
					}
				});

		alert.show();

	}
}
