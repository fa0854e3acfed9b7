/*
 * Shows the text in the layout's main text view together with a player for the bundled MP3 asset,
 * and offers menu actions to resize the text, send it by SMS, or open the help, sound settings and
 * about screens. onCreate prepares songPlayer from the asset. play starts it, records finalTime
 * and starts a 100 ms Handler loop that copies the playback position into startTime and the seek
 * bar. forward and rewind jump 5 s from startTime, limited by finalTime and zero. Long-pressing
 * the layout or choosing the size menu item opens a dialog whose slider resizes the text live.
 * onDestroy stops the loop before releasing the player.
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
 * Registers itself as the long-click handler of the root layout, so a long press anywhere on it
 * opens the text-size dialog.
 */
public class TexteChant138 extends AppCompatActivity implements View.OnLongClickListener {

    LinearLayout view;
    // Declare Variables
    private MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds. UpdateSongTime refreshes it while the loop runs, and
     * forward and rewind move it. It stays 0 until play is pressed.
     */
    private double startTime = 0;
    /**
     * Track length in milliseconds, recorded by play. While it is still 0, forward refuses every
     * jump because 0 + 5000 exceeds it.
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    /**
     * Jump size in milliseconds for forward; backwardTime is the matching size for rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    /**
     * Static, so it is shared by every instance and every song screen of this class; set to 1
     * after the first play().
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
    private TextView sms, taille;
    /**
     * The player that actually plays the asset. play, pause, forward, rewind, the update loop and
     * onDestroy all act on it.
     */
    private MediaPlayer songPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant138);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        // Long presses on this view go to onLongClick, which opens the text-size dialog.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Initialize objects
        seekbar = (SeekBar) findViewById(R.id.seekBar1);

        // Initialising the play and pause buttons
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // At first only the play button can be pressed; play and pause then swap which of the two
        // buttons is enabled.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);

        // Media Player
        songPlayer = new MediaPlayer();
        // Read mp3 file present under the assets folder
        try {
            // The descriptor's offset and length locate the track inside the packaged asset, so
            // both are passed along with the file descriptor. The descriptor is closed once the
            // player has its source, and the synchronous prepare makes the duration available when
            // play is first pressed.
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


        // Menu actions other than home still reach the final return, so they report the result for
        // action_settings or the superclass.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {

            // An smsto: URI with no number leaves the recipient open, and the sms_body extra
            // pre-fills the message with this screen's text. If no app can take it, the exception
            // is caught and a toast is shown instead.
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
        // The up arrow closes this screen, returning to the one below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Returns true for the settings item without further handling; anything else is passed to
        // the superclass.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }

    /**
     * Called from the play button. The seek bar maximum is set to the track duration on each call.
     */
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        songPlayer.start();
        // Get Duration
        finalTime = songPlayer.getDuration();
        // Get current position
        startTime = songPlayer.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        // The flag is only recorded here; the seek bar setup above runs the same way whether it is
        // 0 or 1.
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Any earlier UpdateSongTime is removed before posting, so pressing play again after a
        // pause still leaves a single 100 ms update loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    // Pause Button
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
                .show();
        // Pausing leaves the update loop posted, so the seek bar keeps polling the held position
        // every 100 ms until play or onDestroy removes the loop.
        songPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    // Runnable that updates the SeekBar every 100 ms
    private Runnable UpdateSongTime = new Runnable() {
        // Reposts itself after each run, so once posted it runs every 100 ms on the main thread
        // until removeCallbacks cancels it. It also keeps startTime current for forward and
        // rewind.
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
            // At startTime 12000 and finalTime 180000 the check is 17000 <= 180000, so playback
            // jumps to 17000. At 176000 it is 181000 > 180000 and only the toast appears.
            // startTime is stored at once, so repeated presses within one 100 ms tick add up.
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
            // The check is strict. At startTime 8000 playback moves to 3000, but at exactly 5000
            // the result 0 is not above 0, so the toast appears and nothing seeks.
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
        // The loop is removed before the player is released, so no pending run calls
        // getCurrentPosition on a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }

    @Override
    public boolean onLongClick(View view) {
        // A 100 ms vibration serves as feedback. Returning false reports the long click as not
        // consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Plays a short double buzz once: no delay, 25 ms on, 50 ms off, 25 ms on. The repeat index -1
     * means the pattern plays only once.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {
            long[] mVibratePattern = new long[]{0, 25, 50, 25};
            vibrator.vibrate(mVibratePattern, -1);
        }
    }

    /**
     * Builds and shows a dialog with a slider. Each slider move resizes the screen's text at once;
     * OK keeps whatever size was reached, and Annuler sets a fixed size.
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
        // Progress is used directly as the size in scaled pixels, so the range is 0 to 100 sp and
        // progress 0 gives text of size 0.
        bar.setMax(100);
        bar.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));

        layout.addView(bar);
        layout.addView(txtView);
        builder.setView(layout);

        // The layout's main text view, the same one whose text is sent by SMS, is the one resized;
        // the dialog's own label keeps its size.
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
                // Cancel always sets 17 sp, whatever size the text had before the dialog opened.
                txtViewFianl.setTextSize(17);
                Toast.makeText(getApplicationContext(),
                        "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }

}
