package pro.almevan.victoire.chants.chantsdevictoirepro;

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
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant162  extends AppCompatActivity implements  View.OnLongClickListener{
	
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
	private MediaPlayer m7, m6;
	private   MediaPlayer  MuSo;//Musique
	private RadioButton rdo1;
	private RadioButton rdo2;
	
	
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.texte_chant162);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view = (LinearLayout) findViewById(R.id.view1);// Le layout contenant le texte. 
        view.setOnLongClickListener(this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		playButton =   (ImageButton) findViewById(R.id.imageButton1);
		stopButton = (ImageButton) findViewById(R.id.imageButton2);
		seekbar.setClickable(false);
		stopButton.setEnabled(false);
		playButton.setEnabled(false);
		
		//Faire un choix entre deux (2)sonorites
		rdo1 = (RadioButton)findViewById(R.id.PlaySon);
		 
		 rdo2 = (RadioButton)findViewById(R.id.PlayVoix);
		  
		   
		   //Le sms
		   sms = (TextView) findViewById(R.id.textView1); 
		   
		// Musique par mediaPlayer
		   m7 = new MediaPlayer();
		   try {
			   // The asset is read through a descriptor with a start offset and length because it
			   // lies inside the APK file. openFd works only on assets stored uncompressed.
			   AssetFileDescriptor afd = getAssets().openFd("162.mid");  //mettre le même nom que chant
			 // afd.getFileDescriptor() est la voie,afd.getLength() est la longueur.
			   m7.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
			   // Closing the descriptor after setDataSource leaves the player's own copy of the
			   // source in place.
			   afd.close();  //On ferme la session
			   // The player is prepared synchronously, so play() can call start() straight away.
			   m7.prepare();
			   m7.setLooping(false);    
		  	   }catch (Exception e) {
				}
		   
		   m6 = new MediaPlayer();
		   try {
			   AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");  //mettre le même nom que chant
			 // afd.getFileDescriptor() est la voie,afd.getLength() est la longueur.
			   m6.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
			   afd.close();  //On ferme la session
			   m6.prepare();
			   m6.setLooping(false);    
		  	   }catch (Exception e) {
				}
	
    }
    
    
    @Override
public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.menu_chant, menu);
	return true;
}

