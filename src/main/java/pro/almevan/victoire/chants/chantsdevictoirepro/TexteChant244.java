/*
 * Displays a chant's text with a single MP3 track from the app assets that can be played, paused,
 * skipped forward or rewound, while a seek bar follows the position. onCreate prepares m7. play()
 * starts it and runs a Handler loop that copies m7's position into the seek bar every 100 ms until
 * onDestroy removes it. The menu offers a text-size dialog, an SMS composer prefilled with the
 * chant text, help, about and the system sound settings, and a long press on the text vibrates and
 * opens the same size dialog.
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
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant244 extends AppCompatActivity implements View.OnLongClickListener {
    LinearLayout view;
    Vibrator vibrator;
    private TextView taille;
    private MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds, refreshed by the update loop and moved by forward and
     * rewind.
     */
    private double startTime = 0;

    /**
     * Track duration in milliseconds, set on each play. It bounds forward skips and is the seek
     * bar maximum.
     */
    private double finalTime = 0;

    private Handler myHandler = new Handler();

    /**
     * Skip step in milliseconds for both directions: five seconds.
     */
    private int forwardTime = 5000;

    private int backwardTime = 5000;

    private SeekBar seekbar;

    private TextView sms;

    private ImageButton playButton;

    private ImageButton stopButton;
    /**
     * Static and shared across instances and launches of this class; the seek bar max is still set
     * on every play.
     */
    public static int oneTimeOnly = 0;

    /**
     * The only player here. Every playback method uses it directly; onCreate prepares it and
     * onDestroy releases it.
     */
    private MediaPlayer m7;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant244);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // Stop stays disabled until the first play.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);
        m7 = new MediaPlayer();
        // The track is read as a slice of the packaged assets and prepared synchronously. Any
        // exception is caught and ignored.
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {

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

        int id = item.getItemId();

         // Handles the app's own menu items. The Up arrow is checked in the switch below.
         if (id == R.id.action_taille) {

            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {


            // Opens an SMS composer with no recipient, prefilled with the chant text. If no app
            // can handle the intent, a toast is shown.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {

            startActivity(new Intent(this,  Aide.class));
            Toast.makeText(getApplication(),"Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {

            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(),"gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {

            startActivity(new Intent(this,  Apropos.class));
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        switch (item.getItemId()) {

            case android.R.id.home:
                // Only finishes the screen. The player is stopped and released in onDestroy.
                TexteChant244.this.finish();
                return true;

        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Each call replaces any pending update loop with a new one.
     */
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        m7.start();;
        // Both values are in milliseconds, so seek bar progress equals playback time.
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Removing before posting means repeated plays keep a single polling loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);

        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // Play is enabled again, so the next play() resumes from the paused position. The update
        // loop keeps running while paused.
        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    public void forward(View view) {
        // Example with finalTime 180000: from 172000, 177000 <= 180000, so playback seeks. From
        // 176000, 181000 is past the end, so a toast is shown.
        int temp = (int) startTime;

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
        // The test is strictly greater than zero: from 5000 ms rewinding is refused, and from 6000
        // ms playback goes to 1000.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            m7.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Cancels the update loop, then stops and releases m7.
     */
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {

            // Reschedules itself every 100 ms; only onDestroy stops it.
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    public boolean onLongClick(View v) {
        // Buzzes for 100 ms. Returning false reports the long press as not consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;

    }
    /**
     * Text-size dialog: slider progress from 0 to 100 becomes the chant text size in sp, Ok keeps
     * it and Annuler resets it to 17. The "Hello Android" label is not resized.
     */
    private void tailleSize() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");


        LinearLayout layout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final SeekBar seek = new SeekBar(this);


        seek.setMax(100);
        seek.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(seek);
        layout.addView(txtView);
        alert.setView(layout);
        final TextView txtv = (TextView) findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // p only mirrors the last progress; 10 is not applied to the slider.
            int p=10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;//*** ici onchange
                txtv.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();


            }


        });

        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {

                txtv.setTextSize(17);

                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();

            }
        });

        alert.show();
    }

    private class MTask extends TimerTask {
        @Override
        public void run() {

            // Durations in milliseconds, alternating off and on: no delay, a 25 ms buzz, a 50 ms
            // gap, then another 25 ms buzz.
            long[] pattern = new long[] { 0, 25, 50, 25 };

            // plays the pattern once (-1: no repeat)
            vibrator.vibrate(pattern, -1);
        }
    }
}
