/*
 * Shows a text and plays one bundled audio asset, with play, pause, five-second skip and rewind
 * controls. onCreate prepares a single MediaPlayer from the app assets. play starts it and
 * launches a 100 ms polling Runnable on the main-thread Handler that moves the seek bar. forward
 * and rewind jump from the position that polling last recorded. The options menu and a long press
 * on the main layout both open tailleSize, a dialog whose slider rescales the text live, and
 * onDestroy cancels the polling before releasing the player.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant245 extends AppCompatActivity implements View.OnLongClickListener

{
    /**
     * audioPlayer is the player every control uses; it is created and prepared once in onCreate
     * and released in onDestroy.
     */
    private MediaPlayer mediaPlayer, audioPlayer;
    public static int oneTimeOnly = 0;
    private TextView taille, sms;
    /**
     * Positions are in milliseconds, kept as doubles and cast to int for the SeekBar and seekTo.
     * startTime is refreshed by UpdateSongTime and moved by the skip buttons, finalTime is set
     * from the duration on each play, and both stay 0 until play runs.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here may
     * update the SeekBar.
     */
    private Handler myHandler = new Handler();
    /**
     * Skip distance in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    Vibrator vibrator;
    LinearLayout view;

    /**
     * Vibrates with the pattern 0 ms wait, 25 ms on, 50 ms off, 25 ms on; the repeat index -1
     * plays it once.
     */
    private class MTask extends TimerTask {
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant245);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // stopButton starts disabled; play enables it and pause disables it again.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);
        audioPlayer = new MediaPlayer();
        try {
            // The asset descriptor describes a region inside the packaged file, so its offset and
            // length are passed along with the file descriptor. prepare() is synchronous, so the
            // player is ready before onCreate returns. Any exception during loading is caught and
            // nothing else is done.
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            audioPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            audioPlayer.prepare();
            audioPlayer.setLooping(false);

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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Each branch shows a short Toast and opens the matching screen or dialog; the home check
        // below is a separate if, so it runs after this chain.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();

        } else if (id == R.id.action_sms) {
            // The smsto: URI carries no number, so the recipient is left to the messaging app; the
            // body is the current content of textView1. If no app accepts the intent,
            // startActivity throws ActivityNotFoundException and a Toast reports it.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");

            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            Intent i = new Intent(this, Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_apropos) {
            Intent apropos = new Intent(this, Apropos.class);
            startActivity(apropos);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        // The Up arrow closes this activity directly.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;

        }
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Starts or resumes playback, sizes the seek bar to the duration and restarts the 100 ms
     * polling. Removing pending callbacks before posting keeps a repeated tap from running two
     * polling chains at once. The buttons flip so only the stop control is enabled while playing.
     */
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        audioPlayer.start();
        finalTime = audioPlayer.getDuration();
        startTime = audioPlayer.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        // oneTimeOnly is static, so it is shared by every instance of this activity and stays 1
        // once any of them has played.
        if (oneTimeOnly == 0)
        {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    /**
     * Reads the current position, moves the seek bar and reposts itself every 100 ms. pause does
     * not remove it, so it keeps polling until play reposts it or onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable()
    {
        public void run()
        {
            startTime = audioPlayer.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };


    /**
     * Pauses without resetting the position, so the next play resumes from the same point.
     */
    public void pause(View view) {

        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        audioPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);

    }

    /**
     * Skips from the last polled position rather than a fresh read. Example: with startTime 12000
     * and finalTime 30000, 17000 <= 30000, so it seeks to 17000; at 26000 the sum 31000 exceeds
     * the duration and only a Toast appears. Before the first play both values are 0, so any
     * forward skip is refused.
     */
    public void forward(View view)
    {
        int temp = (int) startTime;
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            audioPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The test is strictly greater than zero: at 7000 it seeks to 2000, but at exactly 5000 the
     * result 0 is refused and a Toast appears.
     */
    public void rewind(View view) {
        int temp = (int) startTime;
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            audioPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        // Polling is removed first so UpdateSongTime cannot read the player after it is released.
        myHandler.removeCallbacks(UpdateSongTime);
        audioPlayer.stop();
        audioPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();

        // Returning false reports the long click as not consumed.
        return false;
    }

    /**
     * Builds a dialog with a 0 to 100 slider. Each change is applied at once to textView1 as its
     * size in scaled pixels, so a value of 0 sets a zero text size. Ok keeps the last size and
     * Annuler restores 17.
     */
    private void tailleSize() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        final SeekBar seek = new SeekBar(this);

        LinearLayout seekLayout = new LinearLayout(this);
        TextView txt = new TextView(this);
        txt.setText("Hello Android");
        txt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        seek.setMax(100);
        seek.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        seekLayout.addView(seek);
        seekLayout.addView(txt);
        builder.setView(seekLayout);

        // The slider resizes the activity's text view, captured as final for the listener, not the
        // sample TextView inside the dialog.
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            int lastProgress = 10;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lastProgress = progress;
                txtView.setTextSize(lastProgress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Annuler always sets 17, whatever size the text had before the dialog opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();

    }

}
