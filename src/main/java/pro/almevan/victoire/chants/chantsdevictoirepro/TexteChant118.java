/*
 * Shows a song text with an audio player for one asset track, a menu and a text-size dialog; it
 * differs from the neighbouring screen by sizing the seek bar only on the first play. onCreate
 * resets the static oneTimeOnly flag, binds views and prepares songPlayer. play starts playback
 * and schedules UpdateSongTime, which refreshes startTime and the seek bar every 100 ms. forward
 * and rewind move 5 s from startTime within finalTime. A long press on view1 or the size menu item
 * opens a dialog whose slider resizes textView1; Cancel sets 17 sp.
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

/**
 * Registers itself as the long-click listener of view1 in onCreate.
 */
public class TexteChant118 extends AppCompatActivity implements View.OnLongClickListener {

    private MediaPlayer songPlayer;
    private MediaPlayer mediaPlayer;
    /**
     * Positions in ms. Until play runs, finalTime is 0, so forward and rewind both refuse and show
     * the toast.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Bound to the thread that constructs the activity, so UpdateSongTime runs on the thread that
     * owns the seek bar.
     */
    private Handler myHandler = new Handler();
    private ImageButton playButton;
    private ImageButton stopButton;
    private SeekBar seekbar;
    /**
     * Static, so its value is shared across every instance of this class; onCreate resets it.
     */
    public static int oneTimeOnly = 0;
    private int forwardTime = 5000; // en ms
    private int backwardTime = 5000; // en ms ici 5 sec
    /*
 * Pour le partage de texte en appuyant sur le menu partage
 */
    private TextView sms;
    private TextView taille;
    LinearLayout view;
    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant118);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // PARTIE SHARE SMS
        sms = (TextView) findViewById(R.id.textView1);
        /*
        *  LONG CLICK POUR LA TAILLE DE LA POLICE
         */

        view = (LinearLayout) findViewById(R.id.view1);
        // onLongClick on this activity opens the size dialog.
        view.setOnLongClickListener(this);


        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Without this reset, a flag left at 1 by an earlier instance would skip setMax in play,
        // and the bar would keep its layout range instead of the track duration.
        oneTimeOnly = 0;

        /*
            PARTIE PLAYER AUDIO
         */
        // récupère les éléments du layout
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // par defaut disable :)
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);
        // Media player
        songPlayer = new MediaPlayer();
        try {
            // Reads the uncompressed asset through a descriptor with its offset and length inside
            // the package.
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3"); //musique
            songPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Synchronous prepare: it returns only when the track is ready, so play needs no ready
            // callback.
            songPlayer.prepare();
            songPlayer.setLooping(false);
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // crée la bar de menu
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // The empty smsto: URI leaves the recipient blank; sms_body carries all of textView1's
            // text.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());

            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {

                // Shown when no app on the device can handle SENDTO.
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.action_aide) {
            Intent aide = new Intent(this, Aide.class);
            startActivity(aide);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent aide = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(aide);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent apropos = new Intent(this, Apropos.class);
            startActivity(apropos);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // fleche arriere
        if (item.getItemId() == android.R.id.home) {
            // Closes this screen when the up arrow enabled in onCreate is pressed.
            finish();
            return true;
        }


        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        // Resumes from the paused position, so startTime gets that offset and the bar jumps
        // straight to it.
        songPlayer.start();
        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();
        // oneTimeOnly is static and is reset in onCreate, so the seek bar max is set from the
        // duration on the first play of each instance of this activity.
        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Clears any pending tick first; the updater is still running after a pause, and posting
        // again without removing it would create two 100 ms loops.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Re-posts itself every 100 ms through myHandler and is removed only in onDestroy, so it keeps
     * reading songPlayer's position after pause.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Refreshing startTime here makes forward and rewind step from the live position.
            startTime = songPlayer.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };


    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show(); //affiche un message toast
        // Enabling playButton again lets play resume from here.
        songPlayer.pause(); // reprend exactement à l'arret
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }


    public void forward(View view) {
        // Example: with startTime 60000 and finalTime 63000, 65000 exceeds the duration, so the
        // player does not seek; landing exactly on finalTime passes.
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            songPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {
        // Strict test: from 4000 ms, -1000 is refused; from 9000 ms the player seeks to 4000.
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            songPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The updater is removed, then the player is stopped and its native resources released.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");

        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {
        vibrator.vibrate(100);
        tailleSize();


        // False marks the long press as not consumed.
        return false;
    }

    private void tailleSize() {
        /*************************************************
         * Popup pour la taille du texte avec Seekbar
         *************************************************/

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(TexteChant118.this);
        // Rebuilt on each call; the new slider starts at 0, not at the current size.
        builderSingle.setTitle("Augmenter la taille du texte");
        builderSingle.setMessage("Bouger le Seekbar ");

        LinearLayout ll = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        // A placeholder shown under the slider; it is never resized.
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        SeekBar sb = new SeekBar(this);
        // Progress 0 to 100 is used directly as the size in sp.
        sb.setMax(100);
        sb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.addView(sb);
        ll.addView(txtView);
        builderSingle.setView(ll);


        // fonction du popup
        final TextView txtView2 = (TextView) findViewById(R.id.textView1);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int lastProgress = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                lastProgress = progress;
                // setTextSize(float) is in sp: progress 30 gives 30 sp, applied live as the slider
                // moves.
                txtView2.setTextSize(lastProgress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        builderSingle.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Ok leaves the last slider size in place.
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        builderSingle.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancel always sets 17 sp, not the size textView1 had when the dialog opened.
                txtView2.setTextSize(17);
                Toast toast = Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG);
                toast.show();

            }
        });
        builderSingle.show();
    }

    private class MTask extends TimerTask {

        @Override
        public void run() {
            // Off/on durations in ms: start at once, buzz 25, pause 50, buzz 25; -1 means it plays
            // once.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);

        }
    }
}
