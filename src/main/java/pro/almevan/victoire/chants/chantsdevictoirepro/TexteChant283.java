/*
 * Shows one song's lyrics in textView1, plays the bundled asset gtest.mp3 and offers an action-bar
 * menu. onCreate prepares the MediaPlayer; play starts it and the UpdateSongTime loop, which every
 * 100 ms copies the player position into startTime and the seek bar. forward and rewind seek from
 * that same startTime, bounded by finalTime, which only play sets. The text-size dialog, opened
 * from the menu or by a long press, resizes the lyrics live, and onDestroy stops the loop before
 * releasing the player.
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

public class TexteChant283 extends AppCompatActivity implements View.OnLongClickListener {
    private TextView sms, taille;
    private MediaPlayer song, mediaPlayer;
    Vibrator vibrator;
    /**
     * Static, so it is shared by every instance of this class for the life of the process. Every
     * play still sets the seek bar maximum.
     */
    static public int oneTimeOnly = 0;
    /**
     * Position in milliseconds, shared by play, forward, rewind and UpdateSongTime; the loop
     * overwrites it every 100 ms, so a jump starts from the last polled position.
     */
    private double startTime = 0;
    /**
     * Track length in milliseconds, set only by play; while it is still 0 the forward check fails
     * and a toast is shown instead.
     */
    private double finalTime = 0;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper and
     * UpdateSongTime can touch the seek bar directly.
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
        setContentView(R.layout.texte_chant283);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Pour activer la flèche de retour dans ce layout.
        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        // A long press anywhere on this layout vibrates and opens the text-size dialog.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);


        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // Only play is usable at first; play and pause then swap the two buttons' enabled states.
        stopButton.setEnabled(false);


        sms = (TextView) findViewById(R.id.textView1);
        song = new MediaPlayer();
        try{
            // The start offset and length locate the track inside the packaged file, so all three
            // values must be passed; the descriptor can be closed once the data source is set.
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            song.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // prepare is synchronous, so getDuration works right after start in play; any
            // exception from these steps is caught and dropped, and onCreate still finishes.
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
            // Opens an SMS composer with no recipient and the lyrics prefilled as the body; if no
            // app handles smsto, the exception is caught and a toast is shown.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body",sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant283.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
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

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // Items handled above still reach this line; true comes back only for the settings item,
        // otherwise the superclass decides.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);

    }

    public void play(View view){
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        song.start();
        // Duration and position are read after start and become the seek bar's range and progress,
        // e.g. a 180000 ms track gives a maximum of 180000.
        finalTime = song.getDuration();
        startTime = song.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Removing any pending run first keeps a single update loop alive when play is tapped
        // again after pause.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }






    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
        // Only the player pauses; UpdateSongTime keeps posting, so the seek bar still follows the
        // paused position.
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
     * Reposts itself every 100 ms for as long as it is not removed, which is why play and
     * onDestroy remove it before posting again or releasing the player.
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
        // The loop is removed before release so it never queries a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        song.stop();
        song.release();

        Log.i("", "onDestroy");
        super.onDestroy();
    }


    @Override
    public boolean onLongClick(View v){
        // Vibrates for 100 ms, then opens the dialog; returning false reports the long click as
        // not consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }



    /**
     * Timer task whose vibration pattern waits 0 ms, vibrates 25, pauses 50, vibrates 25; the -1
     * index means the pattern plays once without repeating.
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
     * Builds a dialog with a 0–100 seek bar and a sample label; moving the bar resizes the lyrics
     * at once, Ok keeps the size and Annuler resets it.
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
                // setTextSize(float) takes scaled pixels, so progress 30 gives 30 sp and progress
                // 0 gives size 0; the dialog's own label is not resized.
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
                        // Resets to 17 sp whatever the size was before the dialog opened.
                        txtvw.setTextSize(17);
                        Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
                    }
                });
        builder.show();
    }


}
