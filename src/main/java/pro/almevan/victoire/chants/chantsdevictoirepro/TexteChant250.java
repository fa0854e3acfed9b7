/*
 * Shows the text of one hymn with a single MP3 asset player and a seekbar that a 100 ms Handler
 * loop keeps in step. onCreate prepares the player. play starts the player and the loop, forward
 * and rewind move it by 5 seconds within the track, and pause keeps the position. onDestroy
 * removes the loop and releases the player. The action bar menu offers a text-size dialog, an SMS
 * with the hymn text filled in, help, about and the system sound settings, and a long press on the
 * text container also opens the size dialog.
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

public class TexteChant250 extends AppCompatActivity implements View.OnLongClickListener {

    private MediaPlayer mediaPlayer;
    /**
     * This is the only player, and every playback method uses it directly.
     */
    private MediaPlayer mp3Player;

    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView sms;


    /**
     * Both values are in milliseconds. The updater refreshes startTime and forward and rewind move
     * it, while play sets finalTime from the track duration.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * This flag is static and separate from TexteChant249's. The seekbar max is set on every
     * play.
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
    LinearLayout view;

    private TextView taille;


    /**
     * Unlike TexteChant249, this keeps the play button enabled, so the first tap can start
     * playback. Only the stop button starts disabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant250);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sms = (TextView) findViewById(R.id.textView1);

        view=(LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);

        mp3Player = new MediaPlayer();
        // A missing asset or a failed prepare is caught and ignored, which leaves mp3Player
        // unprepared.
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            mp3Player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mp3Player.prepare();
            mp3Player.setLooping(false);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    /**
     * Branches do not return on their own; each falls through to the home and settings checks and
     * then to super. Home finishes without stopping the player, and onDestroy stops and releases
     * it later.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == R.id.action_taille){

            Toast.makeText(getApplication(), "Taille du texte",
                    Toast.LENGTH_SHORT).show();

            tailleSize();

        }

        else if(id == R.id.action_sms){
            // The empty smsto: address opens a messaging app with no recipient and the hymn text
            // as the message body.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try{
                startActivity(smsIntent);
                Log.i("SMS Envoyer...","");
            }
            catch(ActivityNotFoundException ex){
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }

        else if (id == R.id.action_aide) {
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide",
                    Toast.LENGTH_SHORT).show();
        }

        else if(id == R.id.action_volume){
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume",
                    Toast.LENGTH_SHORT).show();
        }

        else if(id == R.id.action_apropos){

            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",
                    Toast.LENGTH_SHORT).show();
        }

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
     * Each play re-reads the duration and position. After a pause it resumes from the kept
     * position: paused at 42000 ms, the seekbar is set back to 42000.
     */
    public void play(View view){
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        mp3Player.start();
        finalTime = mp3Player.getDuration();
        startTime = mp3Player.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // The updater reposts itself every 100 ms and is not removed on pause. Every play removes
        // the pending one first, so only one loop runs.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }
    /**
     * Re-enabling play lets the same button resume, while the stop button is disabled until the
     * next play.
     */
    public void pause(View view){
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        mp3Player.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Copies the player's position into startTime and the seekbar, then reposts itself. It keeps
     * ticking while paused, on an unchanged position.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = mp3Player.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);

        }
    };

    /**
     * Skips only if the whole 5000 ms step fits. At 176000 of 180000, the sum 181000 is too far,
     * so a toast is shown instead.
     */
    public void forward(View view){
        int temp = (int)startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            mp3Player.seekTo((int) startTime);
        }
        else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Requires more than 5000 ms already played. At 7300 it seeks to 2300, and at exactly 5000 it
     * refuses.
     */
    public void rewind(View view){

        int temp = (int)startTime;

        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            mp3Player.seekTo((int) startTime);
        }
        else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Removing the loop before release keeps any later tick from reading a released player. After
     * this, mp3Player cannot be used.
     */
    @Override
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        mp3Player.stop();
        mp3Player.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }

    /**
     * Plays the pattern wait 0, vibrate 25, pause 50, vibrate 25 ms once, because -1 means no
     * repeat.
     */
    private class MTask extends TimerTask{

        @Override
        public void run() {

            long[] pattern={0,25,50,25};
            vibrator.vibrate(pattern,-1);

        }
    }

    /**
     * Gives a 100 ms buzz and opens the size dialog. Returning false leaves the long press
     * unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);

        tailleSize();
        return false;
    }

    /**
     * Builds a dialog with a 0 to 100 seekbar that sets the hymn text size in sp as it moves. Ok
     * keeps the last size and Annuler restores 17.
     */
    private void tailleSize() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout lay=new LinearLayout(this);

        final TextView tv=new TextView(this);
        tv.setText("Hello Android");
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        SeekBar sb=new SeekBar(this);
        sb.setMax(100);
        sb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        lay.addView(sb);
        lay.addView(tv);

        builder.setView(lay);

        final TextView txtView = (TextView) findViewById(R.id.textView1);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int p=10;
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;
                // The size applies live while the dialog is open. For example, progress 30 gives
                // 30 sp, and 0 gives size 0.
                txtView.setTextSize(p);

            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Annuler undoes any sizing by restoring 17 sp, whatever the text had before the
                // dialog opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });
        builder.show();

    }
}
