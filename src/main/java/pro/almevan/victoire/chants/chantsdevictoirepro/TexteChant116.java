/*
 * Shows the lyrics of song 116 with a player for one bundled audio asset, a dialog that resizes
 * the lyrics, and a long-press shortcut to that dialog. onCreate prepares m7 once. play() starts
 * it, sets the seek bar range from its duration and starts the UpdateSongTime runnable. That
 * runnable re-posts itself every 100 ms, copying the position into startTime and the seek bar.
 * forward() and rewind() compute seek targets from that polled startTime and from finalTime.
 * onDestroy cancels the poll before stopping and releasing m7.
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
import android.provider.Settings;
import android.support.v7.app.ActionBar;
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

public class TexteChant116 extends AppCompatActivity  implements View.OnLongClickListener {
    /**
     * The only player here, loaded from gtest.mp3. It is prepared in onCreate and released only in
     * onDestroy.
     */
    private MediaPlayer m7;
    private MediaPlayer mediaPlayer;
    private TextView taille;
    private TextView sms;

    /**
     * Milliseconds: startTime is polled or moved by forward and rewind; finalTime is the duration
     * read in play.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    public static int oneTimeOnly = 0;
    LinearLayout view;

    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant116);
        ActionBar actionbar;
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener(TexteChant116.this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        // Only stopButton starts disabled; playButton stays enabled, so play can be pressed
        // straight away.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);

        // Prepared synchronously so play() only calls start(). Any exception is swallowed, leaving
        // m7 unprepared with no message.
        m7=new MediaPlayer();
        try {
            AssetFileDescriptor asset = getAssets().openFd("gtest.mp3");
            m7.setDataSource(asset.getFileDescriptor(),asset.getStartOffset(),asset.getLength());
            asset.close();
            m7.prepare();
            m7.setLooping(false);

        } catch(Exception e) {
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

        // action_settings is consumed with no action, before any other branch is tested.
        if (id == R.id.action_settings) {
            return true;
        }

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        else if (id == R.id.action_sms){
            // An smsto: URI with no number pre-fills the lyrics and leaves the recipient to the
            // user. A toast covers the case where no app can send.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try{startActivity(sendIntent);
                Log.i("SMS Envoyer...","");
            }catch(ActivityNotFoundException a){
                Toast.makeText(TexteChant116.this,"SMS a échoué, s'il vous plait réessayer plus tard.",Toast.LENGTH_SHORT).show();
            }
        }

        else if (id == R.id.action_aide) {
            Intent intent = new Intent(this,Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();
        }

        else if (id == R.id.action_volume) {
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_apropos) {
            Intent intent = new Intent (this,Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }


        // Up navigation only finishes the activity. The player is stopped and released in
        // onDestroy.
        if (item.getItemId() == android.R.id.home ) {
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    public void play (View view){
        Toast.makeText(TexteChant116.this,"Play",Toast.LENGTH_LONG).show();
        // Each press calls start again, and a paused MediaPlayer resumes from where it stopped.
        // Duration and position are re-read every time.
        m7.start();
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        // oneTimeOnly is static and separate from the field in TexteChant115. The seek bar maximum
        // is set on every play.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Removing first keeps repeated play presses from stacking several 100 ms polls.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    /**
     * Pause re-enables playButton so playback can resume. The poll keeps running, holding the seek
     * bar at the paused spot.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }
    public void forward(View view) {


        // Example: with startTime 30000 and finalTime 120000, playback seeks to 35000. At 118000
        // the target 123000 passes the end and only a toast appears.
        int temp = (int)startTime;


        if ((temp+forwardTime)<=finalTime) {
            startTime = startTime + forwardTime;
            m7.seekTo((int) startTime);
        }
        else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();

        }
    }

    public void rewind(View view) {

        int temp = (int)startTime;

        // The test is strict: at 5000 ms the target 0 is refused, while at 5001 ms playback seeks
        // to 1 ms.
        if  ((temp-backwardTime)>0) {
            startTime = startTime - backwardTime;
            m7.seekTo((int) startTime);
        }
        else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy()
    {
        // The poll is removed first because it reads m7's position, and m7 is released just after.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();

        Log.i("","onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {

        // A 100 ms buzz precedes the size dialog. Returning false leaves the long click
        // unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;


    }
    /**
     * Seek bar progress from 0 to 100 is applied live to the lyrics as scaled pixels. Ok keeps the
     * last size, and Annuler resets it to 17.
     */
    private  void tailleSize(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        final LinearLayout layout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");

        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        SeekBar seek = new SeekBar(this);
        seek.setMax(100);
        seek.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seek);
        layout.addView(txtView);

        builder.setView(layout);

        final TextView txtView2 = (TextView) findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                txtView2.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                return;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                return;
            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
                return;
            }
        });


        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                txtView2.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
                return;
            }
        });
        builder.show();
    }

    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Pattern: no delay, 25 ms on, 50 ms off, 25 ms on. The -1 means it is played once.
            vibrator.vibrate(new long[] { 0, 25, 50, 25}, -1);
        }
    }

    /**
     * Reschedules itself every 100 ms until removeCallbacks in play or onDestroy cancels it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = m7.getCurrentPosition();

            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this,100);
        }
    };
}
