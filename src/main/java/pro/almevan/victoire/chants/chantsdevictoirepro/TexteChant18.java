/*
 * Shows the text of one song with two playable sound tracks, a text-size dialog and an online
 * score viewer. onCreate binds the layout views and prepares two MediaPlayers from assets: a MIDI
 * track in m7 and an MP3 in m6. play points MuSo at one of them according to the checked radio
 * button, and pause, forward and rewind then act on MuSo. While a track plays, the UpdateSongTime
 * runnable reposts itself every 100 ms to copy the player position into startTime and the seek
 * bar, and forward and rewind step from that same startTime. The options menu opens the score
 * dialog, the text-size dialog, an SMS composer, two other screens and the system sound settings,
 * and onDestroy stops the loop and releases both players.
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
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
 * Registered in onCreate as the long-click listener of the root layout, so a long press opens the
 * text-size dialog.
 */
public class TexteChant18 extends AppCompatActivity implements View.OnLongClickListener {

    private ImageButton playButton, stopButton;
    /**
     * m7 and m6 hold the prepared tracks for the whole life of the activity; MuSo only aliases one
     * of them, so onDestroy releases m7 and m6 directly.
     */
    private MediaPlayer m6,m7,mediaPlayer;
    private SeekBar seekbar;
    private TextView sms,taille;
    private RadioButton rdo1,rdo2;
    private MediaPlayer MuSo;
    /**
     * Static, so its value is shared by every instance of this activity in the process; play sets
     * it to 1 on its first call.
     */
    public static int oneTimeOnly = 0;
    /**
     * Playback position and track length in milliseconds, kept as doubles and cast to int for the
     * seek bar and seekTo.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on
     * that thread and may update views.
     */
    private Handler myHandler = new Handler();
    /**
     * Jump size in milliseconds used by forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    Vibrator vibrator;
    LinearLayout view;


    /**
     * Polling loop: each run reads the MuSo position, mirrors it on the seek bar and schedules
     * itself again 100 ms later, so it keeps running until pause or onDestroy calls
     * removeCallbacks.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant18);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // The stop button stays disabled until play starts a track, and pause disables it again.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = (RadioButton)findViewById(R.id.PlaySon);
        rdo2 = (RadioButton)findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // Any exception while opening or preparing either asset is caught with no message, leaving
        // that player unprepared.
        m7 = new MediaPlayer();

        try {

            // openFd needs the asset stored uncompressed; the offset and length locate the track
            // inside the package file.
            AssetFileDescriptor afd = getAssets().openFd("18.mid");

            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());

            afd.close();
            // Prepared synchronously, so both tracks can be started as soon as onCreate returns.
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }

        m6 = new MediaPlayer();

        try {

            AssetFileDescriptor aud = getAssets().openFd("gtest.mp3");

            m6.setDataSource(aud.getFileDescriptor(), aud.getStartOffset(),
                    aud.getLength());

            aud.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e) {
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);

        return true;
    }

    /**
     * The ids are tested in separate if statements; only the home branch returns early, and every
     * other item falls through to the superclass call at the end.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_partition) {
            Toast.makeText(this.getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();

        }if (id == R.id.action_taille){
            Toast.makeText(this.getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }

        if (id == R.id.action_sms){
            // ACTION_SENDTO with a bare smsto: URI opens a messaging app with no recipient and the
            // song text from textView1 as the body; if no app can handle it, the catch branch
            // shows a retry message.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO , Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try{
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            }catch (android.content.ActivityNotFoundException ex){
                Toast.makeText(TexteChant18.this, "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }if (id == R.id.action_aide){
            Intent sendypes = new Intent(this,Aide.class);
            startActivity(sendypes);
            Toast.makeText(this.getApplication(),"Aide",Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_volume){
            // Opens the system sound settings through their action string.
            startActivity(new Intent("android.settings.SOUND_SETTINGS"));
            Toast.makeText(this.getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();;
        }
        if (id == R.id.action_apropos){
            Intent sendViev = new Intent(this,Apropos.class);
            startActivity(sendViev);
            Toast.makeText(this.getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();

        }
        // finish only schedules the activity's teardown, so both players are still stopped within
        // this same call before it returns true.
        if (item.getItemId() == android.R.id.home) {

            finish();
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The track is picked from whichever radio button is checked, and the other button is disabled
     * so the source cannot change until pause re-enables both.
     */
    public void play(View view) {

        ((RadioButton)view).isChecked();

        if (rdo1.isChecked()) {
            MuSo=m7;
            Toast.makeText(getApplicationContext()," SON",Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }

        if (rdo2.isChecked()) {
            MuSo=m6;
            Toast.makeText(getApplicationContext()," VOIX",Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        MuSo.start();
        playButton.setEnabled(true);
        // The track length sets the seek bar range; for example, a 180000 ms track gives a bar
        // from 0 to 180000 that UpdateSongTime moves along with the position.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Removing before posting keeps a single copy of the polling loop queued even when play is
        // called again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Pauses the current track in place, stops the polling loop and re-enables both source
     * choices; a later play call on the same player resumes from this position.
     */
    public void pause(View view) {


        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
        MuSo.pause();
        myHandler.removeCallbacks(UpdateSongTime);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    /**
     * Steps from the last polled position rather than a fresh read. For example, at 12000 ms on a
     * 180000 ms track it seeks to 17000, while at 176000 ms the target 181000 exceeds the length
     * and a toast is shown instead.
     */
    public void forward(View view) {

        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",            // delai vers l'avant

                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The test is strict: from 5000 ms the target 0 is not above 0 and is refused, while from 8000
     * ms it seeks to 3000.
     */
    public void rewind(View view) {

        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",           //delai vers l'arriere

                    Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onDestroy() {

        // The loop is removed before the players are released so it cannot read the position of a
        // released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();

        Log.i("","onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        // Returning false leaves the long press unconsumed by this listener.
        return false;
    }

    /**
     * Builds a dialog whose seek bar, with a range of 0 to 100, resizes the page's textView1 live
     * as it moves; the sample TextView inside the dialog keeps its own size.
     */
    private void tailleSize(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        SeekBar Seek = new SeekBar(this);
        Seek.setMax(100);
        Seek.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.addView(Seek);
        layout.addView(txtView);

        builder.setView(layout);

        final TextView txtView2 = (TextView) findViewById(R.id.textView1);
        Seek.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    int p = 10;
                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {

                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        p = i ;
                        // setTextSize with one argument uses scaled pixels, so progress 24 gives
                        // 24 sp text.
                        txtView2.setTextSize(p);
                    }
                });

        // Ok only confirms, because the size picked on the bar has already been applied and stays.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }
        });

        builder.setNegativeButton("Annuler",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel sets a fixed 17 sp rather than the size the text had when the dialog
                // opened.
                txtView2.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });



        builder.show();
    }

    /**
     * Shows this song's score in a WebView inside a dialog when a network is connected; without
     * one, the WebView is hidden and a message asks the user to connect.
     */
    private void Dialoguepartion(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");

        WebView web = new WebView(this);
        web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=018");

        web.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo =
                connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before isConnected.
        if (networkInfo != null && networkInfo.isConnected()) {

            builder.setIcon(android.R.drawable.star_on);
            // Loading each followed link into the same WebView and returning true keeps navigation
            // inside the dialog instead of handing it to a browser.
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

        } else {
            web.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n" +
                    "CONNECTEZ VOUS A INTERNET.");
        }
        builder.setView(web);


        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();

                // This WebView is never added to a layout; it exists to fetch the PDF so that the
                // download listener fires.
                WebView pdf = new WebView(TexteChant18.this);
                pdf.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/018.pdf");

                pdf.getSettings().setJavaScriptEnabled(true);
                pdf.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                        // The PDF address is handed to whichever app handles ACTION_VIEW for it,
                        // and that app does the actual viewing or downloading.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });

        builder.setNegativeButton("Fermer",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Plays a short vibration pattern: no delay, 25 ms on, 50 ms off, 25 ms on; the -1 index means
     * it does not repeat.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {

            vibrator.vibrate(new long[]{ 0, 25, 50, 25 }, -1);

        }
    }
}
