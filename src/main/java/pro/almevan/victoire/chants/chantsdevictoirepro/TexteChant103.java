/*
 * Shows the text of song 103 with one prepared MP3 track, which play, pause, forward and rewind
 * control directly. play() starts the track, sizes the seek bar to its duration and starts a
 * Handler loop that copies the position into the bar every 100 ms. onDestroy removes that loop
 * before stopping and releasing the player. Menu items and a long press on the page open a
 * text-size dialog, SMS sharing, sound settings and the Aide and Apropos activities.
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

public class TexteChant103 extends AppCompatActivity implements View.OnLongClickListener{

    private SeekBar seekbar;
    private TextView sms;
    LinearLayout view;
    Vibrator vibrator;

    /**
     * Playback position in milliseconds. The progress loop refreshes it, and forward and rewind
     * move it by 5000.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds, set by play(). It caps forward skips.
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();

    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private TextView taille;

    private ImageButton playButton;
    private ImageButton stopButton;
    private MediaPlayer mediaPlayer;
    /**
     * Static and shared by every instance; records that a first play has happened since the
     * process started.
     */
    public static int oneTimeOnly = 0;
    private MediaPlayer voixPlayer ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant103);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);

        // Prepares the MP3 asset synchronously so play() can start it at once. Any exception is
        // caught with no action, which leaves the player without a source.
        voixPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            voixPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            voixPlayer.prepare();
            voixPlayer.setLooping(false);
        } catch (Exception e) {

        }



    }

    /**
     * ON INITIALISE LE MENU SUR L' ACTIONBAR
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    /**
     * ICI NOUS AVONS TOUS LES MENUS DU APPCOMPATACTIVITY
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();

        // Each branch shows a toast and opens its screen without returning, so control still
        // reaches the checks below.
        if (id == R.id.action_taille) {

            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();

            tailleSize();

        } else if (id == R.id.action_sms) {
            // "smsto:" with no number opens a messaging app with the page text as the body.
            // ActivityNotFoundException is caught when no app can handle it.
            Intent sent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        }else if(id== R.id.action_aide){

            startActivity(new Intent(TexteChant103.this, Aide.class));

            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();


        }else if(id== R.id.action_volume){
            Intent i = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(i);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();


        }else if(id== R.id.action_apropos){

            startActivity(new Intent(TexteChant103.this, Apropos.class));

            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }

        // traitement du clic sur le logo
        if(item.getItemId() == android.R.id.home) {
            // The up arrow only finishes the activity; the player is stopped and released in
            // onDestroy.
            finish();
            return true;
        }


        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Starts or resumes the track from its current position, then sizes the seek bar to the
     * duration in milliseconds. For a 180000 ms track the maximum is 180000. Existing loop posts
     * are removed before reposting so only one loop runs.
     */
    public void play(View view) {

        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        voixPlayer.start();
        finalTime = voixPlayer.getDuration();
        startTime = voixPlayer.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);

        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);

        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }


    /**
     * Keeps the position, so the next play() resumes from it. Play becomes usable again and stop
     * is disabled.
     */
    public void pause (View view){
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();

        voixPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Reposts itself every 100 ms until onDestroy removes it, so the bar keeps following
     * voixPlayer even while paused.
     */
    private Runnable UpdateSongTime = new Runnable() {
        // Runs through the Handler created with the activity on the main thread, so it can update
        // the seek bar directly.
        public void run() {
            startTime = voixPlayer.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);

        }
    };

    public void forward(View view) {
        // Allows the jump only if it stays inside the track. At 176000 ms of a 180000 ms track,
        // 181000 is too far, so a toast is shown instead.
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            voixPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    public void rewind(View view) {
        // The result must be strictly positive. At 5000 ms the result would be 0, so a toast is
        // shown instead of a seek.
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            voixPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is removed first so it cannot query a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        voixPlayer.stop();
        voixPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // vibre pendant 100 ms
        vibrator.vibrate(100);
        tailleSize();
        // Returning false reports that this listener did not consume the long click.
        return false;
    }

    /**
     * Builds a dialog whose seek bar, from 0 to 100, sets the page text's size in sp while it
     * moves. A value of 0 sets the size to zero. OK keeps the last size, and Annuler resets it to
     * 17.
     */
    private void tailleSize() {
        final AlertDialog.Builder ad = new AlertDialog.Builder(this);

        ad.setTitle("Augmenter la taille du texte");
        ad.setMessage("Bouger le Seekbar ");

        final LinearLayout layout = new LinearLayout(this);
        final TextView text = new TextView(this);
        text.setText("Hello Android");
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seekBar);
        layout.addView(text);
        ad.setView(layout);

        final TextView txtView = (TextView) findViewById(R.id.textView1);

        // Range
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Ok Button
        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });

        // Cancel Button
        ad.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte",
                        Toast.LENGTH_LONG).show();

            }
        });
        ad.show();
    }

    /**
     * Plays a short vibration pattern: a 0 ms wait, 25 ms on, 50 ms off, then 25 ms on.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {

            long[] patern = {0, 25, 50, 25};
            // -1 : le motif n'est joué qu'une fois
            vibrator.vibrate(patern, -1);
        }
    }
}
