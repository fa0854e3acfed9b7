/*
 * Shows a chant text screen with a single audio track, a text size dialog and SMS sharing of the
 * text. onCreate prepares songPlayer from gtest.mp3 and ignores load errors. play() starts it and
 * begins a 100 ms Handler loop that mirrors the position into the seek bar and startTime. forward
 * and rewind jump 5 s from that recorded position. The options menu inflates menu_search, and
 * onDestroy removes the loop before stopping and releasing the player.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant269 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Last known playback position in ms, written by play(), the update loop, forward and rewind;
     * it is cast to int wherever it is used.
     */
    private double startTime = 0;
    /**
     * Track duration in ms, set only in play(). While it is 0, forward refuses every jump.
     */
    private double finalTime = 0;
    public static int oneTimeOnly = 0;
    private ImageButton stopButton;
    private ImageButton playButton;
    private TextView sms;
    private TextView taille;
    LinearLayout view;
    Vibrator vibrator;
    private SeekBar seekbar;
    /**
     * The only player here, so every transport method and the loop use it directly, with no
     * selection step.
     */
    private MediaPlayer songPlayer;
    private MediaPlayer mediaPlayer;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant269);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms=(TextView)findViewById(R.id.textView1);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // Only stop starts disabled; play stays enabled because there is a single source.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        sms=(TextView)findViewById(R.id.textView1);

        // prepare() is synchronous, so the asset is loaded before onCreate returns; a failure is
        // swallowed by the catch below.
        songPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor desc = getAssets().openFd("gtest.mp3");
            songPlayer.setDataSource(desc.getFileDescriptor(),desc.getStartOffset(),desc.getLength());
            desc.close();
            songPlayer.prepare();
            songPlayer.setLooping(false);
        } catch (Exception e) {
            // son indisponible : l'erreur est ignorée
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
        // The ids are tested with separate if blocks. Home and action_settings return true
        // directly; other handled items fall through to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        // Opens an SMS composer with the screen text as sms_body. If no app can handle it, a toast
        // is shown instead.
        if (id == R.id.action_sms) {
            Intent send = new Intent(android.content.Intent.ACTION_SENDTO);
            send.setData(Uri.parse("smsto:"));
            send.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(send);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.",Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.action_aide) {
            Intent tuto = new Intent(this,Aide.class);
            this.startActivity(tuto);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_volume) {
            Intent mySetting = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(mySetting);
            Toast.makeText(getApplication(),"gestion de volume", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_apropos) {
            Intent propos = new Intent(this, Apropos.class);
            this.startActivity(propos);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        //retour de l'activité principal
        if (item.getItemId() == android.R.id.home){
            // The player is not stopped here; onDestroy stops and releases it once the finish
            // completes.
            this.finish();

            return true;
        }
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /*
    * Methode:Augmenter taille du texte
    * Appui long sur le texte
    * Services de SMS:Partager en SMS
    * */
    public void play(View view)
    {
        Toast.makeText(this, "Play",Toast.LENGTH_LONG).show();
        songPlayer.start();

        // For example, a fresh 120000 ms track gives finalTime 120000 and startTime 0, which
        // become the seek bar's max and progress.
        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();

        // oneTimeOnly is static and never reset, so it is shared across instances; the seek bar
        // max is set on every play() regardless.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Each play() removes any pending 100 ms update loop before posting a new one, so resuming
        // after pause leaves a single loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }
    /**
     * Pausing keeps the current position; play is re-enabled and stop disabled, so the next play()
     * resumes from there.
     */
    public void pause(View view) {

        Toast.makeText(getApplicationContext(), "Pause",Toast.LENGTH_SHORT).show();

        songPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);

    }
    /**
     * Example: at 110000 with finalTime 120000, 115000 fits and is sought. At 116000 the target
     * 121000 is past the end and only a toast appears.
     */
    public void forward(View view) {
        //check if we can go forward by forwardTime milliseconds before song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            // Updating startTime at once lets quick repeated taps step from the new position
            // before the loop refreshes it.
            startTime = startTime + forwardTime;
            songPlayer.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),

                    "Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Example: at 12000 it seeks to 7000. At 5000 the result is 0, which fails the strict > 0
     * test, so the jump is refused.
     */
    public void rewind(View view) {
        //check if we can go back by backwardTime milliseconds after song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            songPlayer.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),

                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reschedules itself every 100 ms, including while paused, until onDestroy removes the
     * callback.
     */
    private Runnable UpdateSongTime = new Runnable() {

        public void run() {

            startTime = songPlayer.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        // The loop is removed before release so it cannot read the released player.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    /**
     * Vibrates for 100 ms and opens the size dialog; false reports the long click as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();

        return false;
    }

    /**
     * One-shot vibration pattern: wait 0, vibrate 25 ms, pause 50 ms, vibrate 25 ms; -1 disables
     * repeating.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25},-1);
        }
    }

    //Augmenter la taille du texte

    private void tailleSize() {

        // The seek bar (0 to 100) resizes the screen text live. Ok keeps the current size; Annuler
        // restores 17 sp.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Augmenter la taille du texte");
        dialog.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);

        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));


        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seekBar);
        layout.addView(txtView);

        dialog.setView(layout);

        // This is the activity's textView1, also the source of the SMS body, not the preview label
        // created above.
        final TextView txtView1 = (TextView) this.findViewById(R.id.textView1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int textSize=10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as the size in sp; 40 gives 40 sp and 0 gives 0.
                textSize=progress;
                txtView1.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }

        });

        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }

        });


        dialog.show();
    }

}
