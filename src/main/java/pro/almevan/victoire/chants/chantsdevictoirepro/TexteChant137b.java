/*
 * Presents a song text with an asset audio player and a dialog to resize the text. onCreate wires
 * the views and prepares songPlayer from "gtest.mp3". play() starts the track, records its length
 * and posts UpdateSongTime, which every 100 ms copies the player position into startTime and the
 * seek bar until onDestroy stops it. forward() and rewind() move 5000 ms from that polled position
 * within 0 and finalTime. A long press on the text area or the size menu item opens tailleSize().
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

public class TexteChant137b extends AppCompatActivity implements View.OnLongClickListener {

    private MediaPlayer songPlayer;
    /**
     * Current position in ms, kept up to date by UpdateSongTime and changed by forward() and
     * rewind().
     */
    private double startTime = 0;
    /**
     * Track length in ms; 0 until the first play(), which makes forward() refuse every jump before
     * playback.
     */
    private double finalTime = 0;
    /**
     * Static, so it is shared by every instance; onCreate resets it to 0 so that each visit sets
     * the seek bar maximum once in play().
     */
    public static int oneTimeOnly = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Bound to the UI thread's looper, so the posted runnable may update the seek bar directly.
     */
    private Handler myHandler = new Handler();
    ;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * The textView1 view; its text is sent as the SMS body and tailleSize() changes its size.
     */
    private TextView sms;
    private TextView taille;
    LinearLayout view;
    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant137b);
        // Resetting the static flag here lets play() set the seek bar maximum again for this new
        // screen.
        oneTimeOnly = 0;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        sms = (TextView) findViewById(R.id.textView1);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        // Disabled until play() turns it on.
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);


        // init mediaPlayer
        songPlayer = new MediaPlayer();
        // Preparing here means play() can call start() at once; any exception while opening or
        // preparing is caught without a message, leaving songPlayer unprepared.
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            songPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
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

    //Appel menu avec intent
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Action branches fall through: their ids are neither home nor action_settings, so they
        // return the superclass result.
        int id = item.getItemId();
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // No number follows "smsto:", so the recipient is empty; a missing SMS handler is
            // reported by a toast.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant137b.this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.action_aide) {
            Intent i = new Intent(this, Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent i3 = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(i3);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent i2 = new Intent(this, Apropos.class);
            startActivity(i2);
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
     * Reading duration and position after start() lets the bar resume from the paused point.
     */
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        songPlayer.start();
        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();
        // Only the first call since this screen was created sets the maximum.
        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }


        seekbar.setProgress((int) startTime);
        // Starts the 100 ms polling loop in UpdateSongTime; any earlier loop is removed first, and
        // pause() does not remove it.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Keeps the position for the next play(); the polling loop is not stopped, so the bar holds
     * still at the paused point.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        songPlayer.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Bounded by finalTime from the last polled startTime: at 8000 with finalTime 12000 it seeks
     * to 13000? No, 13000 exceeds 12000, so the toast shows; at 6000 it seeks to 11000.
     */
    public void forward(View view) {
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            songPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The result must stay above 0: from 9000 it seeks to 4000; from 5000 or less it shows the
     * toast.
     */
    public void rewind(View view) {
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            songPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts itself again every 100 ms and stops only when play() or onDestroy() calls
     * removeCallbacks.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = songPlayer.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }


    };

    /**
     * Pattern: no delay, 25 ms on, 50 ms off, 25 ms on; -1 means it is not repeated.
     */
    private class MTask extends TimerTask {
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    protected void onDestroy() {
        // Cleared before stop() and release() so no pending tick queries the released player.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    /**
     * Vibrates 100 ms and opens the size dialog; false means the long click is not consumed.
     */
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * The dialog's bar runs 0–100 and sets textView1's size in sp live, before any button is
     * pressed.
     */
    private void tailleSize() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");


        LinearLayout layout = new LinearLayout(this);
        final TextView tv = new TextView(this);
        tv.setText("Hello Android");
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Opens at 0 regardless of the current size; moving it to 0 sets the text size to 0.
        final SeekBar sb = new SeekBar(this);
        sb.setMax(100);
        sb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(sb);
        layout.addView(tv);

        alert.setView(layout);
        final TextView txtView = (TextView) findViewById(R.id.textView1);
        // p just records the last progress; the text size is applied on every change.
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);
            }
        });

        // Ok leaves the last size chosen with the bar.
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                Toast.makeText(getApplicationContext(),
                        "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        alert.setNegativeButton("Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Annuler always sets 17 sp, whatever the size was before the dialog.
                        txtView.setTextSize(17);
                        Toast.makeText(getApplicationContext(),
                                "Taille initiale du texte", Toast.LENGTH_LONG).show();

                    }
                });

        alert.show();
    }
}
