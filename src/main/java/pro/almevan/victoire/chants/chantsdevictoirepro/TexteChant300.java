package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * Shows one song text, plays a bundled audio asset with a progress bar and 5-second skips, and
 * lets the user resize the text by long-pressing it.
 */
public class TexteChant300  extends AppCompatActivity implements View.OnLongClickListener {

    private TextView taille; private TextView sms; LinearLayout view ; Vibrator vibrator;
    private double startTime = 0; private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;private int backwardTime = 5000;
    private SeekBar seekbar; private ImageButton stopButton; private ImageButton playButton;
    private MediaPlayer mediaPlayer; private MediaPlayer m7;
    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant300);

// Get The Action Bar
        final ActionBar actionBar = getSupportActionBar();
//set a back button in ActionBar
        actionBar.setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);

// Augmenter taille de text
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (android.os.Vibrator)
                getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);
        // The player is prepared synchronously, so play() can start it straight away; any failure
        // while opening or preparing the asset is swallowed and leaves m7 unprepared.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor afd;
            afd = getAssets().openFd("gtest.mp3");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e){}

    }


@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_search,menu);
    return true;
}

    //2 Indiquez l'action lorsque l'un des éléments est sélectionné:
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id=item.getItemId();
       if (item .getItemId() == android.R.id.home){
        // This is called when the Home (Up) button is pressed in the Action Bar.
        finish();
        return true;
    }
    //traitez les clics de vos articles ici
       if (id == R.id.action_settings){
        return true;
    }
        return  super.onOptionsItemSelected(item);
    }

public void play(View view) {
   Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();

   m7.start();
    // Duration and position are in milliseconds, and the bar's max is set from the duration, so
    // one bar step equals one millisecond.
    finalTime = m7.getDuration();   // retourne mills.
    startTime = m7.getCurrentPosition();

    seekbar.setMax((int) finalTime);
    if (oneTimeOnly == 0) {
        oneTimeOnly = 1;
    }


    seekbar.setProgress((int)startTime);

    // Removing pending callbacks before posting keeps a single update loop running even if play is
    // pressed again.
    myHandler.removeCallbacks(UpdateSongTime);
    myHandler.postDelayed(UpdateSongTime,100);
    stopButton.setEnabled(true);
    playButton.setEnabled(false);
}

/**
 * Reschedules itself every 100 ms until onDestroy removes it; pause does not stop it, so the bar
 * keeps polling the paused position.
 */
private Runnable UpdateSongTime = new Runnable() {
    @Override
    public void run() {

        startTime = m7.getCurrentPosition();

        seekbar.setProgress((int)startTime);
        myHandler.postDelayed(this, 100);
    }
};

public void pause(View view) {
    Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
    m7.pause();

    stopButton.setEnabled(false);
    playButton.setEnabled(true);
}


public void forward(View view) {
    int temp = (int) startTime;

    // Skips only if the target stays inside the track: with startTime 3000 and finalTime 7000,
    // 3000 + 5000 = 8000 exceeds 7000, so a toast is shown instead.
    if ((temp + forwardTime) <= finalTime) {
        startTime = startTime + forwardTime;
        m7.seekTo((int) startTime);
    } else {
        Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
    }
}
public void rewind(View view) {
    int temp = (int) startTime;

    // The comparison is strict: at startTime 5000, 5000 - 5000 = 0 is refused, so a rewind never
    // lands exactly on the start.
    if ((temp - backwardTime) > 0) {
        startTime = startTime - backwardTime;
        m7.seekTo((int) startTime);
    }
    else {
        Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
    }
}


@Override
protected void onDestroy() {
      // Callbacks are removed before release so the update runnable cannot query a released
      // player.
      myHandler.removeCallbacks(UpdateSongTime);
      m7.stop();
      m7.release();
      Log.i("", "onDestroy");
         super.onDestroy();
}


//Long click
@Override
public boolean onLongClick(View v) {
    vibrator.vibrate(100);
    tailleSize();
    // Returning false leaves the long press unconsumed, so other handlers may still receive it.
    return false;
}
//Return  false  -à-dire la réception d'un long clic) ne consomme pas l'événement, donc d'autres écouteurs (y compris le système
//                    par défaut de la ressource et d'autres gestionnaires concerné (comme à faire un coup de feu montrent statut
//                    de la barre)) peuvent encore être appelés.
    //Un  contre-appel appelé methode longclick d'une vue a été clic onLongClick
    //Generage a popup window pour modifier la taille du texte
private void tailleSize() {

    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    //Title Texte Taille
    builder.setTitle("Augmenter la taille du texte");
    //message
    builder.setMessage("Bouger le Seekbar ");

    LinearLayout layout = new LinearLayout(this);
    final TextView textView = new TextView(this);
    textView.setText("Hello Android");
    textView
            .setLayoutParams(new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT));
    SeekBar seekBar = new SeekBar(this);
    // Progress from 0 to 100 is passed directly as the text size in scaled pixels, and the change
    // applies live while dragging.
    seekBar.setMax(100);
    seekBar.setLayoutParams(new LayoutParams(
            LayoutParams.FILL_PARENT,
            LayoutParams.WRAP_CONTENT));
    layout.addView(seekBar);
    layout.addView(textView);

    builder.setView(layout);

    final TextView txtView = (TextView) findViewById(R.id.textView1);

    seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

        int p = 10;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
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

    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
            // What do once upon button clicked. Here is Toast example
            Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

        }

    });

    builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
        // Cancel resets the size to 17, whatever the size was before the dialog opened; OK only
        // shows a toast and keeps the current size.
        public void onClick(DialogInterface dialog, int whichButton) {
            // What do once upon button clicked. Here is Toast example
            txtView.setTextSize(17);
            Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
        }

    });

    builder.show(); //show the message.

}
//Vibrate
private class MTask extends TimerTask {
    public void run() {
        // The pattern is wait 0 ms, vibrate 25 ms, pause 50 ms, vibrate 25 ms; -1 means it plays
        // once without repeating.
        vibrator.vibrate(new long[] {0, 25, 50, 25}, -1);
    }
}

}
