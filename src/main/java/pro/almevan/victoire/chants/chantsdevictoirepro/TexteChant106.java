/*
 * Shows a song's text with playback of one bundled audio asset: play and pause, 5-second skips,
 * and a progress bar updated every 100 ms. The user can also resize the text or send it by SMS.
 * onCreate prepares songPlayer synchronously from the asset before any button calls play. play
 * starts the player and a self-reposting Runnable on myHandler, which copies the player position
 * into startTime and the seek bar; pause and onDestroy remove that Runnable. forward and rewind
 * count from startTime, so their limits follow the last poll or seek, and a long press or the size
 * menu item opens the same text-size dialog.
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

public class TexteChant106 extends AppCompatActivity implements View.OnLongClickListener{

    private TextView sms, taille;

    LinearLayout view;
    Vibrator vibrator;
    private ImageButton playButton,stopButton;
    /**
     * Static, so onCreate resets it to 0; once play sets it to 1 the seek bar max is not set
     * again for this instance.
     */
    public static int oneTimeOnly = 0;

    /**
     * Playback position in milliseconds, refreshed by UpdateSongTime and moved by forward and
     * rewind; both skip checks start from this value.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds, read again on each play and used as the upper limit in
     * forward.
     */
    private double finalTime = 0;
    private MediaPlayer songPlayer,mediaPlayer;

    /**
     * Created while the activity is constructed on the main thread, so posted Runnables run there
     * and may touch the seek bar directly.
     */
    private Handler myHandler = new Handler();
    /**
     * Skip distances in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.texte_chant106);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);


        view = (LinearLayout) findViewById(R.id.view1);
        // A long press anywhere on this layout opens the text-size dialog through onLongClick.
        view.setOnLongClickListener((View.OnLongClickListener) this);
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);


        seekbar =(SeekBar)findViewById(R.id.seekBar1);
        // Resetting here makes the first play on this screen set the seek bar maximum.
        oneTimeOnly = 0;
        playButton =(ImageButton)findViewById(R.id.imageButton1);
        stopButton =(ImageButton)findViewById(R.id.imageButton2);
        // The stop button stays disabled until play has started the player.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);


    sms = (TextView)findViewById(R.id.textView1);

        songPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            songPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            // The descriptor can be closed once setDataSource returns, because the player keeps
            // its own copy.
            afd.close();
            // prepare blocks until the asset is ready, so getDuration in play has a value to
            // return.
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

        // Each branch runs its action; the home and settings checks after the chain still decide
        // the return value.
        int id = item.getItemId();

        if (id == R.id.action_taille){
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id==R.id.action_sms){
            // SENDTO with an empty smsto: URI opens a messaging app with no recipient, and the
            // song text goes in as the sms_body extra.
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));// it's not ACTION_SEND
            sms.putExtra("sms_body", TexteChant106.this.sms.getText().toString());
            try {
                startActivity(sms);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant106.this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }else if (id == R.id.action_aide){
            Intent aide = new Intent(this, Aide.class);
            startActivity(aide);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_volume){
            // Opens the system sound settings screen, where the user sets the volume.
            Intent gestionVolume = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(gestionVolume);
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_apropos){
            Intent apropos = new Intent(this, Apropos.class);
            startActivity(apropos);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();

        }
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes this screen.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        // action_settings is reported as handled without doing anything; other items go to the
        // superclass.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);

    }
    /**
     * Example: a 180000 ms track played for the first time sets the seek bar max to 180000 and its
     * progress to the current position.
     */
    public void play(View view){
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        songPlayer.start();

        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();
        // The seek bar range is only set on the first play
        if(oneTimeOnly ==0){
            seekbar.setMax((int)finalTime);
            oneTimeOnly=1;
        }

        seekbar.setProgress((int)startTime);
        // Starts a loop that reposts itself every 100 ms; pause and onDestroy remove it.
        myHandler.removeCallbacks(UpdateSongTime);
        // The removeCallbacks just before this keeps a second play call from starting a second
        // polling loop.
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }


    /**
     * The player keeps its position, so the next play resumes from where it stopped.
     */
    public void pause(View view){

        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        songPlayer.pause();
        myHandler.removeCallbacks(UpdateSongTime);
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }
    /**
     * Runs on the main thread every 100 ms while playing and overwrites startTime, so a skip is
     * based on a position at most about 100 ms old.
     */
    private Runnable UpdateSongTime = new Runnable(){
        public void run(){

            startTime = songPlayer.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this,100);
        }
    };
    /**
     * Example: duration 180000, startTime 170000 gives 175000, which is at most 180000, so it
     * seeks there; at 176000 the target 181000 is too far and a toast is shown.
     */
    public void forward(View view){
        double temp = startTime;
        if (((int) temp + forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            songPlayer.seekTo((int) startTime);
        }else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The target must stay above zero: from 7000 it seeks to 2000, but from 5000 the target 0 is
     * refused.
     */
    public void rewind(View view){
        double temp = startTime;
        if (((int) temp-backwardTime)>0){
            startTime = startTime - backwardTime;
            songPlayer.seekTo((int) startTime);
        }else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is removed before release so it never reads the position of a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
       // A 100 ms vibration confirms the long press; returning false leaves the event unconsumed.
       vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Builds a dialog with a 0–100 seek bar; each move sets the song text size in sp at once, so
     * the change is live before OK is pressed.
     */
    private void tailleSize() {

        AlertDialog.Builder li = new AlertDialog.Builder(this);
        li.setTitle("Augmenter la taille du texte");
        li.setMessage("Bouger le Seekbar ");




        LinearLayout ll = new LinearLayout(this);
        TextView tv= new TextView (this) ;
        tv.setText ("Hello Android");
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        SeekBar s = new SeekBar(this);
        s.setMax(100);
        s.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ll.addView(s);
        ll.addView(tv);

        li.setView(ll);
        // Same view as sms; the listener and buttons below change its size.
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;
            @Override
           public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                p= i;
                // Example: dragging to 30 sets 30 sp; the seek bar always opens at 0 whatever the
                // current size.
                txtView.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Add the buttons
        li.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        // Annuler sets a fixed 17 sp, not the size the text had before the dialog opened.
        li.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog

                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        // Create and show the AlertDialog
        li.show();
    }

    private class MTask extends TimerTask {

        @Override
        public void run() {
            // Pattern: no delay, 25 ms buzz, 50 ms pause, 25 ms buzz; -1 means it plays once.
            vibrator.vibrate(new long[]{0,25,50,25}, -1);
        }

    }

}
