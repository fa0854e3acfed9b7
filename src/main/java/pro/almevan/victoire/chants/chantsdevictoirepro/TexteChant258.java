/*
 * Shows a song's text with a single bundled MP3 track that the user can play, pause and skip
 * through in 5-second steps. onCreate prepares the one MediaPlayer m7. play starts it and posts a
 * Handler loop that refreshes the seek bar and startTime every 100 ms, and forward and rewind read
 * startTime to compute their targets. The options menu and a long press on the text open a size
 * dialog, SMS sharing and other screens. onDestroy stops the loop before releasing the player.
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

public class TexteChant258 extends AppCompatActivity implements View.OnLongClickListener{

    private TextView sms;
    private MediaPlayer m7;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    /**
     * Positions in milliseconds; startTime is kept current by the polling loop, so the skip
     * methods start from the latest position.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    /**
     * Skip step in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Static, so it is shared across instances. The seek bar max is set on every play.
     */
    public static int oneTimeOnly = 0;
    private MediaPlayer mediaPlayer;

    private TextView taille;
    Vibrator vibrator;
    LinearLayout view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant258);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);
        view= (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator=(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        //SEEK BAR
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton=(ImageButton)findViewById(R.id.imageButton1);
        stopButton=(ImageButton)findViewById(R.id.imageButton2);
       // Only stop starts disabled; play stays enabled so the first press can start the track.
       seekbar.setClickable(false);
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);
        m7 = new MediaPlayer();
        // Any failure opening or preparing the asset is caught and ignored, leaving m7 unprepared.
        // The asset's start offset and length select it inside the packaged APK.
        try {
            String url="gtest.mp3";
            AssetFileDescriptor afd=getAssets().openFd(url);
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);

        } catch (Exception e){}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);// Inflate the menu; this adds items to the action bar if it is present.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // smsto: carries no number, so the user chooses the recipient; the body is the song
            // text from textView1.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            Intent intent = new Intent(this, Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "Aide",Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Home only finishes the activity; stopping and releasing m7 happen in onDestroy.
        // action_settings is consumed with no action.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_settings:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call removes any pending 100 ms update loop before posting a new one, so repeated
     * play/pause cycles keep a single loop.
     */
    public void play(View view){
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        m7.start();

        // The seek bar max follows the track length in milliseconds, e.g. 180000 for a
        // three-minute file.
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    public void pause(View view){
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        m7.pause();
        stopButton.setEnabled(false);
        // Play is re-enabled, and calling play again resumes from the paused position.
        playButton.setEnabled(true);
    }

    /**
     * Reposts itself every 100 ms until onDestroy removes it from myHandler.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void forward(View view) {
        int temp = (int)startTime;
        // Example: at 12000 of a 180000 ms track the target is 17000 and is accepted; at 177000
        // the target 182000 is past the end and only the toast shows.
        if ((temp+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            m7.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }

    }

    public void rewind(View view) {
        int temp = (int)startTime;
        // Same as temp - backwardTime; the strict check means a position of exactly 5000 ms cannot
        // be rewound.
        if ((temp + -backwardTime)>0){
            startTime = startTime - backwardTime;
            m7.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is removed first so it never reads the position of a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // Vibrates 100 ms; returning false leaves the long click unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    private void tailleSize(){
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Augmenter la taille du texte");
        ad.setMessage("Bouger le Seekbar ");

        LinearLayout linear=new LinearLayout(this);
        final TextView labelView=new TextView(this);
        labelView.setText("Hello Android");
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelView.setLayoutParams(lparams);

        final SeekBar seekb=new SeekBar(this);
        // Progress 0 to 100 is used directly as the text size in sp.
        seekb.setMax(100);
        LinearLayout.LayoutParams seekbarlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seekb.setLayoutParams(seekbarlp);

        linear.addView(seekb);
        linear.addView(labelView);
        ad.setView(linear);

        final TextView txtView = (TextView) findViewById(R.id.textView1);

        seekb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                // Applied live while dragging, so OK simply keeps whatever size is showing.
                p = progress;
                txtView.setTextSize(p);
            }
        });
        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });
        ad.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel restores the 17 sp size, undoing any dragging.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        ad.show();
    }

    private class MTask extends TimerTask
    {
        public void run()
        {
            // Pattern in milliseconds: no delay, 25 on, 50 off, 25 on; -1 plays it once without
            // repeating.
            long[] pattern = {0,25, 50, 25};
            vibrator.vibrate(pattern, -1);
        }
    }
}
