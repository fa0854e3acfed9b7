/*
 * Displays one song's lyrics with a menu, a dialog that resizes the text and an audio player over
 * a bundled asset. onCreate sets the layout, resets the static oneTimeOnly flag and calls
 * initViews, which binds the views and prepares songPlayer. The play, pause, forward and rewind
 * handlers share that player and the millisecond fields startTime and finalTime. A 100 ms Handler
 * loop started by play keeps the seek bar in step with playback until onDestroy stops it and frees
 * the player. The text size is set from a slider dialog opened by a long press or the menu.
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

public class TexteChant199 extends AppCompatActivity implements View.OnLongClickListener{
    private TextView taille;
    private MediaPlayer mediaPlayer, songPlayer;
    /**
     * Last known position in ms; forward and rewind change it and use it for their limit checks,
     * and UpdateSongTime overwrites it with the player's position.
     */
    private double startTime = 0;
    /**
     * Song length in ms, read on every play(); while it is still 0, forward rejects any jump
     * because 0 + 5000 exceeds it.
     */
    private double finalTime = 0;
    /**
     * Bound to the main thread's looper at construction, so the posted Runnable may update views
     * directly.
     */
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;  //used with seekTo( ) for fast forward
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;

    private TextView sms;
    LinearLayout view;
    Vibrator vibrator;

    /**
     * Static, so it is shared by every instance of this class: it is reset in onCreate, so the
     * seek bar maximum is set on the first play() after each screen is created.
     */
    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant199);
        oneTimeOnly = 0;
        // The up arrow shown here comes back as android.R.id.home in onOptionsItemSelected and
        // finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    private void initViews(){

        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        sms = (TextView) findViewById(R.id.textView1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        seekbar.setClickable(false);
        // Before anything plays only the play button is usable; play and pause toggle the pair on
        // each tap.
        stopButton.setEnabled(false);

        view = (LinearLayout)findViewById(R.id.view1);
        // Long-pressing the layout vibrates and opens the size dialog through onLongClick.
        view.setOnLongClickListener(this);

        sms = (TextView) findViewById(R.id.textView1);
        songPlayer = new MediaPlayer();
        try {
            // An asset descriptor points into the package file, hence the start offset and length
            // passed to setDataSource.
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            songPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Preparing synchronously here means play can read the duration immediately.
            songPlayer.prepare();
            songPlayer.setLooping(false);
        } catch (Exception e) {
        }
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }



    /**
     * The if/else chain handles at most one of its ids, and home is tested on its own afterwards.
     * Only home and action_settings return true directly: choosing action_volume opens the sound
     * settings, toasts, and returns whatever super.onOptionsItemSelected gives.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        if (id == R.id.action_taille){
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }

        else if (id == R.id.action_sms)
        { Intent sendIntent1 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent1.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent1);
                Log.i("SMS Envoyer...", "");

            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant199.this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }

        else if (id == R.id.action_aide){
            Intent intent = new Intent(this, Aide.class);
            startActivity(intent);

            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_volume){
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_apropos){
            Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }


        // action_settings short-circuits to true; every other id falls back to super.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }


    /**
     * Starts or resumes the player and reads its length and position; a 240000 ms song makes the
     * bar range 0 to 240000, one step per millisecond.
     */
    public void play(View view){
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        songPlayer.start();
        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();
        // The maximum is set only on the first play since onCreate; the asset and its duration do
        // not change afterwards.
        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int)startTime);
        // Each play() removes any pending refresh loop before posting it, so only one loop runs.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }
    // refreshes the seek bar with the playback position every 100 ms
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = songPlayer.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            // The run schedules itself again, which makes the loop; pausing does not end it, so it
            // keeps writing the paused position until removeCallbacks in play or onDestroy.
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Enabling play again lets the next tap resume where playback stopped and restart the refresh
     * loop.
     */
    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
        songPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * With finalTime 240000, a startTime of 230000 goes to 235000, but 236000 is rejected because
     * 241000 > 240000; the loop resyncs startTime within 100 ms.
     */
    public void forward(View view){ //this is the fast forward method.
        int temp = (int)startTime;
        if((temp+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            songPlayer.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }

    }

    public void rewind(View view){
        int temp = (int)startTime;
        // Strictly greater than 0: 7000 ms rewinds to 2000, while exactly 5000 ms is rejected with
        // a toast.
        if((temp-backwardTime)>0){
            startTime = startTime - backwardTime;
            songPlayer.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }



    }

    @Override
    protected void onDestroy() {
        // The refresh loop is cancelled before release, so no pending run queries a released
        // player.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        // false tells Android the long click was not consumed.
        return false;
    }

    /**
     * The slider spans 0 to 100 from a start of 0, and every move resizes textView1 in sp at once,
     * so 24 on the slider shows 24 sp.
     */
    private void tailleSize(){
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // build alert dialog
        alert.setTitle("Augmenter la taille du texte");

        alert.setMessage("Bouger le Seekbar ");
        LinearLayout layout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(layoutParams);

        final SeekBar sb = new SeekBar(this);
        sb.setMax(100);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sb.setLayoutParams(layoutParams);

        layout.addView(sb);
        layout.addView(txtView);
        alert.setView(layout);


        final TextView txtView1 = (TextView) findViewById(R.id.textView1);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                txtView1.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Ok leaves the last size the slider applied; it only shows a toast.
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE",
                        Toast.LENGTH_LONG).show();
            }
        });
        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Annuler sets a fixed 17 sp rather than the size in use before the dialog opened.
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte",
                        Toast.LENGTH_LONG).show();
            }
        });

        alert.show();
    }


    /**
     * A TimerTask runs on the Timer's own thread, not the main thread; its run uses only the
     * vibrator field.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            long[] pattern =  {0 , 25,50, 25}; //wait 0ms, vibrate 25ms, wait 50ms, vibrate 25ms
            vibrator.vibrate(pattern, -1); // -1 with no repeat...
        }
    }

}
