/*
 * Plays bundled audio beside the screen's text (textView1), and lets the user resize that text,
 * send it by SMS, open a partition viewer online, or reach help, sound settings and about screens.
 * onCreate prepares two MediaPlayers from assets: m7 goes with radio button rdo1 and m6 with rdo2.
 * play() copies the checked one into MuSo, starts it, and starts a Handler loop that copies its
 * position into the seek bar every 100 ms. forward and rewind jump 5 s from the last polled
 * position, pause halts MuSo and re-enables both radio buttons, and onDestroy stops the loop and
 * releases both players.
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

public class TexteChant11 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Created while the activity is built, so it posts UpdateSongTime to the main thread's queue.
     */
    private Handler myHandler = new Handler();;
    /**
     * Last known playback position in milliseconds, set by each poll and by forward and rewind;
     * jumps are computed from it, so it can trail the real position by up to about 100 ms.
     */
    private double startTime = 0;
    /**
     * Duration in milliseconds of the player picked by the latest play; forward uses it as its
     * upper bound.
     */
    private double finalTime = 0;
    /**
     * Static, so it is shared by every instance of this screen; it no longer gates the seek bar
     * maximum, which every play sets.
     */
    public static int oneTimeOnly = 0;
    /**
     * Player picked by the latest play; pause, forward, rewind and the poll loop all act on it, so
     * they need play to have run first.
     */
    private MediaPlayer MuSo;
    private MediaPlayer mediaPlayer;
    /**
     * m7 goes with the rdo1 choice and m6 with rdo2; both are prepared once in onCreate and
     * released in onDestroy.
     */
    private MediaPlayer m6,m7;
    private SeekBar seekbar;
    private RadioButton rdo1,rdo2;
    private ImageButton playButton,stopButton;
    LinearLayout view;
    private TextView sms;
    private TextView taille;
    Vibrator vibrator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant11);

        //------------Button back tootbar------------------\\
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // stopButton stays disabled until play enables it.
        stopButton.setEnabled(false);
        rdo1=(RadioButton) findViewById(R.id.PlaySon);
        rdo2= (RadioButton) findViewById(R.id.PlayVoix);
        sms=(TextView) findViewById(R.id.textView1);



