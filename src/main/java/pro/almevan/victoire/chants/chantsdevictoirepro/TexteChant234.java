/*
 * Shows one song's text with two audio tracks prepared from the app's assets, a radio choice
 * between them, a seekbar that follows playback, and an options menu for the online score, text
 * size, SMS sharing and other screens. play puts the chosen player into activePlayer, starts it,
 * sizes the seekbar to its duration and schedules UpdateSongTime, which polls the position every
 * 100 ms through myHandler and stores it in startTime. forward and rewind move from that shared
 * startTime in 5000 ms steps, bounded by finalTime and zero. The home button stops both players,
 * and onDestroy cancels the polling and releases them.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * Acts as its own long-click listener, so a long press on the text container opens the same
 * text-size dialog as the menu item.
 */
public class TexteChant234 extends AppCompatActivity implements OnLongClickListener {
    /**
     * Static, so it outlives this activity. It does not limit setMax: every play, in any
     * instance, sets the seekbar max.
     */
    public static int oneTimeOnly; // passe à 1 à la première lecture
    /**
     * activePlayer only aliases midiPlayer or mp3Player and stays null until play runs, so pause,
     * forward, rewind and UpdateSongTime all need play to have been called first.
     */
    private MediaPlayer midiPlayer, mp3Player, mediaPlayer,activePlayer;
    Vibrator vibrator;
    /**
     * startTime is the last known position in milliseconds, written by play, UpdateSongTime,
     * forward and rewind; finalTime is the duration of the track play last started.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created during activity construction on the main thread, so the runnables it posts run on
     * the UI thread and may touch the seekbar.
     */
    private Handler myHandler = new Handler();
    /**
     * Skip sizes in milliseconds: 5000 is five seconds in each direction.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    /**
     * sms is the song text view (textView1): its text is the SMS body and its size is what the
     * size dialog changes.
     */
    private TextView sms,taille;
    private RadioButton rdo1,rdo2; //declaration sur = radiobutton


    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.texte_chant234);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);  //longue clic
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // initialize the player seekbars
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // Both buttons start disabled; play and pause set their state from then on.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        //radionBoutton
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);


        sms = (TextView) findViewById(R.id.textView1);

        midiPlayer = new MediaPlayer();
        // Each track is prepared synchronously here, so play can call start directly without
        // waiting for a prepared callback.
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("234.mid");
            midiPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // setDataSource has already been given the asset's offset and length, so the
            // descriptor is closed before prepare.
            descriptor.close();
            midiPlayer.prepare();

            midiPlayer.setLooping(false);

        } catch (Exception e) {
        }


        mp3Player = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            mp3Player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mp3Player.prepare();
            mp3Player.setLooping(false);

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
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Menu ids are matched in one chain; only the home button returns early, so every other
        // item also reaches the super call at the end.
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();

        } else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // SMS
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body",sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            Intent intent = new Intent(this, Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent intent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        // Checked after the chain as a separate test; finish only schedules destruction, so both
        // players are stopped right away here and released later in onDestroy.
        if (item.getItemId() == android.R.id.home) {
            this.finish();// fermer l'activite en cour

            /**
             * Arrêter l'audio en quittant l'activité
             */
                midiPlayer.stop();
            mp3Player.stop();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * rdo1 selects midiPlayer and rdo2 mp3Player; the radio not chosen is disabled so the track
     * cannot be switched mid-play, and pause enables both again. If neither is checked,
     * activePlayer keeps the player chosen last time.
     */
    public void play (View view) {
        ((RadioButton) view).isChecked();

        if (rdo1.isChecked()){
            activePlayer = midiPlayer;
            Toast.makeText(getApplicationContext(),  " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()){
            activePlayer = mp3Player;
            Toast.makeText(getApplicationContext(),  " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        activePlayer.start();
        playButton.setEnabled(true);
        // Example: a 180000 ms track started at 0 gives max 180000 and progress 0; resumed after a
        // pause at 42000, progress starts at 42000.
        finalTime = activePlayer.getDuration();
        startTime = activePlayer.getCurrentPosition();
        // The max comes from the player just started, so a switch to the other track rescales
        // the bar to that track's duration.
        seekbar.setMax((int) finalTime); // duree de la chnson
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime); // barre de défilement de la chanson
            // Removing any pending callback before posting keeps repeated play presses from
            // stacking several loops that would each re-post themselves every 100 ms.
            myHandler.removeCallbacks(UpdateSongTime);
            myHandler.postDelayed(UpdateSongTime, 100); // durer exemple 100 : signifie barre de défilement déclenchée
            stopButton.setEnabled(true);

            playButton.setEnabled(false);
    }


    /**
     * Polling is not stopped here, so the seekbar keeps showing the paused position; the radios
     * are enabled again so the next play may pick the other track, which starts from its own
     * position.
     */
    public void pause (View view){
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        activePlayer.pause();
        stopButton.setEnabled(false);

        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    /**
     * Example with finalTime 180000: from 172000, 177000 fits and the player seeks there; from
     * 177000, 182000 exceeds the duration and only the toast appears. startTime comes from the
     * last poll, so it may lag the player by up to 100 ms.
     */
    public void forward (View view){
        // verifier si avant de sauter au temps ci-dessous ne dépasse pas la durée totale de la chanson
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            activePlayer.seekTo((int) startTime); // vous saute 5 secondes
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The test is strict: from 5000 the result 0 is refused, while from 7000 the player seeks to
     * 2000.
     */
    public void rewind (View view){
        // verifier que le retour arrière reste au-dessus de zéro
        int tempn = (int) startTime;
        if (tempn - backwardTime > 0) {
            startTime = startTime - backwardTime;
            activePlayer.seekTo((int) startTime); // rembobiner 5 sec
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The polling loop is removed first so UpdateSongTime cannot run against a player that has
        // been released.
        myHandler.removeCallbacks(UpdateSongTime);
        midiPlayer.stop();
        mp3Player.stop();
        midiPlayer.release();
        mp3Player.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false, so the long click is not reported as consumed.
        vibrator.vibrate(100);  //vibration d'un appuis long
        tailleSize();
        return false;
    }

    /**
     * Builds a dialog with a 0 to 100 seekbar whose progress is applied at once as the text size
     * of textView1, so the change is visible while dragging; Ok keeps the current size and Annuler
     * sets 17 whatever the size was before.
     */
    private void tailleSize(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);
        final TextView apercu = new TextView(this);
        apercu.setText("Hello Android"); // texte temps d'apperçu
        apercu.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final SeekBar bar = new SeekBar(this);
        bar.setMax(100);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        layout.addView(bar);
        layout.addView(apercu);
        builder.setView(layout);

        final TextView txtView = (TextView) findViewById(R.id.textView1);

        bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress; // valeur comprise entre 0 à 100
                txtView.setTextSize(p);
            }
        });
        /**
         *En cas de valider
         */
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        /**
         *En cas D'ANNULATION
         */
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                txtView.setTextSize(17);// remet la taille initiale du texte
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }

    /**
     * TimerTask whose pattern alternates off and on durations in milliseconds, starting with the
     * initial delay; the -1 index means the pattern plays once.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {
            // attente 0, vibre 25 msec, repos 50 msec, puis vibre 25 msec
            long[] pattern = {0, 25, 50, 25};
            vibrator.vibrate(pattern, -1);  //-1 = pas de répétition
        }

    }

    /**
     * PDF Partition
     */

    private void Dialoguepartion(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");

        final WebView webview = new WebView(this);

        webview.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=234");
        /**
         *Activer JavaScript
         */
        webview.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();// informations detaillées sur l'état du réseau actuellement active
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come before isConnected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            builder.setIcon(android.R.drawable.star_on);

//webview  ne redirige pas vers l'appli par défaut
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            webview.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n VEILLEZ VOUS CONNECTEZ A INTERNET.");
        }
        builder.setView(webview);
        /**
         *telecharger le pdf
         */

        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                WebView webview = new WebView(TexteChant234.this);
                webview.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/234.pdf");
                webview.getSettings().setJavaScriptEnabled(true);
                /**
                 * Intention de telechargement
                 */
                webview.setDownloadListener(new DownloadListener()
                 {
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength)
                    {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });

            }
        });
        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Text container whose long press opens the size dialog; set in onCreate.
     */
    LinearLayout view;

    /**
     * Re-posts itself every 100 ms until play or onDestroy removes it; each run refreshes
     * startTime, which is the position forward and rewind step from.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = activePlayer.getCurrentPosition();

            seekbar.setProgress((int) startTime);

            myHandler.postDelayed(this, 100);

        }
    };
}
