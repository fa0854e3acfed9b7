/*
 * Shows a song text with a bundled audio track and gives the user playback controls, SMS sharing
 * and a text size dialog. onCreate prepares the MediaPlayer m7 from the asset "gtest.mp3". play()
 * starts it, stores the duration in finalTime and starts the UpdateSongTime loop, which copies the
 * position into startTime and the seek bar every 100 ms. forward() and rewind() read startTime and
 * finalTime to decide whether a 5 second jump fits. onDestroy removes the loop before releasing
 * m7, and a long press or the size menu item opens tailleSize().
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant39 extends AppCompatActivity implements View.OnLongClickListener{

    private MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds. The poll loop and forward/rewind both write it, so a jump
     * is overwritten by the real position on the next tick.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds. It stays 0 until play() runs, so forward() before any play
     * sees 0 + 5000 > 0 and refuses.
     */
    private double finalTime = 0;

    private Handler myHandler = new Handler();
    /**
     * Jump sizes in milliseconds for forward() and rewind().
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton play;
    private ImageButton pause;
    private TextView sms;
    private TextView taille;
    LinearLayout view;
    Vibrator vibrator;

    /**
     * Static, so it is shared by every instance and survives a new activity; it no longer gates
     * the seek bar maximum, which every play() sets.
     */
    public static int oneTimeOnly = 0;
    private MediaPlayer m7;


   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant39);
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms =(TextView)findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
                 // A long press anywhere on this layout goes to onLongClick, which opens the text
                 // size dialog.
                 view.setOnLongClickListener(this);

        vibrator =  (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);

       play = (ImageButton)findViewById(R.id.imageButton1);
       pause = (ImageButton)findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        // Pause starts disabled; play() and pause() then swap the enabled state of the two buttons
        // on each press.
        pause.setEnabled(false);

       sms =(TextView)findViewById(R.id.textView1);

        m7 = new MediaPlayer();
        // Any exception while opening or preparing is caught with no action, so the activity still
        // opens.
        try{
            // openFd points into the app package, so setDataSource needs the start offset and
            // length to select just this track's bytes.
            AssetFileDescriptor afd7 = getAssets().openFd("gtest.mp3");
            m7.setDataSource(afd7.getFileDescriptor(),afd7.getStartOffset(),afd7.getLength());
            // MediaPlayer lets the caller close the descriptor as soon as setDataSource returns.
            afd7.close();
            // The synchronous prepare() makes m7 ready before any play() call can reach start().
            m7.prepare();
            m7.setLooping(false);

        }catch(Exception e7){}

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

        // Each matched branch falls through to the switch below, so these items still end in
        // super.onOptionsItemSelected.
        if(id ==R.id.action_taille){

            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }else if(id ==R.id.action_sms) {

            String smsBody = sms.getText().toString();

            // An "smsto:" URI with no number opens a compose screen with no recipient, and
            // "sms_body" fills in the song text read above.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", smsBody);

            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant39.this,
                        "SMS a \ufffdchou\ufffd, s'il vous pla\ufffdt r\ufffdessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
    }else if(id ==R.id.action_aide){
            startActivity(new Intent(TexteChant39 .this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();


        }else if(id ==R.id.action_volume) {
            // Opens the system sound settings, where the user adjusts the volume.
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        }else if(id ==R.id.action_apropos){
            startActivity(new Intent(TexteChant39.this,Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Only Up, which closes this screen, and the settings item are reported as handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button.
                finish();
                return true;
            case R.id.action_settings:
                return true;
        }




        return super.onOptionsItemSelected(item);
    }

    public void play(View view){

        Toast.makeText(this, "Play",
                Toast.LENGTH_LONG).show();
        // After pause(), start() resumes from the paused position instead of the beginning.
        m7.start();
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        // The maximum equals the duration in milliseconds, so positions map onto progress one to
        // one.
        seekbar.setMax((int) finalTime);
        if(oneTimeOnly == 0){
            oneTimeOnly=1;
        }
        seekbar.setProgress((int)startTime);
        // Starts a 100 ms polling loop; any pending loop is removed first, so only one runs until
        // onDestroy removes it.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        pause.setEnabled(true);
        play.setEnabled(false);

    }
    private Runnable UpdateSongTime = new Runnable(){
        // Reposts itself every 100 ms until onDestroy removes it; it keeps running while paused,
        // which keeps the bar on the paused position.
        public void run(){
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this,100);
        }

    };
    public void pause(View view){
        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();
        m7.pause();
        pause.setEnabled(false);
        play.setEnabled(true);
    }
    public void forward(View view){
        int temp = (int)startTime;
        // Example: at 8000 ms of a 15000 ms track it seeks to 13000; at 12000 ms, 17000 exceeds
        // 15000 and the toast is shown.
        if((temp+forwardTime)<=finalTime){
            startTime = startTime+forwardTime;
            m7.seekTo((int)startTime);

        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
    public void rewind(View view){

        int temp1 = (int)startTime;
        // The test is strict: at 7000 ms it seeks to 2000, but at 5000 ms the result 0 is not
        // above 0, so the jump is refused.
        if((temp1-backwardTime)>0){
            startTime = startTime - backwardTime;
            m7.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onDestroy(){

        // The loop is removed first; otherwise a pending tick would call getCurrentPosition on a
        // released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();

        Log.i("", "onDestroy");
        super.onDestroy();

    }

    private class MTask extends TimerTask {

        public void run() {
            // Pattern: wait 0 ms, vibrate 25, pause 50, vibrate 25; -1 plays it once without
            // repeating.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);

        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A 100 ms buzz confirms the long press before the dialog opens.
        vibrator.vibrate(100);
        tailleSize();


        // Returning false reports the long click as not consumed.
        return false;
    }

    /**
     * Builds a dialog whose seek bar resizes the song text on screen while it moves. The "Hello
     * Android" label inside the dialog keeps its own size.
     */
    private void tailleSize() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Augmenter la taille du texte");
        // set dialog message
        alert.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);

        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        SeekBar seekBr = new SeekBar(this);
        // Progress 0–100 is used directly as a size in sp, so 0 makes the song text invisible.
        seekBr.setMax(100);
        seekBr.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.addView(seekBr);
        layout.addView(txtView);
        alert.setView(layout);

        final TextView txtView1 = (TextView) findViewById(R.id.textView1);
        seekBr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Holds the last progress value; it starts at 10 and is replaced on the first move.
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                p = progress;
                // The change applies at once, so the Ok button only confirms the size already
                // shown.
                txtView1.setTextSize(p);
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

                 // Ok leaves the size chosen with the seek bar in place.
                 Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });

        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancel restores 17 sp, whatever size the text had before the dialog opened.
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        alert.show();
    }
}
