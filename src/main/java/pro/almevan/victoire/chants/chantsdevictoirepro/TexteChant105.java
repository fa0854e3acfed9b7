/*
 * Shows the text of song 105 with an audio player over two asset tracks, a MIDI rendering and an
 * MP3 voice track, prepared in onCreate with load failures ignored. The radio buttons decide which
 * player play() stores in MuSo. pause, forward, rewind and the 100 ms UpdateSongTime poller then
 * share MuSo along with startTime and finalTime. onDestroy cancels the poller before it stops and
 * releases both players. The menu and a long press lead to a text-size dialog, an online score
 * dialog, SMS sharing of the text, and the help, about and sound settings screens.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant105 extends  AppCompatActivity  implements View.OnLongClickListener{
	/**
	 * MuSo aliases m7 (MIDI) or m6 (voice) rather than owning a player, which is why onDestroy
	 * releases only m6 and m7.
	 */
	private MediaPlayer MuSo,m6,m7;
	public static int oneTimeOnly = 0;
	private MediaPlayer mediaPlayer ;
	/**
	 * Both values are milliseconds: startTime is refreshed by the poller and moved by the jump
	 * buttons, and finalTime is set in play.
	 */
	private double startTime = 0;
	private double finalTime = 0;
	/**
	 * Bound to the main thread's looper at construction, so UpdateSongTime may safely touch views.
	 */
	private Handler myHandler = new Handler();
	private int forwardTime = 5000;
	private int backwardTime = 5000;
	private SeekBar seekbar;
	private ImageButton playButton1, stopButton;
	Vibrator vibrator;
	private TextView taille,sms;
	private RadioButton r1,r2;
	LinearLayout view;


	@SuppressLint("NewApi")
    @Override

    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant105);
     	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		view=(LinearLayout) findViewById(R.id.view1);
		// Long-pressing the root layout routes to onLongClick, which opens the text-size dialog.
		view.setOnLongClickListener(this);
		vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		playButton1 = (ImageButton) findViewById(R.id.imageButton1);
		stopButton = (ImageButton) findViewById(R.id.imageButton2);
		seekbar.setClickable(false);
		stopButton.setEnabled(false);
		playButton1.setEnabled(false);
		r1=(RadioButton) findViewById(R.id.PlaySon);
		r2=(RadioButton) findViewById(R.id.PlayVoix);
		sms=(TextView) findViewById(R.id.textView1);
		// load the MIDI track and the voice track from the assets
		m7=new MediaPlayer();
		try {
			AssetFileDescriptor descriptor=getAssets().openFd("105.mid");
			// The asset sits inside the package, so the descriptor's offset and length bound the
			// data; the blocking prepare() finishes before onCreate returns.
			m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			m7.prepare();
			m7.setLooping(false);
		} catch (Exception e) {
		}
		m6=new MediaPlayer();
		try {
			// The voice player loads the same shared asset name used on other song screens, while
			// the MIDI file is per song.
			AssetFileDescriptor descriptor=getAssets().openFd("gtest.mp3");
			m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			m6.prepare();
			m6.setLooping(false);
		} catch (Exception e) {
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu;
		getMenuInflater().inflate(R.menu.menu_chant, menu);
		return true;
	}
	@SuppressLint("NewApi")
    public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_partition) {
			Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
			Dialoguepartion();
		}
		else if (id == R.id.action_taille)
		{
			Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
			tailleSize();

		}
		else if (id == R.id.action_sms)
		{
			// SENDTO with an empty smsto: URI opens a composer without a recipient, with the body
			// set to the song text.
			Intent i=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			i.putExtra("sms_body", sms.getText().toString());
			try {
				startActivity(i);
				Log.i("SMS Envoyer...", "");
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(this,"SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
			}
		}
		else if (id == R.id.action_aide)
		{
			startActivity(new Intent(this,Aide.class));
			Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();

		}
		else if (id == R.id.action_volume)
		{
			startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
			Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

		}
		else if (id == R.id.action_apropos)
		{
			startActivity(new Intent(this,Apropos.class));
			Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();

		}
		// Runs even after a matching branch above; Up finishes the activity and stops both
		// players, leaving release to onDestroy.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			m7.stop();
			m6.stop();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}



    /**
     * The argument is cast to RadioButton, so this handler must be wired to a radio button or it
     * throws ClassCastException.
     */
    public void play(View view){
			((RadioButton) view).isChecked();
			// The unchosen radio is disabled while playing so the track can't switch underneath
			// MuSo; pause re-enables it.
			if(r1.isChecked()){
				MuSo=m7;
			    Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
				r2.setEnabled(false);
			}
			if(r2.isChecked()){
				MuSo=m6;
				Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
				r1.setEnabled(false);
			}
			MuSo.start();
			playButton1.setEnabled(true);

		// Using the duration as the seekbar max makes progress equal to the position: a 150000 ms
		// track gives max 150000.
		finalTime = MuSo.getDuration();
		startTime = MuSo.getCurrentPosition();

			seekbar.setMax((int) finalTime);
			if (oneTimeOnly == 0) {
				oneTimeOnly = 1;
			}

			seekbar.setProgress((int) startTime);
			// Clearing pending posts first means pressing play again leaves exactly one updater
			// loop running.
			myHandler.removeCallbacks(UpdateSongTime);
			myHandler.postDelayed(UpdateSongTime,100);
		stopButton.setEnabled(true);
			playButton1.setEnabled(false);

	}



	public void pause(View view) {
		Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
		// Paused playback keeps its position, so a later start() through play resumes from it.
		MuSo.pause();

		stopButton.setEnabled(false);
		playButton1.setEnabled(false);
		r1.setEnabled(true);
		r2.setEnabled(true);
	}



	// refreshes the seekbar with the playback position every 100 ms
    private Runnable UpdateSongTime = new Runnable() {
		@SuppressLint("NewApi")
        public void run() {
			// The loop re-posts itself every 100 ms until removeCallbacks stops it.
			startTime = MuSo.getCurrentPosition();
			seekbar.setProgress((int) startTime);
			myHandler.postDelayed(this, 100);
		}
	};

	public void forward(View view) {
		int temp = (int) startTime;

		// Example: from 20000 with finalTime 150000, 25000 is allowed and sought; from 147000,
		// 152000 is past the end and the toast appears.
		if ((temp + forwardTime) <= finalTime) {
			startTime = startTime + forwardTime;
			MuSo.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		}
	}

	public void rewind(View view) {
		int temp = (int) startTime;

		// Strictly positive target required: from 4000 the result -1000 is refused; from 9000
		// playback seeks to 4000.
		if ((temp - backwardTime) > 0) {
			startTime = startTime - backwardTime;
			MuSo.seekTo((int) startTime);
		} else {
			Toast.makeText(getApplicationContext(),
					"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		}
	}

    @SuppressLint("NewApi")
    @Override
	protected void onDestroy() {

		// Cancel the poller before release, since its next run would read the released player
		// through MuSo.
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
	   vibrator.vibrate(100);
	   tailleSize();
	   // false lets the long click pass on unconsumed to any other handling on the view.
	   return false;
   }

	private void tailleSize() {

		// Builds a dialog whose 0 to 100 seekbar changes the song text size as it moves.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Augmenter la taille du texte");
		alert.setMessage("Bouger le Seekbar ");


		LinearLayout layout=new LinearLayout(this);
		TextView txt=new TextView(this);
		txt.setText("Hello Android");
		int width=LinearLayout.LayoutParams.MATCH_PARENT;
		int height=LinearLayout.LayoutParams.WRAP_CONTENT;
		txt.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		// Shadows the playback seekbar field; that control is not changed here.
		final SeekBar seekbar = new SeekBar(this);
		seekbar.setMax(100);
		seekbar.setLayoutParams(new LinearLayout.LayoutParams(width, height));

		layout.addView(seekbar);
		layout.addView(txt);
		alert.setView(layout);


		final TextView  txtView=(TextView) findViewById(R.id.textView1);
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			int p=10;
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				p = progress;
				// The size is in scaled pixels: progress 25 gives 25 sp, and progress 0 gives size
				// 0.
				txtView.setTextSize(p);


			}
		});

		// Ok leaves the last live size in place and only shows a toast.
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Toast.makeText(getApplicationContext(), "VALIDE",Toast.LENGTH_LONG).show();
			}
		});
		alert.setNegativeButton("Annuler",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

                     // Cancel always resets to 17 sp, not to the size in effect before the dialog.
                     txtView.setTextSize(17);
						Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();

					}
				});
		alert.show();
	}

	/**
	 * Executes on the Timer thread and uses only the vibrator, so it needs no UI thread.
	 */
	private class MTask extends TimerTask {

		public void run() {
			// wait 0 ms, vibrate 25 ms, pause 50 ms, vibrate 25 ms, no repeat
			long[] pattern = { 0, 25, 50, 25 };
			vibrator.vibrate(pattern, -1);
		}
	}



	private void Dialoguepartion() {
		AlertDialog.Builder  alert = new AlertDialog.Builder(this);
		alert.setTitle("Partition ");
		WebView  wv=new WebView(this);
		// The page begins loading before connectivity is checked; offline, the view is just
		// hidden.
		wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=105");
		wv.getSettings().setJavaScriptEnabled(true);
		final ConnectivityManager conMgr = (ConnectivityManager) getSystemService
				(Context.CONNECTIVITY_SERVICE);
		// With no default network this is null, so it is tested before isConnected.
		final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
		{
			alert.setIcon(android.R.drawable.star_on);
			wv.setWebViewClient(new WebViewClient(){
				@Override
				public  boolean  shouldOverrideUrlLoading(WebView view,String url){
					// Handling links here and returning true keeps viewer navigation inside the
					// dialog's WebView.
					view.loadUrl(url);
					return  true;
				}});

		} else
		  {
			wv.setVisibility(View.GONE);
			alert.setIcon(android.R.drawable.ic_dialog_alert);
			alert.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
		}

		alert.setView(wv);


		alert.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				Toast.makeText(getApplicationContext(), "Telechargement en cours...",Toast.LENGTH_LONG).show();
				// This WebView stays off-screen; its only role is to request the PDF so
				// onDownloadStart fires.
				WebView  wv1=new WebView(TexteChant105.this);
				wv1.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/105.pdf");
				wv1.getSettings().setJavaScriptEnabled(true);

				wv1.setDownloadListener(new DownloadListener() {
					@Override
					public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
												long contentLength) {
						// Hands the download URL to whatever app views it, which then fetches the
						// PDF itself.
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
					}
				});

			}
		});


		alert.setNegativeButton("Fermer",

				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});



		alert.show();



	}

}
