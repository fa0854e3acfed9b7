/*
 * Shows one song's text and plays one bundled audio asset through a single MediaPlayer, m7, which
 * onCreate prepares. The play, pause, forward and rewind handlers take a View, so they act as
 * click callbacks. play starts m7, sizes the seek bar to the track and starts UpdateSongTime, a
 * 100 ms polling loop on myHandler that copies the playback position into startTime and the seek
 * bar until onDestroy removes it and releases m7. forward and rewind depend on startTime and
 * finalTime, which play and the poller set. The menu and a long press on the text area open a
 * dialog that resizes textView1, and the menu can also send that text by SMS or open the help,
 * sound settings and about screens.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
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
 * Implements OnLongClickListener so that onCreate can register the activity itself on the view1
 * container.
 */
public class TexteChant56b extends AppCompatActivity implements View.OnLongClickListener {



    private TextView taille;

    private ImageButton playButton;
    private ImageButton stopButton;
    LinearLayout view;
private TextView sms;
    private MediaPlayer mediaPlayer;
    private MediaPlayer m7;

    Vibrator vibrator;

    /**
     * Playback position and track length in milliseconds. Both stay 0 until play runs, so forward
     * and rewind refuse to skip before the first play.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    /**
     * Skip step for forward and rewind, in milliseconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;

    /**
     * Static, so it is shared by every instance and survives this activity; it no longer gates
     * setMax, so every play sets the seek bar maximum to its own track's length.
     */
    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant56b);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                /* Instanciation des widgets */
        sms = (TextView)this.findViewById(R.id.textView1);
         /* Long click */
        view = (LinearLayout) findViewById(R.id.view1);
        // Long-pressing the text container reaches onLongClick, which vibrates and opens the
        // text-size dialog.
        view.setOnLongClickListener(this);

        /* Instanciation du service vibrator */
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        // Intialize the buttons
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // Make the seekbar not clickable
        seekbar.setClickable(false);

        // Set the stop button disable
        stopButton.setEnabled(false);

        sms = (TextView)this.findViewById(R.id.textView1);

        // m7 is prepared here, before any play call, so that play can start it at once. If opening
        // or preparing the asset throws, the empty catch drops the exception and onCreate carries
        // on.
        m7 = new MediaPlayer();
        try {

            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
        m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {}


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Items in this first switch break instead of returning, so control goes on through
            // the next two switches and ends in super.onOptionsItemSelected.
            case R.id.action_taille:
                Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                tailleSize();
                break;
            case R.id.action_sms:

                /**emmeteur du message SMS*/
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));

                // The SMS body is the current text of textView1, the same view that the size
                // dialog resizes. The smsto: URI carries no recipient.
                sendIntent.putExtra("sms_body", sms.getText().toString());
                try {

                    startActivity(sendIntent);
                    Log.i("SMS Envoyer...", "");

                } catch (android.content.ActivityNotFoundException ex) {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // SENDTO, and then only this toast appears.
                    Toast.makeText(TexteChant56b.this, "SMS a échoué, s'il vous plait réessayer plus tard."
                            , Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.action_aide:
                /**aide*/
                Intent intentTexteaid = new Intent(this, Aide.class);
                startActivity(intentTexteaid);
                Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
                break;

            case R.id.action_volume:
                /**gestion de volume*/
                Intent i = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
                startActivity(i);
                Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

                break;

            case R.id.action_apropos:
                Intent intent = new Intent(this, Apropos.class);
                startActivity(intent);
                Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
                break;


        }

        // finish ends the activity, and its onDestroy then stops and releases m7.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }

        switch (item.getItemId()) {
            // Settings is consumed here with no action.
            case R.id.action_settings:
                return true;
        }

        return super.onOptionsItemSelected(item);

    }
    private class MTask extends TimerTask
    {

        @Override
        public void run() {
            // Pattern: no delay, 25 ms on, 50 ms off, 25 ms on. The repeat index -1 plays it once.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    /**
     * Each call starts m7 from its current position, which after a pause is where it stopped.
     * Duration and position are read after start and set the seek bar range in milliseconds; for
     * example, a 180000 ms track gives a maximum of 180000.
     */
    public void play(View view){
        Toast.makeText(this,"Play",Toast.LENGTH_LONG).show();
        m7.start();
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Any pending polling chain is removed before posting, so only one runs, and it keeps
        // running after pause.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        // While playing, only the stop button is enabled. pause reverses this, so the two buttons
        // alternate.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    /**
     * Pausing keeps the position, so the next play resumes from there.
     */
    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();

        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Reschedules itself every 100 ms, so once posted it runs until onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // startTime is overwritten on every tick, so a jump made by forward or rewind is soon
            // replaced by the position that m7 reports.
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Example: with finalTime 180000 and startTime 176000 the sum is 181000, which is past the
     * end, so only the toast appears. At 170000 the player seeks to 175000. Before play both
     * values are 0, so 5000 <= 0 fails.
     */
    public void forward(View view){
        //check if we can go forward forwardTime milliseconds before the song ends
        if((startTime+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;

            //seek to the exact position of the track
            m7.seekTo((int)startTime);


        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The test is strict. At startTime 5000 the difference is 0, which is not greater than 0, so
     * the toast appears instead of a seek to the start. At 12000 it seeks to 7000.
     */
    public void rewind(View view){
        //check if we can go back backwardTime milliseconds after the song starts
        if((startTime-backwardTime)>0){
            startTime = startTime - backwardTime;

            //seek to the exact position of the track
            m7.seekTo((int)startTime);


        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the polling runnable from myHandler, then stops and releases m7.
     */
    protected void onDestroy() {
        //Arrêter la musique
        myHandler.removeCallbacks(UpdateSongTime);
        // The poller has already been removed at this point, so no tick can query m7 after
        // release.
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    /**
     * Returning false reports the long click as not consumed.
     */
    @Override public boolean onLongClick(View view) {
        /* Déclenche la vibration pendant 100 ms */
        vibrator.vibrate(100);
       tailleSize();

        return false;
    }
    /**
     * Builds a dialog with a 0–100 seek bar above a fixed sample label. Moving the bar sets the
     * size of textView1 at once, so changes apply while dragging and not on Ok. The bar starts at
     * progress 0 whatever the current size is, and progress 0 sets size 0.
     */
    private void tailleSize() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");
        // create a Linear Layout
        LinearLayout layout = new LinearLayout(this);
        TextView txtV = new TextView(this);
        txtV.setText("Hello Android");
        txtV.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(seekBar);
        layout.addView(txtV);
        alert.setView(layout);
        final TextView txtView = (TextView)findViewById(R.id.textView1);

        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    // p only mirrors the latest progress. Its starting value of 10 is never
                    // applied to the text.
                    int p = 10;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        p = progress;
                        // setTextSize(float) takes scaled pixels, so progress 30 gives 30sp text.
                        txtView.setTextSize(p);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                }
        );

        // Ok only shows a toast. The size set while dragging is kept.
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });
        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel restores 17sp, which this method treats as the initial size.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }

        });
        alert.show();

    }
    }
