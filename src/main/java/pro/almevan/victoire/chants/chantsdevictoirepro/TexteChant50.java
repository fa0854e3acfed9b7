package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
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

/**
 * Screen for one song's text, with a player for a bundled audio asset and a long-press dialog that
 * resizes the song text.
 */
public class TexteChant50 extends AppCompatActivity implements View.OnLongClickListener {


	/**
	 * Static, so it is shared by every instance of this screen and survives the activity being
	 * recreated; it no longer gates the seek bar maximum, which every play sets.
	 */
	public static int oneTimeOnly = 0;
	LinearLayout view;
	Vibrator vibrator;
	TextView sms, taille;

	private MediaPlayer m7;
	private MediaPlayer mediaPlayer;
	private double startTime = 0;
	private double finalTime = 0;
	private Handler myHandler = new Handler();;
	private int forwardTime = 5000;  //5000 milliseconds
	private int backwardTime = 5000;
	private SeekBar seekbar;
	private ImageButton playButton, stopButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant50);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);



		sms = (TextView) findViewById(R.id.textView1);
		view = (LinearLayout) findViewById(R.id.view1);
		view.setOnLongClickListener(this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);




		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		playButton = (ImageButton) findViewById(R.id.imageButton1);
		stopButton = (ImageButton) findViewById(R.id.imageButton2);
		seekbar.setClickable(false);
		stopButton.setEnabled(false);
		sms = (TextView) findViewById(R.id.textView1);


		m7 = new MediaPlayer();

		// Any failure opening or preparing the asset is swallowed, so m7 can stay unprepared and
		// later start or seek calls act on a player in that state.
		try {
			AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
			m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			m7.prepare();
			m7.setLooping(false);

		} catch(Exception e) {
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

		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}


		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);


	}




	public void play(View view) {
		Toast.makeText(TexteChant50.this, "Play", Toast.LENGTH_LONG).show();				 

		m7.start();  
		finalTime = m7.getDuration();
		startTime = m7.getCurrentPosition();


		// The maximum is set on every play, so each screen uses the duration it reads.
		seekbar.setMax((int) finalTime);
		if (oneTimeOnly == 0) {
			oneTimeOnly = 1;
		}

		seekbar.setProgress((int) startTime);
		// Any pending update loop is removed before a new one is posted; pause never removes it,
		// so the single loop keeps running.
		myHandler.removeCallbacks(UpdateSongTime);
		myHandler.postDelayed(UpdateSongTime,100);
		stopButton.setEnabled(true);

		playButton.setEnabled(false);	 

	}

	public void pause(View view) {
		Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
		m7.pause();
		stopButton.setEnabled(false);
		playButton.setEnabled(true);

	}


	//handler to change seekBarTime
	private Runnable UpdateSongTime = new Runnable() {
		// Runs every 100 ms on the main thread, keeping startTime and the seek bar in step with
		// the player until the activity ends.
		public void run() {


			startTime = m7.getCurrentPosition();

			seekbar.setProgress((int)startTime);
			myHandler.postDelayed(this, 100);
		}
	};


	// button to go forward in the song
	public void forward(View view) {
		//check if we can go forward
		if (((int) startTime+forwardTime)<=finalTime){
			startTime = startTime+forwardTime;
			m7.seekTo((int) startTime);
		} else{
			Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();;
		}

	}

	//button to go backward in the song
	public void rewind(View view) {
		//check if we can go back
		if (((int) startTime-backwardTime)>0){
			startTime = startTime-backwardTime;
			m7.seekTo((int) startTime);
		}
		else{
			Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	protected void onDestroy() {


		// The update loop is removed from the handler, then the player is stopped and released.
		myHandler.removeCallbacks(UpdateSongTime);
		m7.stop();
		m7.release();

		Log.i("", "onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onLongClick(View clicked) {
		vibrator.vibrate(100);
		tailleSize();
		// Returning false leaves the long press unconsumed.
		return false;
	}

	/**
	 * Plays a short pattern once: starts at once, 25 ms on, 50 ms off, 25 ms on, and -1 means no
	 * repeat.
	 */
	private class MTask extends TimerTask {
		@Override
		public void run() {
			long[] pattern = {0, 25, 50, 25}; 
			vibrator.vibrate(pattern,-1); 
		}
	}

		/**
		 * Builds a dialog whose 0 to 100 seek bar sets the song text size live; Ok keeps the size,
		 * Annuler restores 17.
		 */
		private void tailleSize(){

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Augmenter la taille du texte");
		alert.setMessage("Bouger le Seekbar ");

		LinearLayout ll = new LinearLayout(this);

		final TextView txtView = new TextView(this);
		String text = "Hello Android";
		txtView.setText(text);

		txtView.setLayoutParams(new 
				LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT));

		final SeekBar seekBar = new SeekBar(this);
		seekBar.setMax(100);
		seekBar.setLayoutParams(new 
				LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT));

		ll.addView(seekBar);
		ll.addView(txtView);
		alert.setView(ll);

		final TextView txtView1 = (TextView) findViewById(R.id.textView1);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			int p = 10;
			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {



			} 

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				p = progress;
				// Applied at every move, so the size changes before Ok is pressed; progress 0
				// gives a text size of 0.
				txtView1.setTextSize(p);


			}
		}); 
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show(); 


			}
		});

		alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				txtView1.setTextSize(17);
				Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show(); 

			}
		});
		alert.show();
	}

}
