/*
 * Displays a song text with two prepared tracks, sonPlayer from a MIDI asset and voixPlayer from
 * an MP3 asset. Radio buttons choose which one play drives through the MuSo alias. pause, forward,
 * rewind and the 100 ms UpdateSongTime poller all act on MuSo, so play must have run first. While
 * a track plays, play disables the other radio and pause enables both again. A score dialog shows
 * a web page in a WebView only when a network is connected, and can hand a PDF download to another
 * app. The up arrow and onDestroy both stop the players.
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

public class TexteChant226 extends AppCompatActivity implements View.OnLongClickListener {

    private MediaPlayer sonPlayer;
    private MediaPlayer voixPlayer;
    /**
     * Alias to whichever of sonPlayer or voixPlayer the last play call selected. Every playback
     * method after play reads it instead of the two players.
     */
    private MediaPlayer MuSo;
    private MediaPlayer mediaPlayer;

    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000; //5000 milliseconds
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    public static int oneTimeOnly = 0;
    private TextView sms, taille;
    Vibrator vibrator;
    LinearLayout view;
    /**
     * rdo1 selects the MIDI player and rdo2 the voice player.
     */
    private RadioButton rdo1, rdo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant226);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // Both buttons start disabled. Playback is started from a radio click, which reaches play.
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);
        sonPlayer = new MediaPlayer();
        try {
            // Each player is prepared in its own try, so a failure loading one asset still lets
            // the other be prepared.
            AssetFileDescriptor afd = getAssets().openFd("226.mid");
            sonPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            sonPlayer.prepare();
            sonPlayer.setLooping(false);

        } catch (Exception e) {
        }
        voixPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            voixPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            voixPlayer.prepare();
            voixPlayer.setLooping(false);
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

        // Opens the score dialog, which needs a connection to show the page.
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();

        } else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();

        } else if (id == R.id.action_sms) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            Intent iAide = new Intent(this, Aide.class);
            startActivity(iAide);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent iSettings = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(iSettings);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent iapropos = new Intent(this, Apropos.class);
            startActivity(iapropos);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        // finish only schedules the end of the activity, so both players are stopped here too;
        // onDestroy releases them later.
        if (item.getItemId() == android.R.id.home) {
            finish();
            sonPlayer.stop();
            if (voixPlayer != null) {
                voixPlayer.stop();
            }
            return true;
        }

        // Unlike the single-track screen, action_settings is not handled specially here.
        return super.onOptionsItemSelected(item);
    }


    public void play(View view) {

        ((RadioButton) view).isChecked();

        // The two checks run in turn, so if both radios report checked, the voice player overrides
        // the MIDI one.
        if (rdo1.isChecked()) {
            MuSo = sonPlayer;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            // Disabling the other radio stops the track from being switched while it plays; pause
            // enables both again.
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()) {
            MuSo = voixPlayer;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        MuSo.start();

        playButton.setEnabled(true);
        // The seek bar range is taken from the selected player, so switching tracks rescales it to
        // that track's length.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Removing the callback before posting keeps a single polling loop across repeated play
        // calls.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        MuSo.pause();
        stopButton.setEnabled(false);
        // Both buttons end disabled, so resuming goes through a radio click into play again.
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);


    }

    //handler to change seekBarTime
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };


    /**
     * Example with finalTime 20000: at 14000, 19000 <= 20000, so it seeks MuSo to 19000; at 16000
     * the toast shows.
     */
    public void forward(View view) {
        //check if we can jump forward by forwardTime before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {
        //check if we can jump back by backwardTime after the song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The poller is removed first so it cannot run against a stopped or released player.
        // voixPlayer is guarded by a null check and sonPlayer is not.
        myHandler.removeCallbacks(UpdateSongTime);
        sonPlayer.stop();
        sonPlayer.release();
        if (voixPlayer != null) {
            voixPlayer.stop();
            voixPlayer.release();
        }
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // Same gesture as the size menu item. Returning false leaves the long click unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Same resizing dialog as on the single-track screen: the 0–100 progress is applied live as
     * the text size of textView1, Ok keeps it and Annuler sets 17.
     */
    private void tailleSize() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Augmenter la taille du texte");
        alertDialogBuilder.setMessage("Bouger le Seekbar ");

        //Propriétés du Layout de notre AlertDialog
        LinearLayout layout = new LinearLayout(this);

        TextView label = new TextView(this);
        label.setText("Hello Android");
        label.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar seekBar2 = new SeekBar(this);
        seekBar2.setMax(100);
        seekBar2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seekBar2);
        layout.addView(label);
        alertDialogBuilder.setView(layout);

        final TextView txtView = (TextView) findViewById(R.id.textView1);
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();


            }
        });

        alertDialogBuilder.setNegativeButton("Annuler", new DialogInterface.OnClickListener()

        {
            public void onClick(DialogInterface dialog, int id) {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();


            }
        });
        alertDialogBuilder.show();
    }

    private class MTask extends TimerTask {

        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            // Pattern delay 0, on 25 ms, off 50 ms, on 25 ms; -1 means the pattern is not
            // repeated.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }

    }

    /**
     * The page load is requested before the network check, so it starts whether or not a network
     * is present.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Partition ");

        {
            WebView wv = new WebView(this);
            wv.loadUrl("http://scores.example/pdf/web/viewer.html?q=226");
            wv.getSettings().setJavaScriptEnabled(true);

            ConnectivityManager connMgr = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, so the null test
            // comes before isConnected.
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                alertDialogBuilder.setIcon(android.R.drawable.star_on);

                // Loading each clicked link in the same view and returning true keeps navigation
                // inside the dialog instead of opening another app.
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });

            } else {
                // With no connection the view is hidden and only the error icon and message are
                // shown.
                wv.setVisibility(View.GONE);
                alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);//image d'erreur
                alertDialogBuilder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
            }

            alertDialogBuilder.setView(wv);
        }

        // A new WebView, never added to a layout, loads the PDF. When it reports a download, its
        // listener hands the URL to an ACTION_VIEW intent so another app fetches the file.
        alertDialogBuilder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener()

        {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                WebView wv = new WebView(TexteChant226.this);
                wv.loadUrl("http://scores.example/pdf/web/Fpdf/226.pdf");
                wv.getSettings().setJavaScriptEnabled(true);
                wv.setDownloadListener(new DownloadListener() {
                    @Override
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
        alertDialogBuilder.setNegativeButton("Fermer", new DialogInterface.OnClickListener()

        {
            public void onClick(DialogInterface dialog, int id) {
                // Closes only the dialog and leaves playback and text untouched.
                dialog.dismiss();
            }
        });


        alertDialogBuilder.show();
    }
}
