/*
 * Shows the text of one song with a single audio track prepared from the app's assets and a
 * seekbar that follows playback. play starts mp3Player, sizes the seekbar to its duration and
 * schedules UpdateSongTime, which polls the position every 100 ms through myHandler and keeps
 * startTime current. forward and rewind step 5000 ms from startTime, bounded by finalTime and
 * zero. The menu offers text size, SMS sharing of the song text, help, sound settings and the
 * about screen, and onDestroy cancels the polling and releases the player.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * Acts as its own long-click listener, so a long press on the text container opens the same
 * text-size dialog as the menu item.
 */
public class TexteChant235 extends AppCompatActivity implements OnLongClickListener {
    /**
     * mp3Player is the one track used by play, pause, forward, rewind and UpdateSongTime.
     */
    private MediaPlayer mp3Player, mediaPlayer;
    Vibrator vibrator;
    /**
     * startTime is the last known position in milliseconds, written by play, UpdateSongTime,
     * forward and rewind; finalTime is the track duration read in play.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created on the main thread during construction, so posted runnables run on the UI thread and
     * may update the seekbar.
     */
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView sms,taille;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.texte_chant235);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);  //longue clic
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // initialize the player seekbars
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        //changer écoute en mode non modifiable
        seekbar.setClickable(false);
        // Only stop starts disabled; the play button stays enabled so the first play is possible.
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);

        mp3Player = new MediaPlayer();
        try {
            // Prepared synchronously so play can call start without waiting for a prepared
            // callback; the descriptor is closed once setDataSource has its offset and length.
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            mp3Player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mp3Player.prepare();
            mp3Player.setLooping(false); // song joué une fois

        } catch (Exception e) {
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
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Menu ids are matched in one chain; only home and action_settings return early, so every
        // other item also reaches the super call.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else  if (id == R.id.action_sms) {
            // SMS
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body",sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            Intent intent = new Intent(this, Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent intent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Only finishes the activity; the player is stopped and released in onDestroy, which
        // follows finish.
        if (item.getItemId() == android.R.id.home) {
            this.finish();// fermer l'activite en cour

            return true;
        }

        // action_settings is reported as handled but does nothing else.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The seekbar max is set on every play, even though the flag is static.
     */
    public void play (View view){
        Toast.makeText(this,"Play", Toast.LENGTH_LONG).show();
        // After a pause, start resumes from the paused position. Example: paused at 42000 ms in a
        // 180000 ms track, the seekbar max is set to 180000 again and progress to 42000.
        mp3Player.start();
        finalTime = mp3Player.getDuration();
        startTime = mp3Player.getCurrentPosition();
        seekbar.setMax((int) finalTime); // duree de la chnson
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime); // barre de défilement de la chanson
        // Removing any pending callback first keeps repeated plays from stacking polling loops
        // that each re-post every 100 ms.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100); // durer exemple 100 : signifie barre de défilement déclenchée
        stopButton.setEnabled(true);

        playButton.setEnabled(false);
    }

    /**
     * Polling keeps running while paused, so the seekbar holds the paused position; play is
     * enabled again to resume.
     */
    public void pause (View view){
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        mp3Player.pause();
        stopButton.setEnabled(false);

        playButton.setEnabled(true);
    }

    /**
     * Example with finalTime 180000: from 172000, 177000 fits and the player seeks there; from
     * 177000, 182000 is over and only the toast appears.
     */
    public void forward (View view){
        // verifier si avant de sauter au temps ci-dessous ne dépasse pas la durée totale de la chanson
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            mp3Player.seekTo((int) startTime); // vous saute 5 secondes
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The test is strict: from 5000 the result 0 is refused, from 9000 the player seeks to 4000.
     */
    public void rewind (View view){
        // verifier que le retour arrière reste au-dessus de zéro
        int tempn = (int) startTime;
        if (tempn - backwardTime > 0) {
            startTime = startTime - backwardTime;
            mp3Player.seekTo((int) startTime); // rembobiner 5 sec
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Polling is removed before release so UpdateSongTime never queries a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        mp3Player.stop();
        mp3Player.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // Vibrates for 100 ms, opens the size dialog, and returns false so the event is not
        // reported as consumed.
        vibrator.vibrate(100);  //vibration d'un appuis long
        tailleSize();
        return false;
    }

    /**
     * Dialog with a 0 to 100 seekbar applied live as the size of textView1; Ok keeps the size,
     * Annuler sets it to 17.
     */
    private void tailleSize(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);
        final TextView apercu = new TextView(this);
        apercu.setText("Hello Android"); // texte temps d'apperçu
        apercu.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final SeekBar bar = new SeekBar(this);
        bar.setMax(100);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        layout.addView(bar);
        layout.addView(apercu);
        builder.setView(layout);

        final TextView txtView = (TextView) findViewById(R.id.textView1);
        bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress; // valeur comprise entre 0 à 100
                txtView.setTextSize(p);
            }
        });
        /**
         *En cas de valider
         */
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        /**
         *En cas D'ANNULATION
         */
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                txtView.setTextSize(17);// remet la taille initiale du texte
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }

    /**
     * TimerTask whose pattern alternates off and on durations starting with the delay; -1 plays it
     * once.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {
            // attente 0, vibre 25 msec, repos 50 msec, puis vibre 25 msec
            long[] pattern = {0, 25, 50, 25};
            vibrator.vibrate(pattern, -1);  //-1 = pas de répétition
        }

    }

    /**
     * Re-posts itself every 100 ms until removed by play or onDestroy, keeping startTime at most
     * about 100 ms behind the player.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = mp3Player.getCurrentPosition();

            seekbar.setProgress((int) startTime);

            myHandler.postDelayed(this, 100);

        }
    };

    /**
     * Text container whose long press opens the size dialog; set in onCreate.
     */
    LinearLayout view;

    /**
     * A separate static field from the one in TexteChant234; within this class only play reads or
     * writes it.
     */
    public static int oneTimeOnly = 0; // passe à 1 à la première lecture
}
