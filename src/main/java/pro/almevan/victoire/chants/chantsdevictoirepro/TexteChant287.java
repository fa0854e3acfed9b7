/*
 * Shows one song's text, plays a single bundled audio asset, lets the user resize the text through
 * a dialog, and shares the text by SMS. onCreate prepares the player once. play starts it and
 * starts a runnable that reads the position every 100 ms into startTime and the seek bar. forward
 * and rewind jump from that cached startTime and stay within finalTime, which play sets. onDestroy
 * removes the runnable before releasing the player, because the runnable reads the player on each
 * tick.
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

public class TexteChant287 extends AppCompatActivity implements
        View.OnLongClickListener {
    private TextView sms;
    private ImageButton playButton, stopButton;
    private SeekBar seekbar;
    private TextView taille;

    Vibrator vibrator;
    LinearLayout view;
    private MediaPlayer mediaPlayer;
    /**
     * Last known playback position in milliseconds. UpdateSongTime refreshes it, and forward and
     * rewind move it by hand.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds. It stays 0 until play runs, so forward before any play is
     * always refused: 0 + 5000 <= 0 is false.
     */
    private double finalTime = 0;
    private MediaPlayer songPlayer;

    private Handler myHandler = new Handler();;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Static, so it is shared by every instance of this activity. It is set to 1 on the first play
     * and nothing here resets it.
     */
    public static int oneTimeOnly = 0;

    /**
     * Reschedules itself every 100 ms until removeCallbacks is called, so it keeps polling even
     * while paused.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = songPlayer.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * The asset is opened as a descriptor with an offset and a length because it sits inside the
     * package rather than as a file of its own. prepare is synchronous, so the player is ready
     * when onCreate returns. Any exception is caught and ignored, which leaves songPlayer in
     * whatever state it had reached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant287);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);

        songPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            songPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            songPlayer.prepare();
            songPlayer.setLooping(false);
        } catch (Exception e) {

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }
    /**
     * Each id is tested in its own if. Only the home and settings branches return, so the other
     * handled items still fall through to super.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte",
                    Toast.LENGTH_SHORT).show();
            tailleSize();
        }

        if (id == R.id.action_sms) {

            try {
                // SENDTO with an empty smsto: address lets the messaging app ask for the
                // recipient, and sms_body pre-fills the song text.
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO,
                        Uri.parse("smsto:"));
                emailIntent.putExtra("sms_body",sms.getText().toString());
                startActivity(emailIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.action_aide) {

            Intent intent4 = new Intent(this, Aide.class);
            startActivity(intent4);

            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        }
        if(id == R.id.action_volume) {

            Intent i = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(i);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();


        }if(id == R.id.action_apropos) {

            Intent intent5 = new Intent(this, Apropos.class);
            startActivity(intent5);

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
    /**
     * Reads the duration after start to size the seek bar. removeCallbacks before postDelayed
     * keeps repeated play calls from running two polling loops at once.
     */
    public void play(View view) {

        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        songPlayer.start();

        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();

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
    /**
     * Only the player is paused. UpdateSongTime keeps running, but the position no longer changes.
     * The enabled states of the two buttons are swapped back.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
                .show();
        songPlayer.pause();

        stopButton.setEnabled(false);

        playButton.setEnabled(true);
    }

    /**
     * Skips ahead 5000 ms only if the target fits in the track. With a 15000 ms track, from 8000
     * it seeks to 13000, while from 12000 the target 17000 is refused with a toast.
     */
    public void forward(View view) {
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            songPlayer.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The check is strict, so from exactly 5000 ms the result 0 is refused. From 7000 ms it seeks
     * to 2000.
     */
    public void rewind(View view) {
        int temp = (int) startTime;

        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            songPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();

        }

    }
    /**
     * Polling is stopped first so the runnable never touches a released player.
     */
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }
    /* VIBRATOR ICI */
    @Override
    public boolean onLongClick(View v) {
        // Vibrates for 100 ms, then opens the text-size dialog. Returning false reports the long
        // click as not consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * The pattern is a delay of 0, a 25 ms buzz, a 50 ms gap and another 25 ms buzz. The -1 means
     * the pattern does not repeat.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {
            vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);
        }

    }
    /**
     * Builds a dialog with a 0–100 seek bar that changes the size of the main text live. Ok keeps
     * the last size. Annuler puts it back to 17. The bar starts at 0 and is not set from the
     * current size.
     */
    private void tailleSize(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        LinearLayout lay = new LinearLayout(this);

        TextView view1 = new TextView(this);
        view1.setText("Hello Android");
        view1.setLayoutParams(new LinearLayout.LayoutParams(-1,
                -2));

        SeekBar skk = new SeekBar(this);
        skk.setMax(100);
        skk.setLayoutParams(new LinearLayout.LayoutParams(-1,
                -2));
        lay.addView(skk);
        lay.addView(view1);

        builder.setView(lay);

        final TextView txtView = (TextView) findViewById(R.id.textView1);
        skk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p=10;
            @Override
            public void onStopTrackingTouch(SeekBar skk) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar skk) {

            }

            // setTextSize(float) reads the value as sp, so the left end of the bar gives size 0.
            // The field p starts at 10 but is overwritten before it is used.
            @Override
            public void onProgressChanged(SeekBar skk, int arg1, boolean fromUser) {
                p = arg1;

                txtView.setTextSize(p);

            }

        }); // end snekbar set listener
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE",
                        Toast.LENGTH_LONG).show();

            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            // Restores a fixed 17 sp, not whatever size the text had before the dialog opened.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte",
                        Toast.LENGTH_LONG).show();


            }
        });

        builder.show();
    }
}
