/*
 * Shows a song text with two prepared tracks, background music from a MIDI asset and a voice
 * recording from an MP3, chosen through two radio buttons. The same screen offers text resizing,
 * SMS sharing, help, about, sound settings and a score dialog. play points MuSo at the player of
 * the checked button. pause, forward, rewind and the 100 ms progress runnable all act on MuSo, so
 * they rely on play having run first. The score dialog shows a web viewer page only when a network
 * connection is active, and offers a PDF download that is handed to another app to view.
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

public class TexteChant219 extends AppCompatActivity implements View.OnLongClickListener {
    private MediaPlayer mediaPlayer;
    private TextView sms;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView taille;
    /**
     * rdo1 selects the background music player m7 and rdo2 the voice player m6.
     */
    private RadioButton rdo1, rdo2;

    LinearLayout view;
    Vibrator vibrator;
    /**
     * The player chosen by the last play call; it stays null until play has run.
     */
    private MediaPlayer MuSo;
    private MediaPlayer m7;
    private MediaPlayer m6;
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant219);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);

        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

            seekbar = (SeekBar) findViewById(R.id.seekBar1);
            playButton = (ImageButton) findViewById(R.id.imageButton1);
            stopButton = (ImageButton) findViewById(R.id.imageButton2);
            seekbar.setClickable(false);
            stopButton.setEnabled(false);
            // Both controls start disabled, because no track is chosen until a radio button
            // triggers play.
            playButton.setEnabled(false);

            rdo1 = (RadioButton) findViewById(R.id.PlaySon);
            rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);
        //Music de fond
        m7 = new MediaPlayer();
        try {
            // Each asset is loaded in its own try block, so a failure with one still leaves the
            // other prepared. Any exception is swallowed.
            AssetFileDescriptor afd = getAssets().openFd("219.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);

        } catch (Exception e) {
        }
        //Music de voix
        m6 = new MediaPlayer();
        try {
            // Loaded exactly like the MIDI file: the asset is opened as a slice of the package
            // file and prepared synchronously.
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m6.prepare();
            m6.setLooping(false);

        } catch (Exception e) {
        }
    }

    // inflate menu_chant file to use
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Opens the score dialog built in Dialoguepartion.
            case R.id.action_partition:
                Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
                Dialoguepartion();
                break;
            case R.id.action_taille:
                Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                tailleSize();
                break;
            case R.id.action_sms:
                // With no number in smsto:, the messaging app asks for the recipient, and the song
                // text is pre-filled as sms_body.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                smsIntent.putExtra("sms_body", sms.getText().toString());
                try {
                    startActivity(smsIntent);
                    Log.i("SMS Envoyer...", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.action_aide:
                Intent intent = new Intent(this, Aide.class);
                startActivity(intent);
                Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_volume:
                Intent i = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
                startActivity(i);
                Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
                break;

            case R.id.action_apropos:
                Intent intent2 = new Intent(this, Apropos.class);
                startActivity(intent2);
                Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
                break;
        }

        // Only home returns true here; all other items reach super after their action in the first
        // switch. finish() does not destroy the activity at once, so both players are stopped here
        // as well; onDestroy later stops and releases them.
        switch (item.getItemId()) {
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
     * Expects its View to be a RadioButton. If rdo2 is checked it wins, because its test runs
     * second. The button that is not chosen is disabled until pause enables both again, which
     * stops a switch of track while one is playing.
     */
    public void play(View view) {
        RadioButton check = (RadioButton) view;
        boolean checked = check.isChecked();
        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);

        }
        if (rdo2.isChecked() ) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        MuSo.start();


        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        // The maximum is reset on every play, because the two tracks can differ in length:
        // switching from a 120000 ms voice track to a 90000 ms music track sets the maximum to
        // 90000.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Existing callbacks are removed first so that one progress loop runs at a time.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }


    /**
     * Only the selected player is paused, at its current position. Enabling both radio buttons
     * lets the user pick either track next; the other player keeps its own position.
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
     * Reads MuSo on each tick, so after a switch of track the bar follows the newly selected
     * player.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void forward(View view) {
        // Jump ahead by forwardTime if the track is long enough
        int temp = (int) startTime;

        // Uses the duration of the selected track: at 80000 of 90000, 85000 is allowed, but at
        // 86000 the result 91000 is refused.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {

        // Jump back by backwardTime
        int temp = (int) startTime;

        // Strictly above zero, so from 5000 or less the jump is refused; from 9000 it seeks to
        // 4000.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Both players are stopped and released whichever one was played, after the runnable is
        // removed so it stops polling MuSo.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        // Returning false leaves the long press unconsumed for other listeners on the view.
        return false;
    }


    // Dialog with a seekbar to change the text size
    private void tailleSize() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        LinearLayout lay = new LinearLayout(this);

        final TextView tv =  new TextView(this);
        tv.setText("Hello Android");
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar sk = new SeekBar(this);
        // Progress 0 to 100 becomes the text size in scaled pixels, with no lower bound, so 0
        // shrinks the text to nothing.
        sk.setMax(100);
        sk.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        lay.addView(sk);
        lay.addView(tv);
        builder.setView(lay);

        // The live resize targets the main song text. Ok keeps it, and Annuler restores 17.
        final TextView txtView =  (TextView)findViewById(R.id.textView1);

        sk.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
                    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
                    int p =10;
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        p = progress;
                        txtView.setTextSize(p);

                    }
                }
        );

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext() , "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext() , "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        builder.show();
    }

/**
 * Builds the score dialog. The viewer page is requested before the network check, and only the
 * outcome of that check decides what is shown. When online, the dialog gets a star icon and a
 * WebViewClient that loads each clicked link inside the same view by returning true after loading
 * it itself. When offline, the WebView is hidden and a message asks the user to connect. The
 * download button is offered in both cases.
 */
private void Dialoguepartion() {
    final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle("Partition ");

    final WebView webPdf = new WebView(this);
    webPdf.loadUrl("http://partitions.example/pdf/web/viewer.html?q=219");
    webPdf.getSettings().setJavaScriptEnabled(true);
    //Test que si on est connecté
    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when no network is active, hence the null check before
    // isConnected.
    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    if (networkInfo != null && networkInfo.isConnected()) {
        dialog.setIcon(android.R.drawable.star_on);

        webPdf.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
    }
    else {
        webPdf.setVisibility(View.GONE);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
    }
    dialog.setView(webPdf);

    // A second WebView, never added to any layout, requests the PDF. Loading is asynchronous, so
    // the listener set just after loadUrl is in place by the time a response arrives.
    dialog.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {

            Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
            final WebView webPdf = new WebView(TexteChant219.this);

            webPdf.loadUrl("http://partitions.example/pdf/web/Fpdf/219.pdf");

            webPdf.getSettings().setJavaScriptEnabled(true);
            webPdf.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // When the WebView reports a download, its URL goes to an ACTION_VIEW intent
                    // so another app fetches and shows the PDF.
                    Intent PDF = new Intent(Intent.ACTION_VIEW);
                    PDF.setData(Uri.parse(url));
                    startActivity(PDF);

                }

            });
        }
    });

    dialog.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // Here dialog is the DialogInterface parameter, which shadows the builder of the same
            // name.
            dialog.dismiss();
        }
    });

    dialog.show();

}

    /**
     * Vibration pattern: 0 ms wait, 25 on, 50 off, 25 on; -1 plays it once.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

}