@Override 
public boolean onOptionsItemSelected(MenuItem item) {
// Handle action bar item clicks here.
	int id = item.getItemId();
	  
	  
	  if (id == R.id.action_partition) {
			Toast.makeText(getApplication(), "Chargement de la partition",Toast.LENGTH_SHORT).show();
			Dialoguepartion();
     }
	  else if (id == R.id.action_taille)  {
		   Toast.makeText(getApplication(), "Taille du texte",Toast.LENGTH_SHORT).show();
		   tailleSize();
	  }
	  
	  else if (id == R.id.action_sms) {
		  // "smsto:" with no number lets the user choose the recipient. The message body is the
		  // song text from textView1.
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
	   
	
	// Home is checked after the menu ids: it stops both players and closes the activity.
	if (item.getItemId() == android.R.id.home) {
        finish(); 
        	 m7.stop(); 
			 m6.stop();
			
        return true;
    }
	return super.onOptionsItemSelected(item);
	
}
			 

 // execution du mediaPlayer
	  public void play(View view) {
		  
		  boolean checked = ((RadioButton) view).isChecked();
		// If neither radio button is checked, MuSo keeps whichever player it held before.
		if (rdo1.isChecked()) {
		MuSo= m7;  //Musique
		Toast.makeText(getApplicationContext()," SON", Toast.LENGTH_LONG).show();
		// The other sound choice is locked while this one plays; pause() unlocks both.
		rdo2.setEnabled(false);
		}
		
		if (rdo2.isChecked()) {
		MuSo= m6;
		Toast.makeText(getApplicationContext()," VOIX", Toast.LENGTH_LONG).show();
		rdo1.setEnabled(false);
		}
		     
		  
		        MuSo.start();//Musique
				playButton.setEnabled(true);
				
				finalTime = MuSo.getDuration();
				startTime = MuSo.getCurrentPosition();
	       
				// The seekbar maximum is set on every play, because the chosen track and its
				// duration may differ; oneTimeOnly only records that a play has happened.
				seekbar.setMax((int) finalTime);
				if (oneTimeOnly == 0) { 
					oneTimeOnly = 1;  
				}
	       
				seekbar.setProgress((int)startTime);
				// Starts a 100 ms loop that keeps copying the play position into startTime and the
				// seekbar; forward() and rewind() rely on that value as their base.
				myHandler.removeCallbacks(UpdateSongTime);
				myHandler.postDelayed(UpdateSongTime,100);
				stopButton.setEnabled(true);  
				playButton.setEnabled(false);
	  }
	   
	  // Pour mettre en pause  
	  public void pause(View view) { 
	  Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
	  MuSo.pause(); //Musique
	  stopButton.setEnabled(false);
	  playButton.setEnabled(false); 
	  rdo1.setEnabled(true);
	  rdo2.setEnabled(true); 
	 
	  
	  }
	  
	   
	  
	   
	  //  seekbar mediaPlayer
		   private Runnable UpdateSongTime = new Runnable() {  
		       public void run() { 
			   startTime = MuSo.getCurrentPosition(); //Musique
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
		        MuSo.seekTo((int)startTime); //Musique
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
		        MuSo.seekTo((int)startTime);//Musique
		
		   	 } else { 
		        Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
		   }
		 }

		

		/**
		 * The seekbar updates are removed and both players are stopped and released before the
		 * superclass teardown.
		 */
		protected void onDestroy() {
		myHandler.removeCallbacks(UpdateSongTime);
		m7.stop();
		m6.stop();  
		m7.release();
		m6.release();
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
		
	
		
		
		private   class MTask extends TimerTask {

			@Override
			public void run() {
				
				// Pattern in ms: wait 0, vibrate 25, pause 50, vibrate 25. The -1 means it does
				// not repeat.
				vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);

			}
		}
		
		
		
		/**
		 * Static, so once any instance of this activity has played a track, it stays 1 for
		 * later instances in the same process.
		 */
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
					// The progress value (0 to 100) is used directly as the text size in sp. The
					// dialog's own seekbar starts at 0.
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
					// Puts the text back to 17 sp; Ok keeps whatever size was last chosen.
					txtView1.setTextSize(17); 
					Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
					 
				}
			});

			builder.show();
			
			 
		} 
		
		//La partition
		 private void Dialoguepartion() {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Partition ");
				// On cree une WebView qui affichera la partition
				final WebView view = new WebView(this);
				//Rechercher la page sur internet.....................................................A
				view.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=162");
				  view.getSettings().setJavaScriptEnabled(true);
				  
				
				  ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				  NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
				  
				  // The score viewer is loaded inside the dialog only when a connection is active.
				  // Otherwise the WebView is hidden and a message is shown instead.
				  if ( networkInfo != null && networkInfo.isConnected()) {
				    builder.setIcon(android.R.drawable.star_on);
				  
				    view.setWebViewClient(new WebViewClient(){
				    	//on precise qu'il faut ouvrir les paages dans notre Webview
				     public boolean shouldOverrideUrlLoading(WebView view,String url) {
				    	 view.loadUrl(url);
				    	 return true;
				     }
				    });
				  }
				  else {
					  // si on est vraiment deconnectés
					  view.setVisibility(View.GONE);
					  builder.setIcon(android.R.drawable.ic_dialog_alert);
					  builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
				  }
				  builder.setView(view);
				  
				  
				builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
	                 
	                  
	                  @Override
	                  public void onClick(DialogInterface dialog, int which) {
	                       
	                	  Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
	                  
	                	  // This WebView is never added to a layout. It is used only to fetch the
	                	  // PDF URL, so that its download listener fires.
	                	  WebView view = new WebView(TexteChant162.this);
	                     
	                      
	                      //Rechercher la page sur internet...................................................C
	                      view.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/162.pdf");
		      			   view.getSettings().setJavaScriptEnabled(true);
		      			 
		      			   view.setDownloadListener(new DownloadListener() {
		      					
		      					@Override
		      					public void onDownloadStart(String url, String userAgent,
		      							String contentDisposition, String mimetype,
		      							long contentLength) {
		      						// The downloaded URL is passed to whatever app handles
		      						// ACTION_VIEW.
		      						Intent i = new Intent(Intent.ACTION_VIEW);
		      						i.setData(Uri.parse(url));
		      						startActivity(i);
		      					}
		      				});
		      			   
		      			   
		      		
	                  }
	            });
	            builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
	                  
	                 
	                  @Override
	                  public void onClick(DialogInterface dialog, int which) {
	                       dialog.dismiss();
	                  }
	          
	            });
			 
	            
			  builder.show();

}
}
