/*
 * Displays a song text with one audio track loaded from the app's assets, plus menu actions for
 * sharing and resizing the text. onCreate binds the views and prepares a single MediaPlayer. play,
 * pause, forward and rewind take a View so they can serve as click handlers, and all act on that
 * player. play starts a Runnable on the main-thread Handler that copies the playback position into
 * the seek bar every 100 ms, and onDestroy removes it before releasing the player. startTime and
 * finalTime are shared: the poller and the skip methods update startTime, while only play sets
 * finalTime.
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

public class TexteChant308 extends AppCompatActivity implements View.OnLongClickListener{

    // play sound
    private TextView sms,taille;
    private MediaPlayer mediaPlayer;
    private MediaPlayer audioPlayer;

    /**
     * Positions in milliseconds. startTime is overwritten by the poller and moved by forward and
     * rewind; finalTime is the track length read in play and stays 0 before the first play.
     */
    private double startTime = 0;
    private double finalTime = 0;

    /**
     * Created while the activity is built on the main thread, so the posted Runnable runs there
     * and may update the seek bar.
     */
    private Handler myHandler = new Handler();
    /**
     * Skip step in milliseconds used by forward, as backwardTime is for rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    Vibrator vibrator;

    public static int oneTimeOnly = 0;
    private ImageButton playButton;
    private ImageButton stopButton;

    LinearLayout view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant308);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which finishes the
        // activity.
        actionBar.setDisplayHomeAsUpEnabled(true);


        sms = (TextView) findViewById(R.id.textView1);
        // AFFICHER LE TEXE D UNE PRIERRE



        //vibration
        view = (LinearLayout) findViewById(R.id.view1);
        // A long press anywhere on this layout reaches onLongClick and opens the text-size dialog.
        view.setOnLongClickListener(this);
        vibrator =(Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);

        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // The seek bar only reflects the position, and stop starts disabled because nothing is
        // playing yet.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);


        // AFICHER LE TEXE D UNE PRIERRE
        sms = (TextView) findViewById(R.id.textView1);


        // start player
        audioPlayer = new MediaPlayer();


        try{
            // openFd gives a region inside the app package, so the start offset and length must be
            // passed along with the descriptor.
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            audioPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The caller owns the descriptor and may close it once setDataSource has returned.
            descriptor.close();
            // prepare is synchronous, so the duration is ready when play calls getDuration. If any
            // step throws, the exception is caught and the player stays unprepared.
            audioPlayer.prepare();
            audioPlayer.setLooping(false);

        } catch (Exception e)  {

        }


    }
    public boolean onCreateOptionsMenu (Menu menu){
        this.getMenuInflater().inflate(R.menu.menu_search,menu);
            return true;
   }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        switch (id){

            case R.id.action_taille:
                Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
                tailleSize();
                break;

            case R.id.action_sms:
                // smsto: with no number lets the messaging app ask for the recipient, and the
                // sms_body extra prefills the message with the displayed text.
                Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO,Uri.parse("smsto:"));

                String text = sms.getText().toString();
                smsIntent.putExtra("sms_body", text);
                try {
                    startActivity(smsIntent);
                    Log.i("SMS Envoyer...", "");
                }catch(ActivityNotFoundException ex){
                    Toast.makeText(TexteChant308.this,"SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.action_aide:
                Intent appInfo = new Intent(this, Aide.class);
                startActivity(appInfo);
                Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_volume:
                Intent viewIntentv = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
                this.startActivity(viewIntentv);
                Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_apropos:
                Intent iapropos = new Intent(this,Apropos.class);
                startActivity(iapropos);
                Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
                break;

        }

        // No switch case matches the up arrow, so it is handled here after the switch.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // The settings item is consumed without any action; any other id goes to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item)  ;
    }
    /**
     * Starts or resumes playback and syncs the seek bar. After a pause at 12000 ms in a 180000 ms
     * track, the bar gets max 180000 and progress 12000. Removing pending callbacks before posting
     * keeps a second call from starting a second poller.
     */
    public void play (View v) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        audioPlayer.start();
        finalTime = audioPlayer.getDuration();
        startTime = audioPlayer.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if(oneTimeOnly == 0 ){
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        // While playing, only the pause button is active; pause swaps them back.
        playButton.setEnabled(false);

    }

    // met a jour la seekbar toutes les 100 ms
    private Runnable UpdateSongTime = new Runnable(){
        // Reposts itself every 100 ms, so it keeps running through pauses until onDestroy removes
        // it.
        public void run(){
            startTime = audioPlayer.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this,100);
        }
    };

    public void pause(View v){
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        audioPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Skips 5000 ms ahead only if the result stays within the track. From 12000 in a 180000 ms
     * track it seeks to 17000; from 177000 it refuses. Before the first play finalTime is 0, so
     * every skip is refused.
     */
    public void forward(View v) {
        //check to see if we can skip forward given its current position
        //and length
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime += forwardTime;
            audioPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skips back 5000 ms only if the result is above zero. From 12000 it seeks to 7000, while from
     * exactly 5000 it refuses.
     */
    public void rewind(View v){
        //check to see if we can skip backward given its current position
        if(((int) startTime-backwardTime) >0 ) {
            startTime -= backwardTime;
            audioPlayer.seekTo((int) startTime);
        }
        else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed first so the poller cannot query the player after release.
        myHandler.removeCallbacks(UpdateSongTime);
        audioPlayer.stop();
        audioPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    /**
     * The vibration pattern alternates off and on durations: wait 0, buzz 25, pause 50, buzz 25
     * ms. Repeat index -1 plays it once.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {

            vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);
                }
            }


         @Override
           public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed.
                vibrator.vibrate(100);
        tailleSize();
        return false;
    }


    /**
     * Opens a dialog whose seek bar (0 to 100) sets the size of textView1 in sp as it moves, so 30
     * gives 30 sp. Ok keeps the new size and Annuler resets it to 17. The bar starts at 0, and the
     * size does not change until the bar is moved.
     */
    private void tailleSize() {

        AlertDialog.Builder mBuild = new AlertDialog.Builder(this);
        mBuild.setTitle("Augmenter la taille du texte");
        mBuild.setMessage("Bouger le Seekbar ");

        LinearLayout linearLayout= new LinearLayout(this);
        TextView name=new TextView(this);
        name.setText("Hello Android");
        name.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        SeekBar seekBar=new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));


        // Added first, so the seek bar sits above the label.
        linearLayout.addView(seekBar);
        linearLayout.addView(name);
        mBuild.setView(linearLayout);



        final TextView txtView = (TextView) findViewById(R.id.textView1);
        //PASS PROGRESS BAR VALUES AND TEXTVIEW REFERENCE

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last progress; the initial 10 is replaced at the first change.
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mBuild.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        mBuild.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Restores 17 sp, whatever size the text had before the dialog opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        mBuild.show();


    }
}
