package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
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
import android.view.View.OnLongClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * Activity that shows one song text with a bundled audio player, a five-second forward and rewind,
 * a text-size dialog and menu actions to share the text by SMS.
 */
@SuppressWarnings("deprecation")
public class TexteChant68 extends AppCompatActivity implements OnLongClickListener {
	public static int oneTimeOnly;
	private TextView sms, taille;
	LinearLayout view;
	private ImageButton playButton;
	private ImageButton stopButton;
    private MediaPlayer mediaPlayer;
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();; 
    private int forwardTime = 5000;  
    private int backwardTime = 5000;  
    private SeekBar seekbar; 
    private MediaPlayer songPlayer;   
    Vibrator vibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texte_chant68);
		
		// Affiche le bouton retour dans la barre d'action.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		sms = (TextView) findViewById(R.id.textView1);
		
		// Creation d'un layout pour activer la fonction longclicklistner.
		view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        
        
        // Creation d'un seul vibration pour l'iutiliser dans tout le programme.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
       
        // initalisation des buttons
        seekbar = (SeekBar) findViewById(R.id.seekBar1);  
        playButton = (ImageButton) findViewById(R.id.imageButton1); 
        stopButton = (ImageButton) findViewById(R.id.imageButton2); 
        // rendre la barre de recherche non cliquable
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        
        sms = (TextView) findViewById(R.id.textView1);
        
        songPlayer =  new MediaPlayer(); 
       
            try {
                // The descriptor is closed only after setDataSource has taken its file descriptor.
                AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
                songPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                songPlayer.prepare();   
                songPlayer.setLooping(false);	
                } catch (Exception e) {}
	}
	


	// Pour afficher les menu de la fenetre.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search, menu);
		return true;
	}



	// Pour prendre action sur les boutons du menu.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		if (id == R.id.action_taille) {
			// Fonction pour changer la taille du texte.
			// Un toas pour le test des button.
			Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
			tailleSize();

		} else if (id == R.id.action_sms) {
			// Fonction pour envoyer un sms avec un texte de la classe
			// pro.almevan

			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			sendIntent.putExtra("sms_body", sms.getText().toString());
			try {
				startActivity(sendIntent);
				Log.i("SMS Envoyer...", "");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();

			}

		} else if (id == R.id.action_aide) {

			startActivity(new Intent(this, Aide.class));
			Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

		} else if (id == R.id.action_volume) {

			startActivity(new Intent("android.settings.SOUND_SETTINGS"));
			Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

		} else if (id == R.id.action_apropos) {

			startActivity(new Intent(this, Apropos.class));
			Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

		}

		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


    
    public void play(View view){  
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();  
        songPlayer.start();   
        
        // les parties du seekBar  
        finalTime = songPlayer.getDuration();  
        startTime = songPlayer.getCurrentPosition();  
        // oneTimeOnly is static and shared across instances; the seekbar maximum is set on every
        // play.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {  
            oneTimeOnly = 1;  
        }  
       
        seekbar.setProgress((int) startTime);  
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);  
        stopButton.setEnabled(true);  
        playButton.setEnabled(false);   
    }
    
    public void pause(View view){ 
    	Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        songPlayer.pause();
        stopButton.setEnabled(false);  
        playButton.setEnabled(true);
    }
    
    // le handler pour le seekBar  
    private Runnable UpdateSongTime = new Runnable() {  
        public void run() {  
            startTime = songPlayer.getCurrentPosition();  
            seekbar.setProgress((int) startTime); 
            // Reschedules every 100 ms until onDestroy, including while paused.
            myHandler.postDelayed(this, 100);  
        }  
    };  
   
    // fonction du bouton Forward  
    public void forward(View view) {  

        // verifier si on peut avancer 5 sec sinon on atteint la fin du song    
        if (((int) startTime + forwardTime) <= finalTime) {  
            startTime = startTime + forwardTime;  
            // definir le temps  
            songPlayer.seekTo((int) startTime);          
            } else {  
                Toast.makeText(getApplicationContext(),  "Vous ne pouvez pas sauter",  Toast.LENGTH_SHORT).show();  
            }  
        }  

    
    
    // fonction du bouton Rewind  
    public void rewind(View view) {  

        // verifier si on peut reculer 5 sec sinon on atteint le debut du song    
        if (((int) startTime - backwardTime) > 0) {  
            startTime = startTime - backwardTime;  
            // definir le temps  
            songPlayer.seekTo((int) startTime);  
            
        } else {  
                Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();  
            }  
        } 


    @Override
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }


	// Methode de longClickListener.
	@SuppressWarnings("deprecation")
	@Override
	public boolean onLongClick(View v) {

		vibrator.vibrate(100);
		tailleSize();
		// False leaves the long press unconsumed.
		return false;
	}

	
	
	
	// Methode de la taille du texte.
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void tailleSize() {

		// creation du alerte.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Augmenter la taille du texte");
		builder.setMessage("Bouger le Seekbar ");

		// creation de code en java pas en xml.
		LinearLayout layout = new LinearLayout(this);
		final TextView txtView = new TextView(this);
		txtView.setText("Hello Android");
		// Creation des parametre pour le text pour garder la taille de text
		txtView.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		final SeekBar seekBar = new SeekBar(this);
		seekBar.setMax(100);

		// Creation des parametre pour le seekbar pour garder la taille de text
		seekBar.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		layout.addView(seekBar);
		layout.addView(txtView);

		builder.setView(layout);

		final TextView txtV = (TextView) findViewById(R.id.textView1);

		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			// Declaration de la variable initial de la taille du text
			int p = 10;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Donner la variable au progress du seekbar
				p = progress;
				// Cette fonction va permetre à la creation du seekbar de
				// changer la taille du texte en meme temps.
				txtV.setTextSize(p);
			}
		});

		// La creation du bouton ok s'il clique il valide la taille du text.
		builder.setPositiveButton("Ok", new OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
			}
		});
		// La creation du bouton anuulation s'il clique il donne un taille au
		// texte pré définis.
		builder.setNegativeButton("Annuler", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel sets a fixed 17, not the size that was in place before the dialog opened.
				txtV.setTextSize(17);
				Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
			}
		});

		// Afficher l'alert
		builder.show();
	}

	private class MTask extends TimerTask {

		@Override
		public void run() {
			// Vibrates 25 ms, pauses 50 ms, then vibrates 25 ms once; -1 disables repeating.
			vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);
			
		}
	}

}
