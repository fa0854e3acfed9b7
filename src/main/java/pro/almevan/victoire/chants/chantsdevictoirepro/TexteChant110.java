/*
 * Plays one bundled MP3 asset beside the screen's text, with a seek bar that follows playback, and
 * offers text resizing, SMS sharing, help, sound settings and about screens from the menu.
 * onCreate resets the static oneTimeOnly flag and prepares the single player m7. play starts m7,
 * sets the seek bar maximum on the first play after creation, and starts a Handler loop that
 * copies the position into the bar every 100 ms. forward and rewind jump 5 s from the last polled
 * position, pause halts m7 and re-enables play, and onDestroy stops the loop and releases the
 * player.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant110 extends AppCompatActivity implements View.OnLongClickListener {
    private Handler myHandler = new Handler();;
    /**
     * Last known playback position in ms, refreshed by each poll and moved by forward and rewind.
     */
    private double startTime = 0;
    /**
     * Duration of m7 in ms, read on each play; forward uses it as the upper bound.
     */
    private double finalTime = 0;
    /**
     * Static flag; a separate field from the one in TexteChant11. onCreate resets it, so the seek
     * bar maximum is set on the first play of each screen.
     */
    public static int oneTimeOnly = 0;
    private MediaPlayer mediaPlayer;
    private MediaPlayer m7;
    private SeekBar seekbar;
    private ImageButton playButton,stopButton;
    LinearLayout view;
    private TextView sms;
    private TextView taille;
    Vibrator vibrator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant110);
        // The static flag outlives this instance, so it is cleared here; otherwise a later visit
        // would skip setMax and keep an older maximum.
        oneTimeOnly = 0;

        //------------Button back tootbar------------------\\
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms=(TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // stopButton stays disabled until play enables it.
        stopButton.setEnabled(false);
        sms=(TextView) findViewById(R.id.textView1);

//-------------------------------------
        m7 = new MediaPlayer();
        // The descriptor can be closed once setDataSource returns. Any exception while opening or
        // preparing is caught and ignored, which leaves m7 unprepared.
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
            afd.close();
            m7.prepare();
            m7.setLooping(false);

        }  catch(Exception e) {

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
        // Ordinary items run their action in the if chain, then the switch checks for the Up
        // arrow; anything not returned earlier ends at super.
        int id = item.getItemId();

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();

        } else if (id == R.id.action_sms) {
            // Opens an SMS composer with no recipient, prefilled with textView1's text. The catch
            // shows a toast when no app handles the intent.
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            i.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(i);
                Log.i("SMS Envoyer...","");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        }else if (id == R.id.action_aide) {
            Intent intent=new Intent(this, Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_volume) {
            final Intent soundIntent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(soundIntent);
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_apropos) {
            Intent i=new Intent(this, Apropos.class);
            startActivity(i);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();

        }
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // Only finishes here; onDestroy then stops and releases m7.
                finish();
                return true;
        }

        // action_settings is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    //---------boutton play---------
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        // After pause, start resumes from the paused position, and the position read just below
        // reflects that.
        m7.start() ;
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();
        if (oneTimeOnly == 0) {
            // Sets the maximum only on the first play after onCreate; a single file's duration
            // does not change, so later plays keep it.
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Any pending copy of the loop is removed before posting, so only one runs at a time.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }
    //*****************Pause les M******************************
    public void pause(View view) {
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();

        m7.pause() ;
        stopButton.setEnabled(false);
        // Unlike stopButton, playButton is re-enabled, so play resumes m7 directly.
        playButton.setEnabled(true);

    }

    //*******************handler******************************
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread and reschedules itself every 100 ms, even while paused,
            // until play or onDestroy removes it.
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    //*****************forward******************************
    private int forwardTime = 5000;
    public void forward(View view){
        int temp = (int)startTime;

        // Example with finalTime 60000: from 3000 it seeks to 8000, and from 57000 the target
        // 62000 is past the end, so only the toast shows.
        if((temp+forwardTime)<= finalTime){
            startTime = startTime + forwardTime;
            m7.seekTo((int)startTime);

        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();}

    }
    //*****************Backward******************************
    private int backwardTime = 5000;
    public void rewind(View view){

        int temp = (int)startTime;

        // The strict test refuses to land on 0 or below: from 7000 it seeks to 2000, and from 5000
        // it only shows the toast.
        if((temp-backwardTime)> 0){

            startTime = startTime - backwardTime;

            m7.seekTo((int)startTime);

        }else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();}

    }

    @Override
    protected void onDestroy() {
        // Stops playback and removes the update runnable from myHandler.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("","onDestroy");
        super.onDestroy();
    }
    @Override
    public boolean onLongClick(View v) {
        // Vibrates 100 ms and opens the size dialog; returning false leaves the long press
        // unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    private void tailleSize() {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        // Set up the input SeekBar
        SeekBar seek = new SeekBar(this);

        LinearLayout layoutt = new LinearLayout(this);
        TextView textt=new TextView(this);
        textt.setText("Hello Android");
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textt.setLayoutParams(param2);

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The slider runs 0..100 and starts at 0.
        seek.setMax(100);
        seek.setLayoutParams(param1);
        layoutt.addView(seek);
        layoutt.addView(textt);

        builder.setView(layoutt);
        // Set up the buttons
        //on recupere l'id de la text view
        final TextView txtView=(TextView) findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p=10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;
                // Each move sets textView1's size in sp at once, so Ok only confirms what is
                // already shown.
                txtView.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Annuler sets a fixed 17 sp, whatever the size was before.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte", Toast.LENGTH_LONG).show();

            }
        });

        builder.show();
    }
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Waits 0 ms, vibrates 25, pauses 50 and vibrates 25; -1 means no repeat.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }
}
