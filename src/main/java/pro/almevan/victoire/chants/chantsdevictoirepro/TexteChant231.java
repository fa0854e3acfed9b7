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
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * Screen for song 231 with a single MP3 player, plus menu actions for text size, SMS, help, volume
 * and about.
 */
public class TexteChant231 extends AppCompatActivity implements View.OnLongClickListener {
    private MediaPlayer m7;
    /**
     * This is a separate static from the one in TexteChant230. It is still shared by every
     * instance of this class; setMax runs on every play() regardless.
     */
    public static int oneTimeOnly = 0;
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    private TextView taille;
    private TextView sms;
    private MediaPlayer mediaPlayer;
    Vibrator vibrator;
    LinearLayout view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant231);
        //titre de la page
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//titre parent
        sms=(TextView)findViewById(R.id.textView1);
        view = findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        //controle audio
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        sms=(TextView)findViewById(R.id.textView1);
        m7 = new MediaPlayer();//mediapleyer qui envoie la tache
        // A failure while loading the asset is swallowed. The play() call that follows then runs
        // on a player that was never prepared.
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false); //boucle desactiver
        } catch (Exception e) {
        }
    }
    @Override //menu d'application
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }
    @Override //action for the menu
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_taille)
        {
            Toast.makeText(getApplication(),"Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();//TextView taille redimensionnable

        }
        else if(id == R.id.action_sms) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // The SMS body is the current text of textView1. The smsto: URI has no number, so the
            // messaging app asks for a recipient.
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.action_aide)
        {
            startActivity(new Intent(this,Aide.class));
            Toast.makeText(getApplication(),"Aide", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_volume)
        {
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(),"gestion de volume", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_apropos)
        {
            startActivity(new Intent(this,Apropos.class));
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        // This switch runs after the if-chain above, but only the home id matches here, so it does
        // not double-handle those menu items.
        switch (item.getItemId()) {
            case android.R.id.home: //operation backbutton de ActionBar
                // Leaving through the up button does not stop m7 here. Playback only stops when
                // onDestroy runs.
                finish();
                return true;
        }
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //lecture du cantique
    public void play(View view) {
        Toast.makeText(this,"Play",Toast .LENGTH_LONG).show();
        m7.start();
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int)startTime);
        // Each play removes any pending polling loop before posting it, so repeated play and pause
        // cycles keep a single loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }
    //mettre en pause le cantique
    public void pause(View view) {
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show(); //message d'instruction
        m7.pause();
        stopButton.setEnabled(false);//bouton pause desactive
        // Unlike TexteChant230, this pause re-enables play, so resuming goes through play() again.
        playButton.setEnabled(true);//bouton play devient actif
    }
    //avancer le cantique
// for forward button
    public void forward(View view){
        //check if we can go forward at forwardTime seconds before song endes
        if (((int) startTime+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            //seek to the exact second of the track
            m7.seekTo((int) startTime);
        }else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
    // for rewind button
    public void rewind(View view){
        //check if we can go back at backwardTime seconds after song starts
        if (((int) startTime-backwardTime)>0){
            startTime = startTime - backwardTime;
            //seek to the exact second of the track
            m7.seekTo((int) startTime);
        }else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
    //destruction du MediaPlayer (lecture du cantique a l'entree et a la sortie de l'activite)
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("","onDestroy");
        super.onDestroy();
    }
    private Runnable UpdateSongTime = new Runnable() {
        public void run()
        {
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    @Override
    public boolean onLongClick(View view) {
        //vibrer le telephone
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//pour creer une instance de fenetre du dialogue
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        LayoutParams linearParams;
        LinearLayout layout = new LinearLayout(this);
        TextView eText = new TextView(this);
        eText.setText("Hello Android");
        linearParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        eText.setLayoutParams(linearParams);

        SeekBar eText1 = new SeekBar(this);
        eText1.setMax(100);
        linearParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        eText1.setLayoutParams(linearParams);

        layout.addView(eText1);
        layout.addView(eText);
        builder.setView(layout);
        //layout
        final TextView txtView =  (TextView) findViewById(R.id.textView1);

        //SeekBar
        //creer une fenetre qui montre la taille voir a quoi ressembe le texte
        eText1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                // The slider value from 0 to 100 is applied right away as the text size in sp.
                // "Annuler" later resets it to 17.
                txtView.setTextSize(p);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"VALIDE", Toast.LENGTH_LONG).show(); //message d'instruction
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte", Toast.LENGTH_LONG).show(); //message d'instruction
            }
        });
        builder.show();
    }
    private class MTask extends TimerTask {
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }
}
