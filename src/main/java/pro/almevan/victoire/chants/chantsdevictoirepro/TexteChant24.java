/*
 * Shows a song text with playback of one of two bundled audio assets, a dialog that resizes the
 * text and a dialog for the sheet music. onCreate prepares both players up front. play copies one
 * of them into MuSo according to the checked radio button, starts it and schedules UpdateSongTime,
 * which then moves the seekbar every 100 ms. forward, rewind and pause all act on whatever MuSo
 * holds, so play must run first. The options menu opens the score dialog, the size dialog, an SMS
 * draft, help, sound settings or the about screen. onDestroy stops the update loop before
 * releasing both players.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

public class TexteChant24  extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Playback position and track length in milliseconds, read from MuSo; startTime is refreshed
     * by UpdateSongTime and moved by forward and rewind.
     */
    private double startTime = 0;
    private double finalTime = 0;

    private Handler myHandler = new Handler();
    /**
     * Jump sizes in milliseconds, so each forward or rewind tap moves five seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    // the seekbar maximum is set on every play; this flag no longer gates it
    public static int oneTimeOnly = 0;


    LinearLayout view;
    Vibrator vibrator;

    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private RadioButton rdo1;
    private RadioButton rdo2;

    private TextView sms, taille;
    /**
     * MuSo is the player in use and holds nothing until play assigns m7 or m6; m7 is loaded from
     * the MIDI asset and m6 from the MP3 asset in onCreate.
     */
    private MediaPlayer mediaPlayer,MuSo,m7,m6;

    // refreshes the seekbar with the playback position every 100 ms
    private Runnable UpdateSongTime = new Runnable()
    {
        public void run() {
            // MuSo must already be assigned, so this runnable may only be posted from play(); it
            // keeps reposting itself until onDestroy removes it.
            startTime = MuSo.getCurrentPosition();
            // play sets the seekbar maximum to the track duration, so this progress value is also
            // in milliseconds.
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant24);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);




        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(getApplicationContext().VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);

        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // Both image buttons start disabled; play and pause switch them later.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);


        // The asset is opened through an AssetFileDescriptor, which gives its offset and length
        // inside the package, and prepared synchronously so play can start it at once. Any
        // exception is caught and dropped, so the screen still opens when this asset cannot be
        // loaded.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("24.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }

        // Same steps for the MP3 asset, which rdo2 selects.
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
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

            Toast toast = Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT);
            toast.show();

            Dialoguepartion();//charger  notre     dialogue
        }else if (id == R.id.action_taille) {

            Toast toast = Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT);
            toast.show();

            tailleSize();//charger  notre     dialogue

        }else if (id == R.id.action_sms) {

            // smsto: with no number opens a messaging app with an empty recipient, and sms_body
            // pre-fills the message with the whole song text from textView1. If no app handles the
            // intent, ActivityNotFoundException is caught and a toast is shown.
            Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO,Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try{
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            }catch (android.content.ActivityNotFoundException e){
                Toast.makeText(TexteChant24.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }


        }else if (id == R.id.action_aide) {
            Intent i =new Intent(this, pro.almevan.victoire.chants.chantsdevictoirepro.Aide.class);
            startActivity(i);

            Toast toast = Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT);
            toast.show();

        }else if (id == R.id.action_volume) {

            // Opens the system sound settings; the app itself changes no volume.
            Intent settingsIntent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(settingsIntent);

            Toast toast = Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT);
            toast.show();

        }else if (id == R.id.action_apropos) {
            Intent i =new Intent(this, pro.almevan.victoire.chants.chantsdevictoirepro.Apropos.class);
            startActivity(i);
            Toast toast = Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT);
            toast.show();
        }

        // Passer dans la classe précédente (Liste des chants) en cliquant sur la fleche du menu
        if (item.getItemId() == android.R.id.home) {
            finish();
            m7.stop();
            m6.stop();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Casts its view to RadioButton, so it must be called with one. A checked rdo1 selects m7 and
     * a checked rdo2 selects m6, and the other radio is disabled so the source cannot change while
     * playing. At least one radio must be checked on the first call, since MuSo has no player
     * before that. start on a paused player resumes from where it stopped.
     */
    public void play(View view) {
        ((RadioButton) view).isChecked();



        if(rdo1.isChecked()){

            MuSo=m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();

            rdo2.setEnabled(false);


        }
        // Tested after rdo1, so m6 wins if both report checked.
        if(rdo2.isChecked()){

            MuSo=m6;

            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();

            rdo1.setEnabled(false);
        }

        MuSo.start();

        playButton.setEnabled(true);
        // Duration and position are read right after start; they set the seekbar range and the
        // bounds used by forward and rewind.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // Example: a first track of 180000 ms sets the maximum to 180000; a later 60000 ms track
        // sets it to 60000.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Removing before posting keeps a single update loop when play is called again while one
        // is running.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Pauses MuSo, disables both image buttons and re-enables both radios so either source can be
     * picked next. The update loop keeps running and holds the seekbar on the paused position.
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
     * Example: with startTime 170000 and finalTime 180000 the jump goes to 175000; from 176000 the
     * target 181000 passes the end and only a toast appears. startTime is at most about 100 ms
     * old, as UpdateSongTime refreshes it.
     */
    public void forward(View view) {
        //check if we can go forward by forwardTime milliseconds before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Example: from 8000 the rewind goes to 3000; from 5000 the target 0 fails the strict > 0
     * test, so a toast appears instead.
     */
    public void rewind(View view) {
        //check if we can go back by backwardTime milliseconds after the song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The update callback is removed before the players are released, so UpdateSongTime cannot
     * read a released player.
     */
    @Override
    protected void onDestroy() {

        // Players are stopped, then released here.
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
        // Vibrates for 100 ms and opens the size dialog; returning false leaves the long click
        // unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }


    /**
     * The dialog's seekbar runs from 0 to 100 and sets the song text size in sp on every change,
     * so progress 24 gives 24 sp and 0 gives size 0. Ok keeps the chosen size; Annuler sets 17 sp.
     * Inside this method the local seekbar hides the playback seekbar field.
     */
    private void tailleSize(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);

        final TextView txtView = new TextView(this);
        // The sample label never changes; only textView1 is resized.
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar seekbar = new SeekBar(this);
        seekbar.setMax(100);
        seekbar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seekbar);
        layout.addView(txtView);
        builder.setView(layout);

        // the song text whose size is changed
        final TextView txtView1 = (TextView) findViewById(R.id.textView1);


        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            // Holds only the latest progress; its starting 10 is replaced by the first change.
            int currentProgress = 10;

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

                currentProgress = progress;
                txtView1.setTextSize(currentProgress);

            }


            public void onStartTrackingTouch(SeekBar arg0) {
            }
            public void onStopTrackingTouch(SeekBar arg0) {
            }


        });


        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialog, int which) {
                Toast toast = Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG);
                toast.show();

            }
        });

        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialog, int which) {
                // Resets to a fixed 17 sp, not to the size the text had before the dialog opened.
                txtView1.setTextSize(17.0f);
                Toast toast = Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG);
                toast.show();
            }
        });
        builder.show();
    }

    /**
     * Wraps a WebView that starts loading the score viewer page before connectivity is checked.
     * With an active connection, a WebViewClient keeps followed links inside the view; without
     * one, the view is hidden and the dialog shows an alert icon and a message.
     */
    private   void Dialoguepartion(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");

        WebView webView = new WebView(this);
        final String pdf = "http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=024";
        webView.loadUrl(pdf);
        webView.getSettings().setJavaScriptEnabled(true);


        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, hence the null test before
        // isConnected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            builder.setIcon(android.R.drawable.star_on);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

            });

        } else {
            webView.setVisibility(View.GONE);
            //Configurer builder
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \nCONNECTEZ VOUS A INTERNET.");
        }


        builder.setView(webView);

        //boite de dialogue()
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                // A separate WebView, never added to the dialog, loads the PDF address; if the
                // server starts a download, its listener hands the URL to an ACTION_VIEW intent so
                // another app handles the file.
                WebView web = new WebView(TexteChant24.this);
                web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/024.pdf");
                WebSettings webSetting = web.getSettings();
                webSetting.setJavaScriptEnabled(true);

                web.setDownloadListener(new DownloadListener() {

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

        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        builder.show();

    }





    private class MTask extends TimerTask {
        public void run() {
            // Vibrates after no delay for 25 ms, pauses 50 ms, vibrates 25 ms more; -1 means the
            // pattern is not repeated.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

}
