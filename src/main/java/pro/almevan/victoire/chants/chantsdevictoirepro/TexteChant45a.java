/*
 * Shows a hymn text screen where two radio buttons choose one of two bundled tracks, a MIDI tune
 * in m7 or an MP3 voice track in m6, with a seek bar that follows playback. Both players are
 * prepared in onCreate. play points MuSo at the checked choice, and the transport methods and the
 * UpdateSongTime poller then act through MuSo, so play must run before pause, forward or rewind.
 * While a track plays the other choice is locked, and pause unlocks both. Menu items resize the
 * text, send it by SMS, open help, sound settings or about, or show the score in a WebView dialog
 * when a network is up.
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

public class TexteChant45a extends AppCompatActivity implements View.OnLongClickListener {

    Vibrator vibrator;

    private RadioButton rdo1, rdo2;
    private double startTime = 0.0;
    private double finalTime = 0.0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView sms, taille;
    LinearLayout view;           // au niveau du linear layout

    private MediaPlayer m7;
    private MediaPlayer m6;
    /**
     * Alias to whichever of m7 or m6 play selected, not a separate player, so it is never released
     * on its own.
     */
    private MediaPlayer MuSo;
    private MediaPlayer mediaPlayer;
    public static int oneTimeOnly = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant45a);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // onLongClickListener
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        // Permet d'activer la vibreur
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // The play button starts disabled; playback begins from the radio buttons, which call
        // play.
        playButton.setEnabled(false);

        // Instances des boutons radio
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);

        m7 = new MediaPlayer();
        try {
            // Loaded through a descriptor with offset and length because the asset lives inside
            // the packaged assets. A failure is swallowed and leaves the player unprepared.
            AssetFileDescriptor descriptor = getAssets().openFd("45a.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }

        // Second player for the voice track, prepared the same way so either choice can start at
        // once.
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

        // Opens the score dialog, which only loads its content when a network is connected.
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        } else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException aex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.action_aide) {
            Intent i = new Intent(this, Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_volume) {
            Intent i = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(i);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_apropos) {
            Intent i = new Intent(this, Apropos.class);
            startActivity(i);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Gerer le bouton "home"
        int home = item.getItemId();
        // Both players are stopped on home, since either one may be the one playing.
        if (home == android.R.id.home) {
            finish();
            m7.stop();
            m6.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The cast requires the calling view to be a RadioButton, so this handler is wired to the
     * radio choices; the track itself is chosen from rdo1 and rdo2 below.
     */
    public void play(View view) {

        ((RadioButton) view).isChecked();

        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            // Désactivation du choix voix
            rdo2.setEnabled(false);
        }
        // Tested after rdo1, so if both were checked rdo2 wins and MuSo ends as m6.
        if (rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            // Désactivation du choix son
            rdo1.setEnabled(false);
        }

        MuSo.start();
        // Enabled here but disabled again at the end of play, so the play button ends disabled.
        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        // The seek bar maximum follows the chosen track's duration in milliseconds, so switching
        // tracks rescales the bar.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Removing before posting keeps one polling loop when play is called again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Polls MuSo every 100 ms until removed; after pause it keeps running while the position stays
     * still.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        MuSo.pause();
        stopButton.setEnabled(false);
        // Both buttons end disabled, so playback resumes through the radio buttons, which play
        // reads again.
        playButton.setEnabled(false);
        // Activation du choix
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }

    public void forward(View view) {
        int temp = (int) startTime;
        // Uses the last polled position: with startTime 60000 and finalTime 120000 it seeks to
        // 65000; past 115000 it only shows the toast.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {
        int temp = (int) startTime;
        // A target of zero or below is refused, so positions up to 5000 ms show the toast instead
        // of seeking.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The poller goes first so it cannot read MuSo after release; both players are stopped and
        // released because either may have been used.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }


    // Augmentation de la taille du texte à l'aide du seeckbar
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);  // Vibre se arrête automatiquement au bout de "100" millièmes * seconde
        tailleSize();    // Affiche la boite de dialogue

        // Returning false leaves the long click unconsumed, so the framework may still pass it on.
        return false;
    }


    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Pattern of no wait, 25 ms on, 50 ms off, 25 ms on; the -1 plays it once.
            long pat[] = {0, 25, 50, 25};
            vibrator.vibrate(pat, -1);
        }
    }

    /**
     * Builds a dialog with a 0..100 slider that sets the main text size in sp on every change.
     */
    private void tailleSize() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");
        LinearLayout layout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(seekBar);
        layout.addView(txtView);
        alert.setView(layout);
        // afficheur is the screen's main text, so each size change shows behind the dialog right
        // away.
        final TextView afficheur = (TextView) findViewById(R.id.textView1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;


            @Override
            public void onProgressChanged(SeekBar
                                                  seekBar, int progress, boolean fromUser) {
                p = progress;

                afficheur.setTextSize(p);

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
            public void onClick(DialogInterface dialogInterface, int i) {
                // Ok only confirms; the size chosen on the slider is already applied.
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel restores a fixed 17 sp rather than the size the text had when the dialog
                // opened.
                afficheur.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        alert.show();
    }

    /**
     * Builds the score dialog: a WebView showing the score page when connected, or a warning
     * message when not, plus buttons to fetch the PDF or close.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder alert0 = new AlertDialog.Builder(this);
        alert0.setTitle("Partition ");

        WebView wv = new WebView(this);
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=045a");
        // JavaScript is enabled because the score is rendered by a web viewer page.
        wv.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager niFO = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null test before
        // isConnected.
        NetworkInfo ni = niFO.getActiveNetworkInfo();
        // Vérifie si connexion existe et est disponible pour afficher partition
        if (ni != null && ni.isConnected()) {
            alert0.setIcon(android.R.drawable.star_on);
            // Links followed inside the score page load in this same WebView instead of leaving
            // the dialog.
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            // Offline, the WebView is hidden so only the warning message shows.
            wv.setVisibility(WebView.GONE);
            alert0.setIcon(android.R.drawable.ic_dialog_alert);
            alert0.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }
        // Set as the dialog view in both branches; when offline it takes no space.
        alert0.setView(wv);

        alert0.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                // A second WebView, never added to any layout, requests the PDF. When the server
                // answers with a download, the listener passes the URL to ACTION_VIEW so another
                // app handles it.
                WebView pdf = new WebView(TexteChant45a.this);
                pdf.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/045a.pdf");
                pdf.getSettings().setJavaScriptEnabled(true);
                pdf.setDownloadListener(new DownloadListener() {

                    @Override
                    public void onDownloadStart(String url,
                                                String userAgent, String contentDisposition, String mimetype,
                                                long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        // The viewing app receives only the URL, not the loaded content.
                        startActivity(i);
                    }
                });
            }
        });
        alert0.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing only dismisses the dialog; the page state lives in a WebView built anew
                // on each open.
                dialog.dismiss();
            }
        });
        alert0.show();
    }

}
