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
 * Activity showing one song's text and a player for a bundled audio asset. A long press on the
 * text area opens the text-size dialog.
 */
public class TexteChant49 extends AppCompatActivity implements View.OnLongClickListener {
    private TextView taille;
    private TextView sms;
    private MediaPlayer mediaPlayer;
    private MediaPlayer m7;
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    ;
    private SeekBar seekbar;
    private ImageButton stopButton;
    private ImageButton playButton;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    public static int oneTimeOnly = 0;
    LinearLayout view;
    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant49);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        sms = findViewById(R.id.textView1);
//Appel du chargement long
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
//Media Player
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);
//Le Son
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once the player has been given its file descriptor,
            // offset and length.
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }

    }

    //MenuBar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // Construire l'intention
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // Ajout du texte
            emailIntent.putExtra("sms_body", sms.getText().toString());

            try {
                // Lancer l'activité
                startActivity(emailIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant49.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.action_aide) {
            //Pour l'Aide

            Intent intent = new Intent(this, Aide.class);
            startActivity(intent);


            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            //Pour volume system
            Intent audioIntent = new Intent("android.settings.SOUND_SETTINGS");
            startActivity(audioIntent);


            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            //Pour l'Apropos
            Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);


            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Checked after the chain, so the home button always finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            // Close the activity
            finish();
            return true;
        }
        // action_settings reports handled without doing anything. Other ids go to the superclass.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }


    //Le Son
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        m7.start();
        // The seek bar max is the duration in milliseconds, so progress and the 5000 ms jumps
        // share one unit.
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Removing any pending update before posting keeps a single polling loop even when play is
        // pressed again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    public void pause(View view) {

        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Polls the player every 100 ms and copies its position to the seek bar. It reposts itself
     * until onDestroy removes it, so it keeps running while paused.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = m7.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void forward(View view) {
        int temp = (int) startTime;
        // Jumps only if the whole 5000 ms step fits. At 58000 ms of a 60000 ms track the toast is
        // shown instead. startTime is the last polled position, so it can lag by up to 100 ms.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            m7.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }

    }

    public void rewind(View view) {
        int temp = (int) startTime;
        // The test is strictly greater than zero, so at exactly 5000 ms the rewind is refused
        // rather than going to 0.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            m7.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }

    }

    protected void onDestroy() {
        // The callback is removed before release so the runnable stops querying the player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {
        vibrator.vibrate(100l);
        tailleSize();

        // The long press is reported as not consumed.
        return false;
    }

    /**
     * Builds a dialog whose 0–100 seek bar sets the size of textView1 in sp as it moves. Ok keeps
     * the last size, and Annuler resets it to 17.
     */
    private void tailleSize() {
        //taille de text
// On crée un Dialog Builder
        final AlertDialog.Builder formBox = new AlertDialog.Builder(this);

// On défini le titre du Dialog
        formBox.setTitle("Augmenter la taille du texte");

// On défini son message
        formBox.setMessage("Bouger le Seekbar ");

// Creer notre layout
        LinearLayout layout = new LinearLayout(this);

// Creer notre textview
        final TextView text = new TextView(this);

// On ajoute le message
        text.setText("Hello Android");

// On definie la taille du tout
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

// Creer notre SeekBar
        SeekBar bar = new SeekBar(this);
        bar.setMax(100);

// On definie la taille du tout
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

// On ajoute nos element dans le layout
        layout.addView(bar);
        layout.addView(text);

// On ajoute le layout au AlertDialog box
        formBox.setView(layout);

// On recupère notre TextView de la classe principale
        final TextView txtView = (TextView) findViewById(R.id.textView1);

// On ajoute 'listener' pour suivre comment on bouge la SeekBar
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int p = 10;

            public void onStartTrackingTouch(SeekBar bar) {
            } // Pour quand on commence à toucher le seek bar

            // Lorsqu'on met le seek bar dans un progrès
            public void onProgressChanged(SeekBar bar, int pro, boolean fromUser) {

                p = pro;
                // The size is applied on every change, before the dialog closes, so Ok only has to
                // confirm.
                txtView.setTextSize(p); // Sa taille
            }

            public void onStopTrackingTouch(SeekBar bar) {
            } // Pour quand on arrete à toucher le seek bar
        });

// On ajoute nos boutons
        formBox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Lorsque l'on appuie sur ce bouton, on appelle un Toast
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        formBox.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Restores a fixed 17 sp, not the size in effect before the dialog opened.
                txtView.setTextSize(17.0f);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

// On affiche la fenetre
        formBox.show();
        //Fin de taille de text
    }

    private class MTask extends TimerTask {

        @Override
        public void run() {

// Motif de vibration joue une seule fois (-1 : pas de repetition)
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);

        }

    }

}
