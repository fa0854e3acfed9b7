/*
 * Shows the text laid out in texte_chant240 with playback of one of two bundled audio assets, a
 * text-size dialog and a sheet-music dialog. Both players are prepared in onCreate. play puts the
 * one chosen by the checked radio into MuSo and starts a 100 ms loop that keeps the seekbar on its
 * position; forward, rewind and pause then work on MuSo. Its options menu handles only the score
 * dialog and the up arrow, and everything else goes to the superclass. onDestroy cancels the loop,
 * then stops and releases both players.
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

public class TexteChant240 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Position and length of the current track in milliseconds; forward and rewind bound their
     * jumps by these.
     */
    private double startTime = 0;
    private double finalTime = 0;

    private Handler myHandler = new Handler();
    /**
     * Forward and rewind jump by 5000 ms each.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    // the seekbar maximum is set on every play
    public static int oneTimeOnly = 0;


    LinearLayout view;
    Vibrator vibrator;

    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private RadioButton rdo1;
    private RadioButton rdo2;

    private TextView sms, taille;
    /**
     * MuSo points at m7 or m6 only after play runs; m7 holds the MIDI asset, m6 the MP3 asset.
     */
    private MediaPlayer mediaPlayer,MuSo,m7,m6;

    // refreshes the seekbar with the playback position every 100 ms
    private Runnable UpdateSongTime = new Runnable()
    {
        public void run() {
            // Depends on MuSo being set by play(); the runnable reposts itself every 100 ms
            // until onDestroy removes it.
            startTime = MuSo.getCurrentPosition();
            // Progress is in milliseconds because play sets the maximum to the track duration.
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant240);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);




        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(getApplicationContext().VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);

        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // Loaded and prepared synchronously from an asset descriptor so play can start it straight
        // away; a failure is caught and dropped and the activity still opens.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("240.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }

        // The MP3 asset loaded the same way; rdo2 selects it.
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

        // Only the score item is handled here; the other items of menu_chant reach
        // super.onOptionsItemSelected.
        if (id == R.id.action_partition) {

            Toast toast = Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT);
            toast.show();

            Dialoguepartion();//charger  notre     dialogue
        }

        // Passer dans la classe précédente (Liste des chants) en cliquant sur la fleche du menu
        if (item.getItemId() == android.R.id.home) {
            // finish does not destroy the activity at once, so both players are stopped here to
            // end sound immediately.
            finish();
            m7.stop();
            m6.stop();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The view is cast to RadioButton, so play needs one as its argument. rdo1 checked chooses m7
     * and disables rdo2; rdo2 checked chooses m6 and disables rdo1, and rdo2 wins if both report
     * checked. A radio must be checked on the first call because MuSo is unset before then.
     */
    public void play(View view) {
        ((RadioButton) view).isChecked();



        if(rdo1.isChecked()){

            MuSo=m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();

            rdo2.setEnabled(false);


        }
        if(rdo2.isChecked()){

            MuSo=m6;

            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();

            rdo1.setEnabled(false);
        }

        MuSo.start();

        playButton.setEnabled(true);
        // These readings define the seekbar range and the limits for forward and rewind.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // Example: playing a 120000 ms track sets the maximum to 120000.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Cancelling any pending update before posting prevents two loops from running after
        // repeated play calls.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * After a pause both image buttons stay disabled and both radios are enabled again, so either
     * source can be chosen; the seekbar loop keeps running.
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
     * Example: at 100000 of a 120000 ms track the jump lands on 105000; at 116000 the target
     * 121000 is past the end, so a toast appears.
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
     * Example: from 12000 it seeks to 7000; from 4000 the target -1000 is not above zero and a
     * toast appears.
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

    @Override
    protected void onDestroy() {

        // Removed first so the update loop never touches a player after release.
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
        // A long press vibrates for 100 ms and opens the size dialog; the return value false marks
        // it unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }


    /**
     * Dragging the dialog's 0 to 100 seekbar sets textView1's size in sp to the progress, so 30
     * gives 30 sp. Ok leaves the size; Annuler sets it to 17 sp. The local seekbar hides the
     * playback field of the same name here.
     */
    private void tailleSize(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);

        final TextView txtView = new TextView(this);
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
                txtView1.setTextSize(17.0f);
                Toast toast = Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG);
                toast.show();
            }
        });
        builder.show();
    }

    /**
     * The WebView begins loading the score viewer before connectivity is checked. Online, a
     * WebViewClient keeps link navigation inside the dialog; offline, the view is hidden and an
     * alert icon and message are shown.
     */
    private   void Dialoguepartion(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");

        WebView webView = new WebView(this);
        final String pdf = "http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=240";
        webView.loadUrl(pdf);
        webView.getSettings().setJavaScriptEnabled(true);


        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, so null counts as offline.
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
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }


        builder.setView(webView);

        //boite de dialogue()
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                // This WebView is never shown; it only loads the PDF address, and a download it
                // starts is handed to an ACTION_VIEW intent for another app.
                WebView web = new WebView(TexteChant240.this);
                web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/240.pdf");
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
            // Pattern of no delay, 25 ms on, 50 ms off, 25 ms on; -1 plays it once.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

}
