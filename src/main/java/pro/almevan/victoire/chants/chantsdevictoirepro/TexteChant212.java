/*
 * Shows a song's lyrics and plays one audio file bundled with the app, with a seek bar that
 * follows playback, a dialog to resize the text, and an action bar menu for sharing the text by
 * SMS or opening other screens. `onCreate` prepares the single player `m7`. `play` starts it and
 * schedules `UpdateSongTime` on `myHandler` every 100 ms to move the seek bar. `pause` and
 * `onDestroy` remove that callback, and `onDestroy` also releases the player. `startTime` and
 * `finalTime` are shared by `play`, the updater, `forward` and `rewind`. Long-pressing the text
 * layout vibrates and opens the same resize dialog as the menu item.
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

public class TexteChant212 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Static, so its value is shared by every instance of this activity. It gates the one-time
     * setting of the seek bar maximum in `play`.
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
    LinearLayout view;
    private TextView sms;
    private TextView taille;
    private MediaPlayer m7;
    private MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds. It is refreshed by `UpdateSongTime` on each tick and
     * moved by `forward` and `rewind`.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds, read in `play`. It stays 0 until the first play, so
     * `forward` is refused before then.
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Jump size in milliseconds for `forward` and `rewind`: 5000 ms is 5 seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant212);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);
        //Vibreur
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        // Reset here because the static field may still hold 1 from an earlier instance, which
        // would make `play` skip setting the seek bar maximum.
        oneTimeOnly = 0;

        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        //seek defini a faux
        seekbar.setClickable(false);
        // Only the play button is usable until playback starts.
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);

        m7 = new MediaPlayer();
        // The asset is opened as a descriptor with offset and length, so the player reads just
        // that file's byte range. `prepare()` runs synchronously so `getDuration()` is valid in
        // `play`. Any exception is caught and ignored, so the screen still opens.
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m7.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            // The player has already taken the descriptor in `setDataSource`, so it is closed
            // right away.
            afd.close();
            m7.prepare();
            m7.setLooping(false);

        }catch (Exception e){}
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
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // An `smsto:` URI with no number lets the messaging app ask for the recipient. The
            // lyrics are prefilled through the `sms_body` extra.
            Intent v = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            String answer = sms.getText().toString();
            v.putExtra("sms_body", answer); //The actual text you want to send
            try{
                startActivity(v);
                Log.i("SMS Envoyer...","");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a \u00e9chou\u00e9, s'il vous plait r\u00e9essayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.action_aide) {
            Intent v = new Intent(TexteChant212.this,Aide.class);
            startActivity(v);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent volume = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(volume);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent v = new Intent(TexteChant212.this,Apropos.class);
            startActivity(v);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Up/Home is checked after the `if` chain; it closes the screen and consumes the click.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }

        // The settings item is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void play(View view){
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        m7.start();
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        // The maximum is set only on the first play after `onCreate`. Later plays reuse it, since
        // the same track is always loaded.
        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Removing the callback before posting keeps repeated calls from running two update loops
        // at once.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        // Swaps the enabled state so that only the opposite action is available while playing.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    public void pause(View view){
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        m7.pause();
        myHandler.removeCallbacks(UpdateSongTime);
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Re-posts itself every 100 ms until a caller removes it. Each tick copies the player position
     * into `startTime`, so `forward` and `rewind` jump from the live position.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this,100);
        }
    };

    public void forward(View view) {
        // Example: with `finalTime` 15000, a `startTime` of 9000 seeks to 14000. A `startTime` of
        // 12000 would give 17000, which is past the end, so only the toast is shown.
        if (((int)startTime+forwardTime)<= finalTime){
            startTime = startTime + forwardTime;
            m7.seekTo((int)startTime);
        }else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }
    public void rewind(View view){
        // The check is strict: at 5000 the result would be 0, which is refused. At 7000 it seeks
        // to 2000.
        if (((int)startTime-backwardTime) > 0){
            startTime = startTime - backwardTime;
            m7.seekTo((int)startTime);
        }else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    protected void onDestroy() {
        // The updater is stopped first so that no pending tick queries the player after
        // `release()`.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("","onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        // Returning false reports the long click as not consumed.
        return  false;
    }
    private class MTask extends TimerTask {

        @Override
        public void run() {
            // The pattern waits 0 ms, vibrates 25 ms, pauses 50 ms and vibrates 25 ms. The -1
            // means it plays once without repeating.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);

        }
    }
    /**
     * Builds a dialog holding a 0–100 seek bar and a sample label. Each move of the bar sets the
     * lyrics' text size at once, so the change is live. "Ok" keeps the current size and "Annuler"
     * restores 17. The bar starts at 0 and does not reflect the current size.
     */
    private void tailleSize(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Augmenter la taille du texte");

        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);

        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar sb = new SeekBar(this);
        sb.setMax(100); // 100 maximum value for the seek
        sb.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(sb);
        layout.addView(txtView);

        builder.setView(layout);

        final TextView txt = (TextView) findViewById(R.id.textView1);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int p = 10;

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                p = progress;
                // The `int` overload of `setTextSize` interprets the value in sp, so moving the
                // bar to 0 shrinks the text to size 0.
                txt.setTextSize(p);
            }
        });
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(),
                        "VALIDE",
                        Toast.LENGTH_LONG).show();
            }
        });

        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Restores 17 sp whatever size was in effect before the dialog opened.
                txt.setTextSize(17);
                Toast.makeText(getApplicationContext(),
                        "Taille initiale du texte",
                        Toast.LENGTH_LONG).show();
            }
        });

        builder.show();
    }
}
