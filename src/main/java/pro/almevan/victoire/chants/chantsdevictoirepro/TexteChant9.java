/*
 * Displays a song text with playback of a bundled audio asset and live text resizing. onCreate
 * loads the asset into m7, and play starts it along with a Handler loop that writes the position
 * into startTime and the seek bar every 100 ms. Forward and rewind step from that position,
 * bounded by 0 and the duration stored by play. The play and pause buttons toggle each other's
 * enabled state. The options menu and a long-press both open the size dialog, and the menu can
 * also share the text by SMS.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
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

import java.util.TimerTask;

public class TexteChant9 extends AppCompatActivity implements  View.OnLongClickListener {
    private MediaPlayer mediaPlayer,m7;
    /**
     * Playback position in milliseconds, kept current by UpdateSongTime and shifted by forward and
     * rewind, so their bounds checks use a value up to one tick old.
     */
    private double startTime = 0;
    /**
     * Duration in milliseconds, written only in play; until then it is 0, so any forward jump is
     * refused.
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000; // 5000 milliseconds
    private int backwardTime = 5000; // 5000 milliseconds
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    private TextView taille, sms;
    LinearLayout view;
    Vibrator vibrator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant9);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = findViewById(R.id.textView1);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(TexteChant9.this);

         vibrator = (Vibrator) getSystemService(getApplicationContext().VIBRATOR_SERVICE);

        // initialize seekbar
        seekbar = (SeekBar) findViewById(R.id.seekBar1);

        // initialize buttons
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        seekbar.setClickable(false);

        // Play turns this button on and play off, and pause does the opposite.
        stopButton.setEnabled(false);
        sms = (TextView) findViewById(R.id.textView1);
        m7 = new MediaPlayer();

        try {
            // The descriptor's offset and length locate the asset inside the package file. prepare
            // blocks until ready, so play can read the duration at once. Exceptions are swallowed
            // silently, leaving m7 unprepared.
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),descriptor.getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);

        } catch (Exception e) {}
    }




    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    /**
     * The if-chain does not return, so handled items reach the switch, match no case and finish
     * with the superclass result. Only home and action_settings return true directly.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // smsto: with no recipient lets the messaging app ask for one, and the body is the
            // full text of textView1.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(TexteChant9.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            Intent aide = new Intent(TexteChant9.this, Aide.class);
            startActivity(aide);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_volume) {
            Intent ll = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(ll);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_apropos) {
            Intent apropos = new Intent(TexteChant9.this, Apropos.class);
            startActivity(apropos);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                return true;
            case R.id.action_settings:

                return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Static, so it is shared by every instance of this class. It no longer gates the seek bar
     * maximum, which is set on every play.
     */
    public static int oneTimeOnly = 0;

    //play mp3 song
    public void play(View view) {

        Toast.makeText(TexteChant9.this, "Play", Toast.LENGTH_LONG).show();
        // Reading the duration and position right after start makes the bar's maximum the track
        // length. Resuming after a pause continues from where it stopped.
        m7.start();

        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Clearing before posting leaves only one polling chain on a repeat play, since pause does
        // not stop the loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);

        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    // pause mp3 song
    public void pause(View view) {

        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        m7.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(true);

    }


    //go forward by forwardTime milliseconds
    public void forward(View view) {

        //check if we can go forward by forwardTime milliseconds before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            // Only reached when the jump fits. For example, with startTime 40000 and finalTime
            // 120000, 45000 passes and the player seeks there. At 118000 the sum 123000 fails and
            // the toast shows. The bar updates on the next tick.
            startTime = startTime + forwardTime;

            //seek to the new position in the track
            m7.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    //go backward by backwardTime milliseconds
    public void rewind(View view) {

        //check if we can go back by backwardTime milliseconds after the song starts
        if (((int) startTime - backwardTime) > 0) {
            // Only reached when the result is above 0. Starting at 2000 gives -3000, and exactly
            // 5000 gives 0, so both cases show the toast.
            startTime = startTime - backwardTime;

            //seek to the new position in the track
            m7.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }

    }


    //handler to change seekBarTime
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Reposts itself every 100 ms until removed, including while paused.
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };



    protected void onDestroy() {
        // The loop is cleared first so no queued tick reads the player after release.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");

        super.onDestroy();

    }

    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Pattern of 0 ms delay, 25 ms on, 50 ms off, 25 ms on. The -1 stops it from
            // repeating.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }


  private void tailleSize() {
      AlertDialog.Builder  builder = new AlertDialog.Builder(this);
      builder.setTitle("Augmenter la taille du texte");
      builder.setMessage("Bouger le Seekbar ");

      LinearLayout layout = new LinearLayout(this);
      final TextView txtView = new TextView(this);
      txtView.setText("Hello Android");
      txtView.setLayoutParams(new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT));
      SeekBar sizeSeekbar = new SeekBar(this);
      // Each progress value from 0 to 100 is used as the size in sp. The bar opens at 0 regardless
      // of the current text size.
      sizeSeekbar.setMax(100);
      sizeSeekbar.setLayoutParams(new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT));
      layout.addView(sizeSeekbar);
      layout.addView(txtView);
      builder.setView(layout);

      // Both the listener and Annuler hold this view, so they resize the song text and not the
      // preview txtView.
      TextView txtView1 = findViewById(R.id.textView1);

      sizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
          int p = 10;
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
              // Runs on each move, so the text resizes while dragging. The initial 10 is replaced
              // before use.
              p = progress;
              txtView1.setTextSize(p);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {

          }

          @Override
          public void onStopTrackingTouch(SeekBar sizeSeekbar) {

          }
      });

      builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
              Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG ).show();
          }
      });
      builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
              // Resets to 17 sp rather than to the size before the dialog. Dismissing with back
              // keeps the dragged size.
              txtView1.setTextSize(17);
              Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG ).show();
          }
      });

      builder.show();
  }

}
