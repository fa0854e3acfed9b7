/*
 * Activity that shows one song's text with a single audio track, the gtest.mp3 asset, prepared
 * into mp3Player in onCreate. Play starts the player and a 100 ms Handler loop that copies its
 * position into startTime and the seek bar. Pause stops both the player and the loop, while
 * forward and rewind seek 5000 ms from startTime. The options menu offers a text-size dialog (also
 * opened by long-pressing the text container), an SMS draft of textView1, and help, volume and
 * about screens. onDestroy removes the loop before it stops and releases the player.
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

public class TexteChant220 extends AppCompatActivity implements View.OnLongClickListener {
    Vibrator vibrator;
    /**
     * mp3Player is created in onCreate and released in onDestroy, and every playback method acts
     * on it.
     */
    private MediaPlayer mediaPlayer,mp3Player;
    /**
     * Position and duration in milliseconds, shared by play, forward, rewind and the polling loop.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    LinearLayout view;
    /**
     * Static and separate from TexteChant22's copy; reset in onCreate, so each instance sets its
     * own seek bar maximum on first play.
     */
    public static int oneTimeOnly = 0;
    private TextView taille, sms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant220);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        oneTimeOnly = 0;

        sms = (TextView) findViewById(R.id.textView1);

        view = findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        seekbar = findViewById(R.id.seekBar1);
        playButton = findViewById(R.id.imageButton1);
        stopButton = findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // Only stop starts disabled here, so play can be used at once.
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);

        mp3Player = new MediaPlayer();
        // Preparation is synchronous, and any exception is caught and ignored, so the activity
        // still opens without audio.
        try {
            AssetFileDescriptor afd = getAssets().openFd(
                    "gtest.mp3");
            mp3Player.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            mp3Player.prepare();
            mp3Player.setLooping(false);

        } catch (Exception e) {
            // can't get file?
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
      // The ids are distinct, so at most one branch runs. home and action_settings return true,
      // and action_settings does nothing else.
      final int id=item.getItemId();

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), 	"Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        if (id == R.id.action_sms) {
            // Create the text message with a string
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" ));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            // Send the intent.
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.action_aide) {
            Intent i = new Intent(this, Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(), 	"Aide", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_volume) {
            Intent i = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(i);
            Toast.makeText(getApplication(), 	"gestion de volume", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_apropos) {
            Intent i = new Intent(this, Apropos.class);
            startActivity(i);
            Toast.makeText(getApplication(), 	"A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        // The player is not stopped here; onDestroy stops and releases it once finish completes.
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
     * The seek bar max is set only while oneTimeOnly is 0, that is, on the first play after
     * onCreate. Later plays reuse it, and the same asset is always loaded, so the duration doesn't
     * change. For example, a 180000 ms track gives max 180000.
     */
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        mp3Player.start();
        finalTime = mp3Player.getDuration();
        startTime = mp3Player.getCurrentPosition();
        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Each press of play replaces any running 100 ms polling loop with a new one.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        mp3Player.pause();
        // Removing the loop freezes startTime at the last polled position, which forward and
        // rewind then use.
        myHandler.removeCallbacks(UpdateSongTime);
        stopButton.setEnabled(false);
        // Play is enabled again, and start on a paused MediaPlayer resumes from the paused
        // position.
        playButton.setEnabled(true);
    }

    public void forward(View view) {
        //check if we can go forward by forwardTime milliseconds before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            mp3Player.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {
        //check if we can go back by backwardTime milliseconds after the song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            mp3Player.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }
    }

    //handler to change seekBarTime
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = mp3Player.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            // Removed on pause and when the activity is destroyed.
            myHandler.postDelayed(this, 100);
        }
    };




    @Override
    protected void onDestroy() {
        // The loop is removed first so it can't read the position of a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        mp3Player.stop();
        mp3Player.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }


    @Override
    public boolean onLongClick(View v) {
        // Vibrates for 100 ms, and returning false leaves the long click unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    /**
     * Augmenter la taille du text
     */
    private void tailleSize () {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(TexteChant220.this);
        alertbox.setTitle("Augmenter la taille du texte");
        alertbox.setMessage("Bouger le Seekbar ");
        // Setting up the layout of the alert.
        LinearLayout linearLayout = new LinearLayout(TexteChant220.this);

        TextView textView = new TextView(this);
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

        alertbox.setView(linearLayout);


        // This is the same textView1 whose text the SMS action sends.
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Setting 'Yes' Button
        alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {


                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });

        // Setting Negative "NO" Button
        alertbox.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // 17 sp is the size this dialog restores on cancel.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        // Showing Alert Message
        alertbox.show();
    }
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Vibration pattern in milliseconds: 0 delay, 25 on, 50 off, 25 on. A repeat index of
            // -1 plays the pattern once.
            vibrator.vibrate (new long[] { 0, 25, 50, 25 }, -1);
        }
    }
}
