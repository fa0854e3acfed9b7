/*
 * Runs a screen that plays one bundled audio asset with a progress seek bar, shares the main text
 * by SMS and lets the user resize that text. onCreate finds the views and prepares a single
 * MediaPlayer, m7, from the asset. play starts it, sizes the seek bar to the track and starts a
 * Handler loop that copies the playback position into the seek bar every 100 ms. forward and
 * rewind move in fixed 5000 ms steps from the position last recorded. The action bar menu and a
 * long press on the main layout both open the text-size dialog, and onDestroy stops the loop
 * before releasing the player.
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
import android.support.v7.app.ActionBar;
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

public class TexteChant192 extends AppCompatActivity implements View.OnLongClickListener{

    private MediaPlayer mediaPlayer;
    Vibrator  vibrator;
    private TextView sms;
    private ImageButton playButton;
    private ImageButton stopButton;
    private TextView taille;
    private MediaPlayer m7;
    /**
     * Position and duration in milliseconds, kept as doubles and cast to int for the seek bar and
     * the player; startTime is written by the polling loop, by forward and by rewind.
     */
    private double startTime =0;
    private double finalTime =0;
    private Handler myHandler = new Handler();;
    /**
     * Jump sizes in milliseconds used by forward and rewind.
     */
    private int forwardTime =5000;
    private int backwardTime =5000;
    private SeekBar seekbar;
    LinearLayout view;


    /**
     * Static, so it is shared by every instance and survives leaving this screen. Later instances
     * still set the seek bar maximum when it does not match the track duration.
     */
    public static int oneTimeOnly =0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant192);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        sms=(TextView) findViewById(R.id.textView1);

        view=(LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator =(Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar=(SeekBar)findViewById(R.id.seekBar1);

        playButton=(ImageButton)findViewById(R.id.imageButton1);
        stopButton=(ImageButton)findViewById(R.id.imageButton2);


        seekbar.setClickable(false);
        stopButton.setEnabled(false);


        sms=(TextView) findViewById(R.id.textView1);



        // The player is prepared synchronously here so play can call start directly; any exception
        // while opening or preparing the asset is caught and ignored, which leaves the player
        // unprepared.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor
                    .getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);

        } catch (Exception e) {
        }

    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }
    /**
     * Each menu id is tested with its own if rather than else-if; only home and settings return
     * early, so the other handled items still reach super.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        if (id == R.id.action_sms) {

            // An smsto: URI with no number leaves the recipient empty, and the sms_body extra
            // carries the whole text of textView1.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
            smsIntent.setData(Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }

        if (id==R.id.action_aide) {
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }

        if (id==R.id.action_volume) {
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }
        if (id==R.id.action_apropos) {
            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // The up arrow finishes the activity, and onDestroy then stops and releases the player.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void play(View view)  {

        Toast.makeText(this, "Play",
                Toast.LENGTH_LONG).show();

        // On a paused player start resumes from the paused position, so startTime below is that
        // position rather than zero.
        m7.start();

        // Both values are in milliseconds: a 180000 ms track paused at 42000 gives a seek bar
        // range of 0..180000 with progress 42000.
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        // The maximum is set to the track duration on every play.
        seekbar.setMax((int) finalTime);
        // The shared flag only moves from 0 to 1; nothing else in this class reads it.
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Starts the 100 ms polling loop, replacing any pending one. Pause does not remove it, so
        // the updates keep running after pause.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);

        // The two buttons toggle: pause (stopButton) becomes usable and play is disabled until
        // pause reverses this.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Posted on the main-thread Handler, so each seek bar update runs on the UI thread; it reposts
     * itself every 100 ms and stops only when removeCallbacks runs in play or onDestroy.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    public void pause(View view) {
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
        m7.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    public void forward(View view) {
        // check if we can jump forwardTime ms ahead without passing the end of the song
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            m7.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }


    public void rewind(View view){
        // Strictly greater than zero: from 5000 ms the result 0 is refused, while from 7300 ms the
        // player moves to 2300.
        if(((int) startTime - backwardTime)>0){
            startTime = startTime - backwardTime;
            m7.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is removed first so it cannot query the player after release.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("","onDestroy");
        super.onDestroy();

    }
    /**
     * Gives a 100 ms vibration, then opens the size dialog; returning false reports the long click
     * as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);

        tailleSize();


        return false;
    }




    /**
     * Vibration pattern read as 0 ms wait, 25 ms on, 50 ms off, 25 ms on; -1 means the pattern is
     * not repeated.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            vibrator.vibrate(new long[] { 0, 25, 50, 25}, -1);

        }
    }
    /**
     * Shows a dialog with a 0..100 seek bar whose progress is applied at once as the size of
     * textView1 in sp, so progress 24 gives 24 sp text; Ok keeps whatever size is showing and
     * Annuler sets 17 sp.
     */
    private void tailleSize() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");


        LinearLayout linearLayout = new LinearLayout(this);


        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");


        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(layoutParams);


        final SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        linearLayout.addView(seekBar);
        linearLayout.addView(txtView);


        builder.setView(linearLayout);


        // Looks up the same view as the sms field, R.id.textView1, so sizing here changes the text
        // that is shared by SMS.
        final TextView txtV =  ((TextView) findViewById(R.id.textView1));


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The size follows the bar directly, from 0 sp at progress 0 up to 100 sp.
                p = progress;
                txtV.setTextSize(p);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {



            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {



            }
        });



// Add the buttons
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            // Ok only shows a toast; the size already applied by the bar is kept.
            public void onClick(DialogInterface dialog, int id) {
                Toast toast1 = Toast.makeText(TexteChant192.this.getApplicationContext(), "VALIDE", Toast.LENGTH_LONG);

                toast1.show();


            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Sets 17 sp whatever size the text had before the dialog opened.
                txtV.setTextSize(17);



                Toast toast2 = Toast.makeText(TexteChant192.this.getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG);
                toast2.show();
            }
        });

        builder.show();

    }
}
