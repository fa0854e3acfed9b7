/*
 * Shows one song's text and lets the user resize it, send it by SMS, or open the help, sound
 * settings and about screens from the action bar. onCreate binds the views and prepares a
 * MediaPlayer from the bundled asset. play reads the player's duration and position and starts
 * UpdateSongTime, which copies the position into startTime and the seek bar every 100 ms until
 * onDestroy removes it; pause stops the player but leaves that polling running. forward and rewind
 * depend on startTime and finalTime set by play, so before play both are 0 and every jump is
 * refused. A long press on the page and the "taille" menu item open the same resize dialog.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.annotation.SuppressLint;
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

import java.util.Locale;
import java.util.TimerTask;

public class TexteChant56a extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Song text (textView1). Its content becomes the SMS body, and its size is what the resize
     * dialog changes.
     */
    private TextView sms;
    private TextView taille;
    /**
     * Page container. Long-pressing it opens the resize dialog.
     */
    LinearLayout view;
    Vibrator vibrator;

    private ImageButton playButton, stopButton;
    private MediaPlayer sonPlayer, mediaPlayer;
    /**
     * Static, so once any instance's play sets it to 1, it stays 1 for later instances of this
     * class in the same process.
     */
    static public int oneTimeOnly = 0;
    private SeekBar seekbar;

    /**
     * Playback position and track length in milliseconds, as MediaPlayer reports them. Both stay 0
     * until play runs.
     */
    private double startTime = 0;
    private double finalTime = 0;

    /**
     * Created with the activity on the main thread, so UpdateSongTime runs on the UI thread and
     * can update the seek bar.
     */
    private Handler myHandler = new Handler();

    /**
     * Jump step in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant56a);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // afficher flèche home dans l'action bar
        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService( VIBRATOR_SERVICE );


        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // The bar only displays progress. The stop (pause) button stays disabled until play
        // enables it.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);

        sonPlayer = new MediaPlayer();
        try {
            // MediaPlayer lets the caller close the descriptor once setDataSource returns, so it
            // is closed before prepare. Any failure in this block is caught and ignored, leaving
            // sonPlayer without a prepared source.
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            sonPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            sonPlayer.prepare();
            sonPlayer.setLooping(false);
        } catch (Exception e) {}
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml
        int id = item.getItemId();

        // These are separate ifs, not else-if. Items other than home and settings still fall
        // through to super.onOptionsItemSelected at the end.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();

            tailleSize();// Action qui change la taille du texte  de chant
        }

        if (id == R.id.action_sms) {
            // "smsto:" with no number leaves the recipient to the user; only the body is filled
            // from the song text. If no app handles the intent, the toast below is shown instead.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            /** PUT THE SMS BODY INTO THE INTENT */
            intent.putExtra("sms_body", sms.getText().toString());
            try{
                startActivity(intent);
                Log.i("SMS Envoyer...", "");
            }catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait rééssayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.action_aide) {

            // Action Aide
            Intent i = new Intent(this, Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        }
        if (id == R.id.action_volume) {

            // Action volume du téléphone
            Intent intentAudio = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intentAudio);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        }

        if (id == R.id.action_apropos) {

            // Action à propos
            Intent intentAudio = new Intent(this,Apropos.class);
            startActivity(intentAudio);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }

        // Closes this screen and reports the item as handled.
        if(id==android.R.id.home) {
            finish();// Fermer l'acitvité courante et retourner à la page précédente
            return true;
        }
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void play(View view) {

        // Compares only the language code, so any English locale (en-US, en-GB) gets the English
        // notice and every other language gets the French one.
        if(Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())) {
            Toast.makeText(this,"Voice available in the next update",Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(this,"Voix disponible dans les prochaines mise à jour",Toast.LENGTH_LONG).show();
        }

        // Duration and position are read again on each play, so the seek bar range follows the
        // loaded track.
        finalTime = sonPlayer.getDuration();
        startTime = sonPlayer.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }


        seekbar.setProgress((int) startTime);
        // Removing the callback first keeps a second tap from starting a second 100 ms loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    private class MTask extends TimerTask {

        public void run() {
            vibrator.vibrate(new long[] {0, 25, 50, 25}, -1);
        }
    }

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();
        // Only the player is paused; UpdateSongTime keeps posting. The play and pause buttons swap
        // their enabled states.
        sonPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);

    }

    public void forward(View view) {

        // Example: with startTime 8000 and finalTime 15000, 13000 ≤ 15000, so it seeks to 13000.
        // At 12000, 17000 exceeds the length and only the toast shows.
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            sonPlayer.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }


    }

    public void rewind(View view) {

        // The check is strictly greater than 0. From 7000 it seeks to 2000, but from exactly 5000
        // the result 0 is refused with the toast.
        int temp = (int) startTime;

        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            sonPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Reschedules itself every 100 ms, so startTime tracks the player for forward and rewind. It
     * stops only when removeCallbacks is called.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = sonPlayer.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    @Override
    protected void onDestroy() {
        // Polling is removed before release, so the runnable cannot read the position of a
        // released player.
        myHandler.removeCallbacks(UpdateSongTime);
        sonPlayer.stop();
        sonPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {

        // Vibrates for 100 ms, then opens the resize dialog. Returning false tells the view the
        // long click was not consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    //Création du Dialogue qui change la taille du texte et valider et confirmer
 private void tailleSize()
 {
     // Builds a dialog holding a 0–100 seek bar and a sample label. Every move of the bar at once
     // sets textView1's size to the bar value in sp: 24 gives 24 sp, and 0 gives size 0.
     AlertDialog.Builder alert = new AlertDialog.Builder(this);
     alert.setTitle("Augmenter la taille du texte");
     alert.setMessage("Bouger le Seekbar ");
     LinearLayout lila1 = new LinearLayout(this);
     final TextView txtView = new TextView(this);
     txtView.setText("Hello Android");
     txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
     final SeekBar sb = new SeekBar(this);
     sb.setMax(100);
     sb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
     lila1.addView(sb);
     lila1.addView(txtView);
     alert.setView(lila1);
     final TextView txtView1 = (TextView) findViewById(R.id.textView1);
     sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         // Starts at 10 while the bar itself starts at 0. The field is overwritten on the first
         // change and is not read elsewhere.
         int progress = 10;

         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
             // --set the custom progress here
             this.progress = progress;
             // --set the text size using seekBar values
             txtView1.setTextSize(this.progress);
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
         }
     });
     // Ok keeps whatever size the bar last set.
     alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialogInterface,int id) {
             Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();

         }
     });
     alert.setNegativeButton("Annuler",new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
             // Cancel always restores 17 sp, whatever the size was before the dialog opened.
             txtView1.setTextSize(17);
             Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
         }
     });

     alert.show();
 }
}
