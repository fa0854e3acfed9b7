/*
 * Shows a song text with an options menu (text-size dialog, SMS composer prefilled with the text,
 * help, sound settings, about), and a long press that vibrates and opens the same text-size
 * dialog. Audio controls work on m7, a MediaPlayer loaded from an asset MP3 in onCreate. play()
 * reads the duration and position into finalTime and startTime, sizes the seekbar and starts
 * UpdateSongTime, which refreshes startTime and the seekbar every 100 ms. forward and rewind step
 * from that cached startTime. onDestroy removes the loop before stopping and releasing the player.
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

@SuppressWarnings("ALL")
public class TexteChant1 extends AppCompatActivity implements View.OnLongClickListener {


    private TextView sms, taille;
    /**
     * The single player used by play, pause, forward, rewind, the Up button and onDestroy.
     */
    private MediaPlayer m7;
    LinearLayout view;
    Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    /**
     * Static, so it is shared by every instance; it no longer gates the seekbar maximum, which is
     * set on every play.
     */
    public static int oneTimeOnly = 0;
    /**
     * Both times are in milliseconds held as doubles and cast to int for the seekbar and seekTo;
     * startTime is rewritten by play, UpdateSongTime, forward and rewind.
     */
    private double startTime = 0;
    private double finalTime = 0;
    //Handler to update UI timer, progress bar etc,.
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000; //5000 milliseconds
    private int backwardTime = 5000; //5000 milliseconds
    private SeekBar seekbar;
    private ImageButton playButton,stopButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // sms is the same textView1 that the SMS action sends and the size dialog resizes; it is
        // looked up again below.
        sms = (TextView) findViewById(R.id.textView1);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        //Media player
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // Stays disabled until play() enables it; pause() disables it again.
        stopButton.setEnabled(false);
        sms = (TextView)findViewById(R.id.textView1);

        m7 = new MediaPlayer();

        try{
            // The descriptor's offset and length select the MP3's bytes inside the package; it is
            // closed right after setDataSource, and prepare() runs synchronously on the main
            // thread.
            AssetFileDescriptor descriptor=getAssets().openFd("gtest.mp3");
            m7.setDataSource(descriptor.getFileDescriptor(),descriptor.getStartOffset(),descriptor.getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);
        }catch (Exception e){}

    }

    //creation de menu items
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
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The five action ids are exclusive through else-if; the Up check below is a separate if,
        // so these items fall through to super.onOptionsItemSelected.
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        else if (id == R.id.action_sms){

            // ACTION_SENDTO with a bare smsto: URI opens a messaging composer with no recipient,
            // and sms_body prefills it with the current song text.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());

            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // intent, so the failure becomes a toast instead of a crash.
                Toast.makeText(TexteChant1.this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        }
        else if (id == R.id.action_aide) {
            startActivity(new Intent(TexteChant1.this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        }
        else if (id == R.id.action_volume) {
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        }
        else if (id == R.id.action_apropos) {
            startActivity(new Intent(TexteChant1.this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }
//action pr le bouton retour apres l'appel de la fonctionnalité de l'item selectionné
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the Up click as handled; finish() only schedules closing, so
            // m7.stop() still runs on the live player.
            this.finish();
            m7.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Methode de playPause quand on appui sur le buton play, pause, avancer reculer.
    public void play(View view) {
        // Compares the device language code with "en": an English device gets the English toast,
        // any other (for example "fr") gets the French one.
        String g1=Locale.getDefault().getLanguage();
        Locale locale = new Locale("en");
        String g2=locale.getLanguage();

        if(g1.equals(g2)){
            Toast.makeText(TexteChant1.this, "Voice available in the next update", Toast.LENGTH_LONG).show();

        }else {
            Toast.makeText(TexteChant1.this, "Voix disponible dans les prochaines mise à jour", Toast.LENGTH_LONG).show();

        }



        // getDuration and getCurrentPosition return milliseconds; for a 180000 ms track the
        // seekbar max becomes 180000, so one progress unit is 1 ms.
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Starts a self-repeating 100 ms update; any loop already pending is removed first so only
        // one runs.
        myHandler.removeCallbacks(UpdateSongTime);
        // Removing first keeps a single update loop, so repeated play() calls do not stack several
        // 100 ms loops.
        myHandler.postDelayed(UpdateSongTime,100);
        // Play and stop buttons swap enabled state; pause() swaps them back.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }

    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Reschedules itself, even after pause, until it is removed in onDestroy.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Runs every 100 ms on the main thread, so startTime lags the player by at most about
            // that interval.
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };





    public void forward(View view) {
//check if we can go forward by forwardTime milliseconds before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            m7.seekTo((int)startTime);
        }else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {
//check if we can go back by backwardTime milliseconds after the song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            m7.seekTo((int)startTime);

        }else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The update loop is removed, then the player is stopped and released.
        myHandler.removeCallbacks(UpdateSongTime);
        // Must follow removeCallbacks, because UpdateSongTime calls getCurrentPosition on m7.
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }

    @Override
    public boolean onLongClick(View v) {
        // Vibrates for 100 ms, using the VIBRATE permission, before opening the size dialog.
        vibrator.vibrate(100);//vibration de 100 millisecondes
        tailleSize();
        // Reports the long click as not consumed.
        return false;
    }


    private void tailleSize() {
        // Builds a new dialog and seekbar on every call, so each opening starts the slider at 0.
        final AlertDialog.Builder tailleAdd = new AlertDialog.Builder(TexteChant1.this);

        tailleAdd.setTitle("Augmenter la taille du texte");
        tailleAdd.setMessage("Bouger le Seekbar ");

        LinearLayout linLayout = new LinearLayout(this);
        TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        SeekBar seekBar = new SeekBar(this);
        // Progress 0 to 100 goes straight into setTextSize, which uses sp: progress 24 gives 24
        // sp, and 0 gives size 0.
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        linLayout.addView(seekBar);
        linLayout.addView(txtView);

        tailleAdd.setView(linLayout);

        // Resizes the on-screen song text, not the sample "Hello Android" view inside the dialog.
        final TextView txtView1= (TextView) findViewById(R.id.textView1);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // p is overwritten on every change and is not read anywhere else.
            int p=10;//progress

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;
                // The size changes live while the slider moves, before either button is pressed.
                txtView1.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        //configurer le bouton OK
        tailleAdd.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK keeps whatever size the slider last applied; it only shows a toast.
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }
        });
        //configurer le bouton Annuler
        tailleAdd.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel resets to a fixed 17 sp, not to the size the text had before the dialog
                // opened.
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });
        tailleAdd.show();

    }

    /**
     * Effectue une vibration courte.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Pattern: wait 0 ms, vibrate 25 ms, pause 50 ms, vibrate 25 ms; repeat index -1 plays
            // it once.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }
}
