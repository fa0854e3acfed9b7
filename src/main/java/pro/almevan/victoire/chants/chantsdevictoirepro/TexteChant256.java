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
import android.provider.Settings;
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

public class TexteChant256 extends AppCompatActivity implements View.OnLongClickListener{

	private TextView sms;
	private TextView taille;
	LinearLayout view;
	Vibrator vibrator;
	private MediaPlayer mediaPlayer;

	private SeekBar seekbar;
	private ImageButton playButton;
	private ImageButton stopButton;
	private MediaPlayer songPlayer;
	private double startTime = 0;
	private double finalTime = 0;
	private Handler myHandler = new Handler();;
	private int forwardTime = 5000;
	private int backwardTime = 5000;
	public static int oneTimeOnly = 0;
	/**
	 * Opens the song text layout, wires the long press that opens the text size dialog, and
	 * prepares the bundled track so play() can start it at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant256);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		sms = (TextView) findViewById(R.id.textView1);
		view = (LinearLayout) findViewById(R.id.view1);
		view.setOnLongClickListener(TexteChant256.this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		playButton = (ImageButton)findViewById(R.id.imageButton1);
		stopButton = (ImageButton)findViewById(R.id.imageButton2);

		// The seekbar only shows progress; the playback buttons move the position.
		seekbar.setClickable(false);
		stopButton.setEnabled(false);

		sms = (TextView) findViewById(R.id.textView1);


		// Any failure opening or preparing the asset is caught here, so the activity still opens.
		songPlayer = new MediaPlayer();
		try {
			AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
			songPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();

			songPlayer.prepare();
			songPlayer.setLooping(false);

		} catch (Exception e)  {
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search, menu);

		return true;
	}

	/**
	 * Every branch except home falls through to the final return, so one selection runs its branch
	 * and then reaches the super call.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.action_taille) {
			Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
			//gestion de la taille du texte
			//avec un clic long sur une partie de l'ecran avec un slider
			tailleSize();

		} else if (id == R.id.action_sms) {
			// The "smsto:" URI has no number, so the messaging app asks for the recipient;
			// "sms_body" pre-fills the message with the song text.
			Intent mess = new Intent(Intent.ACTION_SENDTO, Uri.parse(
					"smsto:"));
			mess.putExtra("sms_body", sms.getText().toString());
			try {
				startActivity(mess);
				Log.i("SMS Envoyer...", "");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(TexteChant256.this,
						"SMS a échoué, s'il vous plait réessayer plus tard.",
						Toast.LENGTH_SHORT).show();
			}
		}
		else if (id == R.id.action_aide) {
			Intent aide = new Intent(this,Aide.class);
			startActivity(aide);
			Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
		}
		else if (id == R.id.action_volume) {
			Intent intentVolume = new Intent(Settings.ACTION_SOUND_SETTINGS);
			startActivity(intentVolume);
			Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
		}
		else if (id == R.id.action_apropos) {
			Intent apropos = new Intent(this,Apropos.class);
			startActivity(apropos);
			Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
		}
		// Home is checked after the if-chain and always consumes the event by closing this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		// action_settings is reported as handled without doing anything else.
		return (id == R.id.action_settings) || super.onOptionsItemSelected(item);
	}
	/**
	 * Durations and positions are in milliseconds. The first progress tick runs 100 ms after
	 * start.
	 */
	public void play(View view){
		Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
		songPlayer.start();

		finalTime = songPlayer.getDuration();
		startTime = songPlayer.getCurrentPosition();

		// The static flag belongs to this class and is shared by all its instances; the maximum
		// is set on every play regardless.
		seekbar.setMax((int) finalTime);
		if (oneTimeOnly == 0) {
			oneTimeOnly = 1;
		}


		seekbar.setProgress((int)startTime);
		myHandler.removeCallbacks(UpdateSongTime);
		myHandler.postDelayed(UpdateSongTime,100);
		// Only one of Play and Stop is enabled at a time, so start() and pause() alternate.
		stopButton.setEnabled(true);
		playButton.setEnabled(false);
	}

	public void pause(View view){
		Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
		songPlayer.pause();
		stopButton.setEnabled(false);
		playButton.setEnabled(true);
	}

	/**
	 * Reposts itself every 100 ms. It keeps running while paused and stops only when onDestroy
	 * removes it.
	 */
	private Runnable UpdateSongTime = new Runnable() {
		public void run() {
			startTime = songPlayer.getCurrentPosition();

			seekbar.setProgress((int)startTime);
			myHandler.postDelayed(this, 100);
		}
	};
	/**
	 * startTime is the position from the latest tick. For example, 12000 + 5000 = 17000 is allowed
	 * when the track is 180000 long, and a jump landing exactly on the end is accepted.
	 */
	public void forward(View view){
		//check if we can go forward at 5 seconds before song endes
		if (((int) startTime + forwardTime) <= finalTime) {
			startTime = startTime + forwardTime;

			//seek to the exact second of the track
			songPlayer.seekTo((int) startTime);

		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The strict > 0 means a position of exactly 5000 is refused rather than sent to 0.
	 */
	public void rewind(View view){
		//check if we can go back at 5 seconds after song starts
		if (((int) startTime - backwardTime) > 0) {
			startTime = startTime - backwardTime;

			//seek to the exact second of the track
			songPlayer.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stops playback before removing the tick, so no further position updates are posted.
	 */
	protected void onDestroy() {
		songPlayer.stop();
		songPlayer.release();
		myHandler.removeCallbacks(UpdateSongTime);
		Log.i("", "onDestroy");
		super.onDestroy();
	}
	//clic Long pour ouvrir le slider
	@Override
	public boolean onLongClick(View v) {
		vibrator.vibrate(100);
		tailleSize();
		// Returning false leaves the long press unconsumed by this listener.
		return false;
	}
	private class MTask extends TimerTask {
		@Override
		public void run() {
			// Index 0 is the delay before the first buzz; -1 plays the pattern once without
			// repeating.
			vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
		}
	}
	//boite de dialogue avec un slider pour changer la taille du texte du chant
	private void tailleSize(){
		//Instancier a partir de la Classe AlertDialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//ici on Ouvre une boite de dialore avec un boutton Ok et Annuler
		builder.setTitle("Augmenter la taille du texte");
		builder.setMessage("Bouger le Seekbar ");

		//Creation d'un Layout specifique du Slider
		final LinearLayout viewSlider = new LinearLayout(this);

		final TextView textSlide = new TextView(this);
		textSlide.setText("Hello Android");
		textSlide.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		final SeekBar seekBar = new SeekBar(this);
		seekBar.setMax(100);
		seekBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		viewSlider.addView(seekBar);
		viewSlider.addView(textSlide);
		builder.setView(viewSlider);

		// le TextView du chant dont la taille suit le Slider
		final TextView txtView = (TextView) findViewById(R.id.textView1);
		seekBar.setOnSeekBarChangeListener(
				new SeekBar.OnSeekBarChangeListener() {
					// Never read; each progress change overwrites it before use.
					int lastProgress = 10;
					@Override
					public void onProgressChanged (SeekBar seekBar,int progress, boolean fromUser){
						lastProgress = progress;
						txtView.setTextSize(lastProgress);
					}
					@Override
					public void onStartTrackingTouch (SeekBar seekBar){
					}
					@Override
					public void onStopTrackingTouch (SeekBar seekBar){
					}
				}
		);
		// Ok keeps whatever size the slider last set.
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
			}
		});
		builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel resets to 17 sp, not to the size in effect before the dialog opened.
				txtView.setTextSize(17);
				Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
			}
		});  //fin de la boite de dialog
		builder.show();
	}
}
