/*
 * Shows one song's text, plays a bundled MP3 asset with play, pause, forward and rewind controls,
 * and changes the text size through a slider dialog. onCreate prepares the player synchronously.
 * play starts a 100 ms polling loop that copies the playback position into startTime and the seek
 * bar. forward and rewind step from startTime and check against finalTime, which stays 0 until
 * play has run once. The options menu sends the text by SMS, opens help, about or sound settings,
 * or opens the size dialog, as a long press on the text container does. onDestroy stops the loop
 * and then releases the player.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * The class is its own long-click listener. play, pause, forward and rewind take a View, the
 * signature Android uses for click handlers declared in a layout, and nothing in this class calls
 * them.
 */
public class TexteChant164 extends AppCompatActivity implements View.OnLongClickListener {

   private TextView sms;
    private TextView taille;
    private MediaPlayer mediaPlayer;
    private ImageButton playButton, stopButton;
    private SeekBar seekbar;
    private MediaPlayer songPlayer;
    /**
     * Both values are in milliseconds. startTime is the last known position, written by play, the
     * polling runnable, forward and rewind. finalTime is the track duration and is 0 before the
     * first play.
     */
    private double startTime = 0.0D; private double finalTime = 0.0D;
    private Handler myHandler = new Handler();
    /**
     * Each forward or rewind press moves 5000 ms, that is 5 seconds.
     */
    private int forwardTime = 5000; private int backwardTime = 5000;
    /**
     * Static, so it is shared by every instance of this class: it records that any instance has
     * played.
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;

    LinearLayout view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant164);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Pressing the Up arrow reaches onOptionsItemSelected as android.R.id.home, which finishes
        // this activity.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // This view's text is the SMS body, and its size is what the size dialog and the Annuler
        // button change.
        sms = (TextView) findViewById(R.id.textView1);

        view = (LinearLayout)findViewById(R.id.view1);
        // A long press on the container calls onLongClick, which vibrates and then opens the size
        // dialog.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        // stopButton and playButton toggle: play enables stop and disables play, and pause does
        // the reverse.
        stopButton.setEnabled(false);

        sms = (TextView)findViewById(R.id.textView1);
        songPlayer = new MediaPlayer();

        try {

            AssetFileDescriptor afd;
            // The offset and length select the asset's bytes inside the APK. openFd works only for
            // assets stored uncompressed.
            afd = getAssets().openFd("gtest.mp3");
            songPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource returns, because the player holds
            // its own reference.
            afd.close();
            // prepare is synchronous, so start() can be called as soon as onCreate finishes. Any
            // exception in this block is caught with nothing done.
            songPlayer.prepare();
            songPlayer.setLooping(false);

        } catch (Exception e) { }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The if-else chain handles size, SMS, help, volume and about. Home and settings are
        // tested after it, and only those two return true without calling the superclass.
        int id = item.getItemId();

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte",
                    Toast.LENGTH_SHORT).show();
            tailleSize();

        } else {
                if (id == R.id.action_sms) {

                // An empty smsto: address opens the messaging app with no recipient, and the song
                // text is passed as its "sms_body" extra.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:"));

                sendIntent.putExtra("sms_body", sms.getText().toString());
                try {
                    startActivity(sendIntent);
                    Log.i("SMS Envoyer...", "");
                } catch (ActivityNotFoundException ex) {
                    // This toast appears when no installed app handles ACTION_SENDTO.
                    Toast.makeText(TexteChant164.this, "SMS a échoué, s'il vous plait réessayer plus tard.",
                            Toast.LENGTH_SHORT).show();
                }

            }else {
                if (id == R.id.action_aide) {
                    startActivity(new Intent(TexteChant164.this, Aide.class));
                    Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

                } else {
                    if (id == R.id.action_volume) {
                        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                        startActivity(intent);
                        Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
                    } else {
                        if (id == R.id.action_apropos) {
                            startActivity(new Intent(TexteChant164.this, Apropos.class));
                            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_settings) {
            return true;
        }

        // Items handled in the chain above also end here, so their return value comes from the
        // superclass.
        return super.onOptionsItemSelected(item);
    }



    public void play(View view){
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        // After pause, start() resumes from the paused position. Duration and position are read
        // fresh on every press.
        songPlayer.start();
        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();

        // The maximum is set on every play; the flag only records the first play across all instances.
        seekbar.setMax((int)finalTime);
        if(oneTimeOnly == 0){
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int)startTime);
        // Removing the runnable before posting keeps a single polling loop, so a second play press
        // does not start a second repeating callback.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Reposts itself every 100 ms with no stop condition; only onDestroy stops it, so it keeps
     * running after pause or at the end of the track.
     */
    private Runnable UpdateSongTime = new Runnable(){
        public void run(){
            startTime = songPlayer.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }

    };

