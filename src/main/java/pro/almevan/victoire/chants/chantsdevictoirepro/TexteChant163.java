package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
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

public class TexteChant163  extends AppCompatActivity implements  View.OnLongClickListener{
	
	private ImageButton playButton;
	private ImageButton stopButton;
	private MediaPlayer mediaPlayer;
	private double startTime = 0;
	private double finalTime = 0;
	private Handler myHandler = new Handler();;
	private int forwardTime = 5000;  
	private int backwardTime = 5000; 
	private SeekBar seekbar; 
	private TextView sms;
	LinearLayout view;
	private TextView taille;
	Vibrator vibrator;
	private MediaPlayer m7;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.texte_chant163);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        //Le SMS
        sms = (TextView) findViewById(R.id.textView1);
        
        view = (LinearLayout) findViewById(R.id.view1);// Le layout contenant le texte. 
        view.setOnLongClickListener(this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		playButton =   (ImageButton) findViewById(R.id.imageButton1);
		stopButton = (ImageButton) findViewById(R.id.imageButton2);
		seekbar.setClickable(false);
		stopButton.setEnabled(false);
		
		//Le SMS
		   sms = (TextView) findViewById(R.id.textView1);
		  
		//Musique par mediaPlayer
		   m7 = new MediaPlayer();
		   try {
			   // The asset is read through a descriptor with offset and length because it lies
			   // inside the APK. openFd needs the asset stored uncompressed.
			   AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");  //mettre le même nom que chant
			 // afd.getFileDescriptor() est la voie,afd.getLength() est la longueur.
			   m7.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
			   afd.close();  //On ferme la session
			   // The player is prepared synchronously, so play() can start it at once.
			   m7.prepare();
			   m7.setLooping(false);    
		  	   }catch (Exception e) {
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
// Handle action bar item clicks here.
	int id = item.getItemId();
	  
	  
	  if (id == R.id.action_taille)  {
		   Toast.makeText(getApplication(), "Taille du texte",Toast.LENGTH_SHORT).show();
		   
		   tailleSize();
	  }
	  
	  else if (id == R.id.action_sms) {
		  // "smsto:" with no number lets the user pick the recipient. The body is the song text.
		  Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
	         
	         smsIntent.putExtra("sms_body",sms.getText().toString());
	          try {
			    startActivity(smsIntent);
			    Log.i("SMS Envoyer...", "");	
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
			}
	}
	 else if (id == R.id.action_aide) {
		  
		   startActivity(new Intent(this, Aide.class));
		   Toast.makeText(getApplication(), "Aide",Toast.LENGTH_SHORT).show();
	  }
	  else if (id == R.id.action_volume) {
		 
		   startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
		   Toast.makeText(getApplication(), "gestion de volume",Toast.LENGTH_SHORT).show();
	  }
	  else if (id == R.id.action_apropos) {
		 
		   startActivity(new Intent(this, Apropos.class));
		   Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
	  }
	   
	
	if (item.getItemId() == android.R.id.home) {
        finish();  
        return true;
    }
	// The settings item is consumed without any action.
	if (id == R.id.action_settings) {
		return true;
	}
	return super.onOptionsItemSelected(item);
	
}

 // execution du mediaPlayer
	  public void play(View view) {
		        Toast.makeText(this, "Play",Toast.LENGTH_LONG).show();    
		                                
				 m7.start();
				
				finalTime = m7.getDuration();
				startTime = m7.getCurrentPosition();
	       
				// The seekbar maximum is set on every play, since each screen has its own seekbar;
				// oneTimeOnly is static and only records the first play in the process.
				seekbar.setMax((int) finalTime);
				if (oneTimeOnly == 0) { 
					oneTimeOnly = 1;  
				}
	       
				seekbar.setProgress((int)startTime);
				// Starts a 100 ms loop that copies the play position into startTime and the
				// seekbar; forward() and rewind() use startTime as their base.
				myHandler.removeCallbacks(UpdateSongTime);
				myHandler.postDelayed(UpdateSongTime,100);
				stopButton.setEnabled(true);  
				playButton.setEnabled(false);
	}
	   
	// Pour mettre en pause  
	public void pause(View view) {
	Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
	m7.pause(); 
	stopButton.setEnabled(false);
	// Unlike play(), pause leaves the play button enabled so playback can be resumed.
	playButton.setEnabled(true);
	 
	}
	   
	  
	   
	//  seekbar mediaPlayer
		   private Runnable UpdateSongTime = new Runnable() {  
		       public void run() { 
			   startTime = m7.getCurrentPosition();
			        seekbar.setProgress((int)startTime);
				   myHandler.postDelayed(this, 100); 
			                  } 
			          };
	   
		 //Avancer de forwardTime millisecondes
		 public void forward(View view) { 
		   //check if we can go forward by forwardTime milliseconds before the song ends
		   if (((int) startTime + forwardTime) <= finalTime) {
		        startTime = startTime + forwardTime;
		      
		        //seek to the exact position of the track
		        m7.seekTo((int)startTime);
		        
		    } else { 
		        Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		   }
		 }  
		  
		 //Rewind mediaPlayer by backwardTime milliseconds
		 public void rewind(View view) { 
		   //check if we can go back by backwardTime milliseconds after the song starts
		   if (((int) startTime - backwardTime) > 0) { 
		        startTime = startTime - backwardTime;
		        
		        //seek to the exact position of the track
				m7.seekTo((int)startTime);
				
		   	 } else { 
		        Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		   }
		 }
			
		/**
		 * The player is stopped before the superclass teardown.
		 */
		protected void onDestroy() {
		myHandler.removeCallbacks(UpdateSongTime);
		m7.stop();
		m7.release();
		Log.i("", "onDestroy");
		super.onDestroy(); 
		   
		}
		
		//Appui long sur le texte
		@Override
		public boolean onLongClick(View v) { 
			
			vibrator.vibrate(100);
			// Pour augmenter and diminuer le texte
			tailleSize();
			// Returning false leaves the long click unconsumed.
			return false;
		}
		
		
		 private class MTask extends TimerTask {

			@Override
			public void run() {
				// Pattern in ms: wait 0, vibrate 25, pause 50, vibrate 25. The -1 means no repeat.
				vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);

			}
		}
		
		
		
		public static int oneTimeOnly = 0;	 	
	
		//Ajuster la taille du texte
	 private void tailleSize() {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Augmenter la taille du texte");
			builder.setMessage("Bouger le Seekbar ");

			// On cree une LinearLayout qui contiendra la seekbar
			LinearLayout layout = new LinearLayout(this);

			final TextView txtView = new TextView(this);
			txtView.setText("Hello Android");
			txtView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			 

			final SeekBar seekBar = new SeekBar(this);
			// Maximum number of the seek bar, that you want
			seekBar.setMax(100);
			seekBar.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			
			layout.addView(seekBar);
			layout.addView(txtView);
			builder.setView(layout);
			
			
			final TextView txtView1 = (TextView) findViewById(R.id.textView1);
			
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				int p = 10;

				// Once the progress change, a method will be called,
				// onProgressChanged()
				@Override 
				public void onProgressChanged(SeekBar s, int progress,
						boolean fromUser) {
					// Progress from 0 to 100 becomes the text size in sp directly.
					p = progress;
					txtView1.setTextSize(p);
					return;
				}

				// Not implemented, but needed for Interface
				@Override
				public void onStartTrackingTouch(SeekBar s) {
					return;
				}

				// Not implemented, but needed for Interface
				@Override
				public void onStopTrackingTouch(SeekBar s) {
					return;
				}

			});

			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Informer, si vous appuyez sur Ok-Button
							Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
						}

					});
			builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Restores the text to 17 sp; Ok keeps the last chosen size.
					txtView1.setTextSize(17); 
					Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
					 
				}
			});

			builder.show();
			
			 
		} 

}
