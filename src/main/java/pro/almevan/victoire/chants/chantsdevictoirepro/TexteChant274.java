/*
 * Shows the text of one song and plays it from one of two bundled audio assets: a MIDI track or an
 * MP3 voice track, chosen with two radio buttons. onCreate prepares both players. play points the
 * shared MuSo field at one of them, starts it and schedules UpdateSongTime, which moves the seek
 * bar every 100 ms. pause, forward and rewind all act on MuSo, so play must have run first. The
 * options menu offers a score WebView dialog, a text-size dialog (also opened by a long press),
 * SMS sharing of the text, help, sound settings and an about screen; onDestroy stops the loop and
 * frees both players.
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

/**
 * Registered in onCreate as the long-click listener of the root layout, so a long press anywhere
 * on it opens the text-size dialog.
 */
public class TexteChant274 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Playback position and track length in milliseconds; they are kept as double and cast to int
     * for the seek bar and seekTo.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created on the main thread during construction, so the posted UpdateSongTime runs on the UI
     * thread and may update the seek bar.
     */
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton,stopButton;
    private RadioButton rdo1,rdo2;
    private TextView taille,sms;
    LinearLayout view;
    Vibrator vibrator;
    //pour ne pas reperdre le debit de la musique
    public static int oneTimeOnly = 0;
    /**
     * Refers to m7 or m6 depending on the checked radio button. Only play assigns it; pause,
     * forward, rewind and UpdateSongTime read it.
     */
    private MediaPlayer MuSo;

    private MediaPlayer mediaPlayer ;
    /**
     * m7 holds this song's MIDI asset and m6 the MP3 voice asset; both are prepared in onCreate
     * and released in onDestroy.
     */
    private MediaPlayer m6,m7 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant274);

        // activer le bouton "home".
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //vibrator
        view = (LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener(TexteChant274.this);
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // The seek bar only displays progress from the player and is not used for seeking.
        seekbar.setClickable(false);
        // inactif initialement

        stopButton.setEnabled(false);
        // Both buttons start disabled. play enables only stopButton, and pause disables both
        // again.
        playButton.setEnabled(false);
        rdo1 =(RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton)findViewById(R.id.PlayVoix);
        sms = (TextView)findViewById(R.id.textView1);

        m7 = new MediaPlayer();
        try {
            // openFd needs the asset stored uncompressed in the APK. The start offset and length
            // locate the file inside the package, which is why all three values go to
            // setDataSource.
            AssetFileDescriptor descriptor = getAssets().openFd("274.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // Closing right after setDataSource is allowed because the player keeps its own
            // reference to the file.
            descriptor.close();
            // The synchronous prepare blocks the UI thread until the track is ready. If any step
            // throws, the catch leaves m7 unprepared and the screen still opens.
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
            // fichier audio illisible : on continue sans
        }

        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            // Same load sequence for the voice track; a failure leaves m6 unprepared.
            m6.prepare();
            m6.setLooping(false);

        } catch (Exception e) {
            // fichier audio illisible : on continue sans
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
        // Each menu id is tested by its own if, so only the matching block runs; the home button
        // is handled by the switch below.
        int id = item.getItemId();

        //on ajoute les item de nos menu
        if(id==R.id.action_partition){
            Toast.makeText(getApplication(),
                    "Chargement de la partition",
                    Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }
        if(id==R.id.action_taille){
            Toast.makeText(getApplication(),
                    "Taille du texte",
                    Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        if(id==R.id.action_sms){
            // The body is the song text shown in textView1, so the message carries the lyrics as
            // displayed.
            String smsBody =sms.getText().toString();

            try {
                // The empty smsto: address lets the messaging app ask for the recipient. If no app
                // can handle it, the catch shows a toast instead.
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body",smsBody);
                startActivity(sms);
                Log.i("SMS Envoyer...","");
            }
            catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant274.this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }

        }
        if(id==R.id.action_aide){
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(),
                    "Aide",
                    Toast.LENGTH_SHORT).show();
        }
        if(id==R.id.action_volume){
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(),
                    "gestion de volume",
                    Toast.LENGTH_SHORT).show();
        }
        if(id==R.id.action_apropos){
            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(),
                    "A propos de Chants de Victoire Pro",
                    Toast.LENGTH_SHORT).show();
        }

        switch (item.getItemId()) {
            // respond to menu item selection
            case android.R.id.home:

                // finish only schedules destruction, so both players are stopped here and are
                // released later in onDestroy.
                finish();
                m7.stop();
                m6.stop();

                // Returning true marks the home click as handled, so the superclass does not
                // process it.
                return true;

        }

        // Sinon, on laisse la classe ancêtre traiter le clic
        return super.onOptionsItemSelected(item);
    }





    //initiale le SON
    public void play(View view){

        ((RadioButton) view).isChecked();
        // The cast above means play must be called from a RadioButton, and its result is
        // discarded. The checked state of rdo1 and rdo2 picks the track. rdo1 selects the MIDI
        // player and locks rdo2 until pause re-enables it.
        if(rdo1.isChecked()){
            MuSo=m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }

        // rdo2 selects the voice player and locks rdo1 until pause.
        if(rdo2.isChecked()){
            MuSo=m6;
            Toast.makeText(getApplicationContext()," VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        // One radio button must be checked so that MuSo refers to a player before start is called.
        MuSo.start();
        playButton.setEnabled(true);
        // The duration becomes the seek bar maximum. For example, a 180000 ms track gives a bar
        // from 0 to 180000, one step per millisecond.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if(oneTimeOnly == 0){
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Removing any pending callback before posting keeps a single 100 ms loop when play runs
        // again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }
    //pour mettre en pause
    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
        // The update loop keeps running while paused and reads the unchanged position, so the bar
        // stays still. Both radio buttons are re-enabled so another track can be chosen.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }
    //pour avancer de +5s
    public void forward(View view){
        //check if we can go forward within the bounds of the song
        if((int)startTime+forwardTime<=finalTime){
            startTime += forwardTime;
            MuSo.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }
    //pour reculer de -5s
    public void rewind(View view){
        //pour ne pas revenir avant le debut de la piste
        if((int)startTime-backwardTime>0){
            startTime-= backwardTime;
            MuSo.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }
    //pour mettre le timer
    //precurseur de seekbar

    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            // Reading the live position keeps the forward and rewind steps relative to where
            // playback really is. The runnable reposts itself every 100 ms until removeCallbacks
            // cancels it.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this,100);
        }
    };

    //lorsqu'on quitte l'application
    @Override
    protected void onDestroy() {
        // The loop is cancelled first so it cannot query a player after release.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        // release frees the native players; neither may be used after this point.
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }
    @Override
    public boolean onLongClick(View v) {
        //pour vibrer
        vibrator.vibrate(100); //Vibration de 100ms
        tailleSize();
        // Returning false reports the long press as not consumed.
        return false;
    }

    /**
     * Builds a dialog with a 0 to 100 slider that changes textView1's size live. "Ok" keeps the
     * chosen size and "Annuler" restores 17 sp. The "Hello Android" label inside the dialog is
     * never resized.
     */
    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);

        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar seekBar = new SeekBar(this);
        // setTextSize(int) uses scaled pixels, so progress 30 gives 30 sp text and progress 0
        // gives zero-size text.
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seekBar);
        layout.addView(txtView);

        builder.setView(layout);

        // Looked up in the activity layout, so the slider resizes the song text rather than the
        // sample label.
        final TextView txtView1 = (TextView) findViewById(R.id.textView1);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at 10 but is replaced on the first change; the slider itself starts at 0.
            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                txtView1.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });


        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }
        });




        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });

        builder.show();
    }


    /**
     * Shows this song's score. A WebView starts loading the viewer page immediately, then the
     * network state shapes the dialog. When online, link clicks stay inside the WebView. When
     * offline, the WebView is hidden and a message asks the user to connect. The PDF button loads
     * the file in a second WebView whose download listener hands the address to another app.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");

        WebView wv =new WebView(this);
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=274");
        wv.getSettings().setJavaScriptEnabled(true);

        //force de charger dans le web et non dans le repertoire de telechargement
        //au cas il y'est des images
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before isConnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())

        {
            //si on est connecte
            builder.setIcon(android.R.drawable.star_on);

            wv.setWebViewClient(new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    //force le client a ne plus ouvrir une autre fenetre lors du clik et forcer a ouvrir dans le meme navigateur
                    view.loadUrl(url);
                    // Loading the URL in the same view and returning true keeps navigation inside
                    // the dialog instead of handing it to a browser.
                    return true;
                }
            });

        }// pas de reseau
        else
        {
            wv.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }



        // The WebView is set as the content in both cases; when offline it is GONE, so only the
        // message shows.
        builder.setView(wv);


        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();
                //on enetre dans le repertoire des fichiers chants
                WebView wv1 =new WebView(TexteChant274.this);
                wv1.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/274.pdf");
                wv1.getSettings().setJavaScriptEnabled(true);
                //force de charger dans le repertoire de telechargement de votre tel et lancer
                wv1.setDownloadListener(new DownloadListener() {

                    @Override


                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {

                        // ACTION_VIEW lets a browser or PDF app on the device fetch and open the
                        // file.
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

    /**
     * Plays a short double buzz: wait 0 ms, vibrate 25, pause 50, vibrate 25. The index -1 means
     * the pattern does not repeat.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            long[]mPattern = {0, 25, 50, 25};
            vibrator.vibrate(mPattern,-1);
        }

    }
}