    public void pause(View view){
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        songPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    public void forward(View view){
        // The position plus 5000 must not exceed the duration. At 12000 of 180000 it seeks to
        // 17000, and at 178000 it refuses because 183000 > 180000. Before any play, finalTime is
        // 0, so every press shows the toast.
        int temp = (int)startTime;

        if((temp+forwardTime) <= finalTime){
            startTime = startTime + forwardTime;
            songPlayer.seekTo(( int )startTime );
        } else{ Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                Toast.LENGTH_SHORT).show(); }

    }

    public void rewind(View view){
        int temp = (int)startTime;

        // The test is strict. From 7000 it seeks to 2000, but from 5000 it refuses, because 0 is
        // not greater than 0.
        if((temp-backwardTime)>0){
            startTime = startTime - backwardTime;
            songPlayer.seekTo(( int )startTime );
        } else{ Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                Toast.LENGTH_SHORT).show(); }
    }

    @Override
    protected void onDestroy() {
        // The runnable is removed first so it cannot query the player after release.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {

        // The device vibrates for 100 ms as feedback before the dialog opens.
        vibrator.vibrate(100);
        tailleSize();
        // Returning false reports the long click as not consumed.
        return false;
    }

    private void tailleSize()
    {
        // Each call builds a new dialog. Its slider sets the song text size live, Ok keeps the
        // current size, and Annuler resets it.
        final AlertDialog.Builder alert = new AlertDialog.Builder(
                this);

        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");

// Créer un TextView et SeekBar pour l'ajouter à la boîte d'alerte
        LinearLayout lila1= new LinearLayout(this);
        final TextView textView  = new TextView(this);
        // This label keeps its fixed text. Only the song text view is resized.
        textView.setText("Hello Android");
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar sk=new SeekBar(this);
        // The slider starts at progress 0 with a range of 0 to 100. Each step maps straight to a
        // text size, so dragging to 0 makes the text size 0.
        sk.setMax(100);

        sk.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        lila1.addView(sk);
        lila1.addView(textView);
        alert.setView(lila1);

        final TextView txtView=(TextView)findViewById(R.id.textView1);

        sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                p = progress;
                // setTextSize(float) uses sp units, so progress 24 gives 24 sp text, applied
                // before any button is pressed.
                txtView.setTextSize(p);
            }
        });

        alert.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // Ok only shows a toast, and the size chosen with the slider stays
                        // applied.
                        Toast.makeText(getApplicationContext(), "VALIDE",
                                Toast.LENGTH_LONG).show();
                    }
                });

        alert.setNegativeButton("Annuler",
                new DialogInterface.OnClickListener() {
                    // Annuler always sets 17 sp, whatever size the text had before the dialog
                    // opened.
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // Canceled.
                        txtView.setTextSize(17);
                        Toast.makeText(getApplicationContext(), "Taille initiale du texte",
                                Toast.LENGTH_LONG).show();
                    }
                });

        alert.show();
    }

    private class MTask extends TimerTask {

        @Override
        public void run() {
            // The pattern, in milliseconds, waits 0, vibrates 25, pauses 50 and vibrates 25. A
            // repeat index of -1 plays it once.
            vibrator.vibrate(new long[]{0,25,50,25} , -1);
        }
    }
}
