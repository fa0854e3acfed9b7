/*
 * Shows one song's text and plays one of two preloaded audio assets, with a SeekBar that a 100 ms
 * handler loop keeps in step with playback. onCreate prepares both MediaPlayer objects up front.
 * play() then points MuSo at one of them according to the checked radio button, and pause,
 * forward, rewind and the update loop all act through MuSo, so play() has to run before any of
 * them. The position and duration they share live in startTime and finalTime. Menu items and a
 * long press on the text open a text-size dialog, an SMS composer or an online score viewer that
 * can also hand off a PDF download, or start other activities.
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
import android.support.v7.app.ActionBar;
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

public class TexteChant46 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Static, so it is shared by all instances of this activity; the only write sets it from 0 to
     * 1 on the first play().
     */
    public static int oneTimeOnly = 0;
    /**
     * MuSo is not a third player: after play() it refers to m7 or m6, and before the first play()
     * it is null.
     */
    private MediaPlayer MuSo, m6, m7;
    LinearLayout view;
    Vibrator vibrator;
    /**
     * Milliseconds; the loop and the jumps write startTime, play() writes finalTime from the
     * chosen track.
     */
    private double startTime = 0;
    private double finalTime = 0;

    private SeekBar seekbar ;
    private ImageButton playButton;
    private ImageButton stopButton;
    private RadioButton rdo1;
    private RadioButton rdo2;
    private TextView sms;
    private TextView taille;

    private Handler myHandler = new Handler();

    /**
     * Each forward or rewind press moves 5000 ms.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private MediaPlayer mediaPlayer;

    /**
     * Reads the current position, mirrors it on the SeekBar and reposts itself every 100 ms; only
     * removeCallbacks in play() or onDestroy ends the cycle.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();

            seekbar.setProgress((int)startTime);

            myHandler.postDelayed(this, 100);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant46);

        ActionBar actionbar = getSupportActionBar();
        // Enables the Up arrow; its click arrives in onOptionsItemSelected as android.R.id.home.
        actionbar.setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        // Long-pressing this layout triggers onLongClick and so the text-size dialog.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // Stop and play buttons start disabled; play() later turns the stop button on.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        //selection version
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // The MIDI asset is opened and prepared synchronously so the player can start without
        // delay; exceptions from any of these steps are caught by the empty handler.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor dd = getAssets().openFd("46.mid");
            m7.setDataSource(dd.getFileDescriptor(), dd.getStartOffset(), dd.getLength());
            // The descriptor can be closed once setDataSource returns, as the player has already
            // taken the file from it.
            dd.close();
            m7.prepare();
            m7.setLooping(false);
        }catch (Exception e){}

        // The voice player follows the same steps with an MP3 asset.
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor dd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(dd.getFileDescriptor(), dd.getStartOffset(), dd.getLength());
            dd.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e){}

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu, this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    /**
     * Handled ids each show a toast and run their action; after the break the home check is false,
     * so the method still returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_partition:
                Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
                Dialoguepartion();

                break;

            case R.id.action_taille:
                Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                tailleSize();

                break;

            case R.id.action_sms:

                // ACTION_SENDTO with smsto: and no number opens an SMS app prefilled with the text
                // of textView1; when no app handles it, the exception is caught and a failure
                // toast is shown.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sendIntent.putExtra("sms_body", sms.getText().toString());
                try {

                    startActivity(sendIntent);
                    Log.i("SMS Envoyer...", "");

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(TexteChant46.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.action_aide:
                Intent io = new Intent(TexteChant46.this, Aide.class);
                startActivity(io);
                Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
                break;

            case R.id.action_volume:
                Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                startActivity(intent);
                Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_apropos:

                Intent newIntent = new Intent(TexteChant46.this, Apropos.class);
                startActivity(newIntent);
                Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
                break;


        }


        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Because finish() does not destroy the activity at once, both players are stopped
            // here so sound ends as the screen closes.
            finish();
            m7.stop();
            m6.stop();

            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    // la methode play
    public void play(View view) {

        // rdo1 selects the MIDI track and rdo2 the voice track; the unchosen radio button is
        // disabled, and only pause() turns both back on.
        boolean checked = ((RadioButton) view).isChecked();
        if (rdo1.isChecked()) {
            MuSo= m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        // voix
        if (rdo2.isChecked()) {
            MuSo= m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        MuSo.start();
        playButton.setEnabled(true);
        // The SeekBar range is the track duration in milliseconds, for example 0 to 120000 for a
        // two-minute track.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Clearing pending callbacks before posting means repeated play() calls still leave
        // exactly one update loop running.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }


    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();

        // Pausing keeps the position so the next start() in play() resumes there, and both radio
        // buttons are enabled again so the other track can be chosen.
        MuSo.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }


    @SuppressWarnings("deprecation")
    public void forward(View view) {

        // The jump is taken only when position plus 5000 stays within the duration: at 118000 ms
        // of a 120000 ms track, 123000 is too far and a toast is shown.
        int temp = (int) startTime;
        if ((temp + forwardTime) <= finalTime) {

            startTime = startTime + forwardTime;

            MuSo.seekTo((int) startTime);

        } else {

            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }

    }

    public void rewind(View view) {

        int temp = (int) startTime;
        // Rewind needs a result above zero: from 4000 ms, 4000 - 5000 is negative and refused,
        // while from 9000 ms it seeks to 4000 ms.
        if ((temp - backwardTime) > 0) {

            startTime = startTime - backwardTime;

            MuSo.seekTo((int) startTime);

        } else {

            Toast.makeText(getApplicationContext(),  "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void onDestroy() {
        // The loop is cancelled before release so it does not call into a released MuSo; both
        // players are stopped and then released.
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

        // Gives a 100 ms haptic pulse, then opens the dialog; returning false reports the long
        // press as not consumed.
        vibrator.vibrate(100);
        tailleSize();

        return false;
    }

    // Taille du texte
    private void tailleSize() {


        // Dialog holding a SeekBar from 0 to 100 that resizes textView1 live, in scaled pixels; Ok
        // keeps the current size and Annuler restores 17.
        AlertDialog.Builder alert = new AlertDialog.Builder(TexteChant46.this);
        alert.setTitle("Augmenter la taille du texte");

        // Set an SeekBar view to the Alert Dialog
        alert.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(TexteChant46.this);
        final TextView label = new TextView(this);
        label.setText("Hello Android");
        label.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));



        final SeekBar bar = new SeekBar(TexteChant46.this);
        bar.setMax(100);
        bar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(bar);
        layout.addView(label);

        alert.setView(layout);

        final TextView txtView = (TextView) findViewById(R.id.textView1);


        bar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    // Starts at 10 but every change overwrites it; the bar starts at 0, so nothing
                    // is resized until the user moves it.
                    int progress=10;

            /*information de progression d'avancement
             * (non-Javadoc)
    		 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
    		 */@Override
                    public void onProgressChanged(SeekBar seekBar,int progresValue, boolean fromUser) {
                        progress = progresValue;

                        // A bar value of 24 gives 24sp text; a value of 0 gives size 0.
                        txtView.setTextSize(progress);


                    }
