/*
 * Activity that shows the texte_chant203 layout and plays one of two audio tracks, both prepared
 * in onCreate from assets: the MIDI file 203.mid and gtest.mp3. Tapping a radio button runs
 * play(), which stores the chosen player in MuSo and starts a 100 ms loop that mirrors its
 * position on the seek bar. Pause, forward and rewind then act on that alias, so play has to come
 * first. The menu and a long press on view1 open dialogs for text size, the online score and an
 * SMS of the text, and onDestroy removes the loop before it frees both players.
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
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant203 extends AppCompatActivity implements View.OnLongClickListener{
	/**
	 * Points at m7 or m6 once play has run and is null before then; every playback control goes
	 * through it.
	 */
	private MediaPlayer MuSo;

	private SeekBar seekbar;
	/**
	 * Cached position in milliseconds, kept fresh by UpdateSongTime and moved by forward and
	 * rewind.
	 */
	private double startTime = 0;
	/**
	 * Duration in milliseconds of the selected track, taken in play and used as the seek bar
	 * maximum and the forward limit.
	 */
	private double finalTime = 0;
	/**
	 * The same handler both posts and removes UpdateSongTime, which removeCallbacks requires to
	 * find the pending run.
	 */
	private Handler myHandler = new Handler();;
	/**
	 * Forward jump in milliseconds; backwardTime is the rewind counterpart.
	 */
	private int forwardTime = 5000; 
	private int backwardTime = 5000; 
	private ImageButton playButton,stopButton;
	LinearLayout view;
	/**
	 * Static, so it is shared by every instance of this class in the process. The seek bar maximum
	 * is set on every play from the current track's length.
	 */
	public static int oneTimeOnly = 0;
	Vibrator vibrator;
	private RadioButton rdo1,rdo2;
	private TextView sms;
	private MediaPlayer mediaPlayer;
	 private TextView taille;
	 private MediaPlayer m6;
	 private MediaPlayer m7;
	 
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant203);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);//toolbar
		view = (LinearLayout) findViewById(R.id.view1);
		view.setOnLongClickListener(this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		

		playButton = (ImageButton) findViewById(R.id.imageButton1);
		stopButton = (ImageButton) findViewById(R.id.imageButton2);
		// The bar shows progress only; nothing reads its position back into a player.
		seekbar.setClickable(false);
	
		// Both buttons start disabled; play turns stop on and pause turns it off.
		stopButton.setEnabled(false);
		playButton.setEnabled(false);

		rdo1 = (RadioButton) findViewById(R.id.PlaySon);
		rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

		 sms =(TextView)findViewById(R.id.textView1);
		 
		  // prepare runs synchronously here, so getDuration is valid as soon as play starts the
		  // track. Offset and length are passed because the asset sits inside the APK and not in
		  // its own file.
		  m7 = new MediaPlayer();
		    try {
		        AssetFileDescriptor descriptor = getAssets().openFd("203.mid");
		        m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		        // Closing is done right after setDataSource, which has already taken its own
		        // reference to the data.
		        descriptor.close();
		        m7.prepare();
		        m7.setLooping(false);
		    }
		     catch(Exception e) { }
		
		  // Same steps for the mp3 track; any exception in either block is swallowed and the
		  // activity still opens.
		  m6 = new MediaPlayer();
		    try {
		        AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
		        m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		        descriptor.close();
		        m6.prepare();
		        m6.setLooping(false);
		    }
		     catch(Exception e) { }
		
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
       
        getMenuInflater().inflate(R.menu.menu_chant, menu);
         return true;
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		
        // Menu entries go through one if/else-if chain. The home check after it is separate and is
        // the only branch returning true; other items reach the superclass.
        int id=item.getItemId();
        
        if(id==R.id.action_partition) {
        	Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();

        }
        else if(id==R.id.action_taille) {
        	Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();

        }
        
        else if(id==R.id.action_sms) {
        	  //For Send sms to other
			 Intent sendIntent = new Intent(Intent.ACTION_SENDTO,   Uri.parse("smsto:"));
			 // Sends the current text of textView1 as the body, with an empty smsto: address so
			 // the recipient is chosen in the SMS app.
			 sendIntent.putExtra("sms_body",sms.getText().toString()); 
			 try {
			     startActivity(sendIntent);
			     Log.i("SMS Envoyer...", "");
			  } catch (ActivityNotFoundException ex) {
			       // Runs when no app on the device handles the smsto: intent.
			       Toast.makeText(TexteChant203.this, 
			       "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
			       }

        }
        else if(id==R.id.action_aide) {
        	Intent intent = new Intent(this, Aide.class);
            startActivity(intent);
            
        	Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        }
		else if(id==R.id.action_volume) {
		// Only opens the system sound settings; this activity sets no volume itself.
		Intent i = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS); 
		startActivity(i);

		Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        }
        else if(id==R.id.action_apropos) {
        	
        	Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);
        	Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }
        if(item.getItemId()==android.R.id.home)
        {
            // Stopping both players while finishing keeps sound from continuing after going back;
            // onDestroy releases them.
            finish(); //go back on details activity
          
          m7.stop();
        
          m6.stop();
           
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
	
	/**
	 * Runs when a track radio button is tapped, so the view must be a RadioButton or the cast
	 * throws. rdo1 maps to the MIDI player m7 and rdo2 to the mp3 player m6. The other button
	 * stays disabled until pause, which locks the track choice during playback.
	 */
	public void play(View view){
		((RadioButton) view).isChecked();
		if (rdo1.isChecked())
		{
			  MuSo=m7;
			  Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
			  rdo2.setEnabled(false);
		}
		if (rdo2.isChecked())
		{
			MuSo=m6;
			Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
			rdo1.setEnabled(false);
		}
		MuSo.start();
		playButton.setEnabled(true);
		finalTime = MuSo.getDuration();
		startTime = MuSo.getCurrentPosition();
		
			// The maximum is the duration in milliseconds, e.g. a 150000 ms track gives a 0–150000
			// bar.
			seekbar.setMax((int) finalTime);
			if(oneTimeOnly == 0) {
				oneTimeOnly = 1;
		}
			
		seekbar.setProgress((int)startTime);
		// Dropping a pending run before posting keeps exactly one update loop when play is tapped
		// again.
		myHandler.removeCallbacks(UpdateSongTime);
		myHandler.postDelayed(UpdateSongTime,100);
		stopButton.setEnabled(true);
		playButton.setEnabled(false);
		
				
				
			
	}
	/**
	 * Pauses MuSo and stops the bar updates. Both image buttons are disabled and both radio
	 * buttons re-enabled, so the next play may choose either track.
	 */
	public void pause(View view){
		Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
		MuSo.pause();
		// With the update removed the bar holds the paused position; play posts the loop again.
		myHandler.removeCallbacks(UpdateSongTime);
		stopButton.setEnabled(false);
		playButton.setEnabled(false);
		rdo1.setEnabled(true);
		rdo2.setEnabled(true);
	}
	
	
	/**
	 * Seeks ahead only when the cached position plus 5000 ms is within the duration. At 20000 of
	 * 24000 ms the target 25000 is refused with a toast; at 10000 it seeks to 15000.
	 */
	public void forward(View view){
		
		if(((int) startTime+forwardTime)<=finalTime){
			startTime = startTime + forwardTime;
			MuSo.seekTo((int) startTime);
		}
		else{
			Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
		}
			
	
	}
	
	/**
	 * Seeks back only when the result stays above zero. From 9000 it goes to 4000; from 4000 the
	 * target -1000 is refused and the toast shows.
	 */
	public void rewind(View view){
		
		if(((int) startTime-backwardTime)>0){
			startTime = startTime - backwardTime;
			MuSo.seekTo((int) startTime);
		}
		else{
			Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
		}
			
	
	}
	@Override
	protected void onDestroy()
	{

		 // The update loop goes first so no run queries a player after it is released; each player
		 // is stopped right before its release.
		 myHandler.removeCallbacks(UpdateSongTime);
		 m7.stop();
		 m7.release();
      
		 m6.stop();
		 m6.release();
       
      Log.i("", "onDestroy");
		super.onDestroy();
	}
	private class MTask extends TimerTask{
		@Override
		public void run() {
			// Pattern {0, 25, 50, 25} with repeat -1 gives two 25 ms pulses 50 ms apart, played
			// once.
			vibrator.vibrate( new long[]{ 0, 25, 50, 25,  }, -1);
		}
		
	}
	 /**
	  * Reads MuSo's position into startTime and the seek bar, then schedules itself again 100 ms
	  * later until removeCallbacks drops it.
	  */
	 private Runnable UpdateSongTime = new Runnable() {
		public void run() {
			 startTime = MuSo.getCurrentPosition();
			 seekbar.setProgress((int)startTime);
			 myHandler.postDelayed(this, 100);
			 
		}
		};
		
		@Override
  	  public boolean onLongClick(View v) {
			// A short 100 ms vibration comes before the size dialog opens.
			vibrator.vibrate(100); //taptic sur taille text

			 tailleSize();
      
      // False tells the framework the long press was not consumed.
      return false;
  }
		/*
		 * Augmente/diminue la taille de la police du texte
		 */
		private void tailleSize() {
			//builder

			AlertDialog.Builder MBuilder = new AlertDialog.Builder(this);
			// The dialog's 0–100 seek bar resizes textView1 as it moves, with the progress used as
			// the size in sp, so progress 30 gives 30 sp text. OK leaves the size as set; Annuler
			// puts it back to 17 sp.
			MBuilder.setTitle("Augmenter la taille du texte");
			MBuilder.setMessage("Bouger le Seekbar ");
			//Seek layout 
			final LinearLayout lin = new LinearLayout(this);
			//text
			final TextView text = new TextView(this);
			//set text
			text.setText("Hello Android");
			//text layout
			LayoutParams lpText = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			text.setLayoutParams(lpText);
			//seek
			final SeekBar SeekSize = new SeekBar(this);
			
			//limite
			SeekSize .setMax(100);
			LayoutParams lpSeek = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			SeekSize .setLayoutParams(lpSeek);
			
			//add
			lin.addView(SeekSize);
			lin.addView(text);
			MBuilder.setView(lin);
			
			// Found again each time the dialog opens; the listener and the Annuler button both act
			// on this view.
			final TextView txtView = (TextView) findViewById(R.id.textView1);
			
			SeekSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				// Replaced by each progress value before it is applied to the text.
				int p = 10; 
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					p = progress;
					txtView.setTextSize(p);			
					}


			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			});
			
			MBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
				}
			});
			MBuilder.setNegativeButton("Annuler",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					txtView.setTextSize(17);
			        Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
					
				}
			});
			MBuilder.show();
		}
		/**
		 * Opens the score for song 203 in a dialog. The online viewer page is shown only when a
		 * network is connected, otherwise a message appears; its download button opens the PDF
		 * through another app.
		 */
		private void  Dialoguepartion() {

			AlertDialog.Builder MBuilder = new AlertDialog.Builder(this);
			MBuilder.setTitle("Partition ");



			WebView web=new WebView(this);
			web.loadUrl("http://partitions-host.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=203");
    		web.getSettings().setJavaScriptEnabled(true);

            //test de connexion
            ConnectivityManager  connectivityManager=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo gives null with no active network, so the null test guards the
            // isConnected call.
            if(networkInfo!=null&&networkInfo.isConnected()){
                MBuilder.setIcon(android.R.drawable.star_on);
                web.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        // Returning true after loading keeps link navigation in this WebView
                        // rather than an external browser.
                        return true;
                    }

                });
            }else {

                // With the WebView gone, the dialog shows only its icon, title and message.
                web.setVisibility(View.GONE);
                MBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                MBuilder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
            }


			MBuilder.setView(web);



			MBuilder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() { @Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();
				// This WebView is never placed in a layout; it only loads the PDF address so its
				// download listener fires.
				final WebView webview=new WebView(TexteChant203.this);
				webview.loadUrl("http://partitions-host.example/ChantDeVictoireProPDF/pdf/web/Fpdf/203.pdf");
				webview.getSettings().setJavaScriptEnabled(true);
				webview.setDownloadListener(new DownloadListener() {

					public void onDownloadStart(String url, String userAgent,
												String contentDisposition, String mimetype,
												long contentLength) {
						// Passes the download URL to whichever app handles ACTION_VIEW for it.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}});
			}});
			MBuilder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			MBuilder.show();


		}

	}
