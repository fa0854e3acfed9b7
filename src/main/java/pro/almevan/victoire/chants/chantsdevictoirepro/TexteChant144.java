/*
 * Displays the layout texte_chant144 with a single player prepared from the gtest.mp3 asset and
 * controls to play, pause and jump 5 seconds either way. play() starts m7 and a 100 ms
 * UpdateSongTime loop that copies its position into startTime and the seek bar. forward and rewind
 * check startTime against finalTime and 0 before they seek. The menu offers the text-size dialog
 * (also opened by a long press on view1), an SMS with textView1's text and other screens;
 * onDestroy removes the loop before releasing the player.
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
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant144 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Last position read from m7, in ms, refreshed every 100 ms while the loop runs; jumps start
     * from it.
     */
    private double startTime = 0;
    /**
     * Duration of m7 in ms, read on each play. It is 0 before the first play, so forward and
     * rewind only show a toast until then.
     */
    private double finalTime = 0;

    private Handler myHandler = new Handler();;
    private int forwardTime = 5000; //5000 millisecondes
    private int backwardTime = 5000;
    private TextView sms, taille;
    private SeekBar seekbar;
    private ImageButton playButton,  stopButton;
    /**
     * Static and shared across instances; reset in onCreate so the seek bar max is set by the first
     * play() of each screen.
     */
    public static int oneTimeOnly = 0;
    private MediaPlayer m7;
    private MediaPlayer mediaPlayer;
    Vibrator vibrator;
    LinearLayout view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant144);
        oneTimeOnly = 0;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);                    //initialiser la seekbar
        playButton = (ImageButton) findViewById(R.id.imageButton1);         //initialiser le bouton play
        stopButton = (ImageButton) findViewById(R.id.imageButton2);         //initialiser le bouton stop
        seekbar.setClickable(false);                                        // rendre le bouton inactif
        stopButton.setEnabled(false);                                       // rendre le bouton inactif

        sms = (TextView) findViewById(R.id.textView1);

        // Prepared once and synchronously. Any failure to open or prepare the asset is caught and
        // ignored, which leaves m7 unprepared.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = this.getAssets().openFd("gtest.mp3");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor
                    .getStartOffset(), descriptor.getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {    }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The first switch runs the menu actions and breaks out. The second returns only for Up
        // and action_settings, and everything else goes to the superclass.
        switch (item.getItemId())
        {
            case R.id.action_taille:
                Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                tailleSize();
                break;
            case R.id.action_sms:
                // The smsto: URI carries no number, so only the body, the current text of
                // textView1, is filled in; a missing SMS app leads to the toast below.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                smsIntent.putExtra("sms_body", sms.getText().toString());
                try {startActivity(smsIntent);
                    Log.i("SMS Envoyer...", "");
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(TexteChant144.this,  "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_aide:
                Intent a = new Intent(this, Aide.class);
                startActivity(a);
                Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_volume:
                startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
                Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_apropos:
                Intent app = new Intent(this, Apropos.class);
                startActivity(app);
                Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
                break;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up only finishes the activity; the player is stopped and released later, in
                // onDestroy.
                this.finish();
                return true;
            // action_settings is consumed with no action.
            case R.id.action_settings:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * start() resumes from a paused position, so the progress comes from getCurrentPosition. With
     * a single source on this screen, the duration set on the first play stays correct for later
     * plays.
     */
    public void play(View view){
        Toast.makeText(this,"Play", Toast.LENGTH_LONG).show();
        m7.start();
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();
        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Each call removes any earlier 100 ms loop before starting a new one, so repeated play
        // and pause keep a single update loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Copies m7's position into startTime and the seek bar, then posts itself again. It keeps
     * running after pause, repeating the paused position.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Unlike in the two-source screen, pause enables play again and disables stop, so the same
     * player resumes from the button.
     */
    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }
    /**
     * Example: startTime 60000 and finalTime 95000 give 65000 ≤ 95000, so the player seeks there.
     * At 92000 the sum 97000 is past the end and only a toast is shown.
     */
    public void forward(View view){
        int temp = (int)startTime;
        if((temp+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            m7.seekTo((int) startTime);
        }else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();  }
    }
    /**
     * Strictly greater than 0: from 5000 ms or less the jump is refused and only the toast
     * appears.
     */
    public void rewind(View view){
        int temp = (int)startTime;
        if((temp-backwardTime)>0){
            startTime = startTime - backwardTime;
            m7.seekTo((int) startTime);
        }else {  Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();    }
    }
    @Override
    protected void onDestroy() {
        // The loop is removed before release so that no queued run reads from a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }
    @Override
    public boolean onLongClick(View v) {
        // Vibrates for 100 ms and opens the size dialog. Returning false leaves the long click
        // unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Pattern: wait 0 ms, vibrate 25 ms, pause 50 ms, vibrate 25 ms. The repeat index −1 plays it
     * once.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }

    }

    /**
     * The slider runs from 0 to 100 and each change sets textView1's size in sp at once. Ok keeps
     * it and Annuler resets it to 17. The slider starts at 0 whatever the current size, so
     * progress 0 gives size 0.
     */
    private void tailleSize(){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Augmenter la taille du texte");
        alertDialog.setMessage("Bouger le Seekbar ");

        LinearLayout linear = new LinearLayout(this);

        final TextView textView = new TextView(this);
        textView.setText("Hello Android");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final SeekBar seebar = new SeekBar(this);
        seebar.setMax(100);
        seebar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        linear.addView(seebar);
        linear.addView(textView);

        alertDialog.setView(linear);

        final TextView txtView = (TextView) findViewById(R.id.textView1);

        seebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p=10;
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;
                txtView.setTextSize(p);
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }public void onStopTrackingTouch(SeekBar seekBar) { }   });

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }   });

        alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            } });
        alertDialog.show();
    }

    }
