/*
 * Displays one song's lyrics alongside playback of the gtest.mp3 asset, with play, pause, 5-second
 * forward and rewind, and a seek bar kept in step with the player. songPlayer is prepared once in
 * onCreate. play starts it and posts UpdateSongTime, which every 100 ms writes the player position
 * into startTime and the seek bar; the skip methods seek relative to that value. Long-pressing the
 * text area or choosing the size menu item opens tailleSize to resize textView1. Other menu items
 * send the text by SMS or open the help, about and sound settings screens, and onDestroy stops the
 * loop and frees the player.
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

public class TexteChant186 extends AppCompatActivity implements View.OnLongClickListener {

    Vibrator vibrator;

    LinearLayout view;

    private TextView sms;
    private TextView taille;


    private MediaPlayer mediaPlayer;
    private SeekBar seekbar;
    private ImageButton playButton,stopButton;
    /**
     * Playback position and duration in milliseconds; startTime is both refreshed by
     * UpdateSongTime and moved by the skip methods.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Bound to the activity's thread, so the posted update loop can touch the seek bar.
     */
    private Handler myHandler = new Handler();;
    /**
     * Skip steps in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Static, so it stays 1 across every instance of this activity for the life of the process;
     * the seek bar max is still set from the track duration on every play.
     */
    public static int oneTimeOnly = 0;
    private MediaPlayer songPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant186);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);

        // The seek bar is display-only, and the stop button is enabled only once play runs.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        //intialize song
        sms=(TextView)findViewById(R.id.textView1);

        songPlayer = new MediaPlayer();

        // The synchronous prepare makes the track ready before any play; any exception while
        // opening or preparing the asset is caught and ignored, so songPlayer then has no prepared
        // source.
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            songPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The player has already taken the file region in setDataSource, so the descriptor can
            // be closed here.
            descriptor.close();

            songPlayer.prepare();
            songPlayer.setLooping(false);
        }
        catch (Exception e) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // None of the if-branches return, so those items fall through to the super call at the
        // end; only the home arrow reaches the switch's return.
        int id = item.getItemId();

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(),"Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        else if (id == R.id.action_sms) {

            // The smsto: URI carries no recipient, and the displayed song text is passed as the
            // body; a missing SMS app only produces a toast.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }

        else if (id == R.id.action_aide) {

            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(),"Aide", Toast.LENGTH_SHORT).show();
        }

        else if(id ==  R.id.action_volume) {

            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(),"gestion de volume", Toast.LENGTH_SHORT).show();

        }


        else if(id ==  R.id.action_apropos){

            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        //action own home button pressed
        switch (item.getItemId()) {

            case android.R.id.home:
                // finish only schedules the close, so playback is stopped here at once; onDestroy
                // later stops and releases the player.
                this.finish();
                songPlayer.stop();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //Play function
    public void play(View view){
        Toast.makeText(this,"Play", Toast.LENGTH_LONG).show();

        // Duration and position are read after start, so a resume after pause picks up the paused
        // position.
        songPlayer.start();
        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();

        // oneTimeOnly is static, so the max is set on every play for each instance's own seek bar.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Cancelling first means repeated plays never stack two update loops.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    //Pause function
    public void pause(View view){
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();

        // The update loop is not removed, so it keeps reporting the paused position.
        songPlayer.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    //Forward function
    public void forward(View view){
        // Example: at 12000 of 15000 the target 17000 is past the end and only the toast shows;
        // before the first play finalTime is 0, so every forward is refused.
        if(((int) startTime+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            songPlayer.seekTo((int) startTime);

        }
        else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }     //backward method
    public void rewind(View view){

        // The bound is strict: startTime 5000 gives 0 and is refused, 5001 seeks to 1 ms.
        if(((int) startTime-backwardTime)>0){
            startTime = startTime - backwardTime;
            songPlayer.seekTo((int) startTime);

        }
        else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onDestroy() {
        // Stops playback and cancels the update loop before release, after which songPlayer must
        // not be used.
        songPlayer.stop();
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }
    @Override
    public boolean onLongClick(View v) {
        // A 100 ms vibration, then the size dialog; returning false leaves the long press
        // unconsumed.
        vibrator.vibrate(100);

        tailleSize();
        return false;
    }


    private class MTask extends TimerTask {

        public void run() {
            // Waits 0 ms, vibrates 25, pauses 50, vibrates 25; repeat index -1 means no
            // repetition.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Reposts itself every 100 ms until onDestroy removes it, mirroring the player
            // position into startTime and the seek bar.
            startTime = songPlayer.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Shows a dialog whose seek bar resizes textView1 live, in sp, while it is dragged; the
     * buttons only confirm or reset.
     */
    private void tailleSize() {

        // alert dialog builder
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");
        LinearLayout lila1 = new LinearLayout(this);
        // text view
        TextView text = new TextView(this);
        text.setText("Hello Android");
        text.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // seek bar
        final SeekBar sb = new SeekBar(this);
        // Progress is used directly as sp, so the range is 0 to 100 sp.
        sb.setMax(100);
        sb.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // adding both the text view and seek bar in linear layout
        lila1.addView(sb); // seek bar
        lila1.addView(text); // text view
        alert.setView(lila1);
        // The dialog targets the activity's song text, not its own sample label.
        final TextView txtView=(TextView) findViewById(R.id. textView1);
        // change text size on seek bar progress change
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int  p = 10;
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Example: progress 30 sets the lyrics to 30 sp immediately.
                p = progress;
                txtView.setTextSize(p);

            }
        });

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Ok leaves the last size set by the seek bar.
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Annuler restores a fixed 17 sp, whatever size the text had before the dialog.
                txtView.setTextSize(17 );
                Toast.makeText(getApplicationContext(),"Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        alert.show();
    }
}
