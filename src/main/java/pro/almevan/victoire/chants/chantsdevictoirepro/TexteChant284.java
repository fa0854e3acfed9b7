/*
 * Displays one song's lyrics from textView1 with audio playback of the asset gtest.mp3 and a menu
 * of actions. onCreate loads and prepares the player; play starts playback and the UpdateSongTime
 * loop, which polls the player every 100 ms and writes the position to startTime and the seek bar.
 * forward and rewind move from that shared startTime and need finalTime, which is filled in only
 * by play. A long press or the size menu item opens a dialog that changes the lyrics' text size as
 * its bar moves, and onDestroy removes the loop before freeing the player.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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

public class TexteChant284 extends AppCompatActivity implements View.OnLongClickListener {
    private TextView sms, taille;
    private MediaPlayer song, mediaPlayer;
    Vibrator vibrator;
    /**
     * Static and shared by every instance for the life of the process. The seek bar maximum is
     * still set on every play.
     */
    static public int oneTimeOnly = 0;
    /**
     * Milliseconds into the track; play, forward, rewind and the polling loop all write it, so
     * jumps start from the most recent poll.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds, filled only by play; before the first play it is 0 and
     * forward always refuses.
     */
    private double finalTime = 0;

    /**
     * Built during construction, so its runnables run on the thread that created the activity,
     * where views may be updated.
     */
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    LinearLayout view;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant284);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Pour activer la flèche de retour dans ce layout.
        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        // Long-pressing the root layout triggers onLongClick, which opens the text-size dialog.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);


        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // Play starts enabled and pause disabled; each of the two handlers flips both states.
        stopButton.setEnabled(false);


        sms = (TextView) findViewById(R.id.textView1);
        song = new MediaPlayer();
        try{
            // The offset and length mark where the track sits inside the package file, so all
            // three must be passed; closing the descriptor afterwards is done once setDataSource
            // returns.
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            song.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // Synchronous preparation lets play read the duration right after start; any exception
            // in these steps is swallowed and onCreate still completes.
            song.prepare();
            song.setLooping(false);
        }catch(Exception e){}

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();




        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();

        } else if (id == R.id.action_sms) {
            // Starts an SMS composer with an empty recipient and the lyrics as the prefilled body;
            // ActivityNotFoundException, when nothing handles smsto, becomes a toast.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body",sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant284.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            Intent intent = new Intent(this, Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_volume) {
            Intent intent_volume = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent_volume);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_apropos) {
            Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }

        // The back arrow ends the activity and reports the event as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // The settings item is reported handled; other items, including those acted on above, are
        // then passed to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void play(View view){
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        song.start();
        // The duration sets the bar's maximum and the current position its progress; for a 200000
        // ms track the bar runs from 0 to 200000.
        finalTime = song.getDuration();
        startTime = song.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Clearing pending runs before posting means a second play never starts a second polling
        // loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }






    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
        // The polling loop is left running, so the seek bar keeps reflecting the paused position.
        song.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    public void forward(View view){
        //Check if we can go forward by forwardTime milliseconds before song end
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            //Seek to the new duration
            song.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view){
        //Check if we can go back by backwardTime milliseconds after song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            //Seek to the new duration
            song.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();}
    }


    /**
     * Posts itself again after each run, so it runs every 100 ms until removed; play and onDestroy
     * remove it first.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            startTime = song.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the loop first keeps it from calling getCurrentPosition on a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        song.stop();
        song.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }


    @Override
    public boolean onLongClick(View v){
        // A 100 ms vibration precedes the dialog; returning false marks the long click as not
        // consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }



    /**
     * Timer task that vibrates with the pattern 0 ms wait, 25 on, 50 off, 25 on; repeat index -1
     * plays it a single time.
     */
    private class MTask extends TimerTask
    {
        @Override
        public void run()
        {
            vibrator.vibrate(new long[]{0, 25, 50,25},-1);
        }
    }

    /**
     * Dialog holding a seek bar from 0 to 100 and a sample label; the bar resizes the lyrics live,
     * Ok keeps the new size and Annuler puts back 17.
     */
    private void tailleSize() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        LinearLayout linearLayout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");

        txtView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, // X value
                LinearLayout.LayoutParams.WRAP_CONTENT));  // Y value
        final SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, // X value
                LinearLayout.LayoutParams.WRAP_CONTENT));  // Y value

        linearLayout.addView(seekBar);
        linearLayout.addView(txtView);

        builder.setView(linearLayout);
        final TextView txtvw = (TextView)findViewById(R.id.textView1);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int currentProgress = 10; // mettre 10 ou 15

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentProgress = progress;
                // The value is taken as scaled pixels, so progress 40 gives 40 sp and progress 0
                // gives 0; the sample label in the dialog keeps its size.
                txtvw.setTextSize(currentProgress);



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }



            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        builder.setPositiveButton("Ok", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), "VALIDE",
                                Toast.LENGTH_LONG).show();
                    }
                });

        builder.setNegativeButton("Annuler", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Always 17 sp, not the size in effect when the dialog opened.
                        txtvw.setTextSize(17);
                        Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
                    }
                });
        builder.show();
    }


}
