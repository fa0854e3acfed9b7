/*
 * Shows one song's text with a playback bar for one bundled audio asset, and a dialog that resizes
 * the text. onCreate prepares the single MediaPlayer m7 from the asset. play starts it, sets the
 * seek bar range from its duration and posts UpdateSongTime, which re-posts itself every 100 ms to
 * move the bar until onDestroy removes it. forward and rewind shift the shared startTime by 5000
 * ms within the track. The options menu and a long press on the main layout both open tailleSize,
 * whose slider writes straight into the song text's size.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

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
import android.support.v7.app.ActionBar;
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

public class TexteChant78 extends AppCompatActivity implements
        View.OnLongClickListener {

	private TextView sms;
	private TextView taille;
	private MediaPlayer mediaPlayer;
	/**
	 * Playback position in milliseconds, refreshed by UpdateSongTime and moved by forward and
	 * rewind; held as a double but cast to int for every seek and bar update.
	 */
	private double startTime = 0;
	/**
	 * Track length in ms, set only in play, so it stays 0 until the first play and forward refuses
	 * every jump before that.
	 */
	private double finalTime = 0;
	private Handler myHandler = new Handler();
	private int forwardTime = 5000;
	private int backwardTime = 5000;
	private SeekBar seekbar;
	private ImageButton playButton, stopButton;
	LinearLayout view;
	Vibrator vibrator;
	private MediaPlayer m7;
	/**
	 * Static, so it is shared by every instance of this activity; play sets it to 1 the first time
	 * it runs.
	 */
	public static int oneTimeOnly = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant78);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		sms = (TextView) findViewById(R.id.textView1);
		view = (LinearLayout) findViewById(R.id.view1);
		view.setOnLongClickListener(this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		playButton = (ImageButton) findViewById(R.id.imageButton1);
		stopButton = (ImageButton) findViewById(R.id.imageButton2);

		seekbar.setClickable(false);
		// Stop stays disabled until play enables it.
		stopButton.setEnabled(false);

		sms = (TextView) findViewById(R.id.textView1);

		// The player is prepared synchronously here so play can start it at once; if opening or
		// preparing the asset throws, the exception is swallowed and m7 stays unprepared.
		m7 = new MediaPlayer();
		try {

			AssetFileDescriptor afdd = getAssets().openFd("gtest.mp3");
			m7.setDataSource(afdd.getFileDescriptor(), afdd.getStartOffset(),
					afdd.getLength());
			// The descriptor can be closed once setDataSource has taken its offset and length.
			afdd.close();
			m7.prepare();
			m7.setLooping(false);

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
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.action_taille) {
			Toast toast = Toast.makeText(getApplication(), "Taille du texte",
					Toast.LENGTH_SHORT);
			toast.show();
			tailleSize();
		} else if (id == R.id.action_sms) {
			// A smsto: URI with no number leaves the recipient to the messaging app; sms_body
			// carries the whole song text.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", "" + sms.getText().toString());

			try {
				startActivity(intent);
				Log.i("SMS Envoyer...", "");
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(this,
						"SMS a échoué, s'il vous plait réessayer plus tard.",
						Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.action_aide) {
			Intent iAide = new Intent(this, Aide.class);
			startActivity(iAide);
			Toast toast = Toast.makeText(getApplication(), "Aide",
					Toast.LENGTH_SHORT);
			toast.show();

		} else if (id == R.id.action_volume) {
			Intent intent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
			startActivity(intent);
			Toast toast = Toast.makeText(getApplication(),
					"gestion de volume", Toast.LENGTH_SHORT);
			toast.show();
		}

		else if (id == R.id.action_apropos) {
			Intent iApro = new Intent(this, Apropos.class);
			startActivity(iApro);
			Toast toast = Toast.makeText(getApplication(),
					"A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT);
			toast.show();
		}
		
        // The up arrow enabled in onCreate arrives as android.R.id.home and only closes the
        // screen; the player is released later in onDestroy.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Starts or resumes from the player's current position, so after a pause the bar continues
	 * from where it stopped instead of resetting.
	 */
	public void play(View view) {
		Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
		m7.start();
		finalTime = m7.getDuration();
		startTime = m7.getCurrentPosition();

		seekbar.setMax((int) finalTime);
		if (oneTimeOnly == 0) {
			oneTimeOnly = 1;
		}

		seekbar.setProgress((int) startTime);
		// Removing first keeps a single update loop alive when play runs again.
		myHandler.removeCallbacks(UpdateSongTime);
		myHandler.postDelayed(UpdateSongTime, 100);
		stopButton.setEnabled(true);
		playButton.setEnabled(false);

	}

	/**
	 * The update loop keeps running while paused, re-reading the unchanged position every 100 ms.
	 */
	public void pause(View view) {

		Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
				.show();
		m7.pause();
		stopButton.setEnabled(false);
		playButton.setEnabled(true);
	}

	/**
	 * Posted on a handler created with the activity, so each progress update runs on the UI
	 * thread; the loop ends only when onDestroy removes it.
	 */
	private Runnable UpdateSongTime = new Runnable() {
		public void run() {
			startTime = m7.getCurrentPosition();

			seekbar.setProgress((int) startTime);
			myHandler.postDelayed(this, 100);
		}
	};

	public void forward(View view) {

		// Example: at 12000 ms of a 15000 ms track, 12000 + 5000 exceeds 15000, so the jump is
		// refused and a toast is shown.
		if (((int) startTime + forwardTime) <= finalTime) {
			startTime = startTime + forwardTime;
			m7.seekTo((int) startTime);

		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		}

	}

	public void rewind(View view) {

		// Strictly greater than 0: at exactly 5000 ms the rewind is refused rather than landing on
		// 0.
		if (((int) startTime - backwardTime) > 0) {
			startTime = startTime - backwardTime;
			m7.seekTo((int) startTime);

		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onDestroy() {
		// Callbacks are removed before release so no tick queries a released player.
		myHandler.removeCallbacks(UpdateSongTime);
		m7.stop();
		m7.release();
		Log.i("", "onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onLongClick(View v) {
		// insire ici l'action qui permet d'augmenter le texte

		vibrator.vibrate(100);
		tailleSize();

		// Returning false reports the long click as not consumed.
		return false;
	}

	/**
	 * Builds a dialog with a 0 to 100 slider; every move sets the song text to that many sp at
	 * once, so Ok only confirms and Annuler resets the size.
	 */
	private void tailleSize() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Augmenter la taille du texte");
		builder.setMessage("Bouger le Seekbar ");

		LinearLayout layout = new LinearLayout(this);

		final TextView txtView = new TextView(this);
		txtView.setText("Hello Android");
		txtView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		SeekBar seekBar = new SeekBar(this);
		seekBar.setMax(100);
		seekBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		layout.addView(seekBar);
		layout.addView(txtView);
		builder.setView(layout);
		// The slider edits the activity's song text, not the sample txtView shown inside the
		// dialog.
		final TextView txtView1 = (TextView) findViewById(R.id.textView1);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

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
				// Progress 0 is accepted and sets the size to 0 until the slider moves again.
				p = progress;
				txtView1.setTextSize(p);
			}
		});
		builder.setPositiveButton("Ok",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(getApplicationContext(), "VALIDE",
								Toast.LENGTH_LONG).show();

					}
				});
		builder.setNegativeButton("Annuler",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling resets to a fixed 17 sp, not to the size in place before the
						// dialog opened.
						txtView1.setTextSize(17);
						Toast.makeText(getApplicationContext(),
								"Taille initiale du texte", Toast.LENGTH_LONG)
								.show();

					}
				});
		builder.show();
	}

	/**
	 * Pattern: wait 0 ms, vibrate 25, pause 50, vibrate 25; -1 means it plays once without
	 * repeating.
	 */
	private class MTask extends TimerTask {
		@Override
		public void run() {
			vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);
		}
	}

}
