/*
 * Shows one song's text with two bundled audio tracks and a dialog that shows the song's score
 * from the web. onCreate prepares each track in its own MediaPlayer. Two radio buttons pick the
 * track: play, which must be called with one of them, points MuSo at m7 or m6, starts it, sizes
 * the seek bar and starts UpdateSongTime, which every 100 ms copies MuSo's position into startTime
 * and the seek bar until onDestroy removes it. forward, rewind, pause and the poller all act
 * through MuSo, so they depend on play having chosen a track first. The menu also resizes
 * textView1, sends it by SMS, and opens the help, sound settings and about screens.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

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

public class TexteChant57  extends AppCompatActivity implements View.OnLongClickListener{



    private TextView taille;

    /**
     * In play, rdo1 selects m7 and rdo2 selects m6. While one track plays, the other button stays
     * disabled until pause re-enables both.
     */
    private RadioButton rdo1;
    private RadioButton rdo2;
    private ImageButton playButton;
    private ImageButton stopButton;
    LinearLayout view;
    private TextView sms;
    private MediaPlayer mediaPlayer;
    /**
     * m7 and m6 each own one prepared track. MuSo is not a separate player but a reference to
     * whichever one play chose last, and it stays null until the first play assigns it.
     */
    private MediaPlayer m7,m6, MuSo;

    Vibrator vibrator;

    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;

    /**
     * Static, so it is shared by all instances of this class. play sets it to 1 on its first call,
     * and this class never resets it.
     */
    public static int oneTimeOnly = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant57);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /* Long click */
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        /* Instanciation du service vibrator */
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        // Intialize the buttons
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // Make the seekbar not clickable
        seekbar.setClickable(false);

        // Set the stop and play buttons disable
        stopButton.setEnabled(false);
        // Both transport buttons start disabled. play leaves only stop enabled, and pause disables
        // both again, so playback starts only through a call to play.
        playButton.setEnabled(false);

        rdo1 = (RadioButton)findViewById(R.id.PlaySon);
        rdo2 = (RadioButton)findViewById(R.id.PlayVoix);

        sms = (TextView)this.findViewById(R.id.textView1);

        // Each track is opened and prepared in its own try block, so a failure swallowed by one
        // empty catch does not stop the other player from being set up.
        m7 = new MediaPlayer();
        try {

            AssetFileDescriptor afd = getAssets().openFd("57.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {}

        m6 = new MediaPlayer();
        try {

            AssetFileDescriptor afdr = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afdr.getFileDescriptor(), afdr.getStartOffset(), afdr.getLength());
            afdr.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e) {}


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Items in this switch break instead of returning, so control goes on to the home
            // check and then to super.onOptionsItemSelected.
            case R.id.action_partition:
                Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
                Dialoguepartion();
                break;
            case R.id.action_taille:
                Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                tailleSize();
                break;
            case R.id.action_sms:

                /**emmeteur du message SMS*/
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));

                // The SMS body is the current text of textView1, and the smsto: URI names no
                // recipient.
                sendIntent.putExtra("sms_body", sms.getText().toString());
                try {

                    startActivity(sendIntent);
                    Log.i("SMS Envoyer...", "");

                } catch (android.content.ActivityNotFoundException ex) {
                    // Reached when no installed app handles the SENDTO intent. The user gets only
                    // this toast.
                    Toast.makeText(TexteChant57.this, "SMS a échoué, s'il vous plait réessayer plus tard."
                            , Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.action_aide:
                /**aide*/
                Intent intentTexteaid = new Intent(this, Aide.class);
                startActivity(intentTexteaid);
                Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
                break;

            case R.id.action_volume:
                /**gestion de volume*/
                Intent i = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
                startActivity(i);
                Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

                break;

            case R.id.action_apropos:

                /**A propos*/
                Intent intent = new Intent(this, Apropos.class);
                startActivity(intent);
                Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

                break;


        }

        switch (item.getItemId()) {
            // finish only asks for the activity to end, so both players are stopped here at once.
            // onDestroy later removes the poller and releases them.
            case android.R.id.home:
                this.finish();
                //Arrêter la musique
                m7.stop();
                m6.stop();
                return true;
        }


        return super.onOptionsItemSelected(item);

    }

    /**
     * The cast means the clicked view must be a RadioButton. Its isChecked result is discarded,
     * and the choice is read from rdo1 and rdo2 instead. If neither is checked, MuSo keeps its
     * earlier player, or null before any choice.
     */
    public void play(View view){
        ((RadioButton) view).isChecked();

        // Choosing a track disables the other radio button, so the player behind MuSo cannot be
        // swapped while it plays.
        if(rdo1.isChecked()){


            MuSo= m7;
            Toast.makeText(getApplicationContext()," SON",Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if(rdo2.isChecked()){

            MuSo= m6;
            Toast.makeText(getApplicationContext()," VOIX",Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        MuSo.start();
        playButton.setEnabled(true);
        // Duration and position are read from the chosen player, so switching tracks also resizes
        // the seek bar. For example, a 95000 ms track sets the maximum to 95000.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Removing before posting keeps a single polling chain even when play runs again, for
        // example after each track switch.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Re-enabling both radio buttons lets the user pick either track again. The paused player
     * keeps its position, so choosing the same track resumes it, while choosing the other track
     * starts that one from its own position.
     */
    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();

        MuSo.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(false);



        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // The poller reads MuSo on every tick, so after a track switch it follows the newly
            // chosen player.
            startTime = MuSo.getCurrentPosition();

            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Example: with finalTime 95000 and startTime 91000 the sum is 96000, past the end, so only
     * the toast appears. At 80000 the chosen player seeks to 85000.
     */
    public void forward(View view){
        //check if we can go forward forwardTime milliseconds before the song ends
        if((startTime+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;

            //seek to the exact position of the track
            MuSo.seekTo((int)startTime);


        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The test is strict. At startTime 5000 the difference is 0, which is not greater than 0, so
     * the toast appears. At 12000 the player seeks to 7000.
     */
    public void rewind(View view){
        //check if we can go back backwardTime milliseconds after the song starts
        if((startTime-backwardTime)>0){
            startTime = startTime - backwardTime;

            //seek to the exact position of the track
            MuSo.seekTo((int)startTime);


        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The poller is removed, then both players are stopped and released.
     */
    protected void onDestroy() {
        //Arrêter la musique
        myHandler.removeCallbacks(UpdateSongTime);
        // The poller is removed first so that no tick reads MuSo after release. MuSo needs no
        // release of its own because it refers to m7 or m6.
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    /* Implémentation du listener long click sur la vue */
    @Override
    public boolean onLongClick(View view) {
        /* Déclenche la vibration pendant 100 ms */
        vibrator.vibrate(100);

        // Opens the same size dialog as the menu item. Returning false below leaves the long click
        // unconsumed.
        tailleSize();

        return false;
    }

    /**
     * Builds a dialog with a 0–100 seek bar above a fixed sample label. Each move sets the size of
     * textView1 at once, so the change shows while dragging. The bar starts at 0 whatever the
     * current size is, and progress 0 sets size 0.
     */
    private void tailleSize() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");
        // create a Linear Layout
        LinearLayout layout = new LinearLayout(this);
        TextView txtV = new TextView(this);
        txtV.setText("Hello Android");
        txtV.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(seekBar);
        layout.addView(txtV);
        alert.setView(layout);
        final TextView txtView = (TextView)findViewById(R.id.textView1);

        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    // p only mirrors the latest progress. Its starting value of 10 is never
                    // applied.
                    int p = 10;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        p = progress;
                        // setTextSize(float) takes scaled pixels, so progress 40 gives 40sp text.
                        txtView.setTextSize(p);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                }
        );

        // Ok only shows a toast. The size chosen while dragging stays.
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });
        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel restores 17sp, which this method treats as the initial size.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }

        });
        alert.show();

    }
    /**
     * Builds and shows the score dialog around a WebView with JavaScript enabled. The page load is
     * requested before the connectivity check, so when no connected network is active the view is
     * only hidden and the dialog shows a message instead.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Partition ");

        WebView view = new WebView(this);
// Création de la WebView
        view.loadUrl("https://scores.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=057");
        view.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which is why null is tested
        // before isConnected.
        if (networkInfo == null || !networkInfo.isConnected()) {

            view.setVisibility(View.GONE);
            alert.setIcon(android.R.drawable.ic_dialog_alert);
            alert.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");


        }else {
            alert.setIcon(android.R.drawable.star_on);
            // Returning true after loadUrl keeps every followed link inside this dialog's WebView
            // instead of handing it to another app.
            view.setWebViewClient( new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
        }

            alert.setView(view);


            // This button creates a second WebView that is never added to a layout. It loads the
            // PDF address, and when the load turns into a download, its DownloadListener passes
            // the URL to an ACTION_VIEW intent for another app to open.
            alert.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {

                    Toast.makeText(getApplicationContext(), "Telechargement en cours...",Toast.LENGTH_LONG).show();

                    WebView viewpdf = new WebView(TexteChant57.this);
                    // Création de la WebView
                    viewpdf.loadUrl("https://scores.example/ChantDeVictoireProPDF/pdf/web/Fpdf/057.pdf");
                    viewpdf.getSettings().setJavaScriptEnabled(true);
                    viewpdf.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String url, String userAgent,
                                                    String contentDisposition, String mimetype,
                                                    long contentLength) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                    });

                }

            });


            alert.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alert.show();
        }
    /* Mini-classe privée dédiée au déclenchement d'une vibration */
    private class MTask extends TimerTask
    {

        @Override
        public void run() {
            // Pattern: no delay, 25 ms on, 50 ms off, 25 ms on. The repeat index -1 plays it once.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }
}
