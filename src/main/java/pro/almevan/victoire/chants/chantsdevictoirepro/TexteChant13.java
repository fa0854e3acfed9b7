/*
 * Shows a song's text with playback of a bundled audio asset, live text resizing and sending the
 * text by SMS. onCreate binds the views and prepares one MediaPlayer from the asset. The public
 * View-taking methods play, pause, forward and rewind drive that player, while a runnable posted
 * on a Handler copies the position into the seek bar every 100 ms. startTime and finalTime are
 * shared between these methods and the poller, and finalTime is only read in play, so before the
 * first play forward refuses every jump. The options menu and a long press both open the same
 * resize dialog, and onDestroy stops the poller before releasing the player.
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

public class TexteChant13 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Gives a 100 ms buzz on long press and plays the pattern in MTask.
     */
    Vibrator vibrator;
    LinearLayout view;

    private TextView taille, sms;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private MediaPlayer mediaPlayer;
    /**
     * Last known playback position in milliseconds, refreshed by the poller and moved by forward
     * and rewind.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds, read in play; while it is 0, forward's check startTime +
     * 5000 <= 0 always fails.
     */
    private double finalTime = 0;
    /**
     * Created with the activity on the main thread, so posted runnables run there and may update
     * the seek bar directly.
     */
    private Handler myHandler = new Handler();
    /**
     * Jump size of 5000 ms, or 5 seconds, for both forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    // Set to 1 once the seek bar maximum has been set
    public static int oneTimeOnly;
    /**
     * The player that every playback method uses; it is prepared in onCreate and released in
     * onDestroy.
     */
    private MediaPlayer m7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant13);


        // The up arrow comes back as android.R.id.home, which onOptionsItemSelected answers by
        // finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView)findViewById(R.id.textView1);
        view = (LinearLayout)findViewById(R.id.view1);
        // A long press anywhere on this layout reaches onLongClick, which opens the text-size
        // dialog.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // Pause stays disabled until something plays; play and pause swap the enabled state of the
        // two buttons.
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);

        m7 = new MediaPlayer();

        try {
            AssetFileDescriptor afd;
            // The asset is opened as a descriptor, and its offset and length select its bytes
            // inside the package file.
            afd = getAssets().openFd("gtest.mp3");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare is synchronous, so the duration can be read as soon as play is first tapped.
            m7.prepare();
            // With looping off, playback stops at the end and the poller keeps showing the last
            // position.
            m7.setLooping(false);

        } catch (Exception e) {


        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Each handled item falls through to the checks below and ends by returning the superclass
        // result.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {


            //Buil the Sending Logique
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // The body is textView1's text, and the bare smsto: URI leaves the recipient for the
            // user to pick in the messaging app.
            smsIntent.putExtra("sms_body", sms.getText().toString());

            // If no app handles ACTION_SENDTO, ActivityNotFoundException is caught and a toast
            // replaces the crash.
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }


        } else if (id == R.id.action_aide) {
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT)
                    .show();
        } else if (id == R.id.action_apropos) {
            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(),
                    "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Id correspondant au bouton Up/Home de la barre d'action
        if (item.getItemId() == android.R.id.home) {

            // Closes this screen and returns to the previous one on the back stack.
            finish();
            return true;
        }

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }




    public void play(View view) {

        Toast.makeText(TexteChant13.this, "Play", Toast.LENGTH_LONG).show();
        // The player is started before the duration and position are read, and both values are in
        // milliseconds.
        m7.start();

        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        // The maximum is set on every play, so a new instance also gets the right maximum.
        seekbar.setMax((int) finalTime);
        // oneTimeOnly is static, so once it is 1 it stays 1 for later instances of this class
        // while the process lives.
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        // On the first play the bar starts at 0 of, for example, 180000; after a pause at 42000,
        // the next play puts it at 42000.
        seekbar.setProgress((int) startTime);
        // Removing any pending tick before posting keeps a single poller chain when play runs more
        // than once.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);

        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }

    public void pause(View view) {

        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // The position is kept, and the poller keeps reading that same value while paused.
        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);


    }


    public void forward(View view) {
        // Example: at 12000 of 180000 the player seeks to 17000, but at 178000 the sum 183000
        // exceeds the duration and only the toast appears.
        if ((int) startTime + forwardTime <= finalTime) {
            startTime = startTime + forwardTime;
            m7.seekTo((int) startTime); // your seek position
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void rewind(View view) {
        // The test is strictly greater than 0, so at 4000 or at exactly 5000 the player does not
        // seek and the toast is shown.
        if ((int) startTime - backwardTime > 0) {
            startTime = startTime - backwardTime;
            m7.seekTo((int) startTime); // your seek position
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The runnable reposts itself every 100 ms; play starts it and only onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Keeping startTime current makes forward and rewind jump from the real playback
            // position.
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);


        }
    };

    @Override
    protected void onDestroy() {
        // Removing the ticks first means no queued run calls getCurrentPosition on the released
        // player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }



    @Override
    public boolean onLongClick(View view) {

        vibrator.vibrate(100);
        tailleSize();

        // Returning false reports the long press as not consumed.
        return false;
    }






    private void tailleSize() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout lila1 = new LinearLayout(this);

        final TextView txtView = new TextView(this); //Instantiate a TextView
        txtView.setText("Hello Android"); //Change Text of TextView
        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The slider runs from 0 to 100 and starts at 0 whatever the current text size is.
        final SeekBar sb = new SeekBar(this); //Instantiate a SeekBar
        sb.setMax(100); //Maximum value of Seekbar
        sb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        lila1.addView(sb);
        lila1.addView(txtView);

        builder.setView(lila1);

        // Targets textView1, the same view whose text the SMS action sends.
        final TextView resizeText = (TextView)findViewById(R.id.textView1);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;
                // setTextSize(float) works in sp, so progress 30 gives 30sp and progress 0 shrinks
                // the text to size 0.
                resizeText.setTextSize( p );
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

                // Ok only confirms, because the size was already applied while the slider moved.
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        // Set the Negative button, which restores the initial text size
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {
                // Restores 17sp whatever size the slider had set.
                resizeText.setTextSize(17);   // Taille normal
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();

            }
        });

        // A new dialog is built on every call and no reference to it is kept.
        final AlertDialog dialog = builder.create();

        // Show
        dialog.show();
    }

    private class MTask extends TimerTask {
        public void run() {
            // Pattern in milliseconds: wait 0, vibrate 25, pause 50, vibrate 25; the -1 plays it
            // once without repeating.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
            //vibrate pattern
        }
    }

}
