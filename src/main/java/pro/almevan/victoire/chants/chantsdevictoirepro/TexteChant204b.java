/*
 * Runs a song screen built from the texte_chant204b layout. It prepares two MediaPlayers, one from
 * the 204a.mid asset and one from gtest.mp3, and radio buttons select which one goes into the
 * shared MuSo field. play() starts the chosen player and a 100 ms UpdateSongTime loop that copies
 * the position into startTime and the seek bar; pause, forward and rewind then act on MuSo, so
 * play() has to come first. The options menu and a long press reach a dialog that resizes
 * textView1, and the menu also sends that text by SMS or opens help, about and sound settings.
 * onDestroy cancels the loop and releases both players.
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
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant204b extends AppCompatActivity implements  View.OnLongClickListener {
    /**
     * Both players are created and prepared once in onCreate and released only in onDestroy.
     */
    private MediaPlayer m7,m6;
    LinearLayout view;
    Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    private TextView taille, sms;

    /**
     * Milliseconds from MediaPlayer; startTime is refreshed by the update loop and stepped by
     * forward and rewind, and finalTime is set by play().
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000; //5000 milliseconds
    private int backwardTime = 5000; //5000 milliseconds
    private SeekBar seekbar;
    private ImageButton stopButton;
    private ImageButton playButton;
    /**
     * Static, so shared by all instances of this class; play() sets it to 1 on its first run.
     */
    public static int oneTimeOnly = 0;
    private RadioButton rdo2, rdo1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant204b);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // menu active entrée je retourne à l'écran précédent
        sms = (TextView) findViewById(R.id.textView1);
        view=(LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        // Buttons stay disabled until play() runs, and the bar is only advanced from code.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton)findViewById(R.id.PlaySon);
        rdo2 = (RadioButton)findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // openFd gives the asset's offset and length inside the APK, which setDataSource needs;
        // prepare() is synchronous, and any failure leaves the player unprepared without notice.
        m7 = new MediaPlayer();
        try {

            AssetFileDescriptor afd = getAssets().openFd("204a.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd
                    .getStartOffset(), afd.getLength());

            afd.close();
            m7.prepare();

            m7.setLooping(false);
        } catch (Exception e) {
        }

        // Same sequence for the MP3; closing the descriptor after setDataSource is fine because
        // the player keeps its own reference.
        m6 = new MediaPlayer();
        try {

            AssetFileDescriptor afd =
                    getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(), afd
                    .getStartOffset(), afd.getLength());

            afd.close();
            m6.prepare();

            m6.setLooping(false);
        } catch (Exception e) {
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

        // Ids with no branch here, and the Up arrow, are handled further down.
        int id = item.getItemId();
         if (id == R.id.action_taille) {
            Toast.makeText(this.getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        else if (id == R.id.action_sms) {
            // An smsto: URI without a number opens a compose screen prefilled with the song text;
            // a missing SMS app is caught and reported by toast.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant204b.this, "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }

         else if (id == R.id.action_aide) {
            Intent intent = new Intent(TexteChant204b.this, Aide.class);
            startActivity(intent);
            Toast.makeText(this.getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }

        else if (id == R.id.action_volume) {
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(this.getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }

        else if (id == R.id.action_apropos) {

            Intent intent = new Intent(TexteChant204b.this, Apropos.class);
            startActivity(intent);

            Toast.makeText(this.getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Up finishes the screen and stops both players; all other ids fall through to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
        {
            this.finish();
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //debut du lecteur
    public void play(View view) {
        ((RadioButton) view).isChecked();

        // Only one radio button can be in effect: picking rdo1 (MIDI) disables rdo2 and the
        // reverse, until pause() re-enables both.
        if (rdo1.isChecked()) {
            MuSo=m7;
            Toast.makeText(getApplicationContext()," SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()) {
            MuSo=m6;
            Toast.makeText(getApplicationContext()," VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }


        // start() resumes a paused player from where it stopped, so the position read below may be
        // past zero.
        MuSo.start();
        playButton.setEnabled(true);
        //get the current position
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        // The maximum follows the duration of the player started now.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;

        }
        seekbar.setProgress((int) startTime);
        // Each play restarts the single update loop; it is removed on destroy.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }
    /**
     * Set only by play(); every playback control reads it.
     */
    private MediaPlayer MuSo;

    /**
     * Pauses MuSo and reopens both radio buttons for the next choice; the update loop keeps
     * polling the paused position.
     */
    public void pause(View view) {

        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();

        MuSo.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    /**
     * Example: at 3000 of a 10000 ms track the jump goes to 8000; at 6000 the target 11000 is past
     * the end and is refused.
     */
    public void forward(View view) {

        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Strict test: from 5000 the target 0 is refused, from 6000 playback moves to 1000.
     */
    public void rewind(View view) {
        // je verifie si je peut faire rewind
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    @Override
    protected void onDestroy() {
        // Stops both players even if only one was started, then releases them.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    //MAJ du Seekbar
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Overwriting startTime here keeps forward and rewind based on the real position.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    /**
     * Returns false, so the long press is not marked as consumed after the buzz and dialog.
     */
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    //pour la vibration
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Waits 0 ms, vibrates 25, pauses 50, vibrates 25; -1 means no repeat.
            vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);
        }
    }
    /**
     * The dialog's 0 to 100 bar sets textView1's size in scaled pixels as it moves, so the size
     * applies at once. Ok keeps whatever size is showing, and Annuler resets it to 17.
     */
    private void tailleSize(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(TexteChant204b.this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(TexteChant204b.this);

        final TextView text = new TextView(TexteChant204b.this);
        text.setText("Hello Android");
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        SeekBar seek = new SeekBar(TexteChant204b.this);
        seek.setMax(100);
        seek.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.addView(seek);
        layout.addView(text);

        builder.setView(layout);
        // taille du text dans une vue en fonction de la taille seekar
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        // ecouteur application de la taille du text en fonction de la taille courante du Seekbar
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 30 sets the song text to 30 sp; progress 0 passes a size of 0.
                p = progress;
                txtView.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Resets to 17 regardless of the size before the dialog opened.
                txtView.setTextSize(17);

                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();

            }
        });
        builder.show();
}
//fin de tailleSize();


}
