/*
 * Runs a screen that plays one of two bundled audio tracks, lets the user resize the layout's main
 * text, sends that text by SMS and shows a web page with a PDF download for item 251. onCreate
 * prepares songPlayer from a MIDI asset and voicePlayer from an MP3 asset. play copies the chosen
 * one into MuSo, which pause, forward, rewind and the UpdateSongTime loop all act on, so play has
 * to run before any of them. startTime is shared state: the 100 ms loop writes it from the player,
 * and the skip methods read it and check it against finalTime. The menu and a long press on the
 * main layout open the text size dialog, and onDestroy stops the loop before releasing both
 * players.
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
 * Registers itself as the long-click listener of the view1 layout, so a long press anywhere on it
 * opens the text size dialog.
 */
public class TexteChant251 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Static, so it is shared by every instance of this class; the seek bar maximum is set on
     * every play, from the duration of the chosen track.
     */
    public static int oneTimeOnly;

    /**
     * Root layout that receives long presses; assigned in onCreate.
     */
    LinearLayout view;
    Vibrator vibrator;
    private TextView sms;

    private RadioButton rdo1, rdo2;
    /**
     * Player picked by the most recent play call; pause, forward, rewind and UpdateSongTime all
     * use it, so it is null until play has run once.
     */
    private MediaPlayer MuSo;

    /**
     * songPlayer holds the MIDI asset and voicePlayer the MP3 asset; both are created in onCreate
     * and released in onDestroy.
     */
    private MediaPlayer mediaPlayer, songPlayer, voicePlayer;
    /**
     * Positions in milliseconds: startTime is the last known playback position, refreshed every
     * 100 ms and moved by forward and rewind; finalTime is the chosen track's duration, set in
     * play.
     */
    private double startTime = 0;
    private double finalTime = 0;

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * posted runnables run on the UI thread and may update the seek bar.
     */
    private Handler myHandler = new Handler();
    /**
     * Skip step for forward and rewind, in milliseconds (5 s each way).
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    private SeekBar seekbar;
    private ImageButton playButton, stopButton;

    private TextView taille;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant251);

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

        // textView1 is both the SMS body source and the view whose size the text size dialog
        // changes.
        sms = (TextView) findViewById(R.id.textView1);
        //Son
        songPlayer = new MediaPlayer();
        try {
            // The asset is read through a descriptor with a start offset and length because it
            // sits inside the app package file; the descriptor may be closed once setDataSource
            // has been called.
            AssetFileDescriptor afdSon = getAssets().openFd("251.mid");
            songPlayer.setDataSource(afdSon.getFileDescriptor(), afdSon.getStartOffset(), afdSon.getLength());
            afdSon.close();
            // prepare is synchronous, so getDuration already has a value when play runs.
            songPlayer.prepare();
            songPlayer.setLooping(false);
        } catch (Exception e) {
        }

        //Voix
        voicePlayer = new MediaPlayer();
        try {
            // Same open, hand over, close and prepare sequence, this time for the MP3 voice track.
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
            //Du navigateur
            Dialoguepartion();
        } else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // SENDTO with a bare smsto: scheme leaves the recipient empty, and the body is the
            // current text of textView1; if no app handles the intent, ActivityNotFoundException
            // is caught and a toast is shown instead.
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
            // Opens the system sound settings, where the user changes the volume; nothing is
            // returned to this activity.
            Intent myIntent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(myIntent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent inteNoeud = new Intent(this, Apropos.class);
            startActivity(inteNoeud);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        // The Up arrow id is not in the chain above, so it reaches this check: the activity
        // finishes and both players stop. Every other id, handled above or not, still returns the
        // superclass result.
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
            // The view is cast to RadioButton, so play is reached from a radio button click. The
            // checked radio picks the player, and disabling the other radio keeps that choice
            // fixed until pause enables both again; if both were checked, the later test wins and
            // voicePlayer is used.
            MuSo = songPlayer;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()) {
            MuSo = voicePlayer;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        // After a pause, start resumes the same player from where it stopped, because pause keeps
        // the position.
        MuSo.start();
        playButton.setEnabled(true);
        // Read after start; finalTime bounds forward and sets the seek bar maximum below.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // Example: with a 180000 ms asset the bar gets max 180000; every play sets it again, so a
        // track of another length gets its own maximum.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Starts the 100 ms refresh loop; any pending copy is removed first, so only one runs.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        // State while playing: stop enabled, play disabled.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    //Action sur le bouton pause
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // Keeps the position, so a later play on the same player continues from here; re-enabling
        // both radios lets the other track be chosen.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    //Avance rapide de progression
    public void forward(View view) {
        // Uses startTime as last polled by UpdateSongTime. Example: at 12000 ms in a 180000 ms
        // track, 17000 <= 180000, so it seeks to 17000; at 177000, 182000 is past the duration and
        // only a toast appears.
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
        // The test is strict, so a jump that would land exactly on 0 is refused. Example: at 7000
        // ms it seeks to 2000; at 5000 ms, 0 is not > 0 and the toast shows.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
//Fermeture de la musique après passage sur l'autre page

    protected void onDestroy() {
        // The refresh loop is removed first so it cannot read the position of a released player;
        // each player is then stopped and released to free its native resources.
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
            // Reads from whichever player was last chosen; the loop re-posts itself even after
            // pause, until onDestroy removes it.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    // Méthode pour vibrer
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Vibrator pattern: wait 0 ms, vibrate 25, pause 50, vibrate 25; the -1 index plays it
            // once with no repeat.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A 100 ms buzz confirms the long press before the size dialog opens; returning false
        // marks the event as not consumed.
        this.vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Builds a dialog whose 0 to 100 slider sets the size of textView1 live: the value goes
     * straight to setTextSize, so 40 gives 40 sp text, the default unit of that call, and 0 gives
     * zero-sized text.
     */
    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout linearLayout = new LinearLayout(this);

        // Label shown under the slider; its own size never changes.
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
            // Starts at 10 but is overwritten on the first change; the slider itself starts at 0,
            // not at the current text size.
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

        // The size is already applied while sliding, so Ok only confirms with a toast.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            //Valider sa page
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            //Invalider sa page. taille initiale du texte
            public void onClick(DialogInterface dialog, int which) {
                // Cancel sets 17 as the initial size; a size kept from an earlier dialog is not
                // restored.
                txtView2.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        builder.show();
    }

    // Fiche partition depuis le lien serveur
    private void Dialoguepartion() {
        // Dialog with a WebView showing the remote viewer page for item 251, plus a button that
        // fetches the PDF.
        AlertDialog.Builder Dialoguing = new AlertDialog.Builder(this);
        Dialoguing.setTitle("Partition ");

        final WebView wv = new WebView(this);
        // The load starts before the connectivity check, which only decides how the dialog looks.
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=251");
        wv.getSettings().setJavaScriptEnabled(true);
        final ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // When online, the WebViewClient loads each followed link inside this same WebView rather
        // than in another app; returning true tells WebView the navigation was handled.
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
            // When offline, the WebView is hidden and the message tells the user to connect.
            wv.setVisibility(View.GONE);
            Dialoguing.setIcon(android.R.drawable.ic_dialog_alert);
            Dialoguing.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

        }
        Dialoguing.setView(wv);

        Dialoguing.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                //Activation du navigateur + affichage fichier
                WebView wv2 = new WebView(TexteChant251.this);
                // A second WebView, never added to any layout, requests the PDF; when WebView
                // reports it as a download, the listener passes the URL to an ACTION_VIEW intent
                // so another installed app opens it.
                wv2.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/251.pdf");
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
