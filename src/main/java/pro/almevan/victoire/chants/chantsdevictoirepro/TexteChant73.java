/*
 * Presents one chant's text together with playback of a bundled audio asset, a seek bar tracking
 * playback, menu actions (text size, SMS sharing of the text, help, sound settings, about) and a
 * long press that opens the text size dialog. songPlayer is prepared in onCreate before any of the
 * play, pause, forward or rewind buttons can use it. play schedules a 100 ms polling runnable that
 * stores the current position in startTime and the seek bar. forward and rewind seek from that
 * polled value within the finalTime recorded by play. onDestroy cancels the runnable before
 * releasing the player.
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

public class TexteChant73 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * songPlayer exists from onCreate until onDestroy releases it; playback methods are only valid
     * in between.
     */
    private MediaPlayer songPlayer, mediaPlayer;
    /**
     * Position in milliseconds, written by play, by each polling tick and by forward and rewind;
     * finalTime is written only by play, so before the first play forward always refuses (0 + 5000
     * > 0).
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private SeekBar seekbar;
    private TextView sms, taille;
    private ImageButton playButton, stopButton;
    /**
     * Jump sizes in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Static, so it is shared by every instance and every other screen of this class; it does not
     * gate the seek bar maximum, which every play() sets.
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
    LinearLayout view;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant73);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);

        view = (LinearLayout) findViewById(R.id.view1);
        // A long press on this layout runs onLongClick, which vibrates and opens the text size
        // dialog.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);


        seekbar = (SeekBar) findViewById(R.id.seekBar1);


        playButton = (ImageButton) findViewById(R.id.imageButton1);

        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        // Stop is enabled only by play, so pause cannot run before playback starts.
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);

        songPlayer = new MediaPlayer();
        try {
            // The asset is opened by descriptor with its start offset and length so only this
            // file's byte range is read; prepare() blocks, leaving the player ready when onCreate
            // ends.
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            songPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            songPlayer.prepare();
            songPlayer.setLooping(false);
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
        // The first four branches do not return, so control then reaches the home and settings
        // checks and finally super.onOptionsItemSelected.
        int id = item.getItemId();
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // With no number in the smsto: URI, the messaging app opens with an empty recipient
            // and the chant text as body; ActivityNotFoundException is caught when no app can
            // handle it.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(TexteChant73.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            startActivity(new Intent(TexteChant73.this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            // 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(getApplication(), "gestion de volume", 0).show();
        } else if (id == R.id.action_apropos) {
            startActivity(new Intent(TexteChant73.this, Apropos.class)); //ouvre la classe voir fichier java Apropos
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // The up arrow finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts or resumes playback and sets the seek bar maximum to the duration, so bar and player
     * both count milliseconds; a 200000 ms song gives max 200000. The runnable is removed before
     * being posted so repeated presses keep a single loop.
     */
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        songPlayer.start();
        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Starts the 100 ms polling loop; pause() does not remove it, only onDestroy does.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    /**
     * Stores the live position in startTime and the seek bar and reposts itself; during pause it
     * keeps running with an unchanged position.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = songPlayer.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };


    /**
     * Swaps the enabled buttons; play later continues from the paused position, since start()
     * resumes a paused player.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        songPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }


    /**
     * startTime can lag the real position by up to 100 ms. Example: at 10000 ms of 20000, 15000 <=
     * 20000 so it seeks to 15000; at 16000, 21000 > 20000 so the refusal toast appears.
     */
    public void forward(View view) {
        //check if we can go forward by forwardTime milliseconds before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;

            //seek to the new position of the track
            songPlayer.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Because the test is strict, 5000 ms (result 0) and 3000 ms (result -2000) are both refused.
     */
    public void rewind(View view) {
        //check if we can go back by backwardTime milliseconds after the song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            songPlayer.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy()

    {

        // Cancelling the runnable first prevents a tick from querying the released player.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }

    /**
     * Returning false reports the long click as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();

        return false;
    }

    /**
     * Pattern: start at once, vibrate 25 ms, pause 50 ms, vibrate 25 ms; -1 plays it only once.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {

            long pattern[] = {0, 25, 50, 25};
            vibrator.vibrate(pattern, -1);
        }
    }
    /**
     * Shows a dialog with a 0–100 seek bar and a sample label; moving the bar resizes the main
     * text at once, before either button is pressed.
     */
    private void tailleSize(){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Augmenter la taille du texte");
        alertDialog.setMessage("Bouger le Seekbar ");
        LinearLayout linear=new LinearLayout(this);
        final LinearLayout.LayoutParams layoutParamsoo=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(layoutParamsoo);
        SeekBar sb = new SeekBar(this);
        sb.setMax(100);
        sb.setLayoutParams(layoutParams);
        linear.addView(sb);
        linear.addView(txtView);
        alertDialog.setView(linear);
        // Final so the anonymous listeners can reach the main text view.
        final TextView txtView2 = (TextView)findViewById(R.id.textView1);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                // The size is in scaled pixels: progress 30 gives 30 sp, and progress 0 gives size
                // 0.
                p = progress;
                txtView2.setTextSize(p);
            }


        });

        // Ok only confirms with a toast; the size was already applied while dragging.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Annuler always restores 17 sp, whatever the size was before the dialog opened.
                txtView2.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        alertDialog.show();
    }
}
