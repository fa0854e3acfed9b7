/*
 * Shows a hymn text screen with a small player for one bundled audio asset, a seek bar that
 * follows playback, and menu actions. onCreate loads and prepares the player m7 once. play, pause,
 * forward and rewind are view click handlers that act on it. After play, the UpdateSongTime
 * runnable runs on myHandler every 100 ms and copies the player position into startTime and the
 * seek bar, so forward and rewind jump relative to the last tick. A long click on the layout, or
 * the size menu item, opens a dialog whose slider resizes the main text live. onDestroy removes
 * the runnable before releasing the player.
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

public class TexteChant44 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Playback position in milliseconds as last read from the player, held as a double and cast to
     * int for the seek bar and seekTo.
     */
    private double startTime = 0.0;
    /**
     * Track length in milliseconds, set in play from getDuration; forward uses it as its upper
     * bound.
     */
    private double finalTime = 0.0;
    private Handler myHandler = new Handler();
    /**
     * Jump size in milliseconds for forward and rewind: 5000 means five seconds per press.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView sms, taille;
    LinearLayout view;           // au niveau du linear layout

    Vibrator vibrator;

    private MediaPlayer m7;
    private MediaPlayer mediaPlayer;
    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant44);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);

        // onLongClickListener
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        // Permet d'activer la vibreur
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // stopButton is enabled only while playing: play turns it on and pause turns it off.
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);

        m7 = new MediaPlayer();
        try {
            // openFd gives a descriptor plus start offset and length because the asset sits inside
            // the packaged assets rather than as its own file.
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // prepare blocks until the player is ready, so play can call start directly. Any
            // failure in this block is swallowed, leaving m7 created but unprepared.
            m7.prepare();
            m7.setLooping(false);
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
        int id = item.getItemId();
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // smsto: with no number lets the user pick the recipient; the body is the whole text
            // shown in textView1.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException aex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.action_aide) {
            Intent i = new Intent(this, Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_volume) {
            Intent i = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(i);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_apropos) {
            Intent i = new Intent(this, Apropos.class);
            startActivity(i);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }

        // Gerer le bouton "home"
        int home = item.getItemId();
        // Checked apart from the chain above. Only the home arrow returns true here, stopping the
        // track as the screen closes; every other item returns the superclass result.
        if (home == android.R.id.home) {
            finish();
            m7.stop();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }




    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        m7.start();
        // The duration becomes the seek bar maximum, so progress maps one to one onto
        // milliseconds; a 180000 ms track gives a 0..180000 bar.
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Removing before posting keeps a single polling loop when play runs again, instead of
        // stacking a second 100 ms loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Reposts itself every 100 ms until removed. It keeps running after pause, where the position
     * simply stops moving.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }


    public void forward(View view) {
        int temp = (int) startTime;
        // Uses the last polled position. With startTime 12000 and finalTime 180000, 17000 fits and
        // the player seeks there; at 177000 the target 182000 is past the end and only the toast
        // shows.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            m7.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }


    public void rewind(View view) {
        int temp = (int) startTime;
        // Strictly greater than zero: at 4000 the target is -1000 and at exactly 5000 it is 0, and
        // both show the toast instead of seeking.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            m7.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The poller is removed first so it cannot read m7 after release.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }


    // Augmentation de la taille du texte à l'aide du seeckbar
    @Override
    public boolean onLongClick(View v) {
        tailleSize();    // Affiche la boite de dialogue
        vibrator.vibrate(100);  // Vibre se arrête automatiquement au bout de "100" millièmes * seconde

        // Returning false leaves the long click unconsumed, so the framework may still pass it on.
        return false;
    }


    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Pattern of no wait, 25 ms on, 50 ms off, 25 ms on; the -1 plays it once without
            // repeating.
            long pat[] = {0, 25, 50, 25};
            vibrator.vibrate(pat, -1);
        }
    }

    /**
     * Builds a dialog holding a slider above a label. The slider drives the size of the screen's
     * main text, and the buttons decide only what happens when the dialog closes.
     */
    private void tailleSize() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");
        LinearLayout layout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final SeekBar seekBar = new SeekBar(this);
        // Progress 0..100 goes straight to setTextSize, so the text ranges from 0 to 100 sp.
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(seekBar);
        layout.addView(txtView);
        alert.setView(layout);
        // afficheur is the screen's main text, not the dialog label, so the size changes show
        // behind the dialog while the slider moves.
        final TextView afficheur = (TextView) findViewById(R.id.textView1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;


            @Override
            public void onProgressChanged(SeekBar
                                                  seekBar, int progress, boolean fromUser) {
                p = progress;

                // Applied on every change, so there is nothing left to commit when the dialog
                // closes.
                afficheur.setTextSize(p);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Ok only confirms; the chosen size is already in place.
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel restores a fixed 17 sp, not whatever size the text had before the dialog
                // opened.
                afficheur.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        alert.show();
    }
}
