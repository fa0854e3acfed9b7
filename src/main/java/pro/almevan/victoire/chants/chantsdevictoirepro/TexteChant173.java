/*
 * Plays one bundled MP3 under a song text and lets the reader resize or share that text. onCreate
 * prepares the single player m7. play starts it, stores its duration in finalTime and posts the
 * 100 ms Handler loop that copies the position into startTime and the seek bar, which forward and
 * rewind then move by 5 s. play and pause swap which image button is enabled. The action bar menu
 * and a long press open a slider dialog for text size, and onDestroy ends the loop and releases
 * the player.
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

public class TexteChant173 extends AppCompatActivity implements View.OnLongClickListener {


    private MediaPlayer m7;
    private MediaPlayer mediaPlayer;

    /**
     * Last known position in milliseconds, written by UpdateSongTime and by forward and rewind;
     * finalTime is set by play and stays 0 before the first play, so forward refuses any jump
     * until then.
     */
    private double startTime = 0;
    private double finalTime = 0;

    private Handler myHandler = new Handler();

    private SeekBar seekbar;

    private ImageButton playButton, stopButton;

    private int forwardTime = 5000; //5000 milliseconds
    private int backwardTime = 5000; //5000 milliseconds

    private TextView taille,sms;
    LinearLayout view;
    Vibrator vibrator;
    public static int oneTimeOnly = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant173);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);

        //pour augmenter la taille du texte par long click
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // Only the second button starts disabled; the first stays enabled so playback can begin,
        // and play and pause then swap which of the two is enabled.
        stopButton.setEnabled(false);

        //texte dans le sms
        sms = (TextView) findViewById(R.id.textView1);


        m7 = new MediaPlayer();
        // A failure while opening or preparing the asset is caught and ignored, so the screen
        // still opens with m7 unprepared.
        try {

            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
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

        if (id == R.id.action_taille) {
            Toast.makeText(this.getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        if (id == R.id.action_sms) {
            // An smsto: URI with no number lets the messaging app ask for the recipient, with the
            // song text prefilled as sms_body; if no app handles it, the catch shows a toast
            // instead.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", sms.getText().toString());//Write text of the text area into SMS.
            try {
                startActivity(intent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant173.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            Intent go = new Intent(this, Aide.class);
            startActivity(go);
            Toast.makeText(this.getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }else if (id == R.id.action_volume) {
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(this.getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent go = new Intent(this, Apropos.class);
            startActivity(go);
            Toast.makeText(this.getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        // Home only finishes the activity; stopping and releasing m7 happens later in onDestroy.
        if (item.getItemId() == android.R.id.home) {
            finish();//Arreter l'activité
            return true;
        }

        // The settings item is consumed here without any action.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void play(View view) {

        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        // After pause, start continues from the paused position.
        m7.start();


        // Read after start, so the seek bar range and its starting point match the track on each
        // play.
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        // oneTimeOnly is static and is only set by the first play in the process; the seekbar
        // maximum is set on every play.
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setMax((int) finalTime);

        seekbar.setProgress((int)startTime);
        // Every play removes the earlier UpdateSongTime loop before posting a new one, so pause
        // then play keeps a single refresh loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Re-enables the play button so a later tap resumes from the paused position, while the second
     * button stays disabled until then.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();

        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);


    }

    /**
     * Example: at startTime 12000 with finalTime 180000, 17000 <= 180000 so m7 seeks to 17000; at
     * 178000 the sum 183000 exceeds the duration and only a toast is shown. The next refresh tick
     * replaces startTime with the real position.
     */
    public void forward(View view) {
        //check if we can go forward by forwardTime milliseconds
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            m7.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The test is strict: from 7300 playback moves to 2300, but from exactly 5000 the result 0 is
     * refused and the toast appears.
     */
    public void rewind(View view) {
        //check if we can go back by backwardTime milliseconds
        int temp = (int) startTime;

        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            m7.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The refresh loop reads m7 on every tick, so it is removed before m7 is stopped and
        // released.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();

        Log.i("", "onDestroy");
        super.onDestroy();

    }
    /**
     * Runs every 100 ms until the screen is destroyed, continuing after pause and after the track ends.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);



        }
    };

    @Override
    public boolean onLongClick(View v) {
        // A 100 ms vibration confirms the long press before the size dialog opens; returning false
        // leaves the event unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Builds a dialog around a 0 to 100 slider. Every slider move sets the song text size directly
     * in sp, so the change shows before any button is pressed, and a slider at 0 gives size 0. Ok
     * keeps the last size, and Annuler puts it back to 17 sp.
     */
    private void tailleSize() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Augmenter la taille du texte");
        ad.setMessage("Bouger le Seekbar ");
        LinearLayout ll2 = new LinearLayout(this);
        final TextView tv = new TextView(this);
        tv.setText("Hello Android");
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        SeekBar s = new SeekBar(this);
        s.setMax(100);
        s.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll2.addView(s);
        ll2.addView(tv);
        ad.setView(ll2);
        final TextView txtView = (TextView) findViewById(R.id.textView1);
        s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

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

        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        ad.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                txtView.setTextSize(17f);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();

            }
        });
        ad.show();

    }
    /**
     * Timer task that plays a short pattern: no delay, 25 ms on, 50 ms off, 25 ms on, where -1
     * means no repeat.
     */
    private class MTask extends TimerTask {


        public void run() {

            vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);

        }

    }
}
