/*
 * Presents one song's lyrics with a seek-bar dialog that resizes them, an options menu for SMS
 * sharing, help, sound settings and the about screen, and playback of the bundled gtest.mp3 asset.
 * onCreate prepares a MediaPlayer. play starts it and posts UpdateSongTime on myHandler, which
 * writes the current position into startTime and the seek bar every 100 ms. forward and rewind
 * move that shared startTime by 5000 ms within finalTime, which is set only by play. onDestroy
 * removes the loop before stopping and releasing the player.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant82 extends AppCompatActivity implements View.OnLongClickListener{
    /**
     * Obtained in onCreate; onLongClick buzzes it for 100 ms before opening the resize dialog.
     */
    Vibrator vibrator;
    LinearLayout view;
    private TextView sms, taille;

    private MediaPlayer songPlayer;
    /**
     * Playback position in ms, refreshed by play, forward, rewind and each UpdateSongTime tick.
     */
    private double startTime = 0;
    /**
     * Duration in ms, 0 until play runs, so forward refuses every jump before the first play.
     */
    private double finalTime = 0;
    /**
     * Created with the activity on the UI thread, so its runnables may update views.
     */
    private Handler myHandler = new Handler();
    ;
    /**
     * Step sizes in ms for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private MediaPlayer mediaPlayer;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    /**
     * Static field shared across all instances of this activity; play sets it to 1.
     */
    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant82);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sms = (TextView) findViewById(R.id.textView1);

        view = (LinearLayout) findViewById(R.id.view1);
        // Long-pressing the layout opens the text-size dialog via onLongClick.
        view.setOnLongClickListener(this);
        // get Vibrator
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        seekbar=(SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        // The seek bar only reflects playback, and stopButton stays off until play enables it.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);
        songPlayer =  new MediaPlayer();
        // Exceptions from opening or preparing the asset are swallowed, leaving songPlayer with no
        // data source.
        try{
            AssetManager assetManager = getAssets();
            AssetFileDescriptor descriptor = assetManager.openFd("gtest.mp3");
            // The start offset and length select this asset's bytes inside the package file;
            // closing the descriptor afterwards is allowed once setDataSource returns.
            songPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // Synchronous prepare, so the duration is known when play runs.
            songPlayer.prepare();
            songPlayer.setLooping(false);

        }catch (Exception e){


        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Branches are independent ifs, so after a handled action control still reaches
        // super.onOptionsItemSelected.
        int id = item.getItemId();

        if (id == R.id.action_taille)
        {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }

        if (id == R.id.action_sms)
        {
            // An empty smsto recipient lets the user pick one in the messaging app, with
            // textView1's text as the body.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.action_aide) {
            Intent action = new Intent(TexteChant82.this, Aide.class);
            startActivity(action);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_volume) {

            Intent action = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(action);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }

        if (id == R.id.action_apropos) {

            Intent action = new Intent(TexteChant82.this, Apropos.class);
            startActivity(action);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        switch (item.getItemId()) {

            case android.R.id.home:
                // finish only schedules teardown, so stop runs right away; onDestroy later stops
                // and releases the player again.
                finish();
                songPlayer.stop();
                return true;
        }


        return super.onOptionsItemSelected(item);

    }


    /**
     * Reads duration and position after start. For a 240000 ms track the seek bar spans 0 to
     * 240000, and a resume after pause sets progress to the paused position.
     */
    public void play(View view){
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        songPlayer.start();

        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();
        // The seek bar maximum is the track length in ms, set on every play.
        seekbar.setMax((int) finalTime);
        if(oneTimeOnly ==0){
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Clearing pending ticks before posting keeps a single update loop however often play is
        // called.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        // Only one of play and stopButton is enabled at a time; pause swaps them back.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
        songPlayer.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Example with finalTime 240000: a startTime of 30000 seeks to 35000, while 236000 gives
     * 241000 > 240000 and only a toast appears.
     */
    public void forward(View view){
        //check if we can go forward by forwardTime milliseconds before the song ends

        if(((int) startTime+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;

            //seek to the new position of the track

            songPlayer.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The target must be strictly positive: 9000 seeks to 4000, but 5000 or less is refused.
     */
    public void rewind(View view){
        //check if we can go back by backwardTime milliseconds after the song starts
        if(((int) startTime - backwardTime)>0){
            startTime = startTime - backwardTime;
            songPlayer.seekTo((int)startTime);
        }else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }


    //Updates the seek bar with the current playback position every 100 ms
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            // The position is sampled even while paused, so the loop never stops on its own.
            startTime = songPlayer.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            // Reposts itself until onDestroy removes it, so the seek bar keeps following playback.
            myHandler.postDelayed(this, 100);
        }
    };
    @Override
    protected void onDestroy(){
        // The tick loop goes first so nothing queries the player after release.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }

    /**
     * Returns false, so the long click is not reported as consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        //trigger vibrator
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Creates a dialog with a 0–100 seek bar and a fixed preview label. Each progress change sets
     * textView1's size in sp at once, Ok leaves it as set, and Annuler restores 17.
     */
    private void tailleSize(){

        AlertDialog.Builder alt = new AlertDialog.Builder(TexteChant82.this);
        alt.setTitle("Augmenter la taille du texte");
        alt.setMessage("Bouger le Seekbar ");

        LinearLayout lay = new LinearLayout(TexteChant82.this);

        final TextView txtView = new TextView(TexteChant82.this);
        txtView.setText("Hello Android");

        txtView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        SeekBar seekBar = new SeekBar(TexteChant82.this);
        // The text size follows progress directly, from 0 up to 100.
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        lay.addView(seekBar);
        lay.addView(txtView);

        alt.setView(lay);

        // Same textView1 that supplies the SMS body.
        final TextView txtView1 = (TextView)findViewById(R.id.textView1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Never applied to the text; only onProgressChanged changes the size.
            int lastProgress = 10;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lastProgress = progress;
                txtView1.setTextSize(lastProgress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The size was already applied while dragging, so Ok only shows a toast.
        alt.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE",
                        Toast.LENGTH_LONG).show();

            }
        });
        alt.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Always resets to 17 sp, regardless of the size before the dialog opened.
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte",
                        Toast.LENGTH_LONG).show();

            }
        });
        alt.show();





    }



    /**
     * As a TimerTask it runs on its Timer's thread rather than the UI thread.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {
            //vibrate 25ms, pause 50ms, vibrate 25ms, without repeating
            vibrator.vibrate(new long[] {0, 25, 50, 25}, -1);
        }

    };
}
