/*
 * Shows a song's text from the texte_chant65 layout and plays an audio asset with play, pause,
 * forward and rewind controls, plus a seek bar that a Handler-posted runnable refreshes every 100
 * ms. The MediaPlayer is prepared once in onCreate. Play, pause, forward, rewind and the refresh
 * runnable all act on that one player and share startTime and finalTime. onDestroy removes the
 * runnable before releasing the player. A long press on the text container, or the size menu item,
 * opens a dialog whose seek bar resizes the text live. The SMS item hands the displayed text to a
 * messaging app.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class TexteChant65 extends AppCompatActivity implements View.OnLongClickListener {
    private MediaPlayer mediaPlayer;
    /**
     * Last known playback position in milliseconds, written by play, forward, rewind and the
     * refresh runnable; forward and rewind step from it.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds, set only in play, so it stays 0 before the first play and
     * forward then always refuses to skip.
     */
    private double finalTime = 0;
    /**
     * Created with no looper argument while the activity is built on the main thread, so posted
     * runnables run there and may touch views.
     */
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private TextView sms,taille;
    private ImageButton playButton, stopButton;
    /**
     * Static, so it is shared by every instance of this screen in the process; the seek bar
     * maximum does not depend on it and is set on every play.
     */
    public static int oneTimeOnly = 0;
    private MediaPlayer m7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant65);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);

        // The container's long press opens the same size dialog as the size menu item.
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);


        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);



        // No change listener is attached to this seek bar, so it only displays the position and
        // moving it does not seek the player.
        seekbar.setClickable(false);
        // Stop stays disabled until play enables it.
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);


        m7 = new MediaPlayer();
        try {
            // Offset and length are passed because the descriptor covers the packaged file and the
            // asset is one range inside it; the descriptor may be closed once setDataSource has
            // returned.
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Prepared synchronously here so that play can call start straight away.
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {

        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        int id = item.getItemId();

        // Each recognized item shows a toast and acts, then control still falls through to the
        // home and settings checks below.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte",
                    Toast.LENGTH_SHORT).show();
            tailleSize();


        } else if (id == R.id.action_sms) {

            // With no number after smsto:, a messaging app opens with only the body prefilled from
            // the displayed text; if no app handles it, the exception is caught and a toast is
            // shown.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:"));

            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");

            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {

            Intent intent = new Intent(TexteChant65.this, Aide.class);
            startActivity(intent);


            Toast.makeText(getApplication(), "Aide",
                    Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_volume) {
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));

            Toast.makeText(getApplication(), "gestion de volume",
                    Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_apropos) {
            Intent intent = new Intent(TexteChant65.this, Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",
                    Toast.LENGTH_SHORT).show();

        }
        // Up navigation finishes this screen and returns true; action_settings also returns true,
        // and every other item goes on to the superclass.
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


    /**
     * Starts or resumes the prepared player, then sizes the seek bar from its duration and current
     * position; for a 180000 ms track paused at 42000 ms the bar gets max 180000 and progress
     * 42000.
     */
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        m7.start();
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }


        seekbar.setProgress((int) startTime);
        // Removing before posting keeps a single refresh chain even when play is tapped again
        // after pause.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        // Disabled while playing; pause enables it again.
        playButton.setEnabled(false);
    }


    /**
     * Pauses without removing the refresh runnable, so the bar keeps being polled at the unchanged
     * position; the button states swap back.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }


    /**
     * Seeks 5000 ms ahead only if the target is within the duration: from 10000 of 180000 it goes
     * to 15000, from 176000 it refuses because 181000 exceeds 180000.
     */
    public void forward(View view) {
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            m7.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Seeks 5000 ms back only if the result stays above zero: from 12000 it goes to 7000, but from
     * 5000 it refuses because 0 is not greater than 0.
     */
    public void rewind(View view) {
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            m7.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }


    // Refreshes the seek bar with the playback position every 100 ms
    private Runnable UpdateSongTime = new Runnable() {
        // Reposts itself each time, so it runs until onDestroy removes it, and keeps startTime in
        // step with the player so forward and rewind use the real position.
        public void run() {
            startTime = m7.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * The runnable is removed before the player is stopped and released so it cannot query a
     * released player afterwards.
     */
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        String TAG = "";
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }


    /**
     * Package-private fields assigned in onCreate; the vibrator is also used by MTask.
     */
    Vibrator vibrator;
    LinearLayout view;


    /**
     * Vibrates for 100 ms and opens the size dialog; returning false reports the long click as not
     * consumed.
     */
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }


    /**
     * Builds a dialog whose seek bar, from 0 to 100, sets the song text size live; Ok keeps the
     * last size and Annuler resets it.
     */
    private void tailleSize() {

        //Instanciating an object of AlertDialog from AlertDialog.Builder class
        //The parameter that the AlertDialog.Builder constructor takes is the context for the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        //This method of the AlertDialog.Builder class sets the title for the alert.
        builder.setTitle("Augmenter la taille du texte");

        //This method sets the message shown in the alert dialog.
        builder.setMessage("Bouger le Seekbar ");


        // Initialize a new linear layout
        LinearLayout linear = new LinearLayout(this);
        // Initialize a textview
        TextView text = new TextView(this);
        text.setText("Hello Android");
        text.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));


        // Initialize a new seek bar
        SeekBar bar = new SeekBar(this);
        // The bar starts at 0 and onProgressChanged fires only on change, so the text keeps its
        // current size until the bar is moved.
        bar.setMax(100);
        bar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));


        // Add the components to linear layout
        linear.addView(bar);
        linear.addView(text);

        // Finally, add the linear layout to alert dialog
        builder.setView(linear);

        // Same view the SMS item reads, so size changes apply to the displayed song text.
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        // Attach an OnSeekBarChangeListener to SeekBar widget
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                           int p = 10;

                                           @Override
                                           public void onProgressChanged(SeekBar bar, int i, boolean fromUser) {
                                               // Called when progress changing
                                               p = i;
                                               // Progress is used directly as the size in scaled
                                               // pixels: moving the bar to 24 sets the text to 24
                                               // sp.
                                               txtView.setTextSize(p);

                                           }

                                           @Override
                                           public void onStartTrackingTouch(SeekBar bar) {
                                               // Called when start a progress

                                           }

                                           @Override
                                           public void onStopTrackingTouch(SeekBar bar) {
                                               // Called when stop a progress

                                           }
                                       }
        );


        // Set positive button
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Only confirms; the size set while dragging is already applied.
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });

        // Set negative/no/cancel button
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            // Resets to 17 sp whatever size the text had before the dialog opened.
            public void onClick(DialogInterface dialog, int id) {
                // User clicked cancel button
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });


        builder.show();
    }


    /**
     * Vibration pattern as the Vibrator API reads it: wait 0 ms, vibrate 25 ms, pause 50 ms,
     * vibrate 25 ms; -1 means no repeat.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }
}
