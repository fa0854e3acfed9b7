/*
 * Shows a song text screen that can play either of two bundled tracks, a MIDI file or an MP3 file,
 * picked with radio buttons. Both MediaPlayers are prepared in onCreate. play points currentPlayer
 * at the chosen one, and pause, forward, rewind and the 100 ms UpdateSongTime poll all act through
 * currentPlayer, so play must run before them. startTime and finalTime are shared between the poll
 * and the seek handlers as in a single-track screen. The action-bar menu also opens a score dialog
 * in a WebView when a network is active, a text size dialog, SMS sharing of the lyrics, help,
 * sound settings and an about screen. onDestroy stops polling before it stops and releases both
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

public class TexteChant26 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * voixPlayer holds the MP3 asset and sonPlayer holds the MIDI asset; currentPlayer only ever
     * points at one of these two, and mediaPlayer is never assigned.
     */
    private MediaPlayer voixPlayer;
    private MediaPlayer sonPlayer;
    private MediaPlayer currentPlayer;
    private MediaPlayer mediaPlayer;
    private RadioButton voixRadio;
    private RadioButton sonRadio;

    private TextView sms, taille;
    /**
     * The container that receives the long press that opens the text size dialog.
     */
    LinearLayout view;

    Vibrator vibrator;

    private ImageButton playButton;
    private ImageButton stopButton;


    /**
     * Position and length in milliseconds of whichever player play last started.
     */
    private double startTime = 0;
    private double finalTime = 0;

    private Handler myHandler = new Handler();

    /**
     * Both seek steps are 5000 ms, which is five seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    private SeekBar seekbar;

    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant26);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // permet de recup le textview pour pouvoir y ajouter la taille( via le long clic)

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);


        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // Both transport buttons start disabled; play enables stop once a track is running.
        playButton.setEnabled(false);


        sonRadio = (RadioButton) findViewById(R.id.PlaySon);
        voixRadio= (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);

        //Method to Load songs
        sonPlayer =new MediaPlayer();
        // Each player gets its own descriptor because the offset and length are specific to that
        // asset. prepare() is synchronous, so start() can follow right away. A failure is caught
        // and dropped, which leaves that player unprepared while the other one can still load.
        try{
            AssetFileDescriptor afdi=getAssets().openFd("26.mid");
            sonPlayer.setDataSource(
                    afdi.getFileDescriptor(),
                    afdi.getStartOffset(),
                    afdi.getLength());
            afdi.close();
            sonPlayer.prepare();
            sonPlayer.setLooping(false);
        }catch (Exception ei){
        }

        voixPlayer =new MediaPlayer();
        try{
            AssetFileDescriptor afdii=getAssets().openFd("gtest.mp3");
            voixPlayer.setDataSource(
                    afdii.getFileDescriptor(),
                    afdii.getStartOffset(),
                    afdii.getLength());
            afdii.close();
            voixPlayer.prepare();
            voixPlayer.setLooping(false);
        }catch (Exception eii){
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

        // The score item opens the WebView dialog built in Dialoguepartion.
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion() ;
        }else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }else if (id == R.id.action_sms) {
            // An smsto: address with no number leaves the recipient empty and puts the lyrics in
            // the body; ActivityNotFoundException is caught when no app handles the intent.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body",sms.getText().toString());

            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(TexteChant26.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }else if(id == R.id.action_aide) {
            Intent m = new Intent(this, Aide.class);
            startActivity(m);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }else if (id == R.id.action_volume){
            Intent settingsIntent = new Intent((Settings.ACTION_SOUND_SETTINGS));
            startActivity(settingsIntent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }else if (id == R.id.action_apropos){
            Intent l = new Intent(this, Apropos.class);
            startActivity(l);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }


        // Both players are stopped when leaving by the up arrow, so nothing keeps sounding until
        // onDestroy releases them.
        if(item.getItemId()==android.R.id.home){
            finish();
            sonPlayer.stop();
            voixPlayer.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void play(View view){
        // The view passed in must be a RadioButton, or this cast throws ClassCastException.
        boolean checked = ((RadioButton) view).isChecked();

        // Selects the track from the radio buttons and disables the other one, so the choice stays
        // fixed until pause re-enables both. If both report checked, the voix test runs second and
        // wins. If neither is checked and no earlier play ran, currentPlayer is still null when
        // start() is reached.
        if (sonRadio.isChecked()){
            currentPlayer = sonPlayer;
            Toast.makeText(getApplicationContext()," SON", Toast.LENGTH_LONG).show();
            voixRadio.setEnabled(false);
        }
        if(voixRadio.isChecked()) {
            currentPlayer = voixPlayer;
            Toast.makeText(getApplicationContext()," VOIX", Toast.LENGTH_LONG).show();
            sonRadio.setEnabled(false);
        }
        currentPlayer.start();
        playButton.setEnabled(true);

        finalTime = currentPlayer.getDuration();
        startTime = currentPlayer.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Removing before re-posting keeps a single polling loop when play is called again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    public void pause(View view){
        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();
        // Pausing re-enables both radio buttons, so the next play may switch to the other track;
        // the poll keeps running on the paused player.
        currentPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        sonRadio.setEnabled(true);
        voixRadio.setEnabled(true);
    }

    public void forward(View view){
        // Example: at startTime 20000 with finalTime 60000 it seeks to 25000, while at 57000 the
        // target 62000 passes the end and only a toast shows.
        int temp = (int)startTime;
        if ((temp+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            currentPlayer.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view){
        // The target must be strictly positive: from 9000 it seeks to 4000, but from 5000 the
        // target is 0 and it is refused.
        int temp = (int)startTime;
        if((temp-backwardTime)>0){
            startTime = startTime - backwardTime;
            currentPlayer.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads from currentPlayer, so it must only be posted after play has set it; it re-posts
     * itself every 100 ms until onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            startTime = currentPlayer.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this,100);
        }
    };


    @Override
    protected void onDestroy(){
        // Polling is cancelled before release so the runnable cannot call into a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        sonPlayer.stop();
        voixPlayer.stop();
        sonPlayer.release();
        voixPlayer.release();
        Log.i("","onDestroy");
        super.onDestroy();
    }


    @Override
    public boolean onLongClick(View view) {
        // Returning false reports the long press as not consumed, so the view's default long-press
        // handling can still run.
        vibrator.vibrate(100);

        tailleSize();
        return false;
    }

    private class MTask extends TimerTask{
        @Override
        public void run(){
            // Vibrates 25 ms, pauses 50 ms, vibrates 25 ms, with no initial delay and no repeat
            // (-1).
            vibrator.vibrate(new long[]{0,25,50,25},-1);
        }
    }

    /**
     * Builds a dialog with a 0–100 slider that sets the lyrics text size in sp as it moves. Ok
     * keeps the size, and Annuler restores 17 sp. The sample label inside the dialog is never
     * resized.
     */
    private void tailleSize(){
        final AlertDialog.Builder alert_dialog_builder = new AlertDialog.Builder(this);

        alert_dialog_builder.setTitle("Augmenter la taille du texte");
        alert_dialog_builder.setMessage("Bouger le Seekbar ");

        LinearLayout lila1= new LinearLayout(this);

        final TextView txtView= new TextView(this);
        txtView.setText("Hello Android");

        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final SeekBar sb = new SeekBar(this);

        sb.setMax(100); //Definir la valeur max du seekbar
        sb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        lila1.addView(sb);  //Ajouter le SeekBar arret l'alert
        lila1.addView(txtView);

        alert_dialog_builder.setView(lila1);

        // The listeners capture this final reference to the lyrics view, which is the same view
        // held in sms.
        final TextView tv = (TextView) findViewById(R.id.textView1);

        final SeekBar.OnSeekBarChangeListener seekListener=new SeekBar.OnSeekBarChangeListener() {

            int progress = 10;

            public void onProgressChanged(SeekBar sb,
                                          int prL, boolean fU) {

                // The slider value becomes the size directly: 24 gives 24 sp, and 0 gives a size
                // of 0.
                progress = prL;

                tv.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
        sb.setOnSeekBarChangeListener(seekListener);
        alert_dialog_builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }
        });

        alert_dialog_builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                // Cancelling restores the 17 sp size; closing with Ok leaves the last slider size
                // in place.
                tv.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });
        AlertDialog dialog= alert_dialog_builder.create();
        dialog.show();
    }

    /**
     * Builds the score dialog around a WebView that loads a remote viewer page for this song with
     * JavaScript enabled. The page load is started before the network check runs either way. With
     * an active connection, a WebViewClient keeps followed links inside the view. Without one, the
     * view is hidden and a message replaces it. The download button loads the PDF in a second
     * WebView, and that view's DownloadListener passes the download URL to an ACTION_VIEW intent
     * for another app to open.
     */
    private void Dialoguepartion(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");
        final WebView myWebView = new WebView(this);
        myWebView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=026");
        myWebView.getSettings().setJavaScriptEnabled(true);

        final ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network exists, so both the null test and
        // isConnected are needed.
        if(activeNetInfo != null && activeNetInfo.isConnected()) {
            //Vous êtes bien connecté à un WiFi/LAN/3G
            builder.setIcon(android.R.drawable.star_on);
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loading the URL here keeps navigation inside this
                    // WebView instead of handing it to an external browser.
                    view.loadUrl(url);
                    return true;
                }
            });
        }else{
            //Pas de réseau...
            myWebView.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \nCONNECTEZ VOUS A INTERNET.");
        }

        builder.setView(myWebView);

        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();
                // This WebView is never added to a layout; it is used only so its DownloadListener
                // receives the PDF request.
                final WebView myWebView1 = new WebView(TexteChant26.this);
                myWebView1.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/026.pdf");
                myWebView1.getSettings().setJavaScriptEnabled(true);
                myWebView1.setDownloadListener(new DownloadListener(){

                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength ) {
                        // ACTION_VIEW with the download URL lets any installed app that handles
                        // that URL fetch or show the PDF.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                });
            }
        });
        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

}
