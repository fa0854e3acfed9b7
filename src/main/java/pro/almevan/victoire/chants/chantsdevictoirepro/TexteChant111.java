/*
 * Screen for song 111: it shows the song text, plays either a MIDI accompaniment or a voice
 * recording from the app assets, and offers menu actions to resize the text, send it by SMS and
 * open the score in a web view. onCreate prepares both players up front, and play points MuSo at
 * the one chosen by the radio buttons. play also starts a 100 ms Handler loop that copies the
 * playback position into startTime and the seek bar. forward and rewind step from that shared
 * startTime, and pause halts MuSo and unlocks the radio buttons. onDestroy ends the loop before
 * releasing both players.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant111 extends AppCompatActivity implements View.OnLongClickListener {
	
	
	 /**
	  * m7 holds the MIDI asset and m6 the voice MP3; MuSo only aliases one of them, is set by
	  * play, and stays null until play first runs.
	  */
	 private MediaPlayer mediaPlayer,MuSo,m7,	 m6;
	 /**
	  * Position and length in milliseconds; startTime is overwritten by the update loop every 100
	  * ms and read by forward and rewind.
	  */
	 private double startTime = 0;
	 private double finalTime = 0;
	 /**
	  * Created while the activity is built on the main thread, so posted runnables run on the UI
	  * thread and may update the seek bar directly.
	  */
	 private Handler myHandler = new Handler();
	 /**
	  * Step size in milliseconds for forward and rewind.
	  */
	 private int forwardTime = 5000;  
	 private int backwardTime = 5000;  
	 private SeekBar seekbar;
	 private ImageButton stopButton;
	 private ImageButton playButton;
	 private TextView sms;
	 private TextView taille;
	 private RadioButton rdo1;
	 private RadioButton rdo2;
	 /**
	  * Static, so every instance of this screen shares it for the life of the process. The seek bar
	  * maximum is set on every play regardless of its value.
	  */
	 public static int oneTimeOnly = 0;

		    /**
		     * Root layout whose long press opens the text-size dialog, with the vibrator used for
		     * feedback on that press.
		     */
		    LinearLayout view;

		    Vibrator vibrator;
		 
				 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below; the home arrow enabled here
		// is handled in onOptionsItemSelected.
		setContentView(R.layout.texte_chant111);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
		
		
		
		
		view = (LinearLayout) findViewById(R.id.view1);
		 view.setOnLongClickListener(this);
		    // Récupérer le service Vibrator
		    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		    
		
		seekbar = (SeekBar) findViewById(R.id.seekBar1);

		 
		 playButton = (ImageButton)findViewById(R.id.imageButton1);
		 
		 stopButton = (ImageButton)findViewById(R.id.imageButton2);
		 // Both buttons start disabled; play enables stop, and pause disables both again.
		 seekbar.setClickable(false);
		 stopButton.setEnabled(false);
		 playButton.setEnabled(false);
		 rdo1 = (RadioButton)findViewById(R.id.PlaySon);
		 rdo2 = (RadioButton)findViewById(R.id.PlayVoix);
		 sms = (TextView)findViewById(R.id.textView1);
		 
		  //SON
			    m7 = new MediaPlayer();
		        // Both players are prepared synchronously here so play can call start at once; a
		        // failure opening or preparing an asset is caught and ignored, so the screen still
		        // opens.
		        try {
		            AssetFileDescriptor afd = getAssets().openFd("111.mid");
		            // Offset and length are passed because openFd gives a descriptor into the
		            // packaged APK, where the asset is one region of a larger file.
		            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		            afd.close();
		            m7.prepare();
		            m7.setLooping(false);
		        } catch (Exception e) {        }
		//VOIX
		        m6 = new MediaPlayer();
		        try {
		            // The voice track reads a shared MP3 asset, not one numbered like the MIDI
		            // file.
		            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
		            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		            afd.close();
		            m6.prepare();
		            m6.setLooping(false);
		        } catch (Exception e) {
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
	        // Handle item selection
	        switch (item.getItemId()) {
	            // Every item but home breaks out of the switch and then reaches
	            // super.onOptionsItemSelected, whose result is returned.
	            case R.id.action_partition:
	                Toast.makeText(getApplication(), "Chargement de la partition",Toast.LENGTH_SHORT).show();
	                Dialoguepartion();
	                break;
	            case R.id.action_taille:
	                Toast.makeText(getApplication(), "Taille du texte",Toast.LENGTH_SHORT).show();
	                tailleSize();
	               
	                break;
	                
	            case R.id.action_sms:
	                        // The smsto: URI has no number, so the SMS app opens with no recipient
	                        // and the song text from textView1 as the body; if no app handles it,
	                        // ActivityNotFoundException leads to a toast.
	                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));			// Intent pour sms
	                        smsIntent.putExtra("sms_body", sms.getText().toString());			// Recherche du texte à envoyer
	                        try {
	                            startActivity(smsIntent);
	                            Log.i("SMS Envoyer...", "");
	                        } catch (ActivityNotFoundException ex) {
	                            Toast.makeText(this, 
	                                    "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
	                        }
	                break;
	                
	            case R.id.action_aide:
	                startActivity(new Intent(this,Aide.class));
	                Toast.makeText(getApplication(), "Aide",Toast.LENGTH_SHORT).show();
	                break;
	                
	            case R.id.action_volume:
	                startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
	                Toast.makeText(getApplication(), "gestion de volume",Toast.LENGTH_SHORT).show();
	                break;
	                
	            case R.id.action_apropos:
	                startActivity(new Intent(this,Apropos.class));
	                Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
	                break;
	        }

	        // Home finishes the screen and stops both players; onDestroy later removes the loop
	        // and releases them.
	        if (item.getItemId() == android.R.id.home) {

	            finish();
				m7.stop();
				m6.stop();
	            return true;
	        }

	        return super.onOptionsItemSelected(item);
	    }
	  public void play(View view){
			   
		  // play casts the clicked view, so it must be called from a RadioButton.
		  if(   ((RadioButton)view).isChecked()){}
			  
			  	 // If both radio buttons are checked, the second test wins and MuSo ends up as the
			  	 // voice player; disabling the other button fixes the source until pause
			  	 // re-enables both.
			  	 if(rdo1.isChecked()){
				   MuSo = m7;
				   Toast.makeText(getApplicationContext(),  " SON", Toast.LENGTH_LONG).show();
				   rdo2.setEnabled(false);
				  
			   }
			 if(rdo2.isChecked()){
				  
				   MuSo = m6;
				   Toast.makeText(getApplicationContext(),  " VOIX", Toast.LENGTH_LONG).show();
				   rdo1.setEnabled(false);
			   }
			 //DEBUT DE LA LECTURE
			   
			  MuSo.start();
		    
		 playButton.setEnabled(true);
	     // Length and position are read after start, so a resumed track reports where it paused
	     // and the seek bar starts there.
	     finalTime = MuSo.getDuration();
	     startTime = MuSo.getCurrentPosition();
	      // The maximum follows the track being played. Example: a 180000 ms track gives a
	      // maximum of 180000.
	      seekbar.setMax((int) finalTime);
	      if (oneTimeOnly == 0) {
	          oneTimeOnly = 1;
	      }
	     
	     seekbar.setProgress((int)startTime);
	     // Removing any pending callback first keeps repeated plays from running two update loops
	     // at once.
	     myHandler.removeCallbacks(UpdateSongTime);
	     myHandler.postDelayed(UpdateSongTime,100);
	     stopButton.setEnabled(true);
	     playButton.setEnabled(false);
	     
	  }
	  public void pause(View view){
		     Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
		     // The update loop is not removed here, so it keeps reading MuSo's unchanged position
		     // every 100 ms.
		     MuSo.pause();
		     stopButton.setEnabled(false);
	     playButton.setEnabled(false);
	     
	     rdo1.setEnabled(true);
		 rdo2.setEnabled(true);
		 
	  }
	  
	  
	  public void forward(View view){
	          // Example: at startTime 12000 in a 180000 ms track, the target 17000 is in range and
	          // playback jumps there; at 177000 the target 182000 is past the end and only a toast
	          // appears.
	          if (((int) startTime + forwardTime) <= finalTime) {
	               startTime = startTime + forwardTime;
	               MuSo.seekTo((int) startTime);
	          }else {
	               Toast.makeText(getApplicationContext(),
	               "Vous ne pouvez pas sauter",
	                     Toast.LENGTH_SHORT).show();
	          }
	     }
	     public void rewind(View view){
	          // Example: from 7000 playback moves to 2000; from 5000 the target is 0, which fails
	          // the strictly-greater test, so the toast appears instead.
	          if (((int) startTime - backwardTime) > 0) {
	               startTime = startTime - backwardTime;
	               MuSo.seekTo((int) startTime);
	          }else {
	               Toast.makeText(getApplicationContext(),
	               "Vous ne pouvez pas sauter",
	               Toast.LENGTH_SHORT).show();
	          }
	     } 
    
	  /**
	   * Reposts itself every 100 ms until onDestroy removes it; because it reads MuSo, it is only
	   * posted after play has set MuSo.
	   */
	  private Runnable UpdateSongTime = new Runnable() { 	 
			public void run() { 
	 		 	   startTime = MuSo.getCurrentPosition(); 	 		 	       
	 		 	   seekbar.setProgress((int)startTime); 	 		  
		 		 	   myHandler.postDelayed(this, 100); 	 		  
		 		 	} 
		 		 }; 
	 
	     @Override
	      protected void onDestroy() {
	          // The loop is removed before release so that no later tick reads a released player.
	          myHandler.removeCallbacks(UpdateSongTime);
	          m7.stop();
	          m6.stop();
	          m7.release();
	          m6.release();
	          Log.i("", "onDestroy");
	          super.onDestroy();
	      }
		

		
		/**
		 * Pattern entries alternate wait and vibrate times in ms, starting with a 0 ms wait; -1
		 * plays the pattern once without repeating.
		 */
		private class MTask extends TimerTask {
		    @Override
		    public void run() {
		        // Deux courtes vibrations de 25 ms séparées de 50 ms

		        vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
		    }

		}
		@Override
		public boolean onLongClick(View v) {
			 // On vibre 100 millisecondes

		    vibrator.vibrate(100);
		     // Faire appel à la méthode tailleSize();
			tailleSize();
			
			// Returning false leaves the long press unconsumed, so other long-click handling on
			// the view can still run.
			return false;
		}
		
		//methode pour Augmenter la taille du texte
		
		private void tailleSize() {
			
		
		// ---créer un objet AlertDialog---
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this); 
		// The dialog's seek bar, ranging 0 to 100, sets the song text size live as it moves.
		alt_bld.setTitle("Augmenter la taille du texte"); 
		alt_bld.setMessage("Bouger le Seekbar "); 
		
		LinearLayout layout = new LinearLayout(this);
	    final TextView tv = new TextView(this);
	    tv.setText("Hello Android");
	    tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    
	    SeekBar sb = new SeekBar(this);
	    sb.setMax(100);
	    sb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    
	    layout.addView(sb);
	    layout.addView(tv);
	    alt_bld.setView(layout);
	    // ---récupérer le TextView du chant---
	     final TextView txtView = (TextView) findViewById(R.id.textView1);
	    
	      
         sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      		int p=10;
      		
      		@Override
              public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                 p=progress;
                 // setTextSize(float) uses scaled pixels, so progress 30 gives 30sp text and
                 // progress 0 gives size 0.
                 txtView.setTextSize(p);
              }

              @Override
              public void onStartTrackingTouch(SeekBar seekBar) {
              
              }

              @Override
              public void onStopTrackingTouch(SeekBar seekBar) {
              
              }

              
          });
		// Alert dialog button

		alt_bld.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			// OK only confirms with a toast; the size already applied by the seek bar stays.
			public void onClick(DialogInterface dialog, int which) {
			// Action for 'Yes' Button
				Toast.makeText(getApplicationContext(), 
			      "VALIDE", 
			      Toast.LENGTH_LONG).show();

			}
			});
			alt_bld.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
			// Cancel restores the text to 17sp.
			public void onClick(DialogInterface dialog, int id) {
			// Action for 'NO' Button
				txtView.setTextSize(17);
			Toast.makeText(getApplicationContext(), 
			"Taille initiale du texte", Toast.LENGTH_LONG).show();
			}
			});
			// Show alert dialog
			alt_bld.show();

			}
		
		//methode pour afficher et lire les fichiers pdf
		
		  private void Dialoguepartion()
		  {

			// Shows the score page in a WebView inside a dialog, or an icon and message asking to
			// connect when there is no active network.
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		    alt_bld.setTitle("Partition ");

		      final WebView wv = new WebView(this);
		      
		  
		    // The page starts loading before the network check; the check only decides whether the
		    // WebView stays visible.
		    wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=111");
		    wv.getSettings().setJavaScriptEnabled(true);
		    ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		    // getActiveNetworkInfo returns null with no network, so the null test must come before
		    // isConnected.
		    if (activeNetwork != null && activeNetwork.isConnected()) {
		    	alt_bld.setIcon(android.R.drawable.star_on);
		    	    // Si le téléphone est connecté à Internet
		   		 
		    	 	wv.setWebViewClient(new WebViewClient(){
		     		 @Override
		     		 public boolean shouldOverrideUrlLoading(WebView view, String url){
		     		 				// Loading each link in the same WebView and returning true
		     		 				// keeps navigation inside the dialog instead of handing links
		     		 				// to a browser.
		     		 				view.loadUrl(url);
		     		 				return true;
		     		 			}
		     		 		});
		   		 
		    } else {
		    	// Hidden, not removed; the WebView is still set as the dialog's view below.
		    	wv.setVisibility(View.GONE);
		    alt_bld.setIcon(android.R.drawable.ic_dialog_alert);


		        alt_bld.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
	        }

		    alt_bld.setView(wv);
		    alt_bld.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	
		    	// Code pour telecharger en PDF
		    	
		    	Toast.makeText(getApplicationContext(), 
		    	      "Telechargement en cours...", 
		    	      Toast.LENGTH_LONG).show();
		    	
		    	
		    	// A second WebView, never added to the screen, loads the PDF address; when it
		    	// reports a download, the listener passes the URL to an ACTION_VIEW intent so
		    	// another app opens or saves the file.
		    	WebView wv2 = new WebView(TexteChant111.this);
		    	 wv2.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/111.pdf");
		      wv2.getSettings().setJavaScriptEnabled(true);
		      wv2.setDownloadListener(new DownloadListener() {
		        
		          public void onDownloadStart(String url, String userAgent,
		                                      String contentDisposition, String mimetype,
		                                      long contentLength) {
		              Intent i = new Intent(Intent.ACTION_VIEW);
		              i.setData(Uri.parse(url));
		              startActivity(i);
		          }
		      });
		      
		    }
		    });
		      
		    alt_bld.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		    //Fermer la boite de Dialog
		    dialog.dismiss();

		    }
		    });
		   alt_bld.show();
		   }
		}
