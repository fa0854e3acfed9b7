/*
 * Runs the screen for song 74: its lyrics, two local audio tracks, a text-size dialog, SMS sharing
 * and an online score viewer. onCreate prepares both MediaPlayers from the app's assets. play()
 * picks one of them into MuSo according to the checked radio button, starts it, and starts a 100
 * ms Handler loop that copies the playback position into startTime and the progress bar. forward,
 * rewind and pause then act on MuSo using that sampled startTime, so they rely on play() having
 * run first. onDestroy cancels the loop before stopping and releasing both players.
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

public class TexteChant74 extends AppCompatActivity implements View.OnLongClickListener{

    /**
     * MuSo is the player chosen at the last play(), either m7 (the MIDI track) or m6 (the voice
     * track); pause, forward, rewind and the progress loop all act through it.
     */
    private MediaPlayer m7,m6 , MuSo, mediaPlayer;
    /**
     * Both values are in milliseconds, as returned by MediaPlayer; startTime is refreshed every
     * 100 ms by UpdateSongTime, and finalTime is set once per play() from the track duration.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Jump size in milliseconds for forward and rewind, so each press moves playback by 5 seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton stopButton;
    private ImageButton playButton;
    /**
     * Static, so it is shared by every instance of this screen and outlives a recreated activity.
     * The progress bar maximum does not depend on it and is set on every play.
     */
    public static int oneTimeOnly = 0;
    /**
     * sms holds the lyrics view; its text is the SMS body, and tailleSize looks up the same view
     * id to resize it.
     */
    private TextView sms,taille;
    LinearLayout view;
    Vibrator vibrator;
    private RadioButton rdo1;
    private RadioButton rdo2;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant74);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view = (LinearLayout) this.findViewById(R.id.view1);
        //pour les vibrations
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // The progress bar only displays the position, since no listener seeks from it; the
        // buttons stay disabled until play() enables the stop button.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) this.findViewById(R.id.textView1);


        // Préparation de la musique de fond
        //  son
        m7 = new MediaPlayer();
        // The asset is opened with its start offset and length because it sits inside the packaged
        // app, and the descriptor can be closed once setDataSource returns. prepare() is
        // synchronous, so the player is ready for play(); any failure is caught and ignored,
        // leaving m7 as created.
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("74.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);


        } catch (Exception e) {

        }

        //voix
        m6 = new MediaPlayer();
        // The voice track is loaded the same way from gtest.mp3 and kept in m6; a failure here is
        // likewise caught and ignored.
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            descriptor.close();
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

        int id = item.getItemId();

        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();

            Dialoguepartion();



        }else if (id == R.id.action_taille) {

            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            //Text taille
            tailleSize();
        } else if (id == R.id.action_sms) {
            // ACTION_SENDTO with a bare smsto: URI opens a messaging app with no recipient, and
            // the sms_body extra pre-fills the message with the lyrics text; if no app can handle
            // it, ActivityNotFoundException shows a toast instead.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // Mise en place du texte a envoyer
            String str = sms.getText().toString();
            smsIntent.putExtra("sms_body", str);
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }


        else if (id == R.id.action_aide) {
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        }
        else if (id == R.id.action_volume) {
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));

            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        }
        else if (id == R.id.action_apropos) {
            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }

        // This test runs after the else-if chain and separately from it; Up closes the screen and
        // stops both players, while releasing them is left to onDestroy.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            m7.stop();
            m6.stop();

            return true;

        }

        // Ids not handled above, including those that only show a toast, fall through to the
        // default handling.
        return super.onOptionsItemSelected(item);
    }


    // methode appelée au click de jouer
    public void play(View view) {

        //check l'un des boutons chcked par l'util
        RadioButton radiobutton = (RadioButton) view;
        boolean isChecked = radiobutton.isChecked();

        //recois l'audio associe au button expecte
        if (rdo1.isChecked()) {

            // Whichever radio is checked supplies the track, and the other radio is disabled so
            // the source cannot change until pause() re-enables it; if both were checked, the
            // second test would win and leave m6 in MuSo.
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            //desactiver l'autre bouton
            rdo2.setEnabled(false);


        }
        if (rdo2.isChecked()) {

            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);


        }
        // After start(), the duration and current position are read so the progress bar can be
        // scaled and placed.
        MuSo.start();
        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // The maximum is the duration in milliseconds, so progress values map one to one onto
        // positions; a 90000 ms track gives a bar from 0 to 90000.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }


        seekbar.setProgress((int) startTime);
        // Removing any pending update before posting prevents repeated presses of play from
        // running several update loops at once.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        // The play button is enabled and then disabled within the same call, so the net result is
        // stop enabled and play disabled.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    //methode  appeler au click de Pause

    public void pause(View view) {

        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // pause() keeps the position, so the next play() resumes from it; the update loop keeps
        // reposting, and the bar stays still because the position no longer changes.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        //activer les radios buttons apres arret du son
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    //Preparation de la bar de temps d'ecoutes
    private Runnable UpdateSongTime = new Runnable() {
        // Reposts itself every 100 ms until onDestroy removes it, keeping startTime current for
        // forward and rewind.
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    //avancer
    public void forward(View view) {

        //on verifie si le temps actuel d'execusion + demo  5 secondes n'est il pas superieur a la duree
        if ((int) startTime + forwardTime <= finalTime) {
            // The jump is allowed only if it stays within the duration. For a 60000 ms track, a
            // position of 54000 moves to 59000, while 57000 would give 62000 and shows the toast.
            // Before any play, both values are 0, so every press is refused.
            startTime = startTime + forwardTime;

            //on avance maintenant  temps actuel d'execusion
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }
    }

    //boutton reculer

    public void rewind(View view) {
        //on verifie si le projet temps actuel d'execusion- 5 secondes n'est pas à zero
        if ((int) startTime - backwardTime > 0) {
            // The result must be strictly above zero. From 7000 ms playback moves to 2000, while
            // exactly 5000 would give 0 and, like anything lower, only shows the toast.
            startTime = startTime - backwardTime;

            //on recule maintenant le temps d'execusion  (startTime) par des intervalles de 5 secondes.
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }
    }

    //methode appelée a la destruction de l'activite
    @Override
    protected void onDestroy() {
        //arret de l'audio
        myHandler.removeCallbacks(UpdateSongTime);
        // The update loop is cancelled before the players are stopped and released, so it cannot
        // query a released player.
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();


        Log.i("", "onDestroy");
        super.onDestroy();
    }


    //les vibrations longClick
    @Override
    public boolean onLongClick(View view) {
        // Vibrates for 100 ms and opens the text-size dialog; returning false reports the long
        // click as not consumed.
        vibrator.vibrate(100);

        //popup
        tailleSize();

        return false;
    }


    private class MTask extends TimerTask {

        @Override
        public void run() {
            // The pattern has no initial delay, then 25 ms on, 50 ms off and 25 ms on; the repeat
            // index -1 plays it only once.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }


    /**
     * Builds a dialog whose slider resizes the lyrics text live; OK keeps the chosen size and
     * Annuler restores 17.
     */
    private void tailleSize() {
        //dialogue
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);

        //begining TextView establishment

        final TextView txtView = new TextView(this);

        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        //begining SeekBar

        final SeekBar seekBar = new SeekBar(this);
        // The slider runs from 0 to 100, and each value is applied directly as a text size in sp.
        // It always starts at 0, whatever the current size, so a value of 0 makes the text vanish.
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seekBar);
        layout.addView(txtView);

        builder.setView(layout);

        //the seekbar stuff
        final TextView txtView1 = (TextView) findViewById(R.id.textView1);
        // Sizes are applied on every change, before any button is pressed; the initial p of 10 is
        // overwritten by the first progress value.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                this.p = progress;
                txtView1.setTextSize(this.p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        //A valider le bouton
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            // OK only shows a toast, because the size has already been applied by the slider.
            public void onClick(DialogInterface dialog, int id) {

                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }

        }
        );

        // bouton annulation
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            // Cancelling does not restore the size from before the dialog; it resets to a fixed 17
            // sp.
            public void onClick(DialogInterface dialog, int id) {

                //remettre la meme taille text


                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }

        });

        AlertDialog alert11 = builder.create();

        alert11.show();

    }

   /**
    * Shows the score page for song 74 in a WebView inside a dialog, adapted to the network state,
    * and offers a PDF download.
    */
   private void Dialoguepartion() {

        AlertDialog.Builder builder11 = new AlertDialog.Builder(this);

        builder11.setTitle("Partition ");
        String link = "http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=074";
        final WebView wv = new WebView(this);
        // The page starts loading before the connectivity check; offline, the view is only hidden,
        // not stopped.
        wv.loadUrl(link);
        wv.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection, so it is treated like a disconnected network.
        boolean isConnected = (activeNetwork != null && activeNetwork.isConnected());
        if (isConnected) {
            // When online, the WebViewClient loads every followed link inside the same WebView
            // instead of handing it to a browser.
            builder11.setIcon(android.R.drawable.star_on);
            // garder la navigation dans la WebView
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {

            // When offline, the WebView is hidden and the dialog shows a message and an alert icon
            // in its place.
            wv.setVisibility(View.GONE);
            builder11.setIcon(android.R.drawable.ic_dialog_alert);

            builder11.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }

        builder11.setView(wv);

        builder11.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                //Telechargement PDF

                String link1 = "http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/074.pdf";
                // A second WebView, never added to any layout, loads the PDF address; when it
                // reports a download, the URL is passed to an ACTION_VIEW intent for another app
                // to open.
                final WebView wv1 = new WebView(TexteChant74.this);
                wv1.loadUrl(link1);
                wv1.getSettings().setJavaScriptEnabled(true);

                wv1.setDownloadListener(new DownloadListener() {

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
        // Fermer only dismisses the dialog.
        builder11.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        builder11.show();
    }


}
