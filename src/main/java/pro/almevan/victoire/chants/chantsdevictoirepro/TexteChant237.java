/*
 * Shows the text of song 237 with two playback sources: a MIDI asset and a gtest.mp3 asset, each
 * loaded into its own MediaPlayer in onCreate. play picks one of them through the radio buttons,
 * stores it in MuSo and starts a 100 ms Handler loop. That loop copies the playback position into
 * startTime and the seek bar. forward, rewind and pause then act on MuSo and read that same
 * startTime, so they need play to have run first. The options menu and a long press on the layout
 * open dialogs for text size and for the online score, or hand off to SMS, help, about and sound
 * settings.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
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
import android.webkit.WebSettings;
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
 * Implements OnLongClickListener so the activity itself handles long presses on the main layout,
 * which onCreate registers.
 */
public class TexteChant237 extends AppCompatActivity implements View.OnLongClickListener {

    private TextView taille;
    LinearLayout view;
    Vibrator vibrator;

    private MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds, refreshed by the UpdateSongTime loop and moved by forward
     * and rewind, which base their jump on this copy rather than asking the player.
     */
    private double startTime = 0;
    /**
     * Duration of the selected player in milliseconds, set on each play and used by forward as the
     * upper bound.
     */
    private double finalTime = 0;
    /**
     * m7 plays the song's MIDI asset and m6 the gtest.mp3 asset; both are prepared in onCreate and
     * released in onDestroy.
     */
    private MediaPlayer m6, m7;
    private RadioButton rdo1, rdo2;
    /**
     * The player picked by the last play call, null until play has run; pause, forward, rewind and
     * the refresh loop all use it.
     */
    private MediaPlayer MuSo;

