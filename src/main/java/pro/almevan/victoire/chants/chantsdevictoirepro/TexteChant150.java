/*
 * Presents a song text with an audio player for a bundled MP3 and a text-size dialog. onCreate
 * looks up the views, clears the shared first-play flag and prepares the player from an asset.
 * play starts playback and a 100 ms Handler loop that mirrors the position into the seek bar and
 * the startTime field. forward and rewind seek relative to that field, within the bounds of the
 * track. onDestroy cancels the loop, then stops and releases the player. Both the long press on
 * the text and the size menu item call tailleSize, which edits textView1's size directly.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.annotation.SuppressLint;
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

public class TexteChant150 extends AppCompatActivity implements View.OnLongClickListener {

    private MediaPlayer songPlayer;
    private MediaPlayer mediaPlayer;

    Vibrator vibrator;
    // LinearLayout, SeekBar, TextView
    LinearLayout view;
    private SeekBar seekbar;
    private ImageButton stopButton;
    private ImageButton playButton;
    private TextView sms;
    private TextView taille;

    /**
     * Millisecond positions from MediaPlayer, stored as doubles and cast to int wherever they are
     * used. Both remain 0 until play first runs.
     */
    private double startTime = 0;
    private double finalTime = 0;

    private Handler myHandler = new Handler();

    /**
     * Five-second step used by forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    public static int oneTimeOnly = 0;



    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.texte_chant150);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Traitement pour long appui/click sur le texte
        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Cleared here, before any play, so this screen's first play sets the seek bar maximum
        // from the track duration.
        oneTimeOnly = 0;



        // Traitement pour La musique
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        sms = (TextView)findViewById(R.id.textView1);

        // Media player pour jouer une chansons
        songPlayer = new MediaPlayer();
        // prepare() runs synchronously, so the player is ready before any play. Failures while
        // opening or preparing the asset are swallowed by the empty catch.
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            songPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            songPlayer.prepare();
            songPlayer.setLooping(false);
        }catch (Exception e){}


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // These branches fall through without returning. Their result comes from the superclass
        // call at the end, after the home and settings checks fail.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // No recipient is given in the smsto: URI, so the user picks one in the messaging app.
            // The song text becomes the message body. If no app can take ACTION_SENDTO, the catch
            // shows a toast.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body",sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this,"SMS a échoué, s'il vous plait réessayer plus tard.",Toast.LENGTH_SHORT).show();
            }
        }else if (id == R.id.action_aide) {
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Handles the up arrow enabled in onCreate by finishing this activity.
        if (item.getItemId() == android.R.id.home){

            finish();
            return true;
        }

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call reads the duration and current position again after start(). For example, after a
     * pause at 42000 ms the seek bar is set to 42000.
     */
    public void play(View view){
        Toast.makeText(this, "Play",
                Toast.LENGTH_LONG).show();
        songPlayer.start();


        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();
        // The flag is static and shared by every instance in the process. onCreate clears it, so
        // each new instance sets the seek bar maximum on its first play.
        if (oneTimeOnly == 0) {
            seekbar.setMax((int)finalTime);
            oneTimeOnly = 1;
        }


        seekbar.setProgress((int)startTime);
        // Cancelling the queued update before posting keeps one loop alive. Otherwise repeated
        // play calls would stack parallel 100 ms loops.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        // Swaps the enabled buttons; pause swaps them back.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }



    /**
     * Reposts itself every 100 ms and is never cancelled by pause. It keeps startTime current, so
     * forward and rewind jump from the live position, not from where play was last pressed.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = songPlayer.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause" ,Toast.LENGTH_SHORT).show();
        songPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    public  void forward(View view){
        // With startTime 60000 and finalTime 180000, the target 65000 fits and the player seeks to
        // it. At 177000 the target 182000 exceeds the duration, so a toast is shown instead.
        if (((int)startTime+forwardTime) <= finalTime){
            startTime = startTime + forwardTime;
            songPlayer.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view){
        // Requires the result to be above zero. At 4000 the target -1000 is refused, at 5000 the
        // target 0 is refused too, and at 9000 the player seeks to 4000.
        if(((int)startTime - backwardTime) > 0 ) {
            startTime = startTime-backwardTime;
            songPlayer.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    protected void onDestroy() {
        // Cancelling the loop first keeps the runnable from reading a player that release has
        // freed.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    // Traitement pour long appui/click sur le texte
    public boolean onLongClick(final View view)
    {
        // A 100 ms buzz confirms the press before the dialog opens. Returning false leaves the
        // long click unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Vibration pattern of 0 ms delay, 25 ms on, 50 ms off, 25 ms on, played once because the
     * repeat index is -1.
     */
    private class MTask extends TimerTask{
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25},-1);
        }
    }

    /**
     * The dialog's seek bar resizes textView1 live, in scaled pixels, from 0 to 100 as it is
     * dragged. So the change is in effect before Ok or Annuler is pressed.
     */
    private void tailleSize(){
        AlertDialog.Builder alert = new AlertDialog.Builder(TexteChant150.this);
        // set Dialog Title
        alert.setTitle("Augmenter la taille du texte");
        // Dialog Message
        alert.setMessage("Bouger le Seekbar ");

        // Tout mettre dans une vue Linear Layout
        @SuppressLint("ResourceType")
        LinearLayout linear = new LinearLayout(TexteChant150.this);

        // Vue TextView
        @SuppressLint("ResourceType")
        final TextView msgTextView = new TextView(TexteChant150.this);
        msgTextView.setText("Hello Android");
        LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        msgTextView.setLayoutParams(textLayout);


        //Vue SeekBar
        @SuppressLint("ResourceType")
        final SeekBar msgSeekBar = new SeekBar(TexteChant150.this);
        // Progress starts at 0, so the smallest size the bar can give is 0 sp.
        msgSeekBar.setMax(100);
        LinearLayout.LayoutParams seekBarLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        msgSeekBar.setLayoutParams(seekBarLayout);

        // Ajout de la Vue au Layout
        linear.addView(msgSeekBar);
        linear.addView(msgTextView);
        alert.setView(linear);

        // Traitement du signal
        final TextView txtView = (TextView)findViewById(R.id.textView1);
        msgSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at 10 but is assigned before every use, so the initial value has no effect.
            int progress = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
                txtView.setTextSize(progress);
            }

            @SuppressLint("ResourceType")
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("ResourceType")
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Bouton Valider
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            // Ok leaves the size the bar set and only shows a toast.
            public void onClick(DialogInterface dialog, int whichButton) {

                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();

            }
        });

        // Bouton Annuler
        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Annuler resets to a fixed 17 sp whatever the size was before the dialog opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });

        alert.show();

    }



}
