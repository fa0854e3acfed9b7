/*
 * Shows the text in the layout's main text view beside a player for the bundled MP3 asset, with
 * menu actions to resize the text, send it by SMS, or open the help, sound settings and about
 * screens. onCreate resets the static oneTimeOnly flag and prepares songPlayer. play starts
 * playback, sets the seek bar maximum only on the first play of the screen, and starts a 100 ms
 * Handler loop that keeps startTime and the seek bar at the playback position. forward and rewind
 * move 5 s from that startTime, within finalTime and zero. onDestroy removes the loop and then
 * releases the player.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.ActionBar;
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
 * Handles long clicks on its root layout itself, so any long press there opens the text-size
 * dialog.
 */
public class TexteChant139 extends AppCompatActivity implements View.OnLongClickListener {

    // Declare Variables
    private double startTime = 0;
    /**
     * Track length in milliseconds, recorded by play. Before the first play it is 0, so every
     * forward press shows the toast.
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    /**
     * Both jump sizes are 5000 ms; forward checks against finalTime and rewind against zero.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    /**
     * Static and shared by all instances of this class; reset when the screen is created, so the
     * seek bar maximum is set on the first play of each screen.
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    LinearLayout view;
    private TextView sms, taille;
    /**
     * The player actually used for the asset; every playback control, the update loop and
     * onDestroy act on it.
     */
    private MediaPlayer songPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant139);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        // A long press on the root layout reaches onLongClick and opens the size dialog.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Initialize objects
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        // Without this, a screen opened after another instance had played would keep the seek
        // bar's default maximum of 100 while progress is given in milliseconds.
        oneTimeOnly = 0;

        // Initialising the play and pause buttons
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // Playback starts with only play enabled; play and pause swap the two buttons' enabled
        // states.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);

        // Media Player
        songPlayer = new MediaPlayer();
        // Read mp3 file present under the assets folder
        try {
            // Offset and length locate the track within the packaged asset, so they go with the
            // file descriptor. The descriptor is closed once the player holds the source, and the
            // blocking prepare makes the duration ready for the first play.
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            songPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            songPlayer.prepare();
            songPlayer.setLooping(false);

        } catch (Exception e) {}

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


        // Every branch here still reaches the final return, which is true only for
        // action_settings, home or what the superclass answers.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {

            // An smsto: URI without a number lets the user choose the recipient, and sms_body
            // pre-fills the screen's text. A missing SMS app is caught and reported with a toast.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            String smsBody = sms.getText().toString();
            sendIntent.putExtra("sms_body", smsBody);
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }

        }else if (id == R.id.action_aide) {

            Intent intentAide = new Intent(this, Aide.class);
            startActivity(intentAide);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_volume) {

            Intent intentSeting = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(intentSeting);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_apropos) {

            Intent intentApropos = new Intent(this, Apropos.class);
            startActivity(intentApropos);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }
        // The up arrow finishes this screen, returning to the one below.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }

    /**
     * Starts or resumes the player, reads the duration and position, refreshes the seek bar,
     * restarts the update loop, then swaps the enabled buttons.
     */
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        songPlayer.start();
        // Get Duration
        finalTime = songPlayer.getDuration();
        // Get current position
        startTime = songPlayer.getCurrentPosition();

        // For a 180000 ms track, the first play sets the maximum to 180000 and the flag to 1. A
        // later play after a pause skips setMax and only updates the progress.
        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Pressing play again after a pause first removes the earlier update loop, so only one
        // loop runs at once.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    // Pause Button
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
                .show();
        // The update loop stays posted after a pause, polling the held position every 100 ms until
        // play re-posts it or onDestroy removes it.
        songPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    // Runnable that updates the SeekBar every 100 ms
    private Runnable UpdateSongTime = new Runnable() {
        // Reposts itself each time, so once posted it repeats every 100 ms on the main thread
        // until removed. The startTime it writes is the base for forward and rewind.
        public void run() {
            startTime = songPlayer.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    // Forward Button
    public void forward(View view) {
        // Get current position
        int temp = (int) startTime;
        // Check if we can go forward by forwardTime milliseconds or not
        if ((temp + forwardTime) <= finalTime) {
            // With finalTime 200000, startTime 30000 jumps to 35000, while 197000 gives 202000 >
            // 200000 and only the toast. Storing startTime here lets several quick presses add up
            // before the next tick.
            startTime = startTime + forwardTime;
            // Seek to the new position
            songPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    // Rewind button
    public void rewind(View view) {
        // Get current position
        int temp = (int) startTime;
        // Check if we can go back by backwardTime milliseconds or not
        if ((temp - backwardTime) > 0) {
            // The test is strict: startTime 9000 seeks to 4000, but 5000 would reach exactly 0,
            // which is not above 0, so only the toast appears.
            startTime = startTime - backwardTime;
            // Seek to the new position
            songPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the loop first keeps any pending run from reading the position of a released
        // player.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }

    @Override
    public boolean onLongClick(View view) {
        // Vibrates for 100 ms, then opens the size dialog. Returning false leaves the long click
        // unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Plays a short buzz pattern once: start at once, 25 ms on, 50 ms off, 25 ms on. The repeat
     * index -1 means the pattern is not repeated.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {
            long[] mVibratePattern = new long[]{0, 25, 50, 25};
            vibrator.vibrate(mVibratePattern, -1);
        }
    }

    /**
     * Shows a dialog whose slider resizes the screen's text live. OK keeps the last size; Annuler
     * restores a fixed size.
     */
    private void tailleSize() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        LinearLayout layout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        final SeekBar bar = new SeekBar(this);
        // Slider progress becomes the text size in scaled pixels, so sizes run from 0 to 100 sp,
        // and 0 shrinks the text to nothing.
        bar.setMax(100);
        bar.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));

        layout.addView(bar);
        layout.addView(txtView);
        builder.setView(layout);

        // The resized view is the layout's main text view, the same one sent by SMS; the "Hello
        // Android" label inside the dialog keeps its size.
        final TextView txtViewFianl = (TextView) findViewById(R.id.textView1);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int textSize = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                txtViewFianl.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });



        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),
                        "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Annuler always sets 17 sp, not the size the text had when the dialog opened.
                txtViewFianl.setTextSize(17);
                Toast.makeText(getApplicationContext(),
                        "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }

}
