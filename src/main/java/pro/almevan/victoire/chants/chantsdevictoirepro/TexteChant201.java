/*
 * Hosts one hymn text with a single MP3 track prepared from the assets in onCreate. play starts
 * it, and a 100 ms handler loop keeps the seek bar on the playback position, while pause, forward
 * and rewind act on the same player and share startTime and finalTime. The options menu opens a
 * text size dialog, shares the hymn text by SMS, or starts the help, sound settings and about
 * screens, and a long press opens the same size dialog. onCreate resets the static oneTimeOnly so
 * the seek bar maximum is set on the first play of each new instance.
 */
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant201 extends AppCompatActivity implements View.OnLongClickListener{

    /**
     * m7 is the only player prepared here; every playback method acts on it.
     */
    private MediaPlayer  m7, mediaPlayer;

    LinearLayout  view;
    Vibrator vibrator;
    /**
     * Static, so it outlives an instance; onCreate clears it and play sets it to 1 after fixing
     * the seek bar maximum.
     */
    public static int oneTimeOnly = 0;

    private TextView sms;
    private TextView taille;
    private ImageButton playButton;
    private ImageButton stopButton;

    private SeekBar seekbar;
    /**
     * Both are in milliseconds; startTime is refreshed every 100 ms by UpdateSongTime and moved by
     * forward and rewind, and finalTime is the duration read in play.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    private  int forwardTime = 5000;
    private  int backwardTime = 5000;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.texte_chant201);

        //Flèche retour
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        sms=findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);


        // Récupérer le service de vibreur qui permet de faire vibrer le téléphone
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // Cleared here because a 1 left by an earlier instance would make play skip setting this
        // seek bar's maximum.
        oneTimeOnly = 0;


        sms=findViewById(R.id.textView1);

        m7 = new MediaPlayer();
        try{
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // Prepared synchronously so play can start at once; any exception is swallowed,
            // leaving m7 without a usable source.
            m7.prepare();
            m7.setLooping(false);
        }catch(Exception e){}
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // Only action_settings and home return true; the other matched items still reach
        // super.onOptionsItemSelected at the end.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte",Toast.LENGTH_SHORT).show();

            tailleSize();

        } if (id == R.id.action_sms) {
            // The smsto: URI carries no number, so a messaging app opens with no recipient and
            // sms_body prefills the hymn text from textView1; ActivityNotFoundException means no
            // app handles the intent.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant201.this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        } if (id == R.id.action_aide) {
            Intent aideA =new Intent(this, Aide.class);
            startActivity(aideA);
            Toast.makeText(getApplication(), "Aide",Toast.LENGTH_SHORT).show();

        } if (id == R.id.action_volume) {
            // Opens the system sound settings instead of changing the volume here.
            Intent volumeSound = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(volumeSound);
            Toast.makeText(getApplication(), "gestion de volume",Toast.LENGTH_SHORT).show();
        } if (id == R.id.action_apropos) {
            Intent aproposA =new Intent(this, Apropos.class);
            startActivity(aproposA);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();


        }



        //Flèche retour
        if (item.getItemId() == android.R.id.home) {
            // The player is not stopped here; onDestroy stops and releases it.
            finish();

            return true;
        }

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //Bouton play
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();

        m7.start();


        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        if (oneTimeOnly == 0) {
            // Only the first play after onCreate sets the maximum, since m7 keeps the same track
            // for the whole instance.
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Clearing a pending tick first keeps repeated plays from running two polling loops at
        // once.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    //Bouton pause
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
                .show();

        m7.pause();
        stopButton.setEnabled(false);
        // The play button is re-enabled so play can resume m7 from its paused position.
        playButton.setEnabled(true);
    }

    //Bouton avance 5 secondes
    public void forward(View view) {
        //check if we can go forward at forwardTime seconds before song endes
        if (((int) startTime + forwardTime) <= finalTime) {
            // With startTime 12000 and finalTime 15000, 12000 + 5000 = 17000 exceeds 15000, so the
            // jump is refused and the toast shown.
            startTime = startTime + forwardTime;
            m7.seekTo((int) startTime);

        } else {

            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    //Bouton recule 5 secondes
    public void rewind(View view) {
        //check if we can go back at backwardTime seconds after song starts
        if (((int) startTime - backwardTime) > 0) {
            // The test is strict: at 5000 ms the result 0 is refused, while at 7000 ms m7 moves to
            // 2000 ms.
            startTime = startTime - backwardTime;
            m7.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }

    }

    //Mise à jour de la position de la seekbar toutes les 100 millisecondes

    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // The task reposts itself and pause leaves it scheduled, so it keeps polling until
            // onDestroy removes it.
            startTime = m7.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before release so no queued tick calls getCurrentPosition on a released
        // player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }


    @Override
    public boolean onLongClick(View v) {
        // Faire vibrer le téléphone pendant 100 millisecondes
        vibrator.vibrate(100);
        tailleSize();


        // Returning false reports the long click as not consumed.
        return false;
    }

    //Modifier la taille du texte par un SeekBar ds un Dialogue
    private void tailleSize() {
        // Créer le constructeur utilisé pour construire la boite de dialogue
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Mettre un titre à la boite de dialogue
        builder.setTitle("Augmenter la taille du texte");

        // Mettre un message à afficher à l'utilisateur
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final SeekBar bar = new SeekBar(this);
        bar.setMax(100);
        bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.addView(bar);
        layout.addView(txtView);
        builder.setView(layout);

        // The resized view is the activity's textView1, the same view whose text the SMS item
        // sends; the dialog's own text view only shows sample text.
        final TextView txtView1 = (TextView) this.findViewById(R.id.textView1);

        // Associer un listener avec les actions du SeekBar
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p=10;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;

                // One-argument setTextSize uses scaled pixels, so the bar's 0 to 100 range sets 0
                // to 100 sp live as it moves.
                txtView1.setTextSize(p);

            }
        });

        // Ajouter le bouton Valider
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"VALIDE", Toast.LENGTH_LONG).show();


            }
        });

        // Ajouter le bouton Annuler
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel always sets 17 sp, not the size the text had before the dialog.
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte", Toast.LENGTH_LONG).show();

            }
        });

        // Afficher la boite de dialogue

        builder.show();
    }

    //Vibration courte selon un motif
    private class MTask extends TimerTask {

        @Override
        public void run() {
            // Times in milliseconds: no delay, buzz 25, pause 50, buzz 25; -1 plays the pattern
            // once.
            vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);
        }
    }
}
