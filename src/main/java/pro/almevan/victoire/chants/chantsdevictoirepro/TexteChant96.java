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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * Screen that shows one song's text and plays the bundled "gtest.mp3" asset, with play, pause,
 * skip, SMS sharing and a text-size dialog. A long press on the text area opens the same size
 * dialog.
 */
public class TexteChant96 extends AppCompatActivity implements View.OnLongClickListener {

    // songPlayer Activité
    /**
     * Android MediaPlayer vous permet de réaliser la reproduction de
     * MP3 et Wav à partir de dossier de la carte SD l'application,
     * ou à partir de RAW ou ASSETS dossier à l'intérieur d'un projet.
     * Dans ce projet, les stems de fichier audio se trouve à Ressource asset.
     */

    // Play Pause Button
    private MediaPlayer songPlayer;
    private ImageButton playButton;
    private ImageButton stopButton;


    // SeekBar
    private double startTime = 0.0;
    private double finalTime = 0.0;
    private Handler myHandler = new Handler();
    private SeekBar seekbar;
    /**
     * This flag is static, so it is shared by every instance in the process. The seek bar maximum
     * is set on every play regardless.
     */
    public static int oneTimeOnly = 0;


    // rewind_forward_text
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    //    Intent
    private TextView sms;
    private MediaPlayer mediaPlayer;
    LinearLayout view;
    Vibrator vibrator;
    private TextView taille;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant96);

        // … and activate the up button on the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        /*Intent*/
        sms = (TextView) findViewById(R.id.textView1);

        /*taille*/
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // seekbar activer
        seekbar = (SeekBar) findViewById(R.id.seekBar1);

        // Stop Play Button
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // seekbar pas activer
        seekbar.setClickable(false);

        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);

        // songPlayer déclaration
        songPlayer = new MediaPlayer();
        // An asset inside the package is read through its start offset and length within the
        // package file. Any failure here is caught and ignored, which leaves the player
        // unprepared.
        try {
            // Pour MP3
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            songPlayer.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            // This prepares synchronously on the UI thread, so play() can start without waiting
            // for a callback.
            songPlayer.prepare();
            songPlayer.setLooping(false);
        } catch (Exception iae) {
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
        //noinspection SimplifiableIfStatement

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(),"Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }

        if (id == R.id.action_sms) {

            // "smsto:" with no number lets the SMS app ask for the recipient. The body is the song
            // text from textView1.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant96.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.action_aide) {
            Intent i = new Intent(this, Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(),"Aide", Toast.LENGTH_SHORT).show();
        }

        if (id == R.id.action_volume){
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(),"gestion de volume", Toast.LENGTH_SHORT).show();
        }

        if (id == R.id.action_apropos){
            Intent a = new Intent(this, Apropos.class);
            startActivity(a);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // The Up button closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Method to start the songPlayer
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        songPlayer.start();

        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();
        // Every play sets the seek bar range to this song's duration.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    // Method to pause the songPlayer
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        songPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Reposts itself every 100 ms. Pausing does not remove it, so the bar keeps tracking the
     * position.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Le temps de retardement toutes les 100 milisecondes.
            startTime = songPlayer.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * startTime is the last polled position. For example, 12000 + 5000 = 17000 is refused when
     * finalTime is 15000. finalTime stays 0 until play() runs, so any forward skip before the
     * first play is refused.
     */
    public void forward(View view) {

        // Avance de 5000 millisecondes seulement si la fin du morceau n'est pas dépassée.
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            songPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The result must stay strictly positive. From 5000 the result is 0, which is refused; from
     * 4000 the result is -1000, also refused.
     */
    public void rewind(View view) {

        // Recule de 5000 millisecondes seulement si la position reste positive.
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            songPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    @Override
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy(); // Always call the superclass
    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Pattern: no delay, 25 ms on, 50 ms off, 25 ms on. A value of -1 means it does not
            // repeat.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    /**
     * The dialog seek bar runs from 0 to 100, and each value is applied directly as the text size
     * in sp. Progress 0 therefore gives size 0. OK keeps the last size, and Annuler resets it to
     * 17.
     */
    private void tailleSize() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);
        final TextView tv = new TextView(this);

        tv.setText("Hello Android");

        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        SeekBar sb = new SeekBar(this);
        sb.setMax(100);

        sb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(sb);
        layout.addView(tv);

        builder.setView(layout);

        final TextView txtView = (TextView) findViewById(R.id.textView1);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The starting value of 10 is never applied; the size changes only when the bar moves.
            int p = 10;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);
            }
        });

        // Add the buttons
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Toast.makeText(getApplicationContext(),"VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        builder.show();
    }
}
