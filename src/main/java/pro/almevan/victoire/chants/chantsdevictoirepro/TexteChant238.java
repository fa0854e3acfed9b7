/*
 * Shows one hymn's text and plays it from one of two audio sources, a MIDI asset and an MP3 asset,
 * both prepared in onCreate and chosen with two radio buttons. play points currentPlayer at the
 * checked source, starts it and runs a 100 ms Handler loop that copies the playback position into
 * startTime and the seek bar. forward and rewind seek 5 s from that shared startTime, bounded by
 * finalTime. The options menu opens a score dialog in a WebView when a network is connected, a
 * text-size dialog, SMS sharing of the text, and the help, sound settings and about screens.
 * onDestroy stops the loop before releasing both players.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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

public class TexteChant238 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Used for the short buzz on a long press and by the pattern in MTask.
     */
    Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    private MediaPlayer midiPlayer;
    private MediaPlayer voicePlayer;
    /**
     * The player chosen by the last play; pause, forward, rewind and the update loop all act on
     * it, so play must have run first.
     */
    private MediaPlayer currentPlayer;
    /**
     * Playback position in milliseconds, rewritten every 100 ms by UpdateSongTime and moved by
     * forward and rewind.
     */
    private double startTime = 0;
    /**
     * Duration in milliseconds of the track last started by play; forward never seeks past it.
     */
    private double finalTime = 0;

    private Handler myHandler = new Handler();

    /**
     * Seek steps in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    /**
     * Static, so it is shared by every instance and every hymn screen using this field name in
     * this class; even once it is 1, every play still resets the seek bar maximum to the current
     * track's length.
     */
    public static int oneTimeOnly = 0;
    LinearLayout view;
    private TextView sms;
    private TextView taille;
    private RadioButton rdo1 ;
    private RadioButton rdo2 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant238);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // Both transport buttons start disabled; play enables the stop button.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // Prepared synchronously here so play can call start at once; any failure is swallowed,
        // leaving this player unprepared.
        midiPlayer =new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("238.mid");
            midiPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            midiPlayer.prepare();
            midiPlayer.setLooping(false);

        } catch (Exception e) {}



        // Same loading pattern as the MIDI player, from the MP3 asset.
        voicePlayer = new MediaPlayer();

        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            voicePlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            voicePlayer.prepare();
            voicePlayer.setLooping(false);

        } catch (Exception e) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();


        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        } else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // SENDTO with a bare "smsto:" URI names no recipient, so the messaging app asks for
            // one; the body is the hymn text shown in textView1.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant238.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.action_aide) {
            Intent aide = new Intent(this, Aide.class);
            startActivity(aide);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent audiosetting = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(audiosetting);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent apropos = new Intent(this, Apropos.class);
            startActivity(apropos);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }

        // Retour: fermer l'activité et arrêter la lecture
        if (item.getItemId() == android.R.id.home) {
            // finish only schedules teardown, so both players are stopped here at once; onDestroy
            // later stops them again and releases them.
            finish();
            midiPlayer.stop();
            voicePlayer.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void play (View v) {
        // The clicked view must be a RadioButton, or this cast throws.
        RadioButton rButton = (RadioButton) v;
        boolean isChecked = rButton.isChecked();
        // With rdo1 checked the MIDI player is used and rdo2 is locked; with rdo2 checked the
        // voice player is used and rdo1 is locked. If both were checked the voice player would
        // win; if neither is, currentPlayer keeps its earlier value.
        if (rdo1.isChecked()){
            currentPlayer = midiPlayer;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if(rdo2.isChecked()){
            currentPlayer = voicePlayer;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        currentPlayer.start();
        playButton.setEnabled(true);
        finalTime = currentPlayer.getDuration();
        // Read after start, so resuming after pause continues from the paused position instead of
        // zero.
        startTime = currentPlayer.getCurrentPosition();
        // The maximum is taken from the track just started, so choosing the other source later
        // rescales the bar to that track's duration.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int)startTime);
        // Each call removes the pending update loop before posting it again, so repeated plays
        // keep a single 100 ms update.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Unlocks both radio buttons so the next play can switch source.
     */
    public void pause (View v){
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        currentPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);


    }
    public void forward (View v){
        // Example: startTime 12000 and finalTime 15000 gives 17000 > 15000, so it only shows the
        // toast; with finalTime 30000 it seeks to 17000.
        if (((int) startTime + forwardTime)<= finalTime){
            startTime += forwardTime;
            currentPlayer.seekTo((int) startTime);

        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter" , Toast.LENGTH_SHORT).show();
        }

    }
    public void rewind (View v){
        // The test is strictly greater than zero: from 5000 ms it refuses, from 7000 ms it seeks
        // to 2000.
        if (((int) startTime - backwardTime)> 0){
            startTime -= backwardTime;
            currentPlayer.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter" , Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Keeps reposting itself every 100 ms for as long as the activity lives, including after
     * pause, because only onDestroy calls removeCallbacks.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Always reads currentPlayer, so it follows whichever source play last chose.
            startTime = currentPlayer.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };





    @Override
    protected void onDestroy() {
        // The loop is cancelled before release so no pending run queries a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        midiPlayer.stop();
        voicePlayer.stop();
        midiPlayer.release();
        voicePlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }


    /**
     * Plays a vibration pattern: no delay, 25 ms on, 50 ms off, 25 ms on; -1 means it does not
     * repeat.
     */
    private class MTask extends TimerTask {



        @Override
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25},-1);

        }
    }



    /**
     * A long press anywhere on the text layout buzzes for 100 ms and opens the size dialog;
     * returning false reports the press as not consumed.
     */
    public boolean onLongClick(View v) {

        vibrator.vibrate(100);
        tailleSize();
        return false;

    }
    /**
     * Builds a dialog with a 0–100 seek bar whose every move sets textView1's text size directly,
     * so the change shows while dragging. Ok only confirms the size already applied; Annuler
     * restores 17. Progress 0 sets size 0.
     */
    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        // Setup seekBar
        LinearLayout linearLayout = new LinearLayout(this);
        final TextView textView = new TextView(this);
        textView.setText("Hello Android");
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(seekBar);
        linearLayout.addView(textView);
        builder.setView(linearLayout);
        // Edit TextView
        final TextView txtView = (TextView) findViewById(R.id.textView1);
        // Seek bar change Listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at 10 but is overwritten on the first change; the bar itself starts at 0.
            int progressValue = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValue= progress;
                txtView.setTextSize(progressValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }

    /**
     * Shows the score of hymn 238 in a WebView dialog with JavaScript on, plus a button that hands
     * the PDF off to another app.
     */
    private void Dialoguepartion() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");
        final WebView web = new WebView(this);
        // The page load starts here, before the connectivity check below.
        web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=238");
        web.getSettings().setJavaScriptEnabled(true);


        // Recuperation de la connection internet
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        //Verification de la connection internet
        if (netInfo == null || !netInfo.isConnected()) {
            web.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        } else {
            builder.setIcon(android.R.drawable.star_on);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
        builder.setView(web);

        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();// Telechargement du  pdf

                // A separate WebView that is never added to a layout; it exists to load the PDF
                // URL, and its DownloadListener passes the download URL to an ACTION_VIEW intent
                // so another app opens it.
                final WebView webV= new WebView(TexteChant238.this);
                webV.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/238.pdf");
                webV.getSettings().setJavaScriptEnabled(true);
                webV.setDownloadListener(new DownloadListener() {
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                    }
                });

            }
        });
        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }
}
