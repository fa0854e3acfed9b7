/*
 * Hosts one hymn text and lets the user play one of two audio tracks prepared from the app assets
 * in onCreate: a MIDI file or an MP3, chosen by two radio buttons. play points MuSo at the chosen
 * player, starts it and starts a 100 ms handler loop that copies the playback position into the
 * seek bar. pause, forward and rewind then act on that same MuSo, and forward and rewind read and
 * move the shared startTime and finalTime. A long press opens a dialog that resizes the main text
 * live, and the score menu item opens a WebView dialog with a PDF download button. play has to run
 * before pause, forward or rewind, because MuSo is null until play assigns it.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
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
import android.support.v7.app.ActionBar;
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

public class TexteChant200 extends AppCompatActivity implements View.OnLongClickListener {


    /**
     * m7 is prepared from the MIDI asset and m6 from the MP3 asset; MuSo points at one of them,
     * chosen in play, and every later playback call goes through it.
     */
    private MediaPlayer  m7, m6, MuSo, mediaPlayer;

    private RadioButton rdo1, rdo2;

    LinearLayout view;
    Vibrator vibrator;
    /**
     * Static, so the value belongs to the class and outlives any one instance of this activity.
     */
    public static int oneTimeOnly = 0;

    private TextView sms;
    private TextView taille;
    private ImageButton playButton;
    private ImageButton stopButton;

    private SeekBar seekbar;
    /**
     * Both are in milliseconds: startTime is the last known position, refreshed by UpdateSongTime
     * every 100 ms and moved by forward and rewind, and finalTime is the duration read in play.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    ;
    /**
     * Skip step for forward and rewind in milliseconds, so 5000 is five seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.texte_chant200);

        //Flèche retour
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);


        // Récupérer le service de vibreur qui permet de faire vibrer le téléphone
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // Both buttons start disabled; play enables the stop button once a track is running.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = findViewById(R.id.PlaySon);
        rdo2 = findViewById(R.id.PlayVoix);
        sms=findViewById(R.id.textView1);

        m7 = new MediaPlayer();
        try{
            AssetFileDescriptor descriptor = getAssets().openFd("200.mid");
            // The offset and length pick this file's bytes out of the packed assets; the
            // descriptor can be closed as soon as setDataSource returns, which is why it is closed
            // right after.
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // Prepared synchronously so start in play needs no wait; any exception here is
            // swallowed and leaves m7 without a usable source.
            m7.prepare();
            m7.setLooping(false);
        }catch(Exception e){}

        m6 = new MediaPlayer();
        try{
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // Same preparation as m7 but for the MP3 track; failures are likewise swallowed.
            m6.prepare();
            m6.setLooping(false);
        }catch(Exception e){}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This branch has no return, so after opening the dialog control falls through to
        // super.onOptionsItemSelected.
        if (item.getItemId() == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }


        //Flèche retour
        if (item.getItemId() == android.R.id.home) {
            finish();

            // Both players are stopped because the user may have started either one; they are
            // released later in onDestroy.
            m7.stop();
            m6.stop();

            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    //Player Song And Voice
    public void play(View view) {
        ((RadioButton) view).isChecked();

        // play assumes one radio button is checked; if neither is, MuSo keeps its earlier value,
        // which is null on the first call.
        if (rdo1.isChecked()) {
            MuSo = m7;                 //Lecture du son

            Toast.makeText(getApplicationContext(), " SON",
                    Toast.LENGTH_LONG).show();
            // Locking the other choice keeps MuSo fixed while it plays; pause turns both radio
            // buttons back on.
            rdo2.setEnabled(false);                     //Désactive  le boutton rdo2 voix

        }
        if (rdo2.isChecked()) {
            MuSo = m6;               //lecture de la voix

            Toast.makeText(getApplicationContext(), " VOIX",
                    Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);                        //Desactive le boutton rdo1 son

        }

        MuSo.start();

        playButton.setEnabled(true);


        // The seek bar maximum becomes the duration in milliseconds, so progress maps one to one
        // onto the position; a 180000 ms track gives a maximum of 180000.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Removing any pending run first keeps a repeated play from queuing a second polling loop
        // beside the first.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }


    //Bouton pause
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
                .show();

        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }


    //Bouton avance 5 secondes
    public void forward(View view) {
        //check if we can go forward at forwardTime seconds before song endes

        if (((int) startTime + forwardTime) <= finalTime) {
            // Reached only when the jump stays inside the track: with startTime 12000 and
            // finalTime 15000, 12000 + 5000 = 17000 is over 15000, so the toast is shown instead.
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);

        } else {

            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }


    //Bouton recule 5 secondes
    public void rewind(View view) {

        // The test is strictly greater than zero: at 5000 ms, 5000 - 5000 = 0 is refused, while at
        // 7000 ms the player moves to 2000 ms.
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }

    }

    //Mise à jour de la position de la seekbar toutes les 100 millisecondes

    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Reads whichever player MuSo points at; the task reposts itself and pause does not
            // remove it, so polling goes on until onDestroy.
            startTime = MuSo.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        // The loop is cancelled before the players are released so no queued tick reads a released
        // player.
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
        // Faire vibrer le téléphone pendant 100 millisecondes
        vibrator.vibrate(100);
        tailleSize();


        // Returning false reports the long click as not consumed.
        return false;
    }

    //Modifier la taille du texte par un SeekBar ds un Dialogue
    private void tailleSize() {
        // Créer le constructeur utilisé pour construire la boite de dialogue
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Mettre un titre à la boite de dialogue
        builder.setTitle("Augmenter la taille du texte");

        // Mettre un message à afficher à l'utilisateur
        builder.setMessage("Bouger le Seekbar ");

        // The dialog body stacks a 0 to 100 seek bar over a sample text view; the text actually
        // resized is the activity's own textView1.
        LinearLayout layout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final SeekBar bar = new SeekBar(this);
        bar.setMax(100);
        bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.addView(bar);
        layout.addView(txtView);
        builder.setView(layout);

        final TextView txtView1 = (TextView) this.findViewById(R.id.textView1);

        // Associer un listener avec les actions du SeekBar
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the latest progress; the starting 10 is overwritten on the first change before
            // it is ever read.
            int p = 10;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;

                // setTextSize with one argument uses scaled pixels, so the text follows the bar
                // live from 0 to 100 sp.
                txtView1.setTextSize(p);
            }
        });

        // Ajouter le bouton Valider
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK keeps whatever size the bar has already applied; nothing changes here.
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();


            }
        });

        // Ajouter le bouton Annuler
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel always sets 17 sp, whatever size the text had before the dialog opened.
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();

            }
        });

        // Afficher la boite de dialogue

        builder.show();


    }

    //Vibration courte selon un motif
    private class MTask extends TimerTask {

        @Override
        public void run() {
            // Off and on times in milliseconds: no delay, buzz 25, pause 50, buzz 25; the -1 index
            // plays the pattern once without repeating.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    private void Dialoguepartion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");

        final WebView webView = new WebView(this);
        // The page is loaded whatever the connectivity; the check below only chooses the icon, the
        // message and whether the view is shown.
        webView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=200");
        webView.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        if (networkInfo != null && networkInfo.isConnected()) {
            builder.setIcon(android.R.drawable.star_on);
            //Permet de naviguer dans le webview sans le choix de web navigator
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading each link in the same WebView and returning true keeps navigation
                    // inside the dialog instead of handing it to a browser app.
                    view.loadUrl(url);
                    return true;
                }
            });

        } else {
            // display error
            webView.setVisibility(View.GONE); //le WebView ne s’affichera pas tant que pas de connexion
            // Without a connection the WebView is hidden and the dialog shows only the alert icon
            // and this message.
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }


        builder.setView(webView);


        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                // A second WebView, never attached to a layout, loads the PDF only so its
                // DownloadListener receives the file URL and passes it to an ACTION_VIEW intent
                // for another app to open.
                WebView webViewDownload = new WebView(TexteChant200.this);
                webViewDownload.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/200.pdf");
                webViewDownload.getSettings().setJavaScriptEnabled(true);

                webViewDownload.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    }
                });
            }
        });

        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Closes the dialog and the WebView it holds.
                dialog.dismiss();
            }
        });

        builder.show();

    }
}
