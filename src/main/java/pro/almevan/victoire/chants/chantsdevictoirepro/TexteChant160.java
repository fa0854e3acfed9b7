/*
 * Shows one hymn's text with playback controls for an audio asset that is loaded into m7 when the
 * activity is created. The play, pause, forward and rewind methods all drive m7, and they share
 * startTime and finalTime with the UpdateSongTime runnable, which moves the seekbar every 100 ms
 * while it is scheduled. The action bar menu sends the text by SMS, opens the help, about or sound
 * settings screens, or resizes the text. A long press on the layout opens the same resize dialog.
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

public class TexteChant160 extends AppCompatActivity implements View.OnLongClickListener {

	/**
	 * m7 is the player that every playback control and onDestroy act on. It is prepared once in
	 * onCreate.
	 */
	private MediaPlayer mediaPlayer,m7;
	/**
	 * Positions are in milliseconds, kept as doubles. UpdateSongTime refreshes startTime, and
	 * forward and rewind use it as the base for their jumps.
	 */
	private double startTime = 0;
	private double finalTime = 0;
	private TextView sms,taille;
	private Handler myHandler = new Handler();;
	/**
	 * Both jump steps are 5000 ms, so each forward or rewind press moves playback by five seconds.
	 */
	private int forwardTime = 5000;
	private int backwardTime = 5000;
	private SeekBar seekbar;
	private ImageButton  playButton, stopButton;
	public static int oneTimeOnly = 0;
	Vibrator vibrator;
	LinearLayout view;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant160);
		// show actionbar back button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// textView1 holds the hymn text. The same view is read for the SMS body and resized by
		// tailleSize.
		sms = (TextView)findViewById(R.id.textView1) ; 
		view = (LinearLayout) findViewById(R.id.view1);
		view.setOnLongClickListener(this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// initialize buttons
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		playButton = (ImageButton)findViewById(R.id.imageButton1);
		stopButton = (ImageButton)findViewById(R.id.imageButton2);
		// The seekbar only displays progress. UpdateSongTime sets it, and stop stays disabled
		// until play runs.
		seekbar.setClickable(false); 
		stopButton.setEnabled(false); 
		sms = (TextView)findViewById(R.id.textView1) ; 



		m7 = new MediaPlayer();        
		// The asset is opened through a file descriptor and prepared synchronously, so it is ready
		// before the first play. Any failure is caught and ignored, and the activity still opens.
		try {
			AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
			m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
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

		int id = item.getItemId();
		// These branches do not return, so after any of them control still reaches the switch and
		// the final super call.
		if (id == R.id.action_taille) {
			Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
			tailleSize();

		}
		else if( id == R.id.action_sms){
			// The smsto URI carries no recipient, so the messaging app asks for one. Only the body
			// is prefilled with the full hymn text.
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));         
			//Add the message (sms) with the key ("sms_body")
			sendIntent.putExtra("sms_body",  sms.getText().toString());

			// If no app can handle the SMS intent, the ActivityNotFoundException is caught and a
			// toast is shown instead of a crash.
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
			finish();
			return true;


		}
		if (id == R.id.action_settings) {
			return true;
		}
		// Items not handled above return the superclass result, which is also what the earlier
		// branches return.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Starts or resumes m7 and sizes the seekbar to the full duration. It then restarts the 100 ms
	 * refresh loop and swaps the enabled state of the two buttons.
	 */
	public void play(View view){
		Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
		m7.start();
		finalTime = m7.getDuration();
		startTime = m7.getCurrentPosition();

		seekbar.setMax((int) finalTime);
		if (oneTimeOnly == 0) {
			oneTimeOnly = 1;
		}

		seekbar.setProgress((int) startTime);
		// Removing the callback before posting keeps only one refresh loop running, even when play
		// is pressed several times.
		myHandler.removeCallbacks(UpdateSongTime);
		myHandler.postDelayed(UpdateSongTime,100);
		stopButton.setEnabled(true);
		playButton.setEnabled(false);

	}
	/**
	 * Pausing does not remove UpdateSongTime. The loop keeps re-reading the same paused position
	 * until onDestroy removes it.
	 */
	public void pause(View view){
		Toast.makeText(getApplicationContext(),"Pause",
				Toast.LENGTH_SHORT).show();

		m7.pause();
		stopButton.setEnabled(false);
		playButton.setEnabled(true);

	}
	/**
	 * A jump is accepted only if it stays within the duration. For example, at startTime 12000
	 * with finalTime 15000, 17000 exceeds 15000, so the toast is shown and nothing seeks.
	 */
	public void forward(View view){


		int temp = (int) startTime;

		if ((temp + forwardTime) <= finalTime) {
			startTime = startTime + forwardTime;
			m7.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
			.show();
		}

	}

	public void rewind(View view){
		int temp = (int) startTime;

		// The result must be strictly positive. At 4000 ms, 4000 - 5000 is negative, and at
		// exactly 5000 ms the result is 0, so both are refused.
		if ((temp - backwardTime) > 0) {
			startTime = startTime - backwardTime;
			m7.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
			.show();
		}

	}

	// Handler to update the SeekBar every 100 milliseconds so it can be in
	// "pseudo-real-time".

	private Runnable UpdateSongTime = new Runnable() {
		// Copies the player position into startTime and the seekbar, then reposts itself, so it
		// runs every 100 ms until its callbacks are removed.
		public void run() {

			startTime = m7.getCurrentPosition();

			seekbar.setProgress((int) startTime);
			myHandler.postDelayed(this, 100);
		}
	};

	@Override
	protected void onDestroy() {
		// The callbacks are removed before the player is released, so the runnable cannot call
		// getCurrentPosition on a released player.
		myHandler.removeCallbacks(UpdateSongTime);
		m7.stop();
		m7.release();

		Log.i("", "onDestroy");
		// just the parent()
		super.onDestroy();
	}


	@Override
	public boolean onLongClick(View v) {
		vibrator.vibrate(100);
		tailleSize();
		// Returning false leaves the long click unconsumed.
		return false;
	}

	/**
	 * Builds a dialog that holds a 0 to 100 seekbar above a sample label. Moving the bar resizes
	 * textView1 live, and only that view changes, not the sample label.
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
				// setTextSize with one argument uses scaled pixels, so the text size goes from 0
				// sp up to 100 sp.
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
						// Cancel restores 17 sp. OK keeps whatever size the bar last set.
						txtVie.setTextSize(17);
						Toast.makeText(getApplicationContext(), "Taille initiale du texte",
								Toast.LENGTH_LONG).show();
					}
				});
		alertBox.show();

	}
	private class MTask extends TimerTask {
		@Override
		public void run() {
			// The pattern alternates an initial delay with vibrate and pause durations in
			// milliseconds. The -1 index plays it once without repeating.
			long[] pattern = {0, 25, 50, 25};
			vibrator.vibrate(pattern,-1);
		}

	}
}
