/*
 * Shows one song's text with playback of two bundled audio tracks, a text-size dialog and sharing
 * the text by SMS. onCreate prepares players from the assets 215a.mid and gtest.mp3. play copies
 * the one chosen by the radio buttons into MuSo. pause, forward, rewind and the 100 ms
 * UpdateSongTime loop then use it and share startTime and finalTime, in milliseconds. pause needs
 * play to have run first. The home arrow stops both players, and onDestroy stops them, ends the
 * loop and releases them.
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
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * The long-press listener lets the text layout open the text-size dialog without going through the
 * menu.
 */
public class TexteChant215b extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Null until play runs, then m7 or m6; every playback control goes through it.
     */
    private MediaPlayer MuSo;
    private MediaPlayer m7;
    private MediaPlayer m6;
    private MediaPlayer mediaPlayer;
    private ImageButton playButton;
    private ImageButton stopButton;
    private RadioButton rdo1;
    private RadioButton rdo2;

    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Five-second steps, in milliseconds, for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    private SeekBar seekbar;
    /**
     * Static and shared across instances; set once a seek bar maximum has been set in the
     * process.
     */
    public static int oneTimeOnly = 0;
    private TextView taille;
    Vibrator vibrator;
    LinearLayout view;
    private TextView sms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant215b);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);

        view = (LinearLayout) this.findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);//-----Vibreur----

        seekbar = (SeekBar) findViewById(R.id.seekBar1);

        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // Controls start disabled; play turns stopButton on and pause turns it off.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);

        // prepare runs synchronously so play can start the player at once. Any exception while
        // opening or preparing is caught and ignored, leaving that player unprepared.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("215a.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            // Closing the descriptor after setDataSource is allowed, as the player holds its own
            // handle on the data.
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }

        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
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
        int id = item.getItemId();

        // This switch has no case for a score item. Any id not listed falls to default and then to
        // the home check.
        switch (item.getItemId()) {

            case R.id.action_taille:
                Toast.makeText(TexteChant215b.this.getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                tailleSize();
                break;

            case R.id.action_sms:
                // With no recipient in the smsto: URI, the messaging app opens with the song text
                // as its body. A missing app raises ActivityNotFoundException, which is caught and
                // reported by a toast.
                Intent smsintent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                smsintent.putExtra("sms_body", sms.getText().toString());
                try {
                    startActivity(smsintent);
                    Log.i("SMS Envoyer...", "");

                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(TexteChant215b.this,
                            "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.action_aide:
                Intent monActivity = new Intent(TexteChant215b.this, Aide.class);
                startActivity(monActivity);
                Toast.makeText(TexteChant215b.this.getApplication(), "Aide", Toast.LENGTH_SHORT).show();
                break;

            case R.id.action_volume:
                Intent myintent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                startActivity(myintent);
                Toast.makeText(TexteChant215b.this.getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
                break;


            case R.id.action_apropos:
                final Intent intentapropos = new Intent(TexteChant215b.this, Apropos.class);
                startActivity(intentapropos);
                Toast.makeText(TexteChant215b.this.getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
                break;


            default:
                break;
        }
        ;

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // respond to menu item selection
            finish();
            // The players are stopped right away because finish does not end the activity
            // immediately; release waits for onDestroy.
            m7.stop();
            m6.stop();
            return true;

        } else {
            // Items the switch handled also reach this line, so their result comes from the
            // superclass.
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * The chosen track depends on the radio buttons' state, not on which view was clicked, but the
     * view must still be a RadioButton for the cast. rdo2's branch runs last, so it wins if both
     * are checked. Each branch disables the other button until pause.
     */
    public void play(View view) {
        RadioButton element_radio=(RadioButton) view;
        boolean checked=element_radio.isChecked();

        if(rdo1.isChecked()){
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if(rdo2.isChecked()){
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        MuSo.start();
        playButton.setEnabled(true);
        // The duration in milliseconds becomes the seek bar maximum, so on a 200000 ms track a
        // position of 50000 sits a quarter of the way along.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Each call restarts the single 100 ms update loop, which runs until the activity is
        // destroyed.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    /**
     * Reposts itself every 100 ms through myHandler on the main thread and keeps going while
     * paused. It reads MuSo, so it depends on play having set that field.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * The paused player keeps its position, so a later play resumes from there. Both radio buttons
     * become available again to change track.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }

    /**
     * Uses the last polled startTime. With finalTime 20000, a position of 14000 seeks to 19000. A
     * position of 16000 is refused because 21000 exceeds the duration.
     */
    public void forward(View view) {
        int temp = (int) startTime;
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Because the test is strictly greater than zero, 5000 itself is refused, while 8000 seeks to
     * 3000.
     */
    public void rewind(View view) {
        int temp = (int) startTime;
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onDestroy() {
        // The players are stopped and the update loop is removed before either player is released,
        // so no later poll runs against a released player.
        m7.stop();
        m6.stop();
        myHandler.removeCallbacks(UpdateSongTime);
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        // Returning false leaves the long click unconsumed.
        return false;
    }


    /**
     * Opens a dialog whose 0 to 100 seek bar resizes the song text live, in scaled pixels, on
     * every change. Ok keeps the current size and Annuler sets it to 17. The bar starts at 0, and
     * returning it to 0 sets a size of 0.
     */
    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        // Linear Layout
        LinearLayout ll = new LinearLayout(TexteChant215b.this);

        // Text Layout
        final TextView tv = new TextView(TexteChant215b.this);
        tv.setText("Hello Android");
        LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(paramstv);

        // SeekBar Layout
        SeekBar sb = new SeekBar(TexteChant215b.this);
        sb.setMax(100);
        LinearLayout.LayoutParams paramssb = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sb.setLayoutParams(paramssb);
        // add new Element to Linear Layout
        ll.addView(sb);
        ll.addView(tv);

        builder.setView(ll);

        // find it by his id
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);

            }
        });

        builder.setPositiveButton("Ok", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
                    }
                });

        builder.setNegativeButton("Annuler", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        txtView.setTextSize(17);
                        Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
                    }
                });

        builder.show();
    }

    /**
     * The vibration pattern waits 0 ms, vibrates 25, pauses 50 and vibrates 25 again; -1 means it
     * does not repeat.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

}