/*
 * l'avancement
 *(non-Javadoc)
         * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
         */
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }
                    //l'arret
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });



        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Annuler always sets 17sp, whatever the bar showed.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        alert.show();
    }
    /**
     * Plays a short double pulse once: 0 ms delay, 25 ms on, 50 ms off, 25 ms on, with -1 meaning
     * no repeat.
     */
    private class MTask extends TimerTask {
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}/*IMPULSION*/, -1/*PAS D'IMPULSION REPETITIVE*/);
        }
    }
    //Afficher la partition...........................
    private void Dialoguepartion() {
        // Opens the online score viewer in a dialog WebView and offers a PDF download button;
        // loading starts before the connectivity check, which only decides icon, message and
        // visibility.
        AlertDialog.Builder alert = new AlertDialog.Builder(TexteChant46.this);
        alert.setTitle("Partition ");
        final WebView webView= new WebView(this);
        webView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=046");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Connectivité du téléphone
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                this.getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();


        // A null NetworkInfo means no active network, so both null and not-connected fall to the
        // offline branch.
        if (netInfo != null && netInfo.isConnected()) {
            alert.setIcon(android.R.drawable.star_on);

            // Clicked links load in the same WebView and true is returned, so navigation stays
            // inside the dialog.
            webView.setWebViewClient(new WebViewClient(){
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    view.loadUrl(url);

                    return true;
                }
            });

        } else {
            // Offline, the WebView is hidden but still passed to setView, leaving only the icon
            // and the message.
            webView.setVisibility(View.GONE);
            alert.setIcon(android.R.drawable.ic_dialog_alert);
            //Mode déconnecte du téléphone
            alert.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");


        }

        alert.setView(webView);

        // The download button is added in both connectivity branches.
        alert.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                // A second WebView, never attached to any layout, loads the PDF URL only so that
                // its DownloadListener can fire; it shadows the dialog's webView.
                WebView webView = new WebView(TexteChant46.this);


// Activate JavaScript on your webview
                webView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/046.pdf");
                WebSettings webSettings2 = webView.getSettings();
                webSettings2.setJavaScriptEnabled(true);


                // When the WebView treats the PDF as a download, the URL is handed to ACTION_VIEW
                // instead of being saved by the WebView.
                webView.setDownloadListener(new DownloadListener() {

                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        // Another app chosen by the system opens or fetches the PDF from this URL.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });
        // Fermer only dismisses the dialog; it does not touch the text size or playback.
        alert.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog,
                                int whichButton) {
                // Canceled.
                dialog.dismiss();
            }
        });

        alert.show();

    }
}
