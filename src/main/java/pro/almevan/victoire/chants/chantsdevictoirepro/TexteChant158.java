/*
 * Displays one song's text with an asset audio clip controlled by the play, pause, forward and
 * rewind handlers. onCreate wires the views and prepares m7 from a descriptor into the packaged
 * assets. play starts the clip and sets up a 100 ms Handler loop that keeps the seek bar in step
 * with the player, and onDestroy stops that loop and releases the player. startTime and finalTime
 * are the shared record of position and length that the skip handlers test against. A long press
 * or a menu item opens a live text-size slider, and the menu can also send the text by SMS.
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

public class TexteChant158 extends AppCompatActivity implements View.OnLongClickListener{
    /**
     * Current position in milliseconds. play and the update loop refresh it, and forward and
     * rewind shift it. It is a double that is cast to int whenever it is used with the player or
     * the seek bar.
     */
    private double startTime = 0;
    /**
     * Duration in milliseconds, taken in play. Until the first play it is 0, so any forward skip
     * fails the bound check: 5000 is not <= 0.
     */
    private double finalTime = 0;
    /**
     * Built with the activity on the UI thread, so the runnable posted here touches the seek bar
     * on that same thread.
     */
    private Handler myHandler = new Handler();
    /**
     * Milliseconds added by forward; backwardTime is the amount rewind subtracts.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private TextView sms, taille;
    private ImageButton playButton;
    private ImageButton stopButton;
    private MediaPlayer mediaPlayer;
    private MediaPlayer m7;
    /**
     * Static, so it is shared by every instance of this activity in the process. After any play()
     * sets the seek bar maximum it stays 1 until onCreate resets it for the new instance.
     */
    public static int oneTimeOnly = 0;

    /**
     * Container of the song text; its long press is routed to onLongClick.
     */
    LinearLayout view;
    Vibrator vibrator;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant158);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        sms = (TextView) findViewById(R.id.textView1);
        view=(LinearLayout)findViewById (R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // The seek bar is a progress display only. Stop begins disabled, and play and pause
        // alternate which of the two buttons is enabled.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        oneTimeOnly = 0;

        sms = (TextView) findViewById(R.id.textView1);
        // The clip is read through openFd's offset and length, because the asset sits inside the
        // package file rather than in a file of its own. prepare blocks until the clip can start,
        // so play needs no ready callback.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // At most one item in the if/else chain runs, then control falls through. Home and
        // action_settings return true; all other ids, including the handled ones, return whatever
        // the superclass returns.
        int id = item.getItemId();


        if (id==R.id.action_taille) {

            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize(); }

        else if(id==R.id.action_sms) {

            // An empty smsto: URI lets the SMS app ask for the recipient, and sms_body fills in
            // the full song text. ActivityNotFoundException, raised when no app accepts the
            // intent, is turned into a toast.
            Intent i=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            i.putExtra("sms_body", sms.getText().toString());

            try {
                startActivity(i);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(TexteChant158.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }

        else if(id==R.id.action_aide) {

            startActivity(new Intent(this,Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }

        else if(id==R.id.action_volume) {

            // Hands volume control to the system sound settings screen.
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }

        else if(id==R.id.action_apropos) {

            startActivity(new Intent(this,Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show(); }


        if (id == android.R.id.home)
        {
            // Finishing the activity is how the up arrow goes back.
            finish();
            return true;
        }

        if (id == R.id.action_settings) {

            return true; }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Continues from wherever pause left the player, since no seek happens here. The duration is
     * read after start, and the seek bar maximum is applied only once per instance through
     * oneTimeOnly.
     */
    public void play(View view) {
        Toast.makeText(TexteChant158.this, "Play", Toast.LENGTH_LONG).show();
        m7.start();
        finalTime = m7.getDuration();
        startTime = m7.getCurrentPosition();

        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Each call removes any earlier copy of the update runnable before posting a new one.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Schedules its own next run 100 ms ahead, so once started it keeps running through pauses and
     * the end of the clip, until onDestroy cancels it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = m7.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    /**
     * The position is kept, so play resumes from it, and the enabled buttons switch back so only
     * Play can be pressed.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        m7.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }
    /**
     * Example: at startTime 30000 with finalTime 95000, 35000 <= 95000, so the player seeks to
     * 35000. At 92000, 97000 is past the end and the toast shows instead.
     */
    public void forward(View view) {
        // Check if we can go forward forwardTime milliseconds before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            // Seek to the new position
            m7.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    // method to jump backward
    public void rewind(View view) {
        // Check if we can go back backwardTime milliseconds after the song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            // Seek to the new position
            m7.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling the loop first keeps a pending tick from querying the player after release.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view){
        vibrator.vibrate(100);
            tailleSize();
        return false;
    }
    private class MTask extends TimerTask {
        @Override
        public void run() {
           vibrator.vibrate(new long[]{0,25,50,25},-1);
        }
    }

    /**
     * Builds a dialog whose 0–100 slider sets the song text size in sp on every change, so the
     * effect is visible immediately; for example, 30 gives 30 sp text. Ok only shows a toast.
     */
    private void tailleSize(){

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        final LinearLayout layout=new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        SeekBar seekBar=new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(seekBar);
        layout.addView(txtView);
        builder.setView(layout);
        // Refers to the same view as sms and is fetched as a final local so the listeners below
        // can use it.
        final TextView txtView2 = (TextView) findViewById(R.id.textView1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            int p=10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;
                txtView2.setTextSize(p);

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling always sets the text to 17 sp rather than restoring the size it had
                // before the dialog opened.
                txtView2.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();

            }
        });
        builder.show();
    }

}
