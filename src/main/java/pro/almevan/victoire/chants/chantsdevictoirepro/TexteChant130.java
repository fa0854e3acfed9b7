/*
 * Displays another song text with the same controls: a bundled audio asset played through one
 * MediaPlayer, a seek bar fed by a 100 ms poller, a resize dialog and an SMS share. onCreate wires
 * the views and prepares the player, and play must run first because it sets the duration that
 * forward checks against and starts the poller. startTime links the poller with forward and
 * rewind, so the jumps start from the last polled position. The menu and a long press both lead to
 * tailleSize, and onDestroy stops and releases the player after cancelling the poller.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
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

public class TexteChant130 extends AppCompatActivity implements View.OnLongClickListener {

    Vibrator vibrator;
    LinearLayout view;
    private TextView taille, sms;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private MediaPlayer mediaPlayer;
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Bound to the main thread that creates the activity, so the poller may touch the seek bar.
     */
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * The single player instance used by all the playback handlers.
     */
    private MediaPlayer m7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant130);
        // The home arrow is answered in onOptionsItemSelected by calling finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        // A long press on the root layout vibrates and opens the resize dialog.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);

        m7 = new MediaPlayer();

        try {
            AssetFileDescriptor afd;
            // Opens the asset by descriptor; the start offset and length delimit it inside the
            // package.
            afd = getAssets().openFd("gtest.mp3");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Prepared synchronously so getDuration is valid at the first play.
            m7.prepare();
            m7.setLooping(false);

        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // The message body carries the whole text of textView1; the empty smsto: target lets
            // the user choose a recipient.
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                // Shown when no messaging app can take the intent.
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Handled menu items also pass through here and end by returning super's result; only home
        // and action_settings return true directly.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void play(View view) {
        Toast.makeText(TexteChant130.this, "Play", Toast.LENGTH_LONG).show();
        // Starts playback, then reads the duration and current position in milliseconds.
        m7.start();

        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        // The maximum is set on every play; the static oneTimeOnly records that it has been set.
        seekbar.setMax((int) finalTime);
        // Refers to this class's own static flag, which keeps its value across instances while the
        // process lives.
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Clearing pending ticks before posting prevents parallel pollers after repeated plays.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // Pausing leaves the poller running, so the bar simply holds the paused position.
        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    public void forward(View view) {
        // Example: from 60000 in a 90000 ms track, the player seeks to 65000; from 87000, the sum
        // 92000 exceeds 90000 and only a toast appears.
        if ((int) startTime + forwardTime <= finalTime) {
            startTime = startTime + forwardTime;
            m7.seekTo((int) startTime); // your seek position
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {
        // From 9000 the player seeks to 4000, but from 5000 or less the result is not above 0 and
        // the jump is refused.
        if ((int) startTime - backwardTime > 0) {
            startTime = startTime - backwardTime;
            m7.seekTo((int) startTime); // your seek position
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Self-reposting poller running every 100 ms from the first play until onDestroy.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Refreshing startTime here is what makes later jumps start from the true position.
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        m7.stop();
        // Cancelled before release so no later tick queries the released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    // Set to 1 once the seek bar maximum has been set
    public static int oneTimeOnly;

    @Override
    public boolean onLongClick(View view) {
        vibrator.vibrate(100);
        tailleSize();
        // Returning false leaves the long press unconsumed.
        return false;
    }

    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout lila1 = new LinearLayout(this);
        TextView txtView = new TextView(this); //Instantiate a TextView
        txtView.setText("Hello Android"); //Change Text of TextView
        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        SeekBar sb = new SeekBar(this); //Instantiate a SeekBar
        // Gives a 0 to 100 range that starts at 0, unrelated to the current text size.
        sb.setMax(100); //Maximum value of Seekbar
        sb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        lila1.addView(sb);
        lila1.addView(txtView);
        builder.setView(lila1);

        // Points at textView1, the view whose text the SMS action sends.
        final TextView txtVieww = (TextView) findViewById(R.id.textView1);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                // The size is applied in sp on every change, so the text follows the slider while
                // it moves.
                txtVieww.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Set Positive Button
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {

                // Nothing more to apply here, since resizing already happened live.
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        // Set the Negative button, which restores the initial text size
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {
                // Puts the text back to 17sp after any slider change.
                txtVieww.setTextSize(17);   // Taille normal
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        // A fresh dialog is built on each call.
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    private class MTask extends TimerTask {
        public void run() {
            // Waits 0 ms, buzzes 25, pauses 50, buzzes 25; the -1 index means no repeat.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
            //vibrate pattern
        }


    }
}
