/*
 * Shows the text of song 129 with a single-track audio player, a text-size dialog and SMS sharing.
 * onCreate prepares one MediaPlayer, m7, from an MP3 asset. play starts it while a 100 ms handler
 * loop mirrors its position on the seek bar, and pause, forward and rewind act on the same player
 * through the shared startTime and finalTime fields. The action bar menu opens the size dialog, an
 * SMS composer, help, sound settings or the about screen, and onDestroy stops the loop and
 * releases the player.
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

public class TexteChant129 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Playback position in milliseconds, kept current by UpdateSongTime and moved by forward and
     * rewind; finalTime below holds the track duration.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private MediaPlayer mediaPlayer,m7;
    /**
     * Static, so it is shared by every instance of this activity; onCreate resets it to 0.
     */
    public static int oneTimeOnly = 0;

    Vibrator vibrator;

    LinearLayout view;
    private TextView sms;
    private TextView taille;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant129);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener((View.OnLongClickListener)this);

        vibrator = (Vibrator) getSystemService(getApplicationContext().VIBRATOR_SERVICE);

        //initialise your SeekBar
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        //make your seekbar not clickable , so that when playing a song nobody can change the seekbar state
        seekbar.setClickable(false);
        // Resetting here makes the first play on this screen set the seek bar maximum for this
        // screen's player.
        oneTimeOnly = 0;
        //disable stop button when activity starts
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);
        // étape 1
        m7 = new MediaPlayer();
        try {
            // Only the MP3 asset is loaded on this screen; any loading exception is swallowed.
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) { }

    }

    // actionbar

    public boolean onCreateOptionsMenu (Menu menu) {
        // Uses menu_search rather than the menu with a score entry, so no score dialog is offered
        // here.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if(id == R.id.action_taille){
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }else if(id == R.id.action_sms) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());// envoi du texte textView1

            try {
                startActivity(smsIntent);// lancement app
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {// message FAIL
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        }else if(id == R.id.action_aide){
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }else if(id == R.id.action_volume){
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }else if(id == R.id.action_apropos){
            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                // The settings item is reported as handled with no other action.
                if (id == R.id.action_settings) {
                    return true;
                }

                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Starts or resumes m7 and restarts the progress loop. The seek bar maximum is set only on the
     * first play after onCreate; a 3-minute track gives 180000.
     */
    public void play(View view) {
        Toast.makeText(TexteChant129.this, "Play", Toast.LENGTH_LONG).show();
        m7.start();
        //get the song's duration by invoking getDuration(), which returns an integer
        finalTime = m7.getDuration();
        //set the current song's playing position
        startTime = m7.getCurrentPosition();
        if (oneTimeOnly == 0) {
            //set the maximum value attribute of the Seeekbar to be equal the songs duration
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }

        //sets the progress of the seekbar based on the current song playing.
        seekbar.setProgress((int)startTime);
        //this is when the song starts to play, the message handler is invoked to start the thread
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        //enable the pause button, since the song is now playing, we may need to pause the music
        stopButton.setEnabled(true);
        //disable the play button while the music is playing to ensure the user cannot invoke the music again over the existing playing music
        playButton.setEnabled(false);

    }
    /**
     * Pauses m7 and re-enables play; UpdateSongTime stays posted, so the seek bar keeps rereading
     * the paused position.
     */
    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Copies the player position into startTime and the seek bar, then reposts itself every 100 ms
     * until onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Jumps 5 s ahead only within the track: at 9000 ms of a 15000 ms track it seeks to 14000, and
     * at 12000 ms it shows the toast.
     */
    public void forward(View view){
        int temp = (int)startTime;
        if((temp+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            m7.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter" , Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view){
        int temp = (int)startTime;
        // The check is strict, so at exactly 5000 ms the jump is refused; at 7300 ms it seeks to
        // 2300.
        if((temp-backwardTime)>0){
            startTime = startTime - backwardTime;
            m7.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter" , Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onDestroy(){
        // The loop is removed before release so it never queries a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    // short double vibration pattern
    private class MTask extends TimerTask { public void run()
    {
      // A repeat index of -1 plays the pattern once.
      vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);
    }
    }

    @Override
    public boolean onLongClick(View v) {
        // 100 ms buzz as feedback before the size dialog; returning false reports the long click
        // as not consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Opens a dialog with a 0 to 100 seek bar whose moves resize textView1 immediately, so the
     * size stays after Ok; Annuler restores 17.
     */
    private void tailleSize(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        // SEEKBAR
        LinearLayout wrapper = new LinearLayout(this);
        final TextView textResult = new TextView(this);
        textResult.setText("Hello Android");
        textResult.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar seekbar = new SeekBar(this);
        seekbar.setMax(100);
        seekbar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        wrapper.addView(seekbar);
        wrapper.addView(textResult);
        builder.setView(wrapper);

        final TextView txtView = (TextView) findViewById(R.id.textView1);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at 10 but is replaced on every change; the dialog's seek bar itself starts at
            // 0.
            int p = 10;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                // The number is taken as sp, so progress 40 gives 40 sp and progress 0 gives size
                // 0.
                txtView.setTextSize(p);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // BOUTON 1 positif

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        // BOUTON 2 negatif

        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 17 sp is the size this dialog restores as the initial one.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        // BUILDER
        builder.show();
    }
}
