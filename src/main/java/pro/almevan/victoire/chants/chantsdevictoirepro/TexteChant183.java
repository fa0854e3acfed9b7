/*
 * Shows a song text with playback controls for one bundled audio asset, plus actions on that text
 * from the menu and from a long press. onCreate prepares a single MediaPlayer from the asset. play
 * starts it and posts UpdateSongTime, which every 100 ms copies the player position into startTime
 * and the progress bar. forward and rewind seek relative to startTime, within a finalTime that
 * only play sets. tailleSize opens a dialog whose slider resizes the main text live, and onDestroy
 * stops the loop and releases the player.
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

import java.util.TimerTask;

public class TexteChant183 extends AppCompatActivity implements View.OnLongClickListener{



    /**
     * Static, so it is shared by every instance of this class; onCreate resets it to 0 so each
     * new instance sets its own max on its first play.
     */
    public static int oneTimeOnly = 0;
    private TextView taille;
    private TextView sms;
    /**
     * Playback position and track length in milliseconds, kept as doubles and cast to int for the
     * seek bar and seekTo; both stay 0 until play runs.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private MediaPlayer player;
    private Handler myHandler = new Handler();;
    /**
     * Seek step in milliseconds used by forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    Vibrator v;
    LinearLayout l;
    private ImageButton playButton,stopButton;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant183);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sms = (TextView) findViewById(R.id.textView1);
        l= (LinearLayout) findViewById(R.id.view1);
        l.setOnLongClickListener(this);
        v=(Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id. seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        oneTimeOnly = 0;
        // play and pause flip which of the two buttons is enabled, so only one of them is active
        // at a time.
        stopButton.setEnabled(false);

        sms=(TextView)findViewById(R.id.textView1);
        player = new MediaPlayer();
        try
        {
            // The asset is read through a file descriptor with its start offset and length because
            // it sits inside the package file; the descriptor may be closed as soon as
            // setDataSource returns.
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            // prepare() blocks until the asset is ready, so play can call start() directly.
            player.prepare();
            player.setLooping(false);
        }
        catch(Exception e)
        {}

    }


    // Création menu supérieur



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }



    // Activation des différentes partie du menu supérieur

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each branch only shows feedback or launches an activity and then falls through to the
        // final return, so only home and settings are reported as handled here; other ids go to
        // super.
        int id = item.getItemId();



        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();

        }
        else if (id==R.id.action_sms){
            // smsto: with no number lets the user pick the recipient, and sms_body pre-fills the
            // message with the whole song text; if no app handles the intent, startActivity throws
            // and a toast is shown instead.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());

            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }

        }
        else if (id==R.id.action_aide){

            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }

        else if (id==R.id.action_volume){
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        }


        else if (id==R.id.action_apropos){

            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return id == R.id.action_settings || super.onOptionsItemSelected(item);

    }

    /**
     * Starts or resumes the player from its current position and refreshes finalTime on every
     * call. Example: a 180000 ms track gets a bar max of 180000 on the first play, and the loop
     * then moves the bar every 100 ms.
     */
    public void play(View view) {
        Toast.makeText(this, "Play", Toast.LENGTH_LONG).show();
        player.start();
        finalTime = player.getDuration();
        startTime = player.getCurrentPosition();
        // The bar max is set only on the first play of this instance.
        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Each call removes the earlier copy of UpdateSongTime before posting, so play, pause,
        // play runs one loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        player.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
    }

    /**
     * Reposts itself every 100 ms until onDestroy removes it, even while paused.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // startTime is overwritten on every tick, so a seek made by forward or rewind is
            // picked up on the next tick.
            startTime = player.getCurrentPosition();

            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);

        }
    };

    /**
     * Jumps 5000 ms ahead only if the target stays within the track. Example: at 55000 ms of a
     * 58000 ms track, 60000 exceeds finalTime and a toast is shown; before the first play
     * finalTime is 0, so every forward shows the toast.
     */
    public void forward(View view) {
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            player.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Jumps back 5000 ms only if the result stays strictly positive. At 3000 ms the target of
     * -2000 is refused, and at exactly 5000 ms it is refused too because 0 is not greater than 0.
     */
    public void rewind(View view) {
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;

            player.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        // The progress loop is removed, then the player is stopped and released.
        myHandler.removeCallbacks(UpdateSongTime);
        player.stop();
        player.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    private class MTask extends TimerTask{


        public void run() {
            v.vibrate(new long[]{0, 25, 50, 25},-1);

        }

    }

    @Override
    public boolean onLongClick(View view) {

        // Vibrates for 100 ms as feedback, then opens the same text-size dialog as the menu item.
        v.vibrate(100);

        tailleSize();


        // Returning false reports the long click as not consumed.
        return false;
    }



    /**
     * Builds a dialog holding a 0 to 100 slider and a sample label; each slider change resizes the
     * main text directly, so the change shows before Ok is pressed.
     */
    private void tailleSize() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle("Augmenter la taille du texte");

        // Setting Dialog Message
        alertDialog.setMessage("Bouger le Seekbar ");

        // lets add seek bar to dialog
        // i,e we will change the size of text using seekbar
        LinearLayout l=new LinearLayout(this);
        final TextView txtView=new TextView(this);
        txtView.setText("Hello Android");
        LinearLayout.LayoutParams lp = new LinearLayout. LayoutParams(
                LinearLayout. LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT );
        txtView. setLayoutParams(lp);

        final SeekBar seekBar=new SeekBar(this);
        seekBar.setMax(100);  // 100 is maximux size of text
        LinearLayout.LayoutParams lp1 = new LinearLayout. LayoutParams(
                LinearLayout. LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT );
        seekBar. setLayoutParams(lp1);

        l.addView(seekBar);
        l.addView(txtView);
        alertDialog.setView(l);

        // seekbar code
        final TextView txt=(TextView)findViewById(R.id.textView1);
        // setTextSize(float) takes scaled pixels, so progress 40 gives 40sp text and progress 0
        // shrinks the text to size 0.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p=10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {


                // to set the progress size in TextView

                p=progress;
                txt.setTextSize(p);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });





        // Ok keeps whatever size the slider last set and only confirms with a toast.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            //Taille du texte si les changements sont satisfaisants et on valide

            public void onClick(DialogInterface arg0, int arg1) {

                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });



        // Annuler sets the size to a fixed 17sp, whatever the size was before the dialog opened.
        alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {



            public void onClick(DialogInterface dialog, int which) {
                // on pressing cancel button

                txt.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();

            }


        });


        alertDialog.show();



    }}
