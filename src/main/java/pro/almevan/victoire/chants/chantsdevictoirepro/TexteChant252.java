/*
 * Runs a screen that plays one of two bundled audio tracks, resizes the layout's main text, sends
 * it by SMS and shows a web page with a PDF link for item 252. onCreate prepares a MIDI player and
 * an MP3 player from assets. A radio button click calls play, which stores the chosen player in
 * MuSo and starts a 100 ms loop that copies its position into startTime and the seek bar. pause,
 * forward and rewind all need MuSo, so they depend on play having run first, and forward and
 * rewind check startTime against finalTime. A long press or a menu item opens the size dialog, and
 * onDestroy removes the loop before releasing the players.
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

/**
 * Acts as the long-click listener of the view1 layout, which opens the text size dialog.
 */
public class TexteChant252 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Static and shared by every instance of this class; the seek bar max is set on every play.
     */
    public static int oneTimeOnly;

    LinearLayout view;
    Vibrator vibrator;
    private TextView sms;

    private RadioButton rdo1, rdo2;
    /**
     * Set only in play; later controls and the refresh loop act on whichever player it points to.
     */
    private MediaPlayer MuSo;

    /**
     * Two players fixed at creation: songPlayer for the MIDI asset, voicePlayer for the MP3 asset.
     */
    private MediaPlayer mediaPlayer, songPlayer, voicePlayer;
    /**
     * Milliseconds: startTime tracks the current position and finalTime the duration of the chosen
     * track.
     */
    private double startTime = 0;
    private double finalTime = 0;

    /**
     * Bound to the main thread's looper, so the refresh runnable can update the seek bar.
     */
    private Handler myHandler = new Handler();
    /**
     * Both skips move 5000 ms.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    private SeekBar seekbar;
    private ImageButton playButton, stopButton;

    private TextView taille;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant252);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        //Importance pour LongClickSeekBar
        this.view = (LinearLayout) findViewById(R.id.view1);
        this.view.setOnLongClickListener(this);
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        //Initialiser "SeekBar"
        this.seekbar = (SeekBar) findViewById(R.id.seekBar1);

        //Initialiser les boutons d'arrêt et de démarrage
        this.playButton = (ImageButton) findViewById(R.id.imageButton1);
        this.stopButton = (ImageButton) findViewById(R.id.imageButton2);

        //Désactiver le "seekbar"
        seekbar.setClickable(false);

        // Désactiver les deux boutons
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        //Initialiser bouton radio
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        // This text view feeds the SMS body and is the one the size dialog scales.
        sms = (TextView) findViewById(R.id.textView1);
        //Son
        songPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afdSon = getAssets().openFd("252.mid");
            // Offset and length pick the asset out of the package file; closing the descriptor
            // afterwards is allowed once the data source is set.
            songPlayer.setDataSource(afdSon.getFileDescriptor(), afdSon.getStartOffset(), afdSon.getLength());
            afdSon.close();
            // Synchronous prepare, so the duration is readable as soon as play runs.
            songPlayer.prepare();
            songPlayer.setLooping(false);
        } catch (Exception e) {
        }

        //Voix
        voicePlayer = new MediaPlayer();
        try {
            // Same sequence for the MP3 voice asset.
            AssetFileDescriptor afdVoix = getAssets().openFd("gtest.mp3");
            voicePlayer.setDataSource(afdVoix.getFileDescriptor(), afdVoix.getStartOffset(), afdVoix.getLength());
            afdVoix.close();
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

    // (Re)Définir la méthode
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        } else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // The smsto: URI has no number, so the user chooses the recipient; a missing SMS app
            // raises ActivityNotFoundException, which becomes a toast.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            //Autre Activité
            Intent inteNoeud = new Intent(this, Aide.class);
            startActivity(inteNoeud);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent myIntent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(myIntent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent inteNoeud = new Intent(this, Apropos.class);
            startActivity(inteNoeud);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        // home is checked apart from the chain, so it finishes the activity and stops both
        // players; any other id ends in the superclass call.
        if (item.getItemId() == android.R.id.home) {
            finish(); //Ferme l'activité
            songPlayer.stop();
            voicePlayer.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Action sur le play
    public void play(View view) {
        ((RadioButton) view).isChecked();
        //Initialiser la lecture, quel utilisateur clique sur se qu'il choisi.
        if (rdo1.isChecked()) {
            // play is wired to a RadioButton (the cast needs one). The checked radio sets MuSo,
            // and the other radio is disabled until pause; with both checked, voicePlayer, tested
            // last, would win.
            MuSo = songPlayer;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()) {
            MuSo = voicePlayer;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        // On a player paused earlier, start continues from the paused position.
        MuSo.start();
        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // Example: a 180000 ms asset gives max 180000; every play sets it again.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Every play press removes any pending refresh loop before posting a new one.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        // Leaves stop enabled and play disabled while the track runs.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    //Action sur le bouton pause
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // The position is kept, and both radios become selectable again for the next play.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    //Avance rapide de progression
    public void forward(View view) {
        // Example: startTime 30000 in a 60000 ms track gives 35000 <= 60000, so it seeks there; at
        // 58000, 63000 is too far and only a toast shows.
        int temp = (int) startTime;
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {
        int temp = (int) startTime;
        // Strictly greater than 0: from 9000 ms it seeks to 4000, but from exactly 5000 ms the
        // jump to 0 is refused.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
//Fermeture de la musique après passage sur l'autre page

    protected void onDestroy() {
        // Removing the runnable before release keeps the loop from touching a released player;
        // stop and release free both players.
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        voicePlayer.stop();
        songPlayer.release();
        voicePlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }

    //Runnable permet au MediaPlayer de déplacer la barre de progression
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Polls MuSo every 100 ms and mirrors its position into startTime and the seek bar; it
            // re-posts itself, even while paused, until onDestroy removes it.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    // Méthode pour vibrer
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Pattern: 0 ms delay, 25 ms on, 50 ms off, 25 ms on; -1 means no repeat.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Short vibration, then the size dialog; false leaves the long press unconsumed.
        this.vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * The slider runs from 0 to 100, and each change calls setTextSize on textView1 with that
     * value, so 25 gives 25 sp text right away.
     */
    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout linearLayout = new LinearLayout(this);

        // Sample label under the slider; its size is not tied to the slider.
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        linearLayout.addView(seekBar);
        linearLayout.addView(txtView);

        builder.setView(linearLayout);

        //Lier au text du fichier layout
        final TextView txtView2 = (TextView) findViewById(R.id.textView1);

        // Fonction Zoom
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Initial 10 is replaced on the first move; the slider starts at 0 regardless of the
            // current size.
            int progress = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress_value, boolean fromUser) {
                progress = progress_value;
                txtView2.setTextSize(progress); //TailleZoom
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The size is already in effect, so Ok only shows a toast.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            //Valider sa page
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            //Invalider sa page. taille initiale du texte
            public void onClick(DialogInterface dialog, int which) {
                // Cancel sets the size back to 17, dropping the slider value.
                txtView2.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        builder.show();
    }

    private void Dialoguepartion() {
        // Shows the viewer page for item 252 in a WebView, with a button to get the PDF.
        AlertDialog.Builder Dialoguing = new AlertDialog.Builder(this);
        Dialoguing.setTitle("Partition ");

        final WebView wv = new WebView(this);
        // The load begins whatever the connection state; the check below only changes the dialog's
        // icon, message and WebView visibility.
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=252");
        wv.getSettings().setJavaScriptEnabled(true);
        final ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Online: followed links stay in this WebView because the client loads them itself and
        // returns true.
        if (networkInfo != null && networkInfo.isConnected()) {
            Dialoguing.setIcon(android.R.drawable.star_on);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

            });
        } else {
            // Offline: the page is hidden and the user is told to connect.
            wv.setVisibility(View.GONE);
            Dialoguing.setIcon(android.R.drawable.ic_dialog_alert);
            Dialoguing.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

        }
        Dialoguing.setView(wv);

        Dialoguing.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                //Activation du navigateur + affichage fichier
                WebView wv2 = new WebView(TexteChant252.this);
                // This WebView is never shown; if WebView reports the PDF as a download, the
                // listener opens its URL with an ACTION_VIEW intent in another app.
                wv2.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/252.pdf");
                wv2.getSettings().setJavaScriptEnabled(true);
                wv2.setDownloadListener(new DownloadListener() {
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
        Dialoguing.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        Dialoguing.show();
    }
}
