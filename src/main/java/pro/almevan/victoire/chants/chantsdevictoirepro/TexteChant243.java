/*
 * Displays a chant's text and plays one of two audio tracks from the app assets: a MIDI file or an
 * MP3, chosen with two radio buttons. onCreate prepares both players up front. play() points MuSo
 * at the chosen player, starts it and runs a Handler loop that reads MuSo's position into the seek
 * bar every 100 ms until onDestroy removes the loop. pause, forward and rewind all act on MuSo, so
 * they depend on play() having set it first. The menu opens a text-size dialog, a score viewer in
 * a WebView, an SMS composer prefilled with the chant text, help, about and the system sound
 * settings, and a long press on the text opens the same size dialog.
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

public class TexteChant243 extends AppCompatActivity implements View.OnLongClickListener {
    LinearLayout view;
    Vibrator vibrator;
    private TextView taille;
    private MediaPlayer mediaPlayer;
    /**
     * Last known playback position in milliseconds. The update loop refreshes it and forward and
     * rewind move it, so each skip is measured from the latest poll.
     */
    private double startTime = 0;

    /**
     * Duration in milliseconds of the track last started by play(). It is the seek bar maximum and
     * the upper bound for forward skips.
     */
    private double finalTime = 0;

    private Handler myHandler = new Handler();

    /**
     * Skip step in milliseconds: 5000 ms moves playback five seconds.
     */
    private int forwardTime = 5000;

    private int backwardTime = 5000;

    private SeekBar seekbar;

    private TextView sms;

    private ImageButton playButton;

    private ImageButton stopButton;

    private RadioButton rdo1;

    private RadioButton rdo2;

    /**
     * Static, so it is shared by every instance of this class; even once it is 1 the seek bar
     * maximum is set again on every play, so the other track gets its own duration.
     */
    public static int oneTimeOnly = 0;

    /**
     * m7 holds the MIDI asset and m6 the MP3 asset. MuSo only refers to whichever of the two
     * play() picked, and it is null until play() runs.
     */
    private MediaPlayer m6;
    private MediaPlayer m7;
    private MediaPlayer MuSo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant243);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // Both buttons start disabled. play() casts its view to RadioButton, so playback is
        // started from the radio buttons.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);
        // Each player reads its track as a slice of the packaged assets (file descriptor, start
        // offset and length) and is prepared synchronously. Any exception is caught and ignored.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("243.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor is closed once setDataSource has returned, before prepare.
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
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // This if-chain handles the app's own menu items. The Up arrow is checked afterwards in a
        // separate switch, and any other id falls through to the superclass.
        if (id == R.id.action_partition) {

            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }  else if (id == R.id.action_taille) {

            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {


            // An empty smsto: URI opens an SMS composer with no recipient, and the sms_body extra
            // fills it with the chant text. If no app can handle the intent, a toast is shown
            // instead.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {

            startActivity(new Intent(this,  Aide.class));
            Toast.makeText(getApplication(),"Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {

            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(),"gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {

            startActivity(new Intent(this,  Apropos.class));
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        switch (item.getItemId()) {

            // The Up arrow finishes the screen and stops both players. Releasing them is left to
            // onDestroy.
            case android.R.id.home:
                TexteChant243.this.finish();
                m7.stop();
                m6.stop();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    public void play(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button is selected

        if (this.rdo1.isChecked()) {
            MuSo=this.m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }

        if (rdo2.isChecked()) {
            MuSo=this.m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);

        }

        MuSo.start();
        playButton.setEnabled(true);
        // Both values are in milliseconds, so progress maps one to one onto time. For example, a
        // 180000 ms track sets the seek bar maximum to 180000.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        // Only ever moves oneTimeOnly from 0 to 1. The seek bar maximum above is set on every call
        // regardless.
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Each play() removes the pending update loop before posting it, so repeated plays keep
        // a single loop polling every 100 ms.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);

        // While playing, stop is enabled and play is disabled.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // Pausing leaves the update loop running, so the seek bar keeps polling the paused
        // position.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    public void forward(View view) {
        // Example with finalTime 180000: from 170000, 175000 <= 180000, so playback seeks to
        // 175000. From 176000, 181000 is past the end, so a toast is shown and nothing moves.
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;

            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {
        int temp = (int) startTime;
        // The test is strictly greater than zero. From 5000 ms the result 0 is refused; from 7000
        // ms playback goes back to 2000.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The update loop is removed first, so it stops reading MuSo; both players are then stopped
     * and released.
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

    /**
     * Runs on the thread that created myHandler, the activity's main thread, so it can update the
     * seek bar directly.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {

            // Reschedules itself every 100 ms until onDestroy removes it; nothing here stops it.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    public boolean onLongClick(View v) {
        // Buzzes for 100 ms. Returning false reports the long press as not consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;

    }

    /**
     * Builds the text-size dialog. The slider's 0 to 100 progress is passed straight to
     * setTextSize on the chant text, which uses sp units, so progress 0 gives size 0. The sample
     * label below the slider is not resized. Ok keeps the current size and Annuler resets it to
     * 17.
     */
    private void tailleSize() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");


        LinearLayout layout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final SeekBar seek = new SeekBar(this);


        seek.setMax(100);
        seek.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(seek);
        layout.addView(txtView);
        alert.setView(layout);
        // The same chant text view that the SMS action reads.
        final TextView txtv = (TextView) findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // p only mirrors the last progress value; its start value of 10 does not move the
            // slider.
            int p=10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;//*** ici onchange
                txtv.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();


            }


        });

        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {

                txtv.setTextSize(17);

                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();

            }
        });

        alert.show();
    }

    private class MTask extends TimerTask {
        @Override
        public void run() {

            // Durations in milliseconds, alternating off and on and starting with the wait: no
            // delay, a 25 ms buzz, a 50 ms gap, then another 25 ms buzz.
            long[] pattern = new long[] { 0, 25, 50, 25 };

            // plays the pattern once (-1: no repeat)
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * Shows the score in a dialog. The connectivity check decides whether the WebView is shown or
     * replaced by an offline message.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // configure the dialog
        alertDialog.setTitle("Partition ");

        // The page load is requested before connectivity is checked. When offline, the view is
        // only hidden.
        WebView webView = new WebView(this);
        webView.loadUrl("https://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=243");
        webView.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so null is tested
        // before isConnected.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected){
            alertDialog.setIcon(android.R.drawable.star_on);
            // Loading the URL in the same view and returning true keeps link navigation inside the
            // dialog.
            webView.setWebViewClient(new WebViewClient() {//**************************** ici permet déviter d'ouvrir le navigateur web sur le téléphone
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

            });


        }else {
            webView.setVisibility(View.GONE);
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

        }


        alertDialog.setView(webView);

        // download button - hands the PDF over to an external viewer
        alertDialog.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                WebView AWebView = new WebView(TexteChant243.this);
                AWebView.loadUrl("https://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/243.pdf");
                AWebView.getSettings().setJavaScriptEnabled(true);

                AWebView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }

                });


            }
        });
        alertDialog.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses the dialog.
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

}
