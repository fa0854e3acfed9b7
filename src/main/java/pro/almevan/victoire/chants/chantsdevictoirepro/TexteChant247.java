/*
 * Shows a song's text with a small audio player and a text-size dialog. onCreate binds the
 * layout's views, makes the root layout call onLongClick, and prepares a MediaPlayer from an asset
 * file. The play, pause, forward and rewind button handlers drive that player and share startTime
 * and finalTime with a Handler loop that moves the seek bar every 100 ms. Both the menu and a long
 * click open tailleSize, which changes the size of textView1 live from a dialog seek bar.
 * onDestroy removes the loop before releasing the player, so no pending run reads a released
 * player.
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

public class TexteChant247 extends AppCompatActivity implements View.OnLongClickListener {

    LinearLayout view;

    // creation des instances
    private MediaPlayer mediaPlayer;
    private ImageButton playButton,stopButton;
    private SeekBar seekbar;
    private MediaPlayer m7;

    /**
     * Playback position in milliseconds: play and each UpdateSongTime run overwrite it, and
     * forward and rewind step it, so jumps start from the last polled position.
     */
    private double startTime = 0;
    /**
     * Track duration in ms, read only in play; until the first play it is 0, so forward fails its
     * bound (0 + 5000 <= 0 is false) and only shows the toast.
     */
    private double finalTime = 0;
    /**
     * Created with the activity on the main thread, so the runnable it posts may touch the seek
     * bar directly.
     */
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Static, so it is shared by every instance of this activity. The seek bar maximum is still
     * set on every play(), in later instances too.
     */
    public static int oneTimeOnly = 0;

    Vibrator vibrator;
    private TextView sms;
    private TextView taille;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The lookups below expect view1 as a LinearLayout, seekBar1, imageButton1, imageButton2
        // and textView1 in this layout; a missing id gives null and the first call on it throws.
        setContentView(R.layout.texte_chant247);

        // Shows the up arrow, whose android.R.id.home item onOptionsItemSelected handles by
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //recuperation des ID
        sms = (TextView)findViewById(R.id.textView1);//taille texte

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // The stop button stays disabled until play enables it.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        //creation instance MediaPlayer pour la source audio
        sms = (TextView)findViewById(R.id.textView1);//taille texte
        m7 = new MediaPlayer();
        try{
            // openFd gives an offset and length inside the package, so setDataSource needs all
            // three values to read just this asset; the descriptor may be closed once
            // setDataSource returns.
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");

            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // prepare blocks until the player is ready, so start in play can run at once.
            m7.prepare();
            m7.setLooping(false);
        }catch(Exception e){}


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // These are separate ifs, not else-ifs; items that do not return here reach the superclass
        // call at the end.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte",
                    Toast.LENGTH_SHORT).show();
            tailleSize();
        }

        if (id == R.id.action_sms) {

            // A bare smsto: address opens a messaging app with no recipient and the song text as
            // body; without such an app startActivity throws the exception caught below.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }

        }



        if (id == R.id.action_aide) {

            Intent intent1 = new Intent(this, Aide.class);
            startActivity(intent1);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        }

        if (id == R.id.action_volume) {
            startActivity(new Intent(
                    Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        }





        if (id == R.id.action_apropos) {

            Intent intent1 = new Intent(this, Apropos.class);
            startActivity(intent1);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }


        if (item.getItemId() == android.R.id.home) {

            // Closes this screen and returns to the previous one; true marks the item as handled.
            finish();
            return true;
        }


        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Each call removes the earlier UpdateSongTime loop before posting a new one.
     */
    public void play(View view) {
        Toast.makeText(this,"Play", Toast.LENGTH_LONG).show();
        m7.start();
        // Duration and position are read after start and the seek bar max is the duration, so
        // progress is in ms: a 180000 ms track gives max 180000 and progress 0 on a first start.
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        myHandler.removeCallbacks(UpdateSongTime);
        // The first update runs after 100 ms; from then on UpdateSongTime reposts itself.
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        // Play is disabled while playing and pause enables it again.
        playButton.setEnabled(false);
    }

    public void pause(View view) {
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
        // The update loop keeps running while paused and keeps reading the unchanged position.
        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    public void forward(View view){
        // At 170000 ms of a 180000 ms track, 175000 <= 180000 so it seeks to 175000; at 176000,
        // 181000 exceeds the duration and only the toast shows.
        if (((int)startTime+forwardTime)<=finalTime) {
            startTime = startTime+forwardTime;
            m7.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
    public void rewind(View view){
        // The result must be strictly positive: from 7000 ms it seeks to 2000, from exactly 5000
        // it only shows the toast.
        if (((int)startTime-backwardTime)>0) {
            startTime=startTime-backwardTime;
            m7.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reposts itself every 100 ms until play or onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime= m7.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        // The loop goes first because release leaves the player unusable for getCurrentPosition.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("","onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        // false reports the long click as not consumed.
        return false;
    }



    private void tailleSize() {


        //alertDialog

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Augmenter la taille du texte");
        adb.setMessage("Bouger le Seekbar ");

        // LinearLayout defaults to horizontal, so the seek bar and the label share one row.
        LinearLayout layout = new LinearLayout(this);

        final TextView textView = new TextView(this);
        textView.setText("Hello Android");
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar seekBar = new SeekBar(this);
        // Progress maps straight to a size in sp, so the range is 0 to 100 sp and 0 gives
        // invisible text.
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));




        layout.addView(seekBar);
        layout.addView(textView);

        adb.setView(layout);

        final TextView txtView = (TextView)findViewById(R.id.textView1);



        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The new size applies while the bar moves, before Ok; progress 40 sets 40 sp.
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

        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ok keeps whatever size the bar last set.
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        adb.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel always sets 17 sp, whatever the size was before the dialog opened.
                txtView.setTextSize(17);

                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        adb.show();

    }

    /**
     * Vibration pattern: wait 0 ms, vibrate 25 ms, pause 50 ms, vibrate 25 ms; -1 means no repeat.
     */
    private class MTask extends TimerTask {
        public void run() {
            vibrator.vibrate(new long[] { 0, 25, 50, 25 } , -1);
        }
    }


}
