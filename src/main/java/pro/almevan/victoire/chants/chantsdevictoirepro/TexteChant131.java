/*
 * Runs one hymn screen that plays either a MIDI asset or a vocal MP3 asset and shows the playback
 * position on a seek bar. onCreate prepares both MediaPlayers up front. play() copies the one
 * chosen by the radio buttons into MuSo, starts it, and starts a 100 ms Handler loop
 * (UpdateSongTime) that writes the position into startTime and the seek bar. pause, forward and
 * rewind act on whatever MuSo holds, so play() has to run before them. A long press or the menu
 * opens a seek-bar dialog that resizes the hymn text, and the menu also shows the score in a
 * WebView, shares the text by SMS and opens help, sound settings and about screens. onDestroy
 * stops the loop and releases both players.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
 * Registered as the long-click listener of the text layout, so a long press anywhere on it opens
 * the text-size dialog.
 */
public class TexteChant131 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Player for the "131.mid" asset, chosen by play() when rdo1 (PlaySon) is checked.
     */
    private MediaPlayer m7;
    /**
     * Player for the "gtest.mp3" asset, chosen by play() when rdo2 (PlayVoix) is checked.
     */
    private MediaPlayer m6;
    /**
     * Static, so it is shared by every TexteChant131 instance. It becomes 1 once play() has first
     * set the seek bar maximum.
     */
    public static int oneTimeOnly = 0;
    /**
     * Either m7 or m6, whichever play() picked last; null until play() has run once.
     */
    private MediaPlayer MuSo;

    //taille
    private TextView taille;
    /**
     * Hymn text view (textView1): its text is the SMS body and its size is what the size dialog
     * changes.
     */
    @SuppressWarnings("deprecation")
    private TextView sms;
    Vibrator vibrator;
    LinearLayout view;
    //seek bar
    private MediaPlayer mediaPlayer;
    /**
     * Last sampled playback position in milliseconds, refreshed every 100 ms by UpdateSongTime and
     * moved by forward and rewind.
     */
    private double startTime = 0;
    /**
     * Track duration in milliseconds, read in play(); it is the seek bar maximum and the upper
     * limit for forward.
     */
    private double finalTime = 0;
    /**
     * The no-argument Handler binds to the thread that builds the activity, so UpdateSongTime runs
     * on the UI thread and may touch views.
     */
    private Handler myHandler = new Handler();;
    /**
     * Jump size in milliseconds (5 s), used by forward; backwardTime is the same for rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    private RadioButton rdo1;
    private RadioButton rdo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant131);
        // Fetch the action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator  = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // A partir de ce composant on joue le son
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // Both transport buttons start disabled; play() turns stop on, and pause turns both off
        // again.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        // Radio buton checque enable
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);

        //song audio
        m7 = new MediaPlayer();
        try {
            // openFd works only for assets stored uncompressed in the package; the offset and
            // length locate the track inside the package file.
            AssetFileDescriptor descriptor = getAssets().openFd("131.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor can be closed as soon as setDataSource returns, because MediaPlayer
            // keeps its own copy of it.
            descriptor.close();
            // prepare() is synchronous, so onCreate waits until each track is ready.
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {}

        //song vocal
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e) {}

    }

    // Menu icons are inflated just as they were with actionbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This first switch handles the menu actions and then falls through to the second switch,
        // which handles only the Up button.
        switch (item.getItemId())
        {
            case R.id.action_partition:
                Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
                Dialoguepartion();
                break;
            case R.id.action_taille:
                Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                tailleSize();;
                break;
            case R.id.action_sms:
                // An "smsto:" URI with no number lets the user pick a recipient, while the
                // sms_body extra fills in the hymn text.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sendIntent.putExtra("sms_body", sms.getText().toString());
                try {
                    startActivity(sendIntent);
                    Log.i("SMS Envoyer...", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(TexteChant131.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_aide:
                Intent aide = new Intent(this, Aide.class);
                startActivity(aide);
                Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_volume:
                Intent volume = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
                startActivity(volume);
                Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_apropos:
                Intent apropos = new Intent(this, Apropos.class);
                startActivity(apropos);
                Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Both players are stopped so that audio ends when leaving through Up; they are
                // released later in onDestroy.
                finish();
                m7.stop();
                m6.stop();
                return true;
        }
        // Every item except Up reaches the superclass, including the ones already handled above.
        return super.onOptionsItemSelected(item);

    }


    public void play(View view) {
        ((RadioButton) view).isChecked();

        // The two checks are independent, so if both buttons were checked, rdo2's branch would run
        // second and win. Disabling the other radio button locks the choice until pause() enables
        // both again.
        if(rdo1.isChecked()){
            MuSo = m7;
            Toast.makeText(getApplicationContext()," SON",Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }

        if(rdo2.isChecked()){
            MuSo = m6;
            Toast.makeText(getApplicationContext()," VOIX",Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }


        // On a player that was paused, start() resumes from the paused position instead of the
        // beginning.
        MuSo.start();

        playButton.setEnabled(true);

        // For example, a 3-minute track gives 180000, which becomes the seek bar maximum.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int)startTime);
        // Removing any pending run before posting keeps repeated play() calls from stacking
        // several update loops.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    //Mise a jour de la position de lecture
    private Runnable UpdateSongTime = new Runnable() {
        // Reposts itself every 100 ms until pause() or onDestroy removes it, and reads MuSo each
        // time.
        public void run() {

            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this,100);
        }
    };

    //Pause
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
                .show();
        MuSo.pause();
        // Stops the position loop so the seek bar stays where playback paused.
        myHandler.removeCallbacks(UpdateSongTime);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        // Radio buton checque enable
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    //forward
    public void forward(View view) {

        int temp = (int)startTime;

        // Uses the last sampled position: with finalTime 180000, a position of 170000 jumps to
        // 175000, while 176000 would reach 181000 and shows the toast instead.
        if((temp+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    //Rewind
    public void rewind(View view) {

        int temp = (int)startTime;

        // The test is strictly greater than zero: from 7300 it jumps to 2300, while exactly 5000
        // or less is refused.
        if((temp-backwardTime)>0){
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {

        // The loop is removed before the players are released, so UpdateSongTime never queries a
        // released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        // release() frees the native player resources; neither player can be used again after
        // this.
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    private class MTask extends TimerTask {

        public void run() {
            // The pattern is: wait 0 ms, vibrate 25, pause 50, vibrate 25; the -1 repeat index
            // plays it once.
            vibrator.vibrate(new long[]{0,25,50,25},-1);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        // Returning false reports the long press as not consumed.
        return false;
    }

    private void tailleSize(){
        // Builds a dialog holding a 0–100 seek bar and a sample label; moving the bar resizes the
        // hymn text at once.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Augmenter la taille du texte");
        alertDialog.setMessage("Bouger le Seekbar ");

        LinearLayout linearLayout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(params1);

        SeekBar seek = new SeekBar(this);
        seek.setMax(100);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        seek.setLayoutParams(params);

        linearLayout.addView(seek);
        linearLayout.addView(txtView);

        alertDialog.setView(linearLayout);

        final TextView txtV = (TextView)findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p =10;
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                p = progress;
                // setTextSize(float) uses sp units, so progress 24 gives 24 sp text, and progress
                // 0 shrinks the text to size 0.
                txtV.setTextSize(p);
            }
            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });
        // "Ok" only shows a toast, because the size was already applied while the bar moved.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()   {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener()   {
            public void onClick(DialogInterface dialog, int which) {
                // "Annuler" always resets to 17 sp, not to the size the text had before the dialog
                // opened.
                txtV.setTextSize(17.f);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte" , Toast.LENGTH_LONG).show();
            }
        });
        alertDialog.show();
    }
    //Dialougue telecharger la partition en pdf
    private void Dialoguepartion(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Partition "); // titre du dialogue

        final WebView webView = new WebView(this);
        // Loads the score viewer page for hymn 131 into a WebView that will be the dialog's
        // content.
        webView.loadUrl("https://partitions-pro.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=131");
        webView.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so both conditions are
        // needed.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            alertDialog.setIcon(android.R.drawable.star_on);
            // Overriding shouldOverrideUrlLoading and returning true keeps links that are followed
            // inside this WebView instead of handing them to a browser.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            // Pas connecté
            webView.setVisibility(View.GONE);
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert); // icon
            alertDialog.setMessage("FICHIER NON TELECHARGE \n VEILLEZ VOUS CONNECTEZ A INTERNET.");
        }

        alertDialog.setView(webView);

        alertDialog.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener()   {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                // A second WebView that is never shown loads the PDF address; when it reports a
                // download, the listener below passes the URL to an ACTION_VIEW intent so another
                // app opens or saves the file.
                final WebView webView = new WebView(TexteChant131.this);
                webView.loadUrl("https://partitions-pro.example/ChantDeVictoireProPDF/pdf/web/Fpdf/131.pdf");

                webView.getSettings().setJavaScriptEnabled(true);
                webView.setDownloadListener(new DownloadListener() {
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition,
                                                String mimetype,
                                                long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });

            }
        });

        alertDialog.setNegativeButton("Fermer", new DialogInterface.OnClickListener()   {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
