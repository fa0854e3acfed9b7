/*
 * Shows a text and plays one of two bundled audio assets, with a seek bar that follows playback,
 * 5-second skips, a text-size dialog and a dialog that loads a score page in a WebView. onCreate
 * prepares both MediaPlayers. play picks one from the checked radio button into MuSo and starts a
 * 100 ms Handler loop that copies its position into startTime and the seek bar; forward and rewind
 * step from that value. pause unlocks the radio buttons so the next play can switch source, and
 * onDestroy cancels the loop before releasing both players.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * Long-click listener of view1, so a long press there opens the same text-size dialog as the menu
 * item.
 */
public class TexteChant310 extends AppCompatActivity implements View.OnLongClickListener {
    Vibrator vibrator;
    LinearLayout view;
    /**
     * MuSo is whichever of m7 (310.mid) or m6 (gtest.mp3) play last chose; pause, forward, rewind
     * and UpdateSongTime act on it, so play must run first.
     */
    private MediaPlayer MuSo,mediaPlayer, m7, m6;
    /**
     * Milliseconds, as MediaPlayer reports them: startTime is the last known position and
     * finalTime is the chosen track's duration.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private TextView sms,taille;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private RadioButton rdo1, rdo2;
    /**
     * Static, so shared by every instance of this activity; play sets it to 1 and nothing here
     * resets it.
     */
    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant310);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);

        playButton = (ImageButton) findViewById(R.id.imageButton1);

        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);

        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = findViewById(R.id.PlaySon);
        rdo2 = findViewById(R.id.PlayVoix);

        sms = findViewById(R.id.textView1);

        m7 = new MediaPlayer();
        try {
            // openFd returns a region inside the package, hence the offset and length. prepare is
            // synchronous, so play can start at once. Any exception is swallowed, leaving the
            // player unprepared if the asset cannot be read.
            AssetFileDescriptor descriptor = getAssets().openFd("310.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }

        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e) {
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // After this chain the switch below still runs; for these ids it falls to default and
        // passes the item to the superclass.
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }else if(id == R.id.action_taille){
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        else if (id == R.id.action_sms) {
            //Creating SMS Intent
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            //Set sms body text to sms
            sms.putExtra("sms_body", this.sms.getText().toString());
            // The composer opens with no recipient, and its body comes from the field sms
            // (textView1), not from this local Intent. If no app accepts SENDTO, the catch shows a
            // toast instead of crashing.
            try {
                //Launching Intent
                startActivity(sms);
                //Log that the SMS screen was opened
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }  else if (id == R.id.action_aide) {
            startActivity(new Intent(TexteChant310.this, Aide.class));
            Toast.makeText(getApplication(), "Aide" , Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent audio = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(audio);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            startActivity(new Intent(TexteChant310.this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        //respond to menu item selection
        switch (item.getItemId()) {
            // Stops both players so audio ends with the screen; release waits for onDestroy.
            case android.R.id.home:
                finish();
                m7.stop();
                m6.stop();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }
    /**
     * The clicked view is cast to RadioButton, so this handler must be bound to one. The chosen
     * button locks the other until pause: with PlayVoix checked, MuSo becomes m6 and PlaySon is
     * disabled. A paused player resumes from where it stopped.
     */
    public void play(View view){
        boolean checked = ((RadioButton) view).isChecked();

        if(rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if(rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        MuSo.start();
        playButton.setEnabled(true);
        // The seek bar maximum is the duration, so progress equals position: a 3-minute track
        // gives 180000.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int)startTime);
        // Removing first keeps repeated play presses from stacking copies of the self-reposting
        // loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }
    /**
     * Only pauses; the update loop keeps reading the paused position. Re-enabling both radio
     * buttons lets the next play choose the other track.
     */
    public void pause(View view){

        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();

        MuSo.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }
    //handler to change seekBarTime

    private Runnable UpdateSongTime = new Runnable() {
        // Reposts itself every 100 ms until play or onDestroy removes it.
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Jumps 5000 ms only if the target stays within the track. With finalTime 180000, a position
     * of 12000 seeks to 17000, while 176000 would reach 181000, so a toast is shown instead.
     */
    public void forward(View view) {
        //check if we can jump forward by forwardTime ms before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The target must be strictly above 0: 7000 seeks to 2000, but 5000 would reach 0 and is
     * refused.
     */
    public void rewind(View view){
        //check if we can jump back by backwardTime ms after the song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The loop is removed first so it cannot query a released player; each player is stopped
     * before release.
     */
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();

        Log.i("", "onDestroy");

        super.onDestroy();
    }

    ///////Fonctions augmenter le text
    @Override
    public boolean onLongClick(View v) {

        // Returning false reports the long click as not consumed.
        vibrator.vibrate(100);
        tailleSize();

        return false;
    }
    /**
     * The SeekBar, range 0 to 100, sets the size of textView1 live: progress 30 gives 30 scaled
     * pixels, and 0 gives size 0. Ok or dismissing keeps the size reached, while Annuler sets 17
     * whatever the size was before. The sample txtView is never resized.
     */
    private void tailleSize() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");

        LinearLayout lay = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        SeekBar bar = new SeekBar(this);
        bar.setMax(100); // 100% maximum, 0% minimum

        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        lay.addView(bar);
        lay.addView(txtView);

        alert.setView(lay);
        // Found on the activity, so resizing affects the main text that the SMS item sends.
        final TextView txtView1 = (TextView) findViewById(R.id.textView1);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Overwritten by the first progress event; the bar itself starts at 0.
            int p=10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                p = progress;
                txtView1.setTextSize(p);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // User pressed Ok
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // User pressed Annuler: restore the initial text size

                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });


        alert.show();
    }
    //////////////Fin
    ////////La Dialogue lecture de la partition

    private void Dialoguepartion(){

        // The WebView starts loading the remote viewer page before the network check, and the
        // check only decides what is shown. When connected, the WebView stays visible and handles
        // links inside itself; offline, it is hidden and an alert icon and message appear. Both
        // cases keep the download and close buttons.
        AlertDialog.Builder altdial = new AlertDialog.Builder(this);
        altdial.setTitle("Partition ");

        final WebView mWebView = new WebView(this);

        mWebView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=310");
        mWebView.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no active network, so null is tested first.
        if(activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            ///Internet connection
            altdial.setIcon(android.R.drawable.star_on);
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }else{

            mWebView.setVisibility(View.GONE);
            altdial.setIcon(android.R.drawable.ic_dialog_alert);
            altdial.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }

        altdial.setView(mWebView);


        // A second WebView loads the PDF address; when that load becomes a download,
        // onDownloadStart hands the URL to ACTION_VIEW for another app to open.
        altdial.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                final WebView mWebView = new WebView(TexteChant310.this);

                mWebView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/310.pdf");
                mWebView.getSettings().setJavaScriptEnabled(true);

                mWebView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });


            }
        });

        altdial.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
            }
        });
        altdial.show();
    }

    //////Fin de Partition
    private class MTask extends TimerTask {


        @Override
        public void run() {
            // Wait 0 ms, vibrate 25, pause 50, vibrate 25; repeat index -1 plays the pattern once.
            vibrator.vibrate(new long[] { 00, 25, 50, 25 }, -1);
        }
    }

}
