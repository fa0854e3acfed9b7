/*
 * Shows the text of song 149b with the same player, text-size and SMS features as the 149a screen,
 * and it loads the same 149a.mid and gtest.mp3 assets. onCreate prepares both players. play puts
 * the radio-selected one in MuSo and starts the 100 ms UpdateSongTime loop, and pause, forward and
 * rewind then use MuSo, so play must come first. startTime and finalTime are shared state between
 * play, the loop and the seek buttons. Its menu has no score entry.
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
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant149b extends AppCompatActivity implements View.OnLongClickListener{

    private MediaPlayer mediaPlayer;
    /**
     * Position in milliseconds, refreshed by play and by the loop every 100 ms, and moved by 5000
     * in forward and rewind.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds, set on each play.
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();

    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView taille,sms;
    private RadioButton rdo1, rdo2;
    /**
     * MuSo is null until the first play, and after that it refers to m7 or m6.
     */
    private MediaPlayer m6, m7, MuSo;
    LinearLayout view;
    Vibrator vibrator;
    /**
     * Static and separate from the 149a counter; every play sets the seek bar maximum to the
     * current track's duration.
     */
    public static int oneTimeOnly = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant149b);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sms=(TextView)findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        // A long press on view1 vibrates and opens the text-size dialog.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);

        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton)findViewById(R.id.PlaySon);
        rdo2 = (RadioButton)findViewById(R.id.PlayVoix);

        sms=(TextView)findViewById(R.id.textView1);
        m7 = new MediaPlayer();
        // The asset is opened by file descriptor with its offset and length, and prepare runs
        // synchronously. Failures are caught and ignored, so the activity still starts.
        try {
            AssetFileDescriptor asset1 = getAssets().openFd("149a.mid");
            m7.setDataSource(asset1.getFileDescriptor(), asset1.getStartOffset(),
                    asset1.getLength());
            asset1.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor asset = getAssets().openFd("gtest.mp3");
            m6.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(),
                    asset.getLength());
            asset.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e) {
        }
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_taille) {

            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        else if (id == R.id.action_sms) {
            // Sends the song text through any app that handles smsto:, and shows a toast when none
            // exists.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,  Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString() );
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.action_aide) {
            Intent intent=new Intent(this,Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_volume) {
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_apropos) {
            Intent intent=new Intent(this,Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }

        // Handled even after a menu branch above has run. Up finishes the activity, stops both
        // players and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
            m7.stop();
            m6.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    public void play(View view) {
        ((RadioButton) view).isChecked();
        // rdo2 is checked last, so it wins if both are checked. Disabling the other radio locks
        // the source until pause.
        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON",Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX",Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        MuSo.start();
        playButton.setEnabled(true);

        // Example: for a 200000 ms track the seek bar runs from 0 to 200000 and starts at the
        // current position, which after a pause is the paused point.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Each call replaces any earlier self-repeating 100 ms loop; it is removed at destroy.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
                .show();
        // The progress loop keeps running while paused.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }

    /**
     * Reads the position into startTime and the seek bar, then reposts itself every 100 ms until
     * onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void forward(View view) {

        int temp = (int) startTime;

        // Example with finalTime 15000: from 8000 playback seeks to 13000. From 12000 the target
        // 17000 is too far, so only the toast appears.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {

        int temp = (int) startTime;

        // The result must be strictly positive. From 7300 playback seeks to 2300, but from 5000
        // the result is 0 and the toast appears.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    private class MTask extends TimerTask {

        public void run() {

            // Vibrates 25 ms, pauses 50 ms and vibrates 25 ms once, because -1 means no repeat.
            vibrator.vibrate(new long[] {0, 25, 50, 25 }, -1);
        }
    }
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        // Returning false leaves the long click unconsumed.
        return false;
    }
    private void tailleSize(){
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Augmenter la taille du texte");
        builderSingle.setMessage("Bouger le Seekbar ");

        LinearLayout ll = new LinearLayout(this);

        final TextView txt = new TextView(this);
        txt.setText("Hello Android");
        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txt.setLayoutParams(parm);

        SeekBar sb = new SeekBar(this);
        // The progress from 0 to 100 is passed to setTextSize as scaled pixels.
        sb.setMax(100);
        sb.setLayoutParams(parm);

        ll.addView(sb);
        ll.addView(txt);
        builderSingle.setView(ll);
        // The song text view, the same one sms holds. The sample label in the dialog keeps its
        // size.
        final TextView txtView=(TextView)findViewById(R.id.textView1);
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
                p = progress;
                txtView.setTextSize(p);

            }
        });

        // The size was applied live while dragging, so Ok just confirms it with a toast.
        builderSingle.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE",Toast.LENGTH_LONG).show();
            }
        });

        builderSingle.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Annuler sets the text to 17 sp, regardless of its size before the dialog opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });
        builderSingle.show();
    }

}
