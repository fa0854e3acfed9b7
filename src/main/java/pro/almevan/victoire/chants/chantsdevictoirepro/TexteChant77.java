/*
 * Displays a hymn text and plays one of two audio assets bundled with the app, chosen with two
 * radio buttons. A seek bar tracks the playback position every 100 ms, and controls skip five
 * seconds either way. There is also a text-size dialog and a score dialog that shows a web page.
 * onCreate prepares both players. play copies the chosen one into MuSo, and from then on the
 * pause, skip and update code all go through MuSo. startTime and finalTime are shared: play and
 * the update runnable write them, and forward and rewind read and move them. onDestroy stops the
 * update loop and releases both players.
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

public class TexteChant77 extends AppCompatActivity implements
        View.OnLongClickListener {
    private MediaPlayer mediaPlayer;

    /**
     * Positions in milliseconds, as MediaPlayer reports them. startTime is refreshed every 100 ms
     * by UpdateSongTime and moved by forward and rewind. finalTime is set by play.
     */
    private double startTime = 0;
    private double finalTime = 0;

    private Handler myHandler = new Handler();
    ;
    /**
     * Skip steps in milliseconds, so 5000 is five seconds each way.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView sms, taille;
    LinearLayout view;
    Vibrator vibrator;

    /**
     * m7 plays the MIDI asset and m6 the mp3 asset. MuSo is only an alias that play points at one
     * of them, and every control after play acts on that alias.
     */
    private MediaPlayer m7, m6, MuSo;
    private RadioButton rdo1, rdo2;

    /**
     * This is static, so it is shared by every instance of the activity. play sets it to 1 the
     * first time it runs.
     */
    public static int oneTimeOnly = 0;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant77);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);

        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        seekbar.setClickable(false);

        stopButton.setEnabled(false);
        // Both buttons start disabled. play takes a RadioButton as its view and enables the stop
        // button once playback has begun.
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1); //pour le sms

        // The asset is opened through its file descriptor with a start offset and length, because
        // an asset stored in the APK is a slice of the package file. prepare() runs synchronously,
        // so the player is ready before any button is used.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor Af1 = getAssets().openFd("77.mid");
            m7.setDataSource(Af1.getFileDescriptor(), Af1.getStartOffset(), Af1.getLength());
            Af1.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }

        ///////////////////
        m6 = new MediaPlayer();
        // Same steps for the mp3 asset, which the second radio button selects.
        try {
            AssetFileDescriptor Af1 = getAssets().openFd("gtest.mp3");
            m6.setDataSource(Af1.getFileDescriptor(), Af1.getStartOffset(), Af1.getLength());
            Af1.close();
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Menu ids are matched in turn. The Up check below is a separate if, so it is tested for
        // every item, including ones handled here.
        if (item.getItemId() == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition",
                    Toast.LENGTH_SHORT).show();
            Dialoguepartion();

        } else if (item.getItemId() == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte",
                    Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (item.getItemId() == R.id.action_sms) {
            // smsto: with no recipient opens a messaging app with the hymn text from textView1
            // prefilled through the sms_body extra. If no app can take it,
            // ActivityNotFoundException is caught below.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(intent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        } else if (item.getItemId() == R.id.action_aide) {
            Intent sdp = new Intent(TexteChant77.this, Aide.class);
            startActivity(sdp);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (item.getItemId() == R.id.action_volume) {
            // Opens the system sound settings screen so the user can adjust the volume there.
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (item.getItemId() == R.id.action_apropos) {

            Intent sdp = new Intent(TexteChant77.this, Apropos.class);
            startActivity(sdp);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Up finishes the activity and stops both players. Returning true keeps the superclass
        // from handling the event as well.
        if (item.getItemId() == android.R.id.home) {

            finish();
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    ///////////////////////////////////////////////////////////Debut des boutons
    //Promier bouton: Play
    public void play(View view) {
        RadioButton checked = (RadioButton) view;
        boolean ok = checked.isChecked();

        // Whichever radio button is checked decides the track. The other radio button is disabled
        // so the choice cannot change while that track plays. pause enables both again.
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
        // start() resumes from the current position after a pause, so pressing play again
        // continues where playback stopped.
        MuSo.start();
        playButton.setEnabled(true);
        // The seek bar range is the duration in milliseconds. For example, a 180000 ms track gives
        // a max of 180000, one step per millisecond.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);// durée totale du play sous forme d'un curseur
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime); //barre de progression du track en cours

        // Any pending update is removed before posting, so calling play repeatedly still leaves a
        // single update loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);//si play pas possible d'appuyer sur stop
        playButton.setEnabled(false);// bouton play est desactivé à ce moment
    }

    /**
     * The runnable reposts itself every 100 ms, so it keeps running through pauses until onDestroy
     * removes it. It reads MuSo, so it follows whichever player play chose last.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    // deuxieme bouton  Stop
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // After a pause both playback buttons are disabled and both radio buttons are enabled, so
        // the next play can pick either track.
        MuSo.pause();
        stopButton.setEnabled(false);//quand stop activé la pause ne l'est pas
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    //troisime bouton Avance à la tache (avec un timer de 5s)
    public void forward(View view) {
        //check if we can go forward at forwardTime seconds before song endes
        if (((int) startTime + forwardTime) <= finalTime) {
            // A skip happens only when a full 5 s step still fits. For example, at 12000 of 180000
            // the sum 17000 fits, so playback seeks to 17000. At 176000 the sum 181000 exceeds
            // finalTime, so a toast is shown instead.
            startTime = startTime + forwardTime;
            //seek to the exact second of the track
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    //quatrime bouton Recul  la tache (avec un timer de 5 s)
    public void rewind(View view) {
        // Rewind requires the result to stay above zero. At 7000 it seeks to 2000. At exactly 5000
        // the result 0 fails the test and the position is kept.
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            //seek back to the exact second of the track
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The update callback is removed first so the runnable does not query a player after it
        // has been released. Each player is then stopped and released.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    //VIBRATOR
    private class MTask extends TimerTask {
        /**
         * The pattern alternates off and on times in milliseconds: wait 0, vibrate 25, pause 50,
         * vibrate 25. The -1 means it does not repeat.
         */
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }
    ///////////////////FIN - VIBRATOR -------------------------------------------------


    ///////////////////    Appui long pour la taille du texte ///////////////////
    public boolean onLongClick(View v) { //appelle  la méthode de Taille du texte
        // A long press gives a short 100 ms buzz and opens the size dialog. Returning false leaves
        // the event unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }


    //////////////////////////////////////////////////Segment de Taille du Texte avec la SeekBar ///////////////////
    private void tailleSize() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(TexteChant77.this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");

        //Création d'un  LinearLayout in Alert Dialog

        LinearLayout LinearL = new LinearLayout(TexteChant77.this);

        final TextView textView = new TextView(TexteChant77.this);
        textView.setText("Hello Android");//texte initial
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Définition de SeekBar pour modifier la taille et l'afficher

        SeekBar seekBar = new SeekBar(this);
        // Progress 0 to 100 is used directly as the text size in sp, so 0 is reachable.
        seekBar.setMax(100); //taille maxi
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //Ajout de  SeekBar  to the LinearLayout

        LinearL.addView(seekBar);
        LinearL.addView(textView);

        //Ajout du LinearLayout to AlertDialog

        alert.setView(LinearL);
        // This is the activity's own hymn text view, the one the SMS item reads, so size changes
        // apply live to the page. The sample textView in the dialog stays unchanged.
        final TextView txtView = (TextView) findViewById(R.id.textView1);

//Ajout du SeekbarChangelistener

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int lastprog;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean changed) {
                //modifie la taille du texte

                lastprog = progress;
                // Each move of the bar applies its value at once. For example, progress 30 gives
                // 30 sp. Ok keeps whatever size was reached last.
                txtView.setTextSize(lastprog);

            }
        });

        //Ajount un bouton dans le AlertDialog

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });
        //La taille du texte revient à la grandeur  initial

        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancel always sets the size to 17 sp, whatever size the text had before the
                // dialog opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }

        });

        alert.show();

    }

    /**
     * Builds the score dialog. A WebView starts loading the viewer page for hymn 077 with
     * JavaScript enabled before connectivity is checked.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
        popDialog.setTitle("Partition ");

        WebView web = new WebView(this);
        web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=077");
        web.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager Conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = Conn.getActiveNetworkInfo();
        // When a network is connected, the WebViewClient reloads clicked links in the same WebView
        // instead of handing them to another app. Otherwise the WebView is hidden and an offline
        // message takes its place.
        if (network != null && network.isConnected()) {
            popDialog.setIcon(android.R.drawable.star_on);
            web.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            web.setVisibility(View.GONE);
            popDialog.setIcon(android.R.drawable.ic_dialog_alert);
            popDialog.setMessage("FICHIER NON TELECHARGE \n "
                    + "CONNECTEZ VOUS A INTERNET.");
        }
        popDialog.setView(web);

        // Telecharger le pdf
        popDialog.setPositiveButton("Telecharger en pdf",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(),
                                "Telechargement en cours...",
                                Toast.LENGTH_LONG).show();

                        // A new WebView that is never attached to a layout loads the PDF address.
                        // When it reports a download, the listener passes the URL to an
                        // ACTION_VIEW intent so another app opens the file.
                        WebView web = new WebView(TexteChant77.this);
                        web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/077.pdf");
                        web.getSettings().setJavaScriptEnabled(true);
                        web.setDownloadListener(new DownloadListener() {
                                                    @Override
                                                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                                        i.setData(Uri.parse(url));
                                                        startActivity(i);
                                                    }
                                                }
                        );
                    }
                });

        // fermer la fenêtre de la partition
        popDialog.setNegativeButton("Fermer",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the score dialog.
                        dialog.dismiss();
                    }
                });

        // show() creates and displays the dialog; the buttons above act only after this call.
        popDialog.show();
    }
}
