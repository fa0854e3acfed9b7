/*
 * Shows the text of song 109 with one bundled MP3 track, prepared in onCreate and driven by the
 * play, pause, forward and rewind buttons. All four work on the same m7 player and share startTime
 * and finalTime in milliseconds. The UpdateSongTime runnable refreshes the position every 100 ms
 * on the main thread once play() has started it. The options menu and a long press on the text
 * open a text-size dialog, an SMS composer, and the help, about and sound settings screens.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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

public class TexteChant109 extends AppCompatActivity implements View.OnLongClickListener {


	/**
	 * The only audio source for this screen; there is no radio selection, so every control acts on
	 * m7 directly.
	 */
	private MediaPlayer  m7;
	private MediaPlayer mediaPlayer;
	private ImageButton playButton, stopButton;
	private TextView taille;
	private double startTime = 0;
	private double finalTime = 0;
	private Handler myHandler = new Handler();
	private int forwardTime = 5000;
	private int backwardTime = 5000;
	private SeekBar seekbar;
	private TextView sms;

	public static int oneTimeOnly = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant109);
		 // pour la fleche de retour 
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		sms = (TextView) findViewById(R.id.textView1);
		view = (android.widget.LinearLayout) findViewById(R.id.view1);
		view.setOnLongClickListener(this);
		vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		playButton = (ImageButton) findViewById(R.id.imageButton1);
		stopButton = (ImageButton) findViewById(R.id.imageButton2);
		// Only the stop button starts disabled; play is usable at once because m7 is prepared
		// below.
		seekbar.setClickable(false);
		stopButton.setEnabled(false);
		
		sms = (TextView) findViewById(R.id.textView1);

	m7 = new MediaPlayer();
	// The asset's offset and length pass only its slice of the APK to the player; prepare() is
	// synchronous, so play() can call start() directly.
	try{  AssetFileDescriptor afdescripter = getAssets().openFd("gtest.mp3");
		m7.setDataSource(afdescripter.getFileDescriptor(),
				afdescripter.getStartOffset(),
				afdescripter.getLength());
		afdescripter.close();
		m7.prepare();
		m7.setLooping(false);
		
	}catch(Exception e){}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each menu id has its own if; only Home and action_settings return early, and other ids
		// reach the superclass call.
		int id = item.getItemId();

		if (id == R.id.action_taille) {
			Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
			tailleSize();
		}
		if (id == R.id.action_sms) {
			// ACTION_SENDTO with an empty smsto: address opens a messaging app prefilled with the
			// song text; a toast replaces it when no app can handle the intent.
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			smsIntent.putExtra("sms_body",sms.getText().toString());

			try {
				startActivity(smsIntent);
				Log.i("SMS Envoyer...", "");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(TexteChant109.this,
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
				// Up only finishes the activity; stopping and releasing m7 is left to onDestroy.
				finish();
				return true;
		}
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	public void play(View view) {
		Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
		m7.start();
		
		// E.g. a 200000 ms track started from 0 sets the bar maximum to 200000 and progress to 0;
		// after a pause, the next start() resumes from the paused position.
		finalTime = m7.getDuration();
		startTime = m7.getCurrentPosition();

		// The seek bar maximum is set on every play; oneTimeOnly is static and marks the first
		// play in the process.
		seekbar.setMax((int) finalTime);
		if (oneTimeOnly == 0) {
			oneTimeOnly = 1;
		}

		seekbar.setProgress((int) startTime);
		// Removing first keeps one update loop even if play() runs twice in a row.
		myHandler.removeCallbacks(UpdateSongTime);
		myHandler.postDelayed(UpdateSongTime, 100);
		stopButton.setEnabled(true);
		playButton.setEnabled(false);

	}
	/**
	 * The update loop keeps running while paused and reads an unchanged position, so forward and
	 * rewind still see a current startTime, and a seek made while paused still moves the bar.
	 */
	public void pause(View view) {
		Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
		m7.pause();
		stopButton.setEnabled(false);
		playButton.setEnabled(true);

	}
	/**
	 * In a 200000 ms track, startTime 190000 gives 195000 ≤ 200000 and seeks; at 196000 the 201000
	 * sum is refused with a toast.
	 */
	public void forward(View view) {
		int temp = (int) startTime;

		if ((temp + forwardTime) <= finalTime) {
			startTime = startTime + forwardTime;
			m7.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter",
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The strict > 0 test means positions of 5000 ms or less cannot rewind, while 8000 ms seeks to
	 * 3000.
	 */
	public void rewind(View view) {
		int temp = (int) startTime;
		if ((temp - backwardTime) > 0) {
			startTime = startTime - backwardTime;
			m7.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter",
					Toast.LENGTH_SHORT).show();
		}

	}

	/*****************************************Timer*********************************************/
	private Runnable UpdateSongTime = new Runnable() {
		public void run() {
			startTime = m7.getCurrentPosition();
			seekbar.setProgress((int) startTime);
			myHandler.postDelayed(this, 100);
		}
	};
	@Override
	protected void onDestroy() {
		// The runnable is removed before release so it cannot read a released player.
		myHandler.removeCallbacks(UpdateSongTime);
		m7.stop();
		m7.release();
        Log.i("", "onDestroy");
		super.onDestroy();
	}
	private class MTask extends TimerTask {
	    @Override
	    public void run() {
	         // Buzzes 25 ms, pauses 50 ms, buzzes 25 ms, once, because -1 means no repeat.
	         vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
	    }
	}
	Vibrator vibrator;
	
	LinearLayout view;
	
	/**
	 * A 100 ms buzz, then the size dialog; returning false leaves the long press unconsumed.
	 */
	public boolean onLongClick(View v) {
	       vibrator.vibrate(100);
			tailleSize();

		return false;
	       }

	/**
	 * The seek bar (0 to 100) sets the song text size in sp on every change, so the song text
	 * itself serves as the preview; Ok keeps the size and Annuler resets it to 17.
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

			// p just stores the latest progress; the 10 it starts with is never applied to the
			// text.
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
		
}