    /**
     * Created while the activity is built on the UI thread, so the refresh loop runs there, where
     * the seek bar may be updated.
     */
    private Handler myHandler = new Handler();
    /**
     * Jump length in milliseconds for forward and rewind: 5000 means five seconds per tap.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    /**
     * Static, so it is shared by every instance of this class in the process. The seek bar maximum
     * is still set on every play, on later screens too.
     */
    public static int oneTimeOnly = 0;
    private TextView sms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant237);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // Both transport buttons start disabled; play enables the stop button once a source is
        // running.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);


        // Loads the asset through a descriptor with start offset and length, since an asset can
        // sit inside the package file at an offset. prepare runs synchronously so the player is
        // ready before use. Any exception is caught with no action, so the screen still opens.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("237.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }


        // Same loading steps for the gtest.mp3 recording used by the voice option.
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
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
        // Handle item selection
        int id = item.getItemId();

        // Each branch matches one menu id; none of them returns, so control always reaches the
        // home check and then the superclass call.
        if (id == R.id.action_partition) {

            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        } else if (id == R.id.action_taille) {

            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();

            tailleSize();

        } else


            if (id == R.id.action_sms) {

            // The smsto: URI names no recipient, and sms_body pre-fills the message with the full
            // song text from textView1.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                // Reached when no installed app handles SENDTO for smsto:, so only this toast is
                // shown.
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {

            Intent p = new Intent(this, Aide.class);
            startActivity(p);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();


        } else if (id == R.id.action_volume) {
            // Opens the system sound settings screen, where the user sets the volume.
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_apropos) {

            Intent m = new Intent(this, Apropos.class);
            startActivity(m);

            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }

        // The action bar up arrow: finish closes the screen, and both players are stopped at once
        // rather than waiting for onDestroy, which releases them later.
        if (item.getItemId() == android.R.id.home) {
            finish();
            m7.stop();
            m6.stop();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Chooses the source from the radio buttons: PlaySon selects m7 and PlayVoix m6, and the
     * second check runs last, so it would win if both were checked. The other radio button is
     * disabled so the source can't switch until pause re-enables it. Duration and position then
     * size and place the seek bar; for a 180000 ms track started at 0, the bar gets max 180000 and
     * progress 0.
     */
    public void play(View view) {

        ((RadioButton) view).isChecked();

        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }

        if (rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        MuSo.start();

        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Starts the 100 ms refresh loop. Every call to play replaces the pending loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    // Moves the seek bar along with the playback position every 100 ms
    private Runnable UpdateSongTime = new Runnable() {
        // Reschedules itself after each run, so it keeps firing every 100 ms until removeCallbacks
        // in play or onDestroy; while paused the position just stays the same.
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };


    /**
     * Pauses the current player, keeping its position so a later start resumes from there, and
     * re-enables both radio buttons so either source can be chosen again.
     */
    public void pause(View view) {

        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();

            MuSo.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

            }

    /**
     * Skips ahead only when the target stays within the duration: at startTime 176000 with
     * finalTime 180000, 181000 exceeds the end and only a toast appears; at 170000 it seeks to
     * 175000.
     */
    public void forward(View view) {
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Steps back only when the result stays strictly above zero: from 12000 it seeks to 7000,
     * while from 5000 or less it shows the toast instead of seeking to 0.
     */
    public void rewind(View view) {
        int temp = (int) startTime;

        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        // Removes the refresh loop first, because its runnable reads MuSo, which is one of the two
        // players released just below.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }


    /**
     * A 100 ms vibration confirms the long press before the text-size dialog opens; returning
     * false leaves the event unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Builds a dialog holding a 0 to 100 seek bar above a fixed label; moving the bar sets the
     * song text size, in scaled pixels, directly to the progress value, so 30 gives size 30. Ok
     * keeps the last size set, while Annuler puts it back to 17. The bar starts at 0 each time the
     * dialog opens, whatever the current text size.
     */
    private void tailleSize() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);

        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(textViewLayoutParams);


        SeekBar mBar = new SeekBar(this);
        mBar.setMax(100);
        LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mBar.setLayoutParams(barLayoutParams);

        layout.addView(mBar);
        layout.addView(txtView);

        alert.setView(layout);



        // The song text whose size follows the seek bar
        final TextView txttaille = (TextView) findViewById(R.id.textView1);
        mBar.setOnSeekBarChangeListener
                (new SeekBar.OnSeekBarChangeListener() {
                    int size = 10;
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        size = progress;
                        txttaille.setTextSize(size);
                    }
                });

        alert.setPositiveButton
                (
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick
                                    (DialogInterface dialog, int id) {
                                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
                            }
                        });

        alert.setNegativeButton
                (
                        "Annuler",
                        new DialogInterface.OnClickListener() {
                            public void onClick
                                    (DialogInterface dialog, int which) {
                                // Canceled.
                                txttaille.setTextSize(17);
                                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
                            }
                        });
        alert.show();
    }


    /**
     * Shows the online score for song 237 in a WebView inside a dialog, with JavaScript on for the
     * viewer page. The page load starts before the connectivity check; without a connected network
     * the WebView is hidden and a message asks the user to connect.
     */
    private void Dialoguepartion() {

        AlertDialog.Builder alert = new AlertDialog.Builder(
                this);
        alert.setTitle("Partition ");

        final WebView web = new WebView(this);

        web.loadUrl("http://scores.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=237");

        WebSettings WSetting = web.getSettings();
        WSetting.setJavaScriptEnabled(true);


        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before isConnected.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            alert.setIcon(android.R.drawable.star_on);

            // Returning true after loading the URL in the same view keeps link navigation inside
            // the dialog instead of handing it to a browser.
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

        } else {

            web.setVisibility(View.GONE);
            alert.setIcon(android.R.drawable.ic_dialog_alert);
            alert.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }
        alert.setView(web);


        // Creates a second WebView that is never placed on screen and loads the PDF; when the
        // WebView reports it as a download, the listener passes its URL to an ACTION_VIEW intent
        // so another installed app opens or saves it.
        alert.setPositiveButton
                (
                        "Telecharger en pdf",
                        new DialogInterface.OnClickListener() {
                            public void onClick
                                    (DialogInterface dialog, int id) {
                                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                                final WebView web = new WebView(TexteChant237.this);
                                web.loadUrl("http://scores.example/ChantDeVictoireProPDF/pdf/web/Fpdf/237.pdf");
                                WebSettings WSetting = web.getSettings();
                                WSetting.setJavaScriptEnabled(true);
                                web.setDownloadListener(new DownloadListener() {


                                    public void onDownloadStart(String url, String userAgent,
                                                                String contentDisposition, String mimetype,
                                                                long contentLength) {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        startActivity(i);
                                    }
                                });
                            }
                        });




        alert.setNegativeButton
                (

                        "Fermer",
                        new DialogInterface.OnClickListener() {
                            public void onClick
                                    (DialogInterface dialog, int which) {
                                // Canceled.
                                dialog.dismiss();
                            }
                        });
        alert.show();
    }



    /**
     * Vibration pattern with no repeat (-1): wait 0 ms, vibrate 25 ms, pause 50 ms, vibrate 25 ms.
     */
    private class MTask extends TimerTask {
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }
}
