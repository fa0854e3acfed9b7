/*
 * Shows a song text screen that plays one bundled audio track, moves a seek bar along with
 * playback and offers an action-bar menu. onCreate loads and prepares the MediaPlayer from the app
 * assets. The layout's play, pause, forward and rewind handlers then drive the player, while the
 * UpdateSongTime runnable polls the position every 100 ms into startTime and the seek bar.
 * startTime and finalTime are shared state: forward and rewind step from the last polled position
 * and check against the duration that play read. A long press on the text container, or the size
 * menu item, opens a dialog whose slider sets the lyrics text size. onDestroy stops the polling
 * before it releases the player.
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

public class TexteChant25b extends AppCompatActivity  implements View.OnLongClickListener {

    /**
     * sms is the lyrics text view, and its current text is what the SMS menu item sends.
     */
    private TextView sms, taille;
    LinearLayout vue;
    Vibrator vibration;

    private ImageButton playButton;
    private ImageButton stopButton;

    private MediaPlayer songPlayer;
    /**
     * Playback position and track length in milliseconds, kept as doubles and cast to int wherever
     * they reach the seek bar or the player.
     */
    private double startTime = 0;
    private double finalTime = 0;

    /**
     * Built during activity construction on the main thread, so UpdateSongTime runs on the main
     * thread and may update the seek bar directly.
     */
    private Handler myHandler = new Handler();

    /**
     * Step size for forward and rewind: 5000 ms, which is five seconds per press.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    private SeekBar seekbar;

    public static int oneTimeOnly = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant25b);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // permet de recup le textview pour pouvoir y ajouter la taille( via le long clic)
        sms = (TextView) findViewById(R.id.textView1);

        vue = (LinearLayout) findViewById(R.id.view1);
        vue.setOnLongClickListener(this);

        vibration = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);


        // The stop (pause) button starts disabled because nothing plays yet; play and pause then
        // swap the enabled state of the two buttons.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);


        sms = (TextView) findViewById(R.id.textView1);

        //Method to Load songs

        songPlayer =new MediaPlayer();
        // The asset descriptor covers only this file's slice of the package, so the offset and
        // length must be passed along. The player no longer needs the descriptor once
        // setDataSource returns, so it is closed. prepare() blocks until the track is ready, which
        // lets play call start() directly. Any exception here is caught and dropped, and onCreate
        // carries on.
        try{
            AssetFileDescriptor afd=getAssets().openFd("gtest.mp3");
            songPlayer.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            songPlayer.prepare();
            songPlayer.setLooping(false);
        }catch (Exception e){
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
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The item ids are tested one after another; the text size item opens the same dialog as a
        // long press.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }else if (id == R.id.action_sms) {

            // An smsto: address with no number opens a messaging app with an empty recipient and
            // the lyrics as body; ActivityNotFoundException means no installed app accepts that
            // intent.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body",sms.getText().toString());

            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(TexteChant25b.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        }else if(id == R.id.action_aide) {
            Intent m = new Intent(this, Aide.class);
            startActivity(m);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }else if (id == R.id.action_volume){
            Intent settingsIntent = new Intent((Settings.ACTION_SOUND_SETTINGS));
            startActivity(settingsIntent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }else if (id == R.id.action_apropos){
            Intent l = new Intent(this, Apropos.class);
            startActivity(l);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        switch (item.getItemId()){
            // home is the up arrow enabled in onCreate; finishing leads to onDestroy, which
            // releases the player.
            case android.R.id.home:
                finish();
                return true;

        }

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts or resumes the track, then reads the duration as the seek bar maximum and the current
     * position as its progress. Removing UpdateSongTime before posting it again keeps a single
     * polling loop even if play runs twice.
     */
    public void play(View view){
        Toast.makeText(this, "Play",
                Toast.LENGTH_LONG).show();
        songPlayer.start();
        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Only the player is paused: UpdateSongTime keeps polling, but the position no longer changes,
     * so the seek bar stays still.
     */
    public void pause(View view){
        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();
        songPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Jumps from the last polled position; with startTime 12000 and finalTime 180000 it seeks to
     * 17000, while at 178000 the target 183000 exceeds the length and only a toast shows.
     */
    public void forward(View view){
        int temp = (int)startTime;
        if ((temp+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            songPlayer.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The target must stay strictly above zero: at 7000 it seeks to 2000, but at 5000 or 3000 the
     * target is 0 or -2000 and only a toast shows.
     */
    public void rewind(View view){
        int temp = (int)startTime;
        if((temp-backwardTime)>0){
            startTime = startTime - backwardTime;
            songPlayer.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Re-posts itself every 100 ms, so it loops until removeCallbacks is called; each pass copies
     * the player position into startTime for forward and rewind.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            startTime = songPlayer.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this,100);
        }
    };


    @Override
    protected void onDestroy(){
        // Polling is cancelled first so the runnable cannot query the player after release(),
        // which would throw IllegalStateException.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();
        Log.i("","onDestroy");
        super.onDestroy();
    }


    @Override
    public boolean onLongClick(View view) {
        // Returning false reports the long press as not consumed, so the view's default long-press
        // handling can still run.
        vibration.vibrate(100);

        tailleSize();

        return false;
    }

    private class MTask extends TimerTask{
        @Override
        public void run(){
            // Pattern {0,25,50,25} with repeat -1: no delay, 25 ms on, 50 ms off, 25 ms on, played
            // once.
            vibration.vibrate(new long[]{0,25,50,25},-1);
        }
    }

    /**
     * Builds a dialog holding a 0–100 slider and a sample label. Moving the slider resizes the
     * screen's lyrics view live. Ok keeps the last size, and Annuler resets it to 17.
     */
    private void tailleSize(){
        AlertDialog.Builder alert_dialog_builder = new AlertDialog.Builder(this);
        alert_dialog_builder.setTitle("Augmenter la taille du texte");
        alert_dialog_builder.setMessage("Bouger le Seekbar ");

        LinearLayout lila1= new LinearLayout(this);

        final TextView txtView= new TextView(this);
        txtView.setText("Hello Android");

        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final SeekBar sb = new SeekBar(this);

        sb.setMax(100); //Definir la valeur max du seekbar
        sb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        lila1.addView(sb);  //Ajouter le SeekBar arret l'alert
        lila1.addView(txtView);

        alert_dialog_builder.setView(lila1);

        // Same view as sms, fetched again so the listeners can capture it as a final local.
        final TextView tv = (TextView) findViewById(R.id.textView1);

        final SeekBar.OnSeekBarChangeListener seekListener=new SeekBar.OnSeekBarChangeListener() {

            int progress = 10;

            public void onProgressChanged(SeekBar sb,
                                          int prL, boolean fU) {

                // setTextSize(float) uses sp units, so progress 30 gives 30 sp and progress 0
                // gives a size of 0; the slider starts at 0 whatever the current size is.
                progress = prL;

                tv.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };

        sb.setOnSeekBarChangeListener(seekListener);


        alert_dialog_builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }
        });

        alert_dialog_builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                // 17 sp is the size restored on cancel; Ok leaves whatever the slider last set.
                tv.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });


        AlertDialog dialog= alert_dialog_builder.create();
        dialog.show();
    }
}
