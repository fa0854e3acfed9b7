/*
 * Runs one song screen. It loads the texte_chant204a layout and prepares two MediaPlayers from
 * bundled assets, a MIDI track and an MP3. The radio buttons pick which of the two play() puts
 * into the shared MuSo field. Playback position lives in startTime and finalTime, which play(),
 * forward(), rewind() and the 100 ms UpdateSongTime loop all read or write, so play() has to run
 * before pause, forward or rewind touch MuSo. A long press or the menu opens a dialog that resizes
 * textView1. The menu can also send that text by SMS, open help, about or sound settings, or show
 * the score in a WebView dialog, and onDestroy stops the loop and releases both players.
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

public class TexteChant204a extends AppCompatActivity implements View.OnLongClickListener  {
    /**
     * m7 is loaded from the 204a.mid asset and m6 from gtest.mp3 in onCreate; both stay alive for
     * the whole activity and are released only in onDestroy.
     */
    private MediaPlayer m7,m6;

    LinearLayout view;
    Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    private TextView taille, sms;

    /**
     * Both values are in milliseconds as MediaPlayer reports them; startTime is overwritten every
     * 100 ms by UpdateSongTime and stepped by forward and rewind, while finalTime changes only
     * when play() runs.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000; //5000 milliseconds
    private int backwardTime = 5000; //5000 milliseconds
    private SeekBar seekbar;
    private ImageButton stopButton;
    private ImageButton playButton;
    /**
     * Static, so its value is shared by every instance of this class; play() moves it from 0 to 1
     * on the first press.
     */
    public static int oneTimeOnly = 0;
    private RadioButton rdo2, rdo1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant204a);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // menu active entrée je retourne à l'écran précédent

        view=(LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        // Play and stop start disabled and the bar is only moved from code, by play() and
        // UpdateSongTime, so it acts as a progress display.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton)findViewById(R.id.PlaySon);
        rdo2 = (RadioButton)findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // The asset is opened as a descriptor with start offset and length because bundled assets
        // sit inside the APK file; prepare() runs synchronously so the duration is known before
        // play(). Any exception is swallowed, leaving m7 created but unprepared.
        m7 = new MediaPlayer();
        try {

            AssetFileDescriptor afd = getAssets().openFd("204a.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd
                    .getStartOffset(), afd.getLength());

            // MediaPlayer keeps its own reference once setDataSource returns, so the descriptor
            // can be closed before prepare().
            afd.close();
            m7.prepare();

            m7.setLooping(false);
        } catch (Exception e) {
        }

        // Same preparation for the MP3 track, again with any failure ignored.
        m6 = new MediaPlayer();
        try {

            AssetFileDescriptor afd =
                    getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(), afd
                    .getStartOffset(), afd.getLength());

            afd.close();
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

        // Each menu id takes at most one branch of this chain; the Up check further down is a
        // separate test.
        int id = item.getItemId();
        if (id == R.id.action_partition) {

            Toast.makeText(this.getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }
        else if (id == R.id.action_taille) {
            Toast.makeText(this.getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        else if (id == R.id.action_sms) {
            // An smsto: URI with no number opens a compose screen with the displayed song text as
            // body; if no app accepts it, the ActivityNotFoundException is caught and a toast is
            // shown instead.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant204a.this, "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }

        else if (id == R.id.action_aide) {
            Intent intent = new Intent(TexteChant204a.this, Aide.class);
            startActivity(intent);
            Toast.makeText(this.getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }

        else if (id == R.id.action_volume) {
            // Opens the system sound settings screen rather than changing any volume here.
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(this.getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }

        else if (id == R.id.action_apropos) {

            Intent intent = new Intent(TexteChant204a.this, Apropos.class);
            startActivity(intent);

            Toast.makeText(this.getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // The Up arrow finishes the screen and stops both players so audio does not keep running
        // after leaving; every other id, handled above or not, falls through to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            this.finish();
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses the track from the radio buttons, starts it, sizes the seek bar to its duration and
     * starts the progress loop. With rdo1 checked the MIDI player m7 is used and rdo2 is disabled,
     * and the reverse for rdo2, so the choice stays locked until pause() re-enables both. The view
     * argument is cast to RadioButton, so the handler expects to be wired to one.
     */
    public void play(View view) {
        ((RadioButton) view).isChecked();

        if (rdo1.isChecked()) {
            MuSo=m7;
            Toast.makeText(getApplicationContext()," SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()) {
            MuSo=m6;
            Toast.makeText(getApplicationContext()," VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        // start() resumes from the paused position, so the startTime read just below is where
        // playback resumes, not necessarily zero.
        MuSo.start();
        playButton.setEnabled(true);
        //get the current position
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        // The seek bar maximum follows the duration of the track being played.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;

        }
        seekbar.setProgress((int) startTime);
        // Starts the 100 ms progress loop; each press replaces the pending one, which is removed
        // at destroy.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }
    /**
     * Player chosen by the last play(); pause, forward, rewind and UpdateSongTime all act on it,
     * so they depend on play() having set it first.
     */
    private MediaPlayer MuSo; //declaration globale

    /**
     * Pauses the current track and re-enables both radio buttons so the next play() can switch
     * tracks; the update loop keeps running, so the bar just stays at the paused position.
     */
    public void pause(View view) {

        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();

        MuSo.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    /**
     * Example: at startTime 12000 with finalTime 15000 the target 17000 is past the end, so the
     * jump is refused with a toast; from 9000 it lands on 14000.
     */
    public void forward(View view) {
        //check if we can go forward

        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The test is strictly greater than zero, so from 5000 the target 0 is refused, while from
     * 7000 playback moves to 2000.
     */
    public void rewind(View view) {
        //check if we can go back at backward
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops both players even if only one played, then releases them.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    /**
     * Polls MuSo every 100 ms and reposts itself, keeping the seek bar in step with playback until
     * onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Copying the real position back into startTime keeps forward and rewind stepping from
            // where playback actually is, at most 100 ms stale.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    /**
     * A long press on the text area buzzes for 100 ms and opens the size dialog; returning false
     * leaves the event unconsumed.
     */
    @Override
        public boolean onLongClick(View v) {
            vibrator.vibrate(100);
        tailleSize();
            return false;
        }

    //pour la vibration
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Pattern waits 0 ms, vibrates 25 ms, pauses 50 ms, vibrates 25 ms; the repeat index
            // -1 plays it once.
            vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);
        }
    }

    /**
     * Builds a dialog holding a 0 to 100 seek bar that resizes textView1 live as it moves, so the
     * new size is already applied before Ok is pressed. Ok only shows a toast, and Annuler puts
     * the size back to 17. TextView.setTextSize(float) reads these numbers as scaled pixels.
     */
    private void tailleSize(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(TexteChant204a.this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(TexteChant204a.this);

        final TextView text = new TextView(TexteChant204a.this);
        text.setText("Hello Android");
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        SeekBar seek = new SeekBar(TexteChant204a.this);
        // A progress of 0 is reachable and passes a text size of 0.
        seek.setMax(100);
        seek.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.addView(seek);
        layout.addView(text);

        builder.setView(layout);
        // taille du text dans une vue en fonction de la taille seekar
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        // ecouteur application de la taille du text en fonction de la taille courante du Seekbar
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: dragging to 40 sets the song text to 40 sp immediately.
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
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                txtView.setTextSize(17);

                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();

            }
        });
        builder.show();
    }
    /**
     * Shows the score in a dialog. When a connected network is reported, a JavaScript-enabled
     * WebView loads the hosted viewer and keeps followed links inside itself. Otherwise the
     * WebView is hidden and an alert icon and message take its place. The load is requested before
     * the connectivity check in both cases.
     */
    private void Dialoguepartion() {//Add dialog ici

        final AlertDialog.Builder builder = new AlertDialog.Builder(TexteChant204a.this);
        builder.setTitle("Partition ");
        final WebView webview = new WebView(TexteChant204a.this); //Votre WebView
        webview.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=204a");
        webview.getSettings().setJavaScriptEnabled(true); // Permet d'executer du javascript dans la Webview

        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when no network is active, so the null test has to
        // come before isConnected().
        if (networkInfo != null && networkInfo.isConnected()) {

            builder.setIcon(android.R.drawable.star_on); // log de l alert

            webview.setWebViewClient(new WebViewClient() { // Ne pas ouvrir l'url dans un navigateur externe
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL in the same view and returning true stops the system from
                    // handing the link to an external browser.
                    view.loadUrl(url);
                    return true;
                }
            });

        } else {

            webview.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert); // log de l alert
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

        }
        builder.setView(webview); // vue de votre WebView

        // The button builds a second WebView that is never attached to any layout; it loads the
        // PDF address, and when the page triggers a download the listener hands that URL to
        // whatever app handles ACTION_VIEW.
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                WebView web1 = new WebView(TexteChant204a.this); //Votre WebView
                web1.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/204a.pdf");
                web1.getSettings().setJavaScriptEnabled(true); // Permet d'executer du javascript dans la Webview


                web1.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });
        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
