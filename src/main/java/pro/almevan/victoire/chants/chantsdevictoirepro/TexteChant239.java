/*
 * Shows one hymn's text and plays one MP3 asset, prepared in onCreate, with play, pause, 5 s
 * forward and rewind controls. play starts the player and a 100 ms Handler loop that copies its
 * position into startTime and the seek bar; forward and rewind seek from that shared startTime,
 * bounded by finalTime. The options menu offers a text-size dialog, SMS sharing of the text, and
 * the help, sound settings and about screens. A long press on the text layout also opens the size
 * dialog. onDestroy cancels the loop, then stops and releases the player.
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

public class TexteChant239 extends AppCompatActivity implements View.OnLongClickListener {

    Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    /**
     * Holds the audio loaded from the MP3 asset; it is the only player this screen starts, pauses
     * or seeks.
     */
    private MediaPlayer midiPlayer;

    /**
     * Playback position in milliseconds, refreshed every 100 ms by UpdateSongTime and moved by
     * forward and rewind.
     */
    private double startTime = 0;
    /**
     * Duration in milliseconds of the track, read on each play; forward never seeks past it.
     */
    private double finalTime = 0;

    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    /**
     * Static and set to 1 after the first play; every play still sets the seek bar maximum.
     */
    public static int oneTimeOnly = 0;
    LinearLayout view;
    private TextView sms;
    private TextView taille;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant239);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // Only the stop button starts disabled; play enables it and pause disables it again.
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);


        midiPlayer = new MediaPlayer();

        // Prepared synchronously so play can call start at once; any failure is swallowed, leaving
        // the player unprepared.
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            midiPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            midiPlayer.prepare();
            midiPlayer.setLooping(false);

        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();


        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse("smsto:"));
            // The body is the hymn text in textView1; "smsto:" without a number lets the messaging
            // app ask for the recipient.
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant239.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.action_aide) {
            Intent aide = new Intent(this, Aide.class);
            startActivity(aide);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent audiosetting = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(audiosetting);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent apropos = new Intent(this, Apropos.class);
            startActivity(apropos);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }

        // Retour: fermer l'activité
        if (item.getItemId() == android.R.id.home) {
            // Only finishes; playback is stopped and released later in onDestroy.
            finish();
            return true;
        }

        // Reports the settings item as handled without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void play(View v) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        // start resumes from the paused position, so startTime below picks up where pause left
        // off.
        midiPlayer.start();
        finalTime = midiPlayer.getDuration();
        startTime = midiPlayer.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Each play cancels the pending update loop before posting it again; onDestroy cancels it.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Re-enables play so the same track can resume; the update loop keeps running meanwhile.
     */
    public void pause(View v) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        midiPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);

    }

    public void forward(View v) {
        // Example: startTime 20000 and finalTime 24000 gives 25000 > 24000, so it shows the toast;
        // with finalTime 60000 it seeks to 25000.
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime += forwardTime;
            midiPlayer.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }

    }

    public void rewind(View v) {
        // The test is strictly greater than zero: from 5000 ms it refuses, from 8000 ms it seeks
        // to 3000.
        if (((int) startTime - backwardTime) > 0) {
            startTime -= backwardTime;
            midiPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reposts itself every 100 ms, during pause too, until onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = midiPlayer.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };


    @Override
    protected void onDestroy() {
        // The loop is cancelled first so no pending run reads the player after release.
        myHandler.removeCallbacks(UpdateSongTime);
        midiPlayer.stop();
        midiPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }


    /**
     * Vibration pattern with no delay, 25 ms on, 50 ms off, 25 ms on; -1 means it does not repeat.
     */
    private class MTask extends TimerTask {



        @Override
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25},-1);

        }
    }



    /**
     * Buzzes for 100 ms, opens the size dialog and returns false, reporting the press as not
     * consumed.
     */
    public boolean onLongClick(View v) {

        vibrator.vibrate(100);
        tailleSize();
        return false;

    }
    /**
     * Dialog whose 0–100 seek bar sets textView1's size on every move, so the change is live. Ok
     * keeps it; Annuler resets to 17. Progress 0 gives size 0.
     */
    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        // Setup seekBar
        LinearLayout linearLayout = new LinearLayout(this);
        final TextView textView = new TextView(this);
        textView.setText("Hello Android");
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(seekBar);
        linearLayout.addView(textView);
        builder.setView(linearLayout);
        // Edit TextView
        final TextView txtView = (TextView) findViewById(R.id.textView1);
        // Seek bar change Listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at 10 but is replaced on the first change; the bar starts at 0.
            int progressValue = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValue= progress;
                txtView.setTextSize(progressValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 17 is the size restored on cancel, whatever size the text had before the dialog
                // opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }
}
