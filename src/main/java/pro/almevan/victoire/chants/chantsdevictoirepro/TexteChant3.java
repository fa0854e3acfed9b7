/*
 * Shows a chant text with a small audio player for an asset MP3, a text-size dialog opened by long
 * press or menu, and an options menu for SMS sharing, help, sound settings and an about screen.
 * onCreate looks up the views and prepares the player m7 before any handler can run. play, pause,
 * forward and rewind take a View so they can serve as click handlers, and they share startTime and
 * finalTime with the UpdateSongTime runnable. That runnable refreshes the seek bar every 100 ms
 * through myHandler until onDestroy removes it and releases m7.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.TimerTask;

public class TexteChant3  extends AppCompatActivity implements View.OnLongClickListener{
    private MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds, overwritten by UpdateSongTime every 100 ms and moved by
     * forward and rewind; it is cast to int for the seek bar and seekTo.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds, read only in play; until play runs it stays 0, so forward
     * refuses (0 + 5000 <= 0 is false).
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    /**
     * Step for forward and rewind in milliseconds: 5000 ms is 5 seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView sms, taille;
    /**
     * Static, so the value outlives this activity and is shared by every instance; play moves it
     * from 0 to 1.
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
    LinearLayout view;
    /**
     * The player the handlers work on: prepared in onCreate, queried by play and UpdateSongTime,
     * stopped and released in onDestroy.
     */
    private MediaPlayer m7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant3);
        // je rajoute la fleche sur le bar titre dans l'activité
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Initialize SMSTEXT
        sms= (TextView) findViewById(R.id.textView1);

        // A long press anywhere on the root layout reaches onLongClick, which opens the text-size
        // dialog.
        view =(LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        //Vibrator Service
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        // lecteur audio
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);


        seekbar.setClickable(false);
        // Stop starts disabled; play enables it and pause disables it again, so the stop and play
        // buttons alternate.
        stopButton.setEnabled(false);

        sms= (TextView) findViewById(R.id.textView1);

        // instentiation Player
        m7 = new MediaPlayer();

        try {
            AssetFileDescriptor descriptor;
            // The asset is opened as a descriptor so the player reads only its byte range (start
            // offset and length) inside the package; the descriptor can be closed once
            // setDataSource has taken it.
            descriptor = getAssets().openFd("gtest.mp3");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor
                    .getStartOffset(), descriptor.getLength());
            descriptor.close();

            // prepare is synchronous, so the duration is known before any button is pressed; any
            // exception is swallowed and leaves m7 unprepared.
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        //Inserer ou renseigner un menu module
        MenuInflater inflater = getMenuInflater();
        // Returning true makes the inflated menu visible.
        inflater.inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id is tested by its own if; home then finishes the activity, action_settings
        // is consumed with no effect, and any other id goes to the superclass.
        int id = item.getItemId();


        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        if (id == R.id.action_sms){
            // smsto: with no number opens an SMS app with only the body filled in, taken from the
            // chant text; if no app handles it, the catch shows a failure toast.
            Intent sendIntent= new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString() );
            try
            {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...","");
            }
            catch(ActivityNotFoundException e)
            {
                Toast.makeText(TexteChant3 .this,"SMS a \u00e9chou\u00e9, s'il vous plait r\u00e9essayer plus tard.",Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.action_aide) {
            Intent aide = new Intent(this, Aide.class);
            startActivity(aide);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_volume) {
            // Opens the system sound settings screen, where the user adjusts volume.
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_apropos) {
            Intent aide = new Intent(this, Apropos.class);
            startActivity(aide);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        //le bouton home sur la barre pour revenir au activite accueil
        switch (item.getItemId())
        {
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
     * Shows an English toast when the default locale language is "en" and a French one otherwise,
     * then syncs the seek bar to m7, restarts the update loop and swaps the button states.
     */
    public void play(View view){
        Locale locale = Locale.getDefault(); // --> fr_FR
        final String temp = locale.getLanguage(); // --> fr
        if(temp.equals(new Locale("en").getLanguage())){

            Toast.makeText(this, "Voice available in the next update", Toast.LENGTH_LONG).show();
        }else {

            Toast.makeText(this, "Voix disponible dans les prochaines mise \u00e0 jour", Toast.LENGTH_LONG).show();
        }
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        // Duration becomes the bar maximum, so progress equals position in ms; a 180000 ms track
        // gives max 180000.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Removing before posting leaves one pending update loop, so repeated presses don't stack
        // runnables.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);

        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Vibration pattern: wait 0 ms, vibrate 25 ms, pause 50 ms, vibrate 25 ms; -1 plays it once
     * without repeating.
     */
    private class MTask extends TimerTask {
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);


        }
    }



    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
        m7.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Seeks only if the new position stays within the duration: at 176000 of 180000 ms, 181000 >
     * 180000, so it shows the refusal toast instead.
     */
    public void forward(View view){
        if(((int) startTime + forwardTime) <= finalTime){
            startTime = startTime + forwardTime;
            m7.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view){
        // The result must be strictly above 0, so at exactly 5000 ms it refuses rather than seek
        // to 0.
        if(((int) startTime - backwardTime) > 0){
            startTime = startTime - backwardTime;
            m7.seekTo((int) startTime);
        }
        else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reposts itself every 100 ms, so it keeps running until removeCallbacks in play or onDestroy.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = m7.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        // The loop is removed before release so the runnable cannot query a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("","onDestroy");
        super.onDestroy();
    }
    //longclick
    @Override
    public boolean onLongClick(View v) {

        // Vibrator on long click
        vibrator.vibrate(100);
        tailleSize();
        // Returning false reports the long click as not consumed.
        return false;
    }

    // Dialog box pour l'agrandissement du texte apres longclick
    private void tailleSize() {
        // The dialog's seek bar runs 0..100 and sets the chant text size in sp live as it moves;
        // Ok keeps the current size and Annuler resets it to 17.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        LinearLayout layout =new LinearLayout(this);

        final TextView tv = new TextView(this);
        tv.setText("Hello Android");
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final SeekBar sb =new SeekBar(this);
        sb.setMax(100);

        sb.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        layout.addView(sb);
        layout.addView(tv);
        builder.setView(layout);



        final TextView txtView = (TextView) findViewById(R.id.textView1);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p=10;

            public void onProgressChanged(SeekBar seekBar,
                                          int progressValue,
                                          boolean fromUser) {
                // Progress maps straight to text size: position 30 gives 30 sp, and 0 gives 0.
                p = progressValue;
                //Calculate the fontsize to set on  TextView..
                txtView.setTextSize(p);

            }

            public void onStartTrackingTouch(SeekBar seekBar) { }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Toast.makeText(getApplicationContext(),
                                "VALIDE",
                                Toast.LENGTH_LONG).show();
                    }
                });

        builder.setNegativeButton("Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // 17 sp is the size this dialog treats as the initial text size.
                        txtView.setTextSize(17);
                        Toast.makeText(getApplicationContext(),
                                "Taille initiale du texte",
                                Toast.LENGTH_LONG).show();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }



}
