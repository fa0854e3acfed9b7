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
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * Shows one song text with an audio player for an asset track, a text-size dialog and a menu. A
 * long press on the text area vibrates and opens the text-size dialog.
 */
public class TexteChant182 extends AppCompatActivity implements View.OnLongClickListener{
    Vibrator vibrator;
    private TextView sms;
    LinearLayout view;
    private TextView taille;
    private SeekBar seekbar;
    private MediaPlayer mediaPlayer;
    /**
     * Static, so it is shared by every instance of this class. Reset in onCreate, so each instance
     * sets the seek bar maximum on its first play.
     */
    public static int oneTimeOnly = 0;
    private MediaPlayer songPlayer;
    private ImageButton playButton;
    private ImageButton stopButton;
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created on the thread that builds the activity, so UpdateSongTime runs on the UI thread and
     * may touch the seek bar.
     */
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000; //5000 ms / milliseconds
    private int backwardTime = 5000; //5000 ms / milliseconds
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant182);

        //Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        sms =(TextView) findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        stopButton.setEnabled(false);

        sms =(TextView) findViewById(R.id.textView1);

        oneTimeOnly = 0;
        songPlayer = new MediaPlayer();

        try {

            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            songPlayer .setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();

            songPlayer .prepare();
            songPlayer .setLooping(false);


        } catch (Exception e) {

        }
    }

    //insertion menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        else if (id == R.id.action_sms) {

            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));

            //Récuperer le corps du texte de TextView & l'insérer dans un variable de type String
            String text = this.sms.getText().toString();

            //Ajouter le texte à envoyer
            sms.putExtra("sms_body", text);

            //Ouvrir une nouvelle activité de création d'un SMS
            try {
                startActivity(sms);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.action_aide) {
            Intent intent = new Intent(this, Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_volume) {
            // Afficher la fenêtre des paramètres de la gestion du volume du téléphone
            startActivity(new Intent("android.settings.SOUND_SETTINGS"));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_apropos) {
            Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        //Toolbar
        //Pour revenir à l'activité parent en cliquant sur la flèche(←)
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void play (View view) {
        Toast.makeText(this, "Play",Toast.LENGTH_LONG).show();

        songPlayer.start();
        finalTime = songPlayer.getDuration();
        startTime = songPlayer.getCurrentPosition();

        // The seek bar range is set only on the first play since oneTimeOnly was last 0. Progress
        // is in milliseconds, e.g. a 180000 ms track gives max 180000.
        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Each call to play removes the earlier UpdateSongTime chain before queuing a new one, so
        // only one 100 ms loop runs.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    public void pause (View view) {
        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
        songPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);

    }
    public void forward (View view) {
        //check if we can go forward forwardTime milliseconds before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            songPlayer .seekTo((int) startTime);
        }
        else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter" ,Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind (View view) {
        //check if we can go back backwardTime milliseconds after the song starts
        if (((int) startTime - backwardTime) >0 ) {
            startTime = startTime - backwardTime;
            songPlayer .seekTo((int) startTime);

        }
        else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    //handler to change seekBarTime
    private Runnable UpdateSongTime = new Runnable() {
        // Reposts itself every 100 ms and keeps going while paused. It stops only through
        // removeCallbacks in onDestroy.
        public void run() {
            startTime = songPlayer .getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    @Override
    protected void onDestroy() {
        // Removes queued ticks before the player stops, so no tick reads a stopped player after
        // this point.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        songPlayer.release();

        Log.i("", "onDestroy");

        super.onDestroy();

    }
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);

        tailleSize();

        // Returning false reports the long click as not consumed.
        return false;

    }

    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Pattern in ms: wait 0, vibrate 25, pause 50, vibrate 25. Repeat index -1 plays it
            // once.
            vibrator.vibrate(new long[] {

                    0,
                    25,
                    50,
                    25

            }, -1);
        }
    }
    /**
     * Builds a new dialog on each call, with a 0 to 100 seek bar that sets the song text size live
     * in sp.
     */
    private void tailleSize (){
        //********Seekbar Changer Texte ******
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Augmenter la taille du texte");  // dialog title
        ad.setMessage("Bouger le Seekbar "); // dialog message

        // set seekbar in alart dialog
        LinearLayout lila1= new LinearLayout(this);

        // dynamically creating TextView and set some property
        TextView textView = new TextView(this);
        textView.setText("Hello Android");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // dynamically creating SeekBar and set some property
        final SeekBar seekBar = new SeekBar(this);
        // Progress becomes the text size directly, so 0 gives size 0 and 100 gives size 100.
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // add TextView and SeekBar in LinearLayout
        lila1.addView(seekBar);
        lila1.addView(textView);
        // set Alart dialog view
        ad.setView(lila1);

        // link your TextView
        final  TextView txtView = (TextView)findViewById(R.id.textView1);

        // set on change event for seekBar
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // text size set to txtView

            int p =10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                p=progress;
                // The size is applied while dragging, so Ok only confirms and keeps the current
                // size.
                txtView.setTextSize(p);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });




        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                Toast.makeText(getApplicationContext(), "VALIDE",Toast.LENGTH_LONG).show();
            }
        });

        ad.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                // Annuler sets the size to 17, whatever size the text had before the dialog
                // opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });







        ad.show();

    }

}
