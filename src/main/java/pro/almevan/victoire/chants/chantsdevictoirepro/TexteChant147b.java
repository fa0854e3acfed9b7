/*
 * Runs one song screen: it shows a text in textView1, lets the user resize that text through a
 * slider dialog, send it as an SMS, or play one of two audio assets while a seek bar follows
 * playback. onCreate prepares both MediaPlayer objects up front, and play points MuSo at one of
 * them based on the radio buttons, so pause, forward, rewind and the polling Runnable all act on
 * whichever player play chose last. startTime and finalTime, both in milliseconds, are the state
 * shared by play, the polling loop and the skip buttons. MuSo stays null until play runs, so play
 * has to come before pause, forward or rewind.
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
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * Registered as the long-click listener on view1, so a long press anywhere on that layout opens
 * the text-size dialog.
 */
public class TexteChant147b extends AppCompatActivity implements View.OnLongClickListener{

    private TextView sms;
    private TextView taille;
    /**
     * Last known playback position in ms, written by play, the polling loop and the skip buttons;
     * forward and rewind count from this value rather than asking the player.
     */
    private double startTime = 0;
    /**
     * Duration in ms of the track chosen by the last play; forward uses it as the upper limit for
     * a skip.
     */
    private double finalTime = 0;

    private Handler myHandler = new Handler();

    private SeekBar seekbar;
    private ImageButton playButton, stopButton;

    /**
     * Skip step in milliseconds for forward and rewind: 5000 ms is 5 seconds each way.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * m7 holds the MIDI asset and m6 the MP3 asset, both prepared in onCreate; MuSo is only an
     * alias to one of them, set in play, and is not released separately.
     */
    private MediaPlayer MuSo,m6, m7,mediaPlayer;
    private RadioButton rdo1, rdo2;
    LinearLayout view;

    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant147b);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // Both image buttons start disabled; play later turns on only the stop button.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // Each player is prepared synchronously from an asset, so it can start as soon as play is
        // called; any exception while opening or preparing is caught and ignored, and onCreate
        // carries on.
        m7 = new MediaPlayer();
        try{
            AssetFileDescriptor descriptor = getAssets().openFd("147a.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);
        }catch (Exception e){


        }
        m6 = new MediaPlayer();
        try{
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m6.prepare();
            m6.setLooping(false);
        }catch (Exception e){


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // One else-if chain, so at most one of these menu actions runs; items not matched here go
        // on to the home check and then to the superclass.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
       } else
           if(id == R.id.action_sms){
               // ACTION_SENDTO with an empty smsto: address leaves the recipient blank and
               // prefills the screen text through the sms_body extra; if no app can handle it, the
               // catch shows a toast.
               Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
               smsIntent.putExtra("sms_body", sms.getText().toString());
               try {
                   startActivity(smsIntent);
                   Log.i("SMS Envoyer...", "");
               } catch (ActivityNotFoundException ex) {
                   Toast.makeText(TexteChant147b.this, "SMS a échoué, s'il vous plait réessayer plus tard.",
                           Toast.LENGTH_SHORT).show();
               }
           }
        else
        if(id == R.id.action_aide){
            Intent intent = new Intent(this, Aide.class);
            startActivity(intent);      // Start un nouveau activité
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        }else
        if(id == R.id.action_volume){
            Intent I = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(I);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        }else
        if(id == R.id.action_apropos) {
            Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);      // Start un nouveau activité
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }

        // Checked on its own: the up arrow closes the screen and stops both players, returning
        // true so the superclass does not handle it too.
        if (item.getItemId() == android.R.id.home) {
            finish();
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * This is static, so it is shared by every instance of this class. It is set once a screen has
     * set the seek bar maximum; the maximum is still set again on every play.
     */
    public static int oneTimeOnly = 0;

    public void play(View view){
        boolean checked = ((RadioButton) view).isChecked();

        // The two checks run in turn, so if both were checked the second wins and MuSo becomes m6;
        // the other radio button is disabled so the source can't be switched while playing. If
        // neither is checked, MuSo keeps the player from the previous play.
        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }

        if (rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        MuSo.start();
        playButton.setEnabled(true);

        // Seek bar units are milliseconds: a track of 180000 ms gives a maximum of 180000, and
        // progress follows getCurrentPosition.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Any earlier 100 ms polling loop is removed before a new one is posted, so only one loop
        // updates the seek bar.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        // Net effect is stop enabled and play disabled, since the earlier enable of playButton is
        // undone here.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }
    /**
     * Pauses the active player and re-enables both radio buttons so the next play can pick either
     * source; the polling loop keeps running and just rereads the paused position.
     */
    public void pause(View v) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    /**
     * Copies the current position into startTime every 100 ms and reposts itself, so the seek bar
     * and the skip buttons work from the same value.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Counts from the last polled position. Example: startTime 12000 with finalTime 180000 gives
     * 17000, which is within the duration, so it seeks to 17000; from 177000 the target 182000 is
     * past the end and only a toast shows.
     */
    public void forward(View view) {
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The target must be strictly above zero: from 12000 it seeks to 7000, but from exactly 5000
     * the target 0 fails the test and a toast shows.
     */
    public void rewind(View view) {
        int temp = (int) startTime;
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        // The polling loop is removed, and players are stopped and released. Stop is also reached
        // after the home action already stopped them.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("","onDestroy");

        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // A 100 ms vibration marks the long press; returning false leaves the event unconsumed.
        vibrator.vibrate(100);

        tailleSize();

        return false;
    }
    /**
     * Vibrator pattern: wait 0 ms, vibrate 25, pause 50, vibrate 25; MTask plays it once, since
     * repeat index -1 means no repeat.
     */
    private static final long[] mPattern = {0, 25, 50, 25};
    private class MTask extends TimerTask {

        @Override
        public void run() {
            vibrator.vibrate(mPattern, -1);
        }
    }

    /**
     * Builds a fresh dialog on each call. The slider runs from 0 to 100 and writes its progress
     * straight into textView1's size in sp, so position 24 gives 24 sp and 0 gives size 0; the
     * Hello Android label inside the dialog is not resized.
     */
    private void tailleSize(){
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Augmenter la taille du texte");
        alertDialogBuilder.setMessage("Bouger le Seekbar ");



        LinearLayout layout = new LinearLayout(this);

        final TextView txtView = (TextView)findViewById(R.id.textView1);

        final TextView textView = new TextView(this);
        textView.setText("Hello Android");
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seekBar);
        layout.addView(textView);

        alertDialogBuilder.setView(layout);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // p starts at 10 but is overwritten by each progress change before it is read.
            int p=10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               p=progress;
               txtView.setTextSize(p);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Ok keeps whatever size the slider last set and only shows a toast.
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Toast.makeText(TexteChant147b.this.getApplicationContext(),
                        "VALIDE",
                        Toast.LENGTH_LONG).show();
            }
        });
        alertDialogBuilder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel sets 17 sp, not whatever size the text had before the dialog opened.
                txtView.setTextSize(17);

                Toast.makeText(TexteChant147b.this.getApplicationContext(),
                        "Taille initiale du texte",
                        Toast.LENGTH_LONG).show();
            }
        });
        alertDialogBuilder.show();
    }

}
