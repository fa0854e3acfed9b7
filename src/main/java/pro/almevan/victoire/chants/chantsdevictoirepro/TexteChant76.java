package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.Context;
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
 * Shows the text of one song with a single asset track; a long press on the text area opens a
 * dialog that resizes the text.
 */
public class TexteChant76 extends AppCompatActivity implements
        View.OnLongClickListener {
    private MediaPlayer mediaPlayer;

    /**
     * Positions are in milliseconds; startTime is the base that forward and rewind step from.
     */
    private double startTime = 0;
    private double finalTime = 0;

    private Handler myHandler = new Handler();
    ;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView sms, taille;
    LinearLayout view;
    Vibrator vibrator;

    private MediaPlayer m7;// "déclaration des differents MediaPlayer"

    public static int oneTimeOnly = 0;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant76);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sms=(TextView)findViewById(R.id.textView1); //pour le sms
        view = (LinearLayout) findViewById(R.id.view1);

        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);

        seekbar.setClickable(false);

        stopButton.setEnabled(false);
        sms=(TextView) findViewById(R.id.textView1); //pour le sms

        /////////////////// - MEDIA PLAYER : MUSIQUE tout le Chant (un seule fois)------------

        m7=new MediaPlayer(); //déclaration du mediaplayer (pour importer une musique dans l'onglet asset)
        // The asset is opened through a file descriptor with its start offset and length because
        // asset files are packed inside the APK; prepare() is synchronous, so the player is ready
        // before Play is pressed.
        try{
            AssetFileDescriptor Af1=getAssets().openFd("gtest.mp3");
            m7.setDataSource(Af1.getFileDescriptor(),Af1.getStartOffset(),Af1.getLength());
            Af1.close();
            m7.prepare();
            m7.setLooping(false);
        }catch(Exception e){
        }
        ///////////////////FIN - MEDIA PLAYER : MUSIQUE tout le Chant (un seule fois)------------
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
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
    ///////////////////////////////////////////////////////////Debut des boutons
    //Promier bouton: Play
    public void play(View view){
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        m7.start();
        // Duration and position share the seek bar's unit, so a 180000 ms track gives a bar from 0
        // to 180000.
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        seekbar.setMax((int) finalTime);// durée totale du play sous forme d'un curseur
        // oneTimeOnly is static, so once it is set to 1 it stays 1 for every instance of this
        // activity in the process.
        if (oneTimeOnly == 0){
            oneTimeOnly=1;
        }

        seekbar.setProgress((int) startTime); //barre de progression du track en cours

        // Removing pending callbacks before posting keeps a single update loop running when Play
        // is pressed again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);//si play pas possible d'appuyer sur stop
        playButton.setEnabled(false);// bouton play est desactivé à ce moment
    }

    /**
     * Polls the player every 100 ms and reposts itself, so it runs until onDestroy removes it; it
     * also refreshes startTime for forward and rewind.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    // deuxieme bouton  Stop
    public  void pause(View view){
        Toast.makeText(getApplicationContext(), "Pause",Toast.LENGTH_SHORT).show();
        m7.pause();
        stopButton.setEnabled(false);//quand stop activé la pause ne l'est pas
        playButton.setEnabled(true);//apres Pause, apui sur play activé
    }
    //troisime bouton Avance à la tache (avec un timer de 5s)
    public void forward(View view){
        //check if we can go forward at forwardTime seconds before song endes
        if(((int) startTime+forwardTime)<=finalTime){
            // Jumps only when the target stays within the track: at 170000 ms of 180000 ms a 5000
            // ms step reaches 175000 and is allowed, but at 176000 it is refused.
            startTime = startTime + forwardTime;
            //seek to the exact second of the track
            m7.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }
    //quatrime bouton Recul  la tache (avec un timer de 5 s)
    public void rewind(View view){
        // The result must be strictly above zero, so at exactly 5000 ms the rewind is refused
        // instead of seeking to 0.
        if(((int) startTime - backwardTime)>0){
            startTime = startTime - backwardTime;
            //seek back to the exact second of the track
            m7.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy(){
        // The loop is stopped before release, because the runnable queries m7 and a released
        // player is in an illegal state.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }
    ////////////////////////////////////////////////////////////////////////////////////////
    //VIBRATOR
    private class MTask extends TimerTask{
        public void run(){
            // The pattern vibrates for 25 ms, pauses for 50 ms, then vibrates for 25 ms; -1 means
            // it does not repeat.
            vibrator.vibrate(new long[]{0,25,50,25}, -1);
        }
    }
    ///////////////////FIN - VIBRATOR -------------------------------------------------

    ///////////////////    Appui long pour la taille du texte ///////////////////
    public boolean onLongClick(View v) { //appelle  la méthode de Taille du texte
        // Returning false leaves the long click unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
//////////////////////////////////////////////////Segment de Taille du Texte avec la SeekBar ///////////////////
    private void tailleSize() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(TexteChant76.this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");

        //Création d'un  LinearLayout in Alert Dialog

        LinearLayout LinearL = new LinearLayout(TexteChant76.this);

        final TextView textView = new TextView(TexteChant76.this);
        textView.setText("Hello Android");//texte initial
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Définition de SeekBar pour modifier la taille et l'afficher

        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100); //taille maxi
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //Ajout de  SeekBar  to the LinearLayout

        LinearL.addView(seekBar);
        LinearL.addView(textView);

        //Ajout du LinearLayout to AlertDialog

        alert.setView(LinearL);
        // The bar resizes the activity's textView1, not the "Hello Android" sample inside the
        // dialog.
        final TextView txtView = (TextView) findViewById(R.id.textView1);

//Ajout du SeekbarChangelistener

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int lastprog;


            public void onStopTrackingTouch(SeekBar seekBar) {

            }


            public void onStartTrackingTouch(SeekBar seekBar) {

            }


            public void onProgressChanged(SeekBar seekBar, int progress,boolean changed) {
                //modifie la taille du texte

                lastprog = progress;
                // Progress from 0 to 100 is used directly as the size in sp and applies live;
                // progress 0 gives zero-size text.
                txtView.setTextSize(lastprog);

            }
        });

        //Ajount un bouton dans le AlertDialog

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "VALIDE",Toast.LENGTH_LONG).show();

            }
        });
        //La taille du texte revient à la grandeur  initial

        alert.setNegativeButton("Annuler",new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Cancel restores 17 sp, while OK keeps the last size set by the bar.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte",Toast.LENGTH_LONG).show();

            }

        });

        alert.show();

    }
}
