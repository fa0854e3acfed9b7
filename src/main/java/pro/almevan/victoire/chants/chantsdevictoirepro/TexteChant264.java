/*
 * Shows the text of hymn 264 and lets the user play it as a MIDI track or as a voice recording
 * from the app's assets, send the text by SMS, change its font size, and view or download the
 * score. onCreate prepares both MediaPlayer objects up front. play() picks one of them into MuSo,
 * which pause, forward, rewind and the 100 ms UpdateSongTime loop all act on. startTime and
 * finalTime are the shared playback state: startTime is refreshed by the loop and read by the skip
 * buttons. onDestroy stops the loop before releasing both players.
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

public class TexteChant264 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Playback position and track length in milliseconds. Doubles are used here, but every use
     * casts them back to int.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity, the UI
     * thread, and UpdateSongTime may touch views.
     */
    private Handler myHandler = new Handler();;
    /**
     * Skip step for forward() and rewind(), in milliseconds (5 s either way).
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private TextView sms;
    private TextView taille;
    private ImageButton playButton;
    private ImageButton stopButton;
    /**
     * Static, so the value is shared by every instance of this class; play() sets it to 1 on first
     * use.
     */
    public static int oneTimeOnly = 0;
    /**
     * m7 holds the MIDI track and m6 the mp3 voice track; both live for the whole activity and are
     * released in onDestroy.
     */
    private MediaPlayer m6,m7;

    LinearLayout view;
    Vibrator vibrator;
    private RadioButton rdo1, rdo2;
    private MediaPlayer mediaPlayer;

    /**
     * Whichever of m6 or m7 the last play() call picked; it stays null until then.
     */
    private MediaPlayer MuSo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant264);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set touchevent on linear layout
        view = (LinearLayout) findViewById(R.id.view1);
        // A long press anywhere on this layout opens the font-size dialog through onLongClick.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // Both image buttons start disabled; play() is what turns the stop button on.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);
        m7 = new MediaPlayer();
        // charger le fichier 264.mid
        // à partir du répertoire /assets/
        try {
            // openFd gives an offset and length inside the APK, so setDataSource must get all
            // three values, not only the descriptor.
            AssetFileDescriptor d = getAssets().openFd("264.mid");
            m7.setDataSource(d.getFileDescriptor(), d.getStartOffset(),
                    d.getLength());

            // The descriptor can be closed as soon as setDataSource returns; prepare() does not
            // need it open.
            d.close();
            // prepare() is synchronous here, so the MIDI is ready before the screen is shown. If
            // any step in this block throws, the exception is dropped and m7 stays unprepared.
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }
        m6 = new MediaPlayer();
        // charger le fichier gtest.mp3
        // à partir du répertoire /assets/
        try {
            // Same load sequence as for m7, for the voice recording.
            AssetFileDescriptor d = getAssets().openFd("gtest.mp3");
            m6.setDataSource(d.getFileDescriptor(), d.getStartOffset(),
                    d.getLength());

            d.close();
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
        // Each menu id is handled in one branch below; the home check after the chain is separate
        // because android.R.id.home is not among them.
        int id = item.getItemId();

        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }
        else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        else if (id == R.id.action_sms) {
            // An ACTION_SENDTO intent with an empty smsto: address opens an SMS app with no
            // recipient and the hymn text in sms_body.
            Intent SendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            SendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(SendIntent);
                Log.i("SMS Envoyer...", "");
            }catch (ActivityNotFoundException e){
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }else if (id == R.id.action_aide) {
            Intent i = new Intent(this, Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_volume) {
            // Opens the system sound settings through its action string so the user can change the
            // volume there.
            startActivity(new Intent("android.settings.SOUND_SETTINGS"));
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_apropos) {
            Intent i = new Intent(this, Apropos.class);
            startActivity(i);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }

        // Up arrow: finish() only schedules the teardown, so both players are stopped right after;
        // onDestroy later stops and releases them.
        if ( item.getItemId() == android.R.id.home )
        {
            finish();
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Polls MuSo every 100 ms and mirrors its position into the seek bar and startTime. It keeps
     * running until removed in onDestroy, or until play() resets it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            // Keeping startTime current is what lets forward() and rewind() compute their targets
            // from the live position.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void play(View view) {

        // The view passed in must be a RadioButton, or this cast throws.
        RadioButton choice = (RadioButton) view;
        boolean checked = choice.isChecked();
        //choix du fichier son
        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG)
                    .show();
            rdo2.setEnabled(false);
        }
        //choix du fichier voix
        if (rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG)
                    .show();
            rdo1.setEnabled(false);
        }

        // If neither radio is checked, MuSo keeps its earlier value, which is still null on the
        // first call.
        MuSo.start();
        playButton.setEnabled(true);
        // Duration in ms becomes the seek bar's maximum, so progress values map one to one onto
        // playback positions.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Any pending update is removed before posting again, so repeated play() calls leave only
        // one polling loop running.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        // The play button ends up disabled, because it is enabled at the top and disabled again
        // here.
        playButton.setEnabled(false);

    }

    /**
     * Pauses the current track and re-enables both radios so the next play() can pick either
     * source.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
                .show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    public void forward(View view) {
        int temp = (int) startTime;
        // startTime is at most 100 ms old. Example: at 12000 with a 60000 length, 17000 ≤ 60000,
        // so it seeks to 17000. At 57000, 62000 > 60000, so only the toast is shown. A target
        // exactly equal to finalTime is allowed.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }

    }

    public void rewind(View view) {
        int temp = (int) startTime;

        // The test is strictly greater than zero. At 8000 it seeks to 3000; at exactly 5000 the
        // target 0 fails the test and only the toast is shown.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        // The polling loop must be removed first; otherwise its next run would call
        // getCurrentPosition on a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        // Release frees the native player resources; after this neither m6 nor m7 may be used.
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {
        // Vibrates for 100 ms as feedback before opening the font-size dialog.
        vibrator.vibrate(100);
        tailleSize();
        // Returning false leaves the long press unconsumed, so the view's default long-press
        // handling still runs.
        return false;

    }

    /**
     * TimerTask that plays one short haptic pattern: no delay, 25 ms on, 50 ms off, 25 ms on. A
     * repeat index of -1 plays it once.
     */
    private class MTask extends TimerTask {
        public void run() {
            long velib[] = new long[] { 0, 25, 50, 25 };
            vibrator.vibrate(velib, -1);
        }
    }

    /**
     * Builds a dialog with a 0–100 seek bar that resizes the hymn text live. Ok keeps the current
     * size and Annuler resets it to 17.
     */
    private void tailleSize(){

        AlertDialog.Builder alert= new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");
        LinearLayout llayout= new LinearLayout(this);
        final TextView txtView= new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final SeekBar bar= new SeekBar(this);
        bar.setMax(100);
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        llayout.addView(bar);
        llayout.addView(txtView);
        alert.setView(llayout);
        // Targets the same textView1 that holds the hymn text and SMS body, so resizing affects
        // the main screen, not the dialog's sample text.
        final TextView txtView1= (TextView) findViewById(R.id.textView1);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int p=10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;
                // setTextSize(float) takes scaled pixels, so progress maps directly to sp.
                // Example: progress 24 gives 24 sp; progress 0 gives a size of 0.
                txtView1.setTextSize(p);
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
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();

            }
        });
        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every change is applied while dragging, so cancelling has to undo it explicitly
                // by setting the size back to 17 sp.
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();

            }
        });
        alert.show();
    }

    /**
     * Shows the hymn 264 score in a WebView dialog when a network is available; otherwise it shows
     * an offline message instead. The positive button fetches the PDF version.
     */
    private void Dialoguepartion() {

        final AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
        alertDlg.setTitle("Partition ");
        final WebView myWebView = new WebView(this);
        // Loading starts before the connectivity check, so it begins even when offline, although
        // the view is hidden in that case.
        myWebView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=264");
        WebSettings webSettings=myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so the null test must
        // come before isConnected().
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
        {
            alertDlg.setIcon(android.R.drawable.star_on);
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){

                    // Loading the link into the same WebView and returning true keeps navigation
                    // inside the dialog instead of opening a browser.
                    view.loadUrl(url);
                    return true;

                }

            });
        }

        else{
            // 8 is View.GONE, so the dialog shows only the icon and the offline message.
            myWebView.setVisibility(8);
            alertDlg.setIcon(android.R.drawable.ic_dialog_alert);
            alertDlg.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

        }

        // The view is attached in both cases; when offline it is simply gone.
        alertDlg.setView(myWebView);
        alertDlg.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "Telechargement en cours..." , Toast.LENGTH_LONG).show();
                // A second, off-screen WebView requests the PDF only so that its DownloadListener
                // can fire; it is never added to a layout.
                final WebView myWebView = new WebView(TexteChant264.this);
                myWebView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/264.pdf");
                WebSettings webSettings=myWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // When the WebView treats the response as a download, the URL is handed to an
                // ACTION_VIEW intent so another app on the device fetches or displays the PDF.
                myWebView.setDownloadListener(new DownloadListener() {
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
        alertDlg.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDlg.show();
    }

}
