/*
 * Plays one of two bundled audio tracks under a song text and lets the reader resize or share that
 * text. onCreate prepares a MIDI player (m7) and an MP3 player (m6) from the assets. The
 * radio-button handler play copies the chosen player into MuSo, starts it and posts a 100 ms
 * Handler loop that writes the position into startTime and the seek bar. forward and rewind move
 * startTime by 5 s within the duration that play stored in finalTime. The menu and a long press
 * open a slider dialog for text size, and onDestroy ends the loop and releases both players.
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
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant172b extends AppCompatActivity implements View.OnLongClickListener {


    /**
     * Both players are built once in onCreate and reused: m7 is picked when rdo1 is checked, m6
     * when rdo2 is.
     */
    private MediaPlayer m6;
    private MediaPlayer m7;
    private MediaPlayer mediaPlayer;

    /**
     * Last known position in milliseconds, refreshed by UpdateSongTime and moved by forward and
     * rewind; finalTime stays 0 until play reads a duration, so before that forward refuses every
     * jump (0 + 5000 <= 0 is false).
     */
    private double startTime = 0;
    private double finalTime = 0;

    private Handler myHandler = new Handler();

    private SeekBar seekbar;

    private ImageButton playButton, stopButton;

    private int forwardTime = 5000; //5000 milliseconds
    private int backwardTime = 5000; //5000 milliseconds

    private TextView taille,sms;

    private RadioButton rdo1, rdo2;
    /**
     * Null until play has run; pause, forward, rewind and UpdateSongTime all call it directly, so
     * they rely on play having been called first.
     */
    private MediaPlayer MuSo;

    LinearLayout view;
    Vibrator vibrator;
    /**
     * Static, so the value is shared by every instance of this screen for the life of the process.
     */
    public static int oneTimeOnly = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant172b);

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
        stopButton.setEnabled(false);
        // Both image buttons start disabled; play is reached from the radio buttons, since it
        // casts its view argument to RadioButton.
        playButton.setEnabled(false);
        //Les deux boutons radio
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        //texte dans le sms
        sms = (TextView) findViewById(R.id.textView1);



        m7 = new MediaPlayer();
        // Any failure while opening or preparing the asset is caught and ignored, so the screen
        // still opens with that player unprepared.
        try {

            AssetFileDescriptor afd = getAssets().openFd("172a.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The caller must close the descriptor, and it may do so as soon as setDataSource has
            // returned.
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {

        }
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // A separate if, outside the else-if chain, so the SMS check below still runs; for this id
        // none of the later branches match.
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
                Toast.makeText(TexteChant172b.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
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
        // Home leaves the screen and stops both players at once; every other id, handled or not,
        // falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();//Arreter l'activité
            m7.stop();
            m6.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void play(View view) {

        if (((RadioButton) view).isChecked()); {
            // The checked radio button picks the track and disables the other button, so the track
            // can't be switched until pause re-enables both; if neither is checked, MuSo keeps its
            // previous player.
            if (rdo1.isChecked()) {
                MuSo = m7;
                Toast.makeText(this.getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
                rdo2.setEnabled(false);
            }
            if (rdo2.isChecked()) {
                MuSo = m6;
                Toast.makeText(this.getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
                rdo1.setEnabled(false);
            }

        }
        MuSo.start();
        playButton.setEnabled(true);
        // Duration and position are read again because MuSo may now point at the other track.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // The seekbar maximum follows the duration of the source being played on every call.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Each call removes any earlier UpdateSongTime loop before posting it, so repeated plays
        // keep a single 100 ms refresh.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Pauses only the selected player and re-enables both radio buttons; each player keeps its own
     * position, so switching back to a paused track resumes it where it stopped.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();

        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }

    /**
     * Example: at startTime 12000 with finalTime 180000, 17000 <= 180000 so playback seeks to
     * 17000; at 178000 the sum 183000 exceeds the duration and only a toast is shown. The next
     * UpdateSongTime tick replaces startTime with the player's real position.
     */
    public void forward(View view) {
        //check if we can go forward by forwardTime milliseconds
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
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
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The refresh loop is removed before the players are released, so no later tick reads a
        // released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();

        Log.i("", "onDestroy");
        super.onDestroy();

    }
    /**
     * Reposts itself every 100 ms with no stop condition; it keeps running through pause and after
     * the track ends, and only onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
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