//*********************** Chargement du son *******************************************************
        m7 = new MediaPlayer();
        // The descriptor can be closed right after setDataSource returns, since MediaPlayer keeps
        // its own reference. Any exception while opening or preparing is caught and ignored, which
        // leaves m7 unprepared.
        try {
            AssetFileDescriptor afd = getAssets().openFd("11.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
            afd.close();
            m7.prepare();
            m7.setLooping(false);

        }  catch(Exception e) {

        }

//*********************** Chargement de la voix **************************************************
        m6 = new MediaPlayer();
        // m6 is loaded the same way as m7, from the same asset name, and failures are ignored in
        // the same way.
        try {
            AssetFileDescriptor afd = getAssets().openFd("11.mid");
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
            afd.close();
            m6.prepare();
            m6.setLooping(false);
        }  catch(Exception e) {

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
        // Dispatch runs in two passes: the if chain performs the action for ordinary items, then
        // the switch handles the Up arrow. Every item except home still reaches super at the end.
        int id = item.getItemId();

        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();

        } else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();

        } else if (id == R.id.action_sms) {
            // An smsto: URI with no number opens an SMS composer with no recipient, prefilled with
            // textView1's current text. The catch covers devices with no app for this intent.
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            i.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(i);
                Log.i("SMS Envoyer...","");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        }else if (id == R.id.action_aide) {
            Intent intent=new Intent(this, Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_volume) {
                final Intent soundIntent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(soundIntent);
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_apropos) {
            Intent i=new Intent(this, Apropos.class);
            startActivity(i);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();

        }
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // finish() only schedules the activity's end, so the lines after it still run and
                // both players stop before onDestroy releases them.
                finish();
                m7.stop();
                m6.stop();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }



    //*****************Play M******************************
    public void play(View view) {
        // The view must be a RadioButton or the cast throws, so play is wired to radio-button
        // clicks; which player to use is read from rdo1 and rdo2.
        RadioButton rdo = (RadioButton)view;
        boolean checked=rdo.isChecked();

        // Picking a source disables the other radio button until pause re-enables both, so the
        // source cannot switch during playback.
        if (rdo1.isChecked()){
            MuSo=m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }

        if (rdo2.isChecked()){
            MuSo=m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        MuSo.start() ;
        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        // The seek bar range equals the duration in ms: a 60000 ms track gives 0..60000, so
        // progress maps one-to-one to milliseconds.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            // Seek bar maximum is the duration in milliseconds of the player just chosen; it is
            // set above on every play, so only the flag is set here.
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Starts the 100 ms polling loop. Any copy already pending is removed first, so only one
        // runs.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        // Only stopButton stays active during playback; play is reached again through a radio
        // button.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }

    //*****************Pause the M******************************
    public void pause(View view) {
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();

        MuSo.pause() ;
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        // Re-enabling both radio buttons lets the next tap pick either player. playButton stays
        // disabled, so a resume also goes through a radio button.
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }
    //*******************handler******************************
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread and reschedules itself every 100 ms, even while paused,
            // until removeCallbacks in play or onDestroy drops it.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    //*****************forward******************************
    private int forwardTime = 5000;
    public void forward(View view){
        int temp = (int)startTime;


        // Example with finalTime 60000: at startTime 3000, 3000+5000=8000 ≤ 60000, so it seeks to
        // 8000. At 57000, 62000 > 60000, so only the toast shows.
        if((temp+forwardTime)<= finalTime){
            startTime = startTime + forwardTime;
            MuSo.seekTo((int)startTime);

        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();}

    }
    //*****************Backward******************************

    private int backwardTime = 5000;
    public void rewind(View view){

        int temp = (int)startTime;

        // The strict test refuses to land on 0 or below: from 7000 it seeks to 2000, but from
        // exactly 5000 it only shows the toast.
        if((temp-backwardTime)> 0){

            startTime = startTime - backwardTime;

            MuSo.seekTo((int)startTime);

        }else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();}

    }


    @Override
    protected void onDestroy() {
        // Stops the polling runnable and releases both players.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m7.release();
        m6.release();
        Log.i("","onDestroy");
        super.onDestroy();
    }
    @Override
    public boolean onLongClick(View v) {
        // Vibrates 100 ms, then opens the size dialog. Returning false leaves the long press
        // unconsumed for other handlers.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        // Set up the input SeekBar
        SeekBar seek = new SeekBar(this);

        LinearLayout layoutt = new LinearLayout(this);
        TextView textt=new TextView(this);
        textt.setText("Hello Android");
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textt.setLayoutParams(param2);

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The slider runs 0..100 and starts at 0.
        seek.setMax(100);
        seek.setLayoutParams(param1);
        layoutt.addView(seek);
        layoutt.addView(textt);


        builder.setView(layoutt);
        // Set up the buttons
        //on recupere l'id de la text view
        final TextView txtView=(TextView) findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p=10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;
                // setTextSize(float) takes sp. Each move resizes textView1 at once, so the change
                // is already visible and Ok only confirms it.
                txtView.setTextSize(p);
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
                Toast.makeText(getApplicationContext(),"VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Annuler sets a fixed 17 sp rather than the size the text had before the dialog
                // opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte", Toast.LENGTH_LONG).show();

            }
        });

        builder.show();
    }

    // parition en ligne
    private void Dialoguepartion() {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");
        WebView telecharger = new WebView(this);
        // The page starts loading before the connectivity check; when offline the WebView is
        // hidden instead of removed.
        telecharger.loadUrl("http://scores-host.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=011");
        telecharger.getSettings().setJavaScriptEnabled(true);

        //Connectivité
        ConnectivityManager cm =
                (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before isConnected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        //Si connecter
        if (isConnected){
            builder.setIcon(android.R.drawable.star_on);
            // Loading the URL itself and returning true keeps followed links inside this WebView
            // instead of handing them to a browser.
            telecharger.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            //Si deconecter
        }else{
            telecharger.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \nCONNECTEZ VOUS A INTERNET.");

        }


        // Ajout du WebView dans la boite de dialogue
        builder.setView(telecharger);
        // on crée le bouton de téléchargement
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();
                // A new WebView that is never shown fetches the PDF. When it reports a download,
                // the URL is passed in an ACTION_VIEW intent to whatever app handles it.
                final WebView telech = new WebView(TexteChant11.this);
                telech.loadUrl("http://scores-host.example/ChantDeVictoireProPDF/pdf/web/Fpdf/011.pdf");
                telech.getSettings().setJavaScriptEnabled(true);

                telech.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    }

                });
            }});
        // on crée le bouton cancel
        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        builder.show();

    }
    /**
     * Timer task that plays a short double buzz.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // The pattern waits 0 ms, vibrates 25, pauses 50 and vibrates 25; a repeat index of -1
            // plays it once.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }
}
