/*
 * Shows a song-text screen that plays the bundled asset "gtest.mp3", with play, pause, forward and
 * rewind controls and a seek bar that tracks playback. onCreate binds the views and prepares the
 * player. play() starts playback, sets the seek bar range and starts the UpdateSongTime ticker on
 * myHandler, which refreshes startTime and the seek bar every 100 ms. forward() and rewind()
 * depend on that shared startTime and on the finalTime read in play(). onDestroy removes the
 * ticker before releasing the player, and the menu and a long press offer SMS sharing, help, sound
 * settings, an about screen and a text-size dialog.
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

public class TexteChant19 extends AppCompatActivity implements View.OnLongClickListener{

    /**
     * Last known playback position in milliseconds, updated by play(), the ticker, forward() and
     * rewind(); it is cast to int where used.
     */
    private double startTime = 0;
    /**
     * Duration in milliseconds, read in play(); while it is still 0, forward() only shows its
     * toast.
     */
    private double finalTime = 0;
    /**
     * Static, so it is shared by every instance of this class in the process. It is set to 1 on
     * the first play after the process starts.
     */
    public static int oneTimeOnly = 0;

    private Handler myHandler = new Handler();

    private SeekBar seekbar;
    private TextView sms;
    private TextView taille;
    private ImageButton playButton,stopButton;
    /**
     * Five-second jump sizes, in milliseconds, for forward() and rewind().
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    LinearLayout view;
    Vibrator vibrator;

    private MediaPlayer player;

    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById lookups below, which search this layout.
        setContentView(R.layout.texte_chant19);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms=(TextView)findViewById(R.id.textView1);

        view = (LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);

        // Stop stays disabled until play; play() and pause() then toggle the two buttons in
        // opposite directions.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        sms=(TextView)findViewById(R.id.textView1);

        // Prepared synchronously in onCreate; an exception from opening or preparing the asset is
        // caught and nothing further is done.
        player = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            player.prepare();
            player.setLooping(false);
        } catch (Exception e) {
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The if/else chain handles at most one item; the home and settings checks after it run
        // independently.
        int id = item.getItemId();
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte",
                    Toast.LENGTH_SHORT).show();
            tailleSize();

        }else if (id == R.id.action_sms) {

            // With no number in "smsto:", the messaging app opens with an empty recipient and
            // textView1's text as the body.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());

            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant19.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {

            Intent appInfo = new Intent(this,Aide.class);
            startActivity(appInfo);
            Toast.makeText(getApplication(), "Aide",
                    Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_volume) {

            Intent sound = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(sound);
            Toast.makeText(getApplication(), "gestion de volume",
                    Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_apropos) {

            Intent appInfo = new Intent(this,Apropos.class);
            startActivity(appInfo);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",
                    Toast.LENGTH_SHORT).show();
        }
        // The up arrow enabled in onCreate ends this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_settings) {
            return true;
        }

        // Anything not matched is passed to the superclass.
        return super.onOptionsItemSelected(item);

    }
    public void play(View view)
    {

        Toast.makeText(TexteChant19.this, "Play", Toast.LENGTH_LONG).show();

        player.start();
        // Read after start(); a 180-second track gives finalTime 180000.
        finalTime=player.getDuration();
        startTime=player.getCurrentPosition();

        // The maximum is set on every play() from the current duration; the flag below only
        // records that a first play has happened.
        seekbar.setMax((int)finalTime);
        if(oneTimeOnly==0)
        {
            oneTimeOnly=1;
        }
        seekbar.setProgress((int)startTime);
        // Starts the 100 ms ticker. Any ticker already pending is removed first, so only one runs.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    public void pause(View view)
    {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();

        player.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    public void forward(View view)
    {
        // Example with finalTime 180000: startTime 20000 seeks to 25000; startTime 176000 would
        // reach 181000, so only a toast appears.
        if(((int)startTime+forwardTime)<=finalTime)
        {
            startTime=startTime+forwardTime;
            player.seekTo((int)startTime);
        }
        else
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter" ,Toast.LENGTH_SHORT).show();
    }
    public void rewind(View view){


        // Requires the result to stay above zero: 6000 seeks to 1000, while 5000 or less shows the
        // toast.
        if(((int)startTime-backwardTime)>0)
        {
            startTime=startTime-backwardTime;
            player.seekTo((int)startTime);
        }
        else
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter" ,Toast.LENGTH_SHORT).show();
    }
    /**
     * Reschedules itself every 100 ms until play() or onDestroy() removes it; pause() does not
     * stop it.
     */
    private Runnable UpdateSongTime = new Runnable() {

        public void run() {

            startTime = player.getCurrentPosition();

            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    @Override
    protected void onDestroy() {

        // Removing the ticker first keeps a queued run from touching the player after release().
        myHandler.removeCallbacks(UpdateSongTime);
        player.stop();
        player.release();

        Log.i("", "onDestroy");
        super.onDestroy();

    };
    @Override
    public boolean onLongClick(View v) {

        // A 100 ms vibration confirms the long press before the size dialog opens; false marks the
        // event as not consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Plays a short vibration pattern (0 ms wait, 25 on, 50 off, 25 on) once, since the repeat
     * index is -1.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {

            vibrator.vibrate(new long[]{0, 25, 50 , 25}, -1);
        }
    };


    /**
     * Dialog with a 0–100 bar that sets textView1's size as it moves; Ok leaves that size, and
     * Annuler restores 17.
     */
    private void tailleSize() {
        AlertDialog.Builder alert_box = new AlertDialog.Builder(
                this);

        alert_box.setTitle("Augmenter la taille du texte");
        alert_box.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);
        // Shadows the field view within this method.
        final TextView view = new TextView(this);
        view.setText("Hello Android");
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar bar = new SeekBar(this);
        bar.setMax(100);
        bar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(bar); // Notice this is an add method

        layout.addView(view); // Another add method
        alert_box.setView(layout); // Again this is a set method, not add
        final TextView txtView = (TextView) findViewById(R.id.textView1);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            // Resize the song text to the chosen progress value.
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                p = progress;
                // Sets the size in sp units; the bar opens at 0 rather than at the current size,
                // and progress 0 gives size 0.
                txtView.setTextSize(p);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });


        alert_box.setPositiveButton("Ok",

                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int which) {

                        // Only confirms; the bar has already applied the size.
                        Toast.makeText(getApplicationContext(), "VALIDE",
                                Toast.LENGTH_LONG).show();
                    }
                });


        alert_box.setNegativeButton("Annuler",

                new DialogInterface.OnClickListener() {

                    public void onClick(
                            DialogInterface dialog, int which) {

                        // Always 17 sp, whatever the size was before the dialog opened.
                        txtView.setTextSize(17);
                        Toast.makeText(getApplicationContext(),
                                "Taille initiale du texte", Toast.LENGTH_LONG)
                                .show();
                    }
                });

        alert_box.show();
    }
}
