/*
 * Shows a song's text and plays one bundled audio asset through a MediaPlayer that is prepared
 * once in onCreate. The play, pause, forward and rewind handlers share startTime and finalTime.
 * While audio plays, a 100 ms handler loop copies the player position into startTime and into the
 * seek bar. The action bar menu opens the text size dialog, an SMS of the song text, help, system
 * sound settings or the about screen, and a long press on the layout also opens the text size
 * dialog. onDestroy ends the loop and then releases the player.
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

public class TexteChant232 extends AppCompatActivity implements View.OnLongClickListener
{
    /**
     * Positions in milliseconds. startTime is the last position read by the polling loop or set by
     * a jump, and finalTime is the duration read on play. Both stay 0 until the first play, so
     * forward before play compares 5000 with 0 and only shows a toast.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    /**
     * Jump size in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton,stopButton;
    private TextView sms,taille;
    private MediaPlayer mp3Player,  mediaPlayer;
    /**
     * Static, so it is shared by every instance of this screen; the seek bar maximum is still set
     * on every play.
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
LinearLayout view;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant232);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The song text: its content becomes the SMS body, and tailleSize resizes this same
        // textView1.
        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);


        // The seek bar only displays progress, which the polling loop sets.
        seekbar.setClickable(false);
        // Play and pause enable each other in turn, so pause is off until something plays.
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);

        mp3Player = new MediaPlayer();
        // Any failure opening or preparing the asset is caught without a message, and the screen
        // still opens.
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            mp3Player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            // prepare is synchronous, so the asset is decoded on the UI thread before the screen
            // is shown.
            mp3Player.prepare();
            mp3Player.setLooping(false);

        } catch (Exception e) {
        }
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id is tested separately. Only home and settings return early, and every other
        // case ends in the superclass call.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement

        if (id == R.id.action_taille)
        {
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }

        if (id == R.id.action_sms)
        {
            String smsNumber = ""; // number to send to
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsNumber)); // Uri must start with smsto:
            sendIntent.putExtra("sms_body", sms.getText().toString()); // Optional text to send
            // If no installed app handles SENDTO, the ActivityNotFoundException is turned into a
            // toast.
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(TexteChant232.this,"SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }

        if (id ==R.id.action_aide)
        {
            Intent myIntent = new Intent(TexteChant232.this, Aide.class);
            startActivity(myIntent);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();
        }
        if (id ==R.id.action_volume)
        {
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();
        }
        if (id ==R.id.action_apropos)
        {
            Intent myIntent = new Intent(TexteChant232.this, Apropos.class);
            startActivity(myIntent);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }
        // The up arrow closes the screen, and onDestroy then stops and releases the player.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
// The settings item is consumed without doing anything.
if(id == R.id.action_settings)
{
    return  true;
}
        return super.onOptionsItemSelected(item);
    }

    /**
     * Demarrage de la lecture*
     */

    public void play(View view) {
        Toast.makeText(this, "Play",Toast.LENGTH_LONG).show();
        mp3Player.start();

        // Duration and position are read after start, and the seek bar max is set in milliseconds,
        // so progress equals position. For a 180000 ms track the max is 180000.
        finalTime = mp3Player.getDuration();
        startTime = mp3Player.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Starts a 100 ms polling loop that keeps reposting itself; pause does not remove it, and
        // each press of play replaces the pending loop.
        myHandler.removeCallbacks(UpdateSongTime);
        // Play is disabled below, so start cannot be called twice while the track runs.
        myHandler.postDelayed(UpdateSongTime, 100);

        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    /**
     * Mettre en pause***
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        mp3Player.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);

    }

    /**
     * Avancer 5sec**
     */
    public void forward(View view) {
        int temp = (int) startTime;

        // Worked case: startTime 176000 and finalTime 180000 give 181000, which is above 180000,
        // so a toast shows and no seek happens. startTime can trail the real position by up to 100
        // ms.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            mp3Player.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reculer 5sec**
     */
    public void rewind(View view) {
        int temp = (int) startTime;
        // The test is strictly greater than zero. At exactly 5000 ms, 0 is not greater than 0, so
        // rewinding in the first five seconds is refused.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            mp3Player.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Writing into startTime keeps forward and rewind based on the live position. The runnable
     * reposts itself until play or onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = mp3Player.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Arret de la lecture**
     */
    @Override
    protected void onDestroy() {

        // Stops playback when the screen goes away; the handler loop is removed first.
        myHandler.removeCallbacks(UpdateSongTime);
        // Without the earlier removal, a pending tick could query the player after release.
        mp3Player.stop();
        mp3Player.release();

        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v)
    {

        // Returning false reports the long click as not consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * The pattern has 0 ms delay, 25 ms on, 50 ms off and 25 ms on, and -1 means it does not
     * repeat.
     */
    private class MTask extends TimerTask {
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    /**
     * Builds a dialog with a 0 to 100 seek bar. Each change sets textView1's size live in sp, so
     * dragging to 30 gives 30 sp text. The "Hello Android" label in the dialog is not resized.
     */
    private void tailleSize()
    {

        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle("Augmenter la taille du texte");
        dlg.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);
        final TextView view = new TextView(this);
        view.setText("Hello Android");
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final SeekBar bar = new SeekBar(this);
        bar.setMax(100);

        bar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(bar);
        layout.addView(view);
        dlg.setView(layout);

        final TextView txtView = (TextView) findViewById(R.id.textView1);


        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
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


        dlg.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Ok only shows a toast, and the size chosen while dragging stays.
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();



            }});
        dlg.setNegativeButton("Annuler", new DialogInterface.OnClickListener()
        {


            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Cancel always resets to 17 sp, whatever the size was before the dialog opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });


        dlg.show();
    }


}
