/*
 * Shows one song's text and plays a bundled audio asset through a single MediaPlayer. onCreate
 * prepares the player. play starts it and begins a 100 ms Handler loop that moves the progress bar
 * to the playback position. forward and rewind step from the startTime and finalTime values that
 * play and the loop keep current. The menu and a long press on the layout open a text-size dialog,
 * and the menu also sends the text by SMS or opens help, volume settings and about screens.
 * onDestroy removes the loop before it stops and releases the player.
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
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant33b extends AppCompatActivity implements View.OnLongClickListener {
    private MediaPlayer player;
    /**
     * Playback position in milliseconds, updated by play, by the loop and by each successful step.
     * finalTime is 0 until the first play, so forward before any play fails its check (0 + 5000 <=
     * 0 is false) and only shows the toast.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Step size in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView sms,taille;

    LinearLayout view;
    Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    /**
     * Static, so it is shared by every instance and kept across activity restarts in the same
     * process; it no longer gates the progress bar maximum, which every play sets.
     */
    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant33b);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sms = (TextView) findViewById(R.id.textView1);
        view = (LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // The bar is made non-clickable because its progress only follows playback.
        seekbar.setClickable(false);
        // Stop stays disabled until play enables it; play and pause keep the two buttons in
        // opposite states.
        stopButton.setEnabled(false);

        sms = (TextView) findViewById(R.id.textView1);

        // The player is prepared synchronously here so that play can start it at once. If opening
        // or preparing the asset throws, the exception is ignored.
        player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            player.prepare();
            player.setLooping(false);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu _menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, _menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem _item) {
        final int id =_item.getItemId();
        if(id ==R.id.action_taille){
            Toast.makeText(getApplication(), "Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }else if(id == R.id.action_sms){

            // The smsto: address has no number, so the messaging app opens with no recipient and
            // the song text prefilled through the sms_body extra. If no app handles the intent, a
            // toast is shown instead.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this,"SMS a échoué, s'il vous plait réessayer plus tard.",Toast.LENGTH_SHORT).show();
            }
        }else if(id ==R.id.action_aide){
            final Intent i=new Intent(this,Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(), "Aide",Toast.LENGTH_SHORT).show();

        }else if(id ==R.id.action_volume){
            final Intent i=new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(i);
            Toast.makeText(getApplication(), "gestion de volume",Toast.LENGTH_SHORT).show();
        }else if(id ==R.id.action_apropos){
            final Intent i=new Intent(this,Apropos.class);
            startActivity(i);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }
        //retour au activity precidente
        if(_item.getItemId()== android.R.id.home){finish(); return true;}

        if (id == R.id.action_settings) {
            return true;
        }
        // Items not returned from above fall through to the default handling. This includes the
        // items acted on in the chain.
        return super.onOptionsItemSelected(_item);
    }

    /**
     * Starts playback, reads the duration and the position, sizes and positions the bar, then
     * leaves only the stop button enabled.
     */
    public void play(View view) {
        Toast.makeText(this, "Play",
                Toast.LENGTH_LONG).show();
        player.start();

        // Both values are in milliseconds. A 180000 ms track gives the bar a maximum of 180000, so
        // progress maps one-to-one to the playback position.
        finalTime = player.getDuration();
        startTime = player.getCurrentPosition();

        // The maximum is set on every play; the static oneTimeOnly flag no longer gates it.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Any pending UpdateSongTime chain is removed before posting, so repeated plays keep a
        // single 100 ms update loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    /**
     * Moves the progress bar to the playback position every 100 ms; it reposts itself until
     * onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = player.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Pausing leaves the update loop running. The bar stays still because the position no longer
     * advances, and the next play resumes from where playback paused.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(),"Pause",
                Toast.LENGTH_SHORT).show();

        player.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    public void forward(View view) {

        // The int cast truncates the fractional part. With startTime 12000 and finalTime 180000,
        // 17000 <= 180000, so playback seeks to 17000. At 177000 the sum 182000 exceeds the
        // duration, so only the toast appears.
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            player.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {
        // The test is strict. At 7300 playback seeks to 2300, but at exactly 5000 the result 0 is
        // not greater than 0, so the step is refused.
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            player.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        // The Handler loop is removed, then the player is stopped and released.
        myHandler.removeCallbacks(UpdateSongTime);
        player.stop();
        player.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }

    @Override
    public boolean onLongClick(View v) {
        // Vibrates for 100 ms. Returning false reports the long click as not consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    private class MTask extends TimerTask {

        public void run() {
            vibrator.vibrate(new long[] { 0, 25, 50, 25},-1);
        }

    }

    /**
     * Builds a dialog holding a 0–100 seek bar and a label. Every progress change sets the song
     * text size directly to that value in sp, so 0 shrinks the text to size 0. Ok keeps the last
     * size, and Annuler resets it.
     */
    private void tailleSize() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");
        LinearLayout i = new LinearLayout(this);
        TextView label = new TextView(this);
        label.setText("Hello Android");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        label.setLayoutParams(params);
        SeekBar s = new SeekBar(this);
        s.setMax(100);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        s.setLayoutParams(params1);
        i.addView(s);
        i.addView(label);
        alert.setView(i);

        // the seekbar resizes the song text of the activity
        final TextView txtView = (TextView) findViewById(R.id.textView1);
        s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {  }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);
            }
        });

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(),"VALIDE",
                        Toast.LENGTH_LONG).show();
            }
        });
        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Annuler restores a fixed size of 17, not the size the text had before the dialog
                // opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",
                        Toast.LENGTH_LONG).show();
            }});

        alert.show();
    }

}
