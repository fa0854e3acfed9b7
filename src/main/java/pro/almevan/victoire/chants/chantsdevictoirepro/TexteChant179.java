/*
 * Shows the texte_chant179 layout, plays one bundled audio asset, and offers actions on the song
 * text. The MediaPlayer is prepared in onCreate. play, pause, forward and rewind then act on it,
 * with startTime and finalTime in milliseconds as shared state. After play, a Handler task copies
 * the position into the seek bar every 100 ms until onDestroy removes it and releases the player.
 * Menu items send the text by SMS, open help, about or sound settings, or call tailleSize, which a
 * long press on view1 also reaches to change the text size.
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

public class TexteChant179 extends AppCompatActivity implements View.OnLongClickListener {

    private MediaPlayer songPlayer;
    private MediaPlayer mediaPlayer;
    /**
     * Position in ms, written by play, forward, rewind and the polling task. forward and rewind
     * step from it, so between polls it may trail playback by up to 100 ms.
     */
    private double startTime = 0;
    /**
     * Duration in ms, set on every play. Before the first play it is 0, so forward's test 0 + 5000
     * <= 0 fails and only a toast appears.
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private SeekBar seekbar ;
    private ImageButton playButton;
    private ImageButton stopButton;
    /**
     * Jump of 5000 ms for both forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Static and shared by every instance of this class in the process; reset in onCreate so the
     * seek bar maximum is set on the first play of each screen.
     */
    public static int oneTimeOnly = 0;
    private TextView sms;
    LinearLayout view;
    private TextView taille ;

    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant179);
        oneTimeOnly = 0;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);

        view = (LinearLayout)this.findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService( VIBRATOR_SERVICE );

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        // play and pause toggle the two buttons in opposite directions, and stopButton stays
        // disabled until the first play.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);


        songPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            // Assets live inside the package file, so the player needs the offset and length of
            // the region, not just the descriptor. The descriptor can be closed right after.
            songPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Blocking prepare leaves the player ready for the first start.
            songPlayer.prepare();
            songPlayer.setLooping(false);

        }
        catch (Exception e) {
        }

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

        // The branches pick one action by item id, and every path then reaches the home check and
        // the final return.
        if (id == R.id.action_taille) {

            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }

        else if( id == R.id.action_sms) {
            // The empty smsto: address leaves the recipient to the user and fills only the body
            // with the song text. A missing SMS app raises ActivityNotFoundException, which
            // becomes a toast.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }

        else if (id == R.id.action_aide) {
            Intent i = new Intent( this,Aide.class );
            startActivity(i);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }

        else if (id == R.id.action_volume) {
            Intent Intent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(Intent);

            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }

        else if (id == R.id.action_apropos) {
            Intent i = new Intent( this,Apropos.class );
            startActivity(i);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // true only for action_settings. Other ids, handled or not, return the superclass result.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);

    }

    public void play(View view){


        Toast.makeText(this,"Play",Toast.LENGTH_LONG).show();
        songPlayer.start();
        // Read after start so the seek bar scale matches the real duration in ms.
        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();
        // The maximum is set once per onCreate, and repeated plays only update the progress.
        if(oneTimeOnly == 0){
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Each call replaces any earlier UpdateSongTime, which then reposts itself.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }

    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
        songPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);

    }

    public void forward(View view){
        // Example: with startTime 30000 and finalTime 120000, 35000 fits and it seeks there. At
        // 118000, 123000 is past the end, so it shows the toast and does not seek.
        if (((int) startTime+forwardTime) <= finalTime){
            startTime = startTime + forwardTime;
            songPlayer.seekTo((int) startTime);
        }else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view){
        // Needs a result above zero. At 9000 it seeks to 4000, while exactly 5000 gives 0 and only
        // the toast shows.
        if (((int) startTime-backwardTime) > 0) {
            startTime = startTime - backwardTime;
            songPlayer.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * Copies the player position into startTime and the seek bar, then reposts itself after 100
     * ms. pause does not remove it, so it keeps polling while paused.
     */
    private Runnable UpdateSongTime = new Runnable() {

        public void run() {
            startTime = songPlayer.getCurrentPosition();

            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this,100);
        }
    };
    @Override
    protected void onDestroy() {
        // Stops the polling task, then stops playback and releases the player.
        myHandler.removeCallbacks(UpdateSongTime);
        // The polling task is removed before this, so it never touches the player after release.
        songPlayer.stop();
        songPlayer.release();
        Log.i("","onDestroy");
        super.onDestroy();

    }

    @Override
    public boolean onLongClick(View v) {

        // Vibrates 100 ms, then shows the text size dialog. Returning false does not consume the
        // long press.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }



    private class MTask extends TimerTask {

        @Override
        public void run() {

            // Vibration pattern of 0 ms wait, 25 ms on, 50 ms off and 25 ms on. Repeat index -1
            // plays it once.
            vibrator.vibrate( new long[]{0,25,50,25},-1 );

        }
    }



    /**
     * The dialog holds a 0 to 100 seek bar over a label. Each bar change resizes the song text at
     * once, so the size is already applied before Ok or Annuler.
     */
    private void tailleSize(){

        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage( "Bouger le Seekbar " );


        LinearLayout lila1 = new LinearLayout(this);
        final TextView txtView = new TextView( this );
        txtView.setText("Hello Android"); // your text which you want to display
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        txtView.setLayoutParams( lParams );

        final SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        seekBar.setLayoutParams( lParams1 );
        lila1.addView( seekBar );
        lila1.addView( txtView );

        builder.setView( lila1 );


        // The song text view, the same one the SMS action reads.
        final TextView txtView1 = (TextView)findViewById(R.id.textView1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            int lastProgress = 10;

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                lastProgress = progress;
                // Progress maps straight to sp. For example, 30 gives 30 sp, and 0 gives size 0.
                txtView1.setTextSize(lastProgress);


            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });



        // Ok leaves the last size from the bar in place and only shows a toast.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText( getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Annuler resets to 17 sp no matter what size the text had before the dialog
                // opened.
                txtView1.setTextSize(17);
                Toast.makeText( getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();

    }

}
