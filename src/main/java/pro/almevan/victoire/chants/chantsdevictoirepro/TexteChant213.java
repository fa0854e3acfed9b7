/*
 * Shows a song's lyrics with two prepared players, one from a MIDI asset and one from an audio
 * asset. `play` picks one through two radio buttons and stores it in `MuSo`, which `pause`,
 * `forward`, `rewind` and the seek-bar updater then use. `startTime` and `finalTime` are shared
 * the same way across those methods. The partition menu item opens a dialog that shows the sheet
 * music for song 213 in a `WebView` when a network is connected. That dialog also has a button
 * that hands the PDF address to another app. Long-pressing the lyrics opens a text-size dialog.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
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

public class TexteChant213 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Static, so it is shared by every instance. It is written in `play` but does not change what
     * `play` does here.
     */
    public  static int oneTimeOnly = 0;
    Vibrator  vibrator;
    LinearLayout view;
    private RadioButton rdo1;
    private RadioButton rdo2;
    private TextView sms;
    private TextView taille;
    private MediaPlayer mediaPlayer;
    /**
     * `m7` holds the MIDI track and `m6` the audio track. `MuSo` points at whichever one `play`
     * chose and stays null until the first play.
     */
    private MediaPlayer m7,m6, MuSo;

    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant213);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);

        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        //seek defini a faux
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // Both buttons start disabled, so playback begins from the radio-button path into `play`.
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);
        m7 = new MediaPlayer();
        try {
            // Each asset is opened as a descriptor range and prepared synchronously, so durations
            // are known in `play`. A failure in either `try` block is caught and ignored, and that
            // player is left unprepared.
            AssetFileDescriptor afd = getAssets().openFd("213.mid");
            m7.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);

        }catch (Exception e){}

        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            m6.prepare();
            m6.setLooping(false);

        }catch (Exception e){}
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

        if (item.getItemId() == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                // `finish()` does not end this method, so both players are still stopped before
                // returning.
                m7.stop();
                m6.stop();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void play(View view){
        ((RadioButton)view).isChecked();
        // When a radio button is checked, the other one is disabled so the choice cannot change
        // mid-playback. `pause` re-enables both. If both were checked, the second `if` runs last
        // and `m6` wins.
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
        MuSo.start();
        playButton.setEnabled(true);
        // Duration and position come from the chosen player, so they differ between the two
        // tracks.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        if(oneTimeOnly==0){
            oneTimeOnly = 1;
        }
        // Set on every play because the chosen track, and so its duration, can change between
        // plays.
        seekbar.setMax((int)finalTime);

        seekbar.setProgress((int)startTime);
        // Removing before posting prevents two update loops when `play` is called again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
        // Only the chosen player is paused. Both radio buttons are re-enabled so the next play can
        // pick either track.
        MuSo.pause();
        myHandler.removeCallbacks(UpdateSongTime);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            // Reads from `MuSo`, so the seek bar follows whichever track was chosen.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void forward(View view) {
        // Same 5 s rule as the other song screen: with `finalTime` 20000, 14000 seeks to 19000 but
        // 16000 is refused.
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
        public void rewind(View view){
        if (((int)startTime-backwardTime) > 0){
            startTime = startTime - backwardTime;
            MuSo.seekTo((int)startTime);
        }else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both players are released because either one may have been prepared or used.
     */
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("","onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        return  false;
    }

    private class MTask extends TimerTask {

        @Override
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);

        }
    }
    /**
     * Same resize dialog: moving the 0–100 bar sets the lyrics' size live in sp, "Ok" keeps it and
     * "Annuler" restores 17.
     */
    private void  tailleSize(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Augmenter la taille du texte");

        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);

        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar sb = new SeekBar(this);
        sb.setMax(100); // 100 maximum value for the seek
        sb.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(sb);
        layout.addView(txtView);

        builder.setView(layout);

        final TextView txt = (TextView) findViewById(R.id.textView1);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int p = 10;
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                p = progress;
                txt.setTextSize(p);
            }
        });
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(),
                        "VALIDE",
                        Toast.LENGTH_LONG).show();
            }
        });

        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                txt.setTextSize(17);
                Toast.makeText(getApplicationContext(),
                        "Taille initiale du texte",
                        Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }

    /**
     * Builds the sheet-music dialog around one `WebView`. Connectivity decides whether that view
     * is shown or replaced by an offline message.
     */
    private void Dialoguepartion(){
        AlertDialog.Builder builderPartition = new AlertDialog.Builder(this);

        builderPartition.setTitle("Partition ");

        final WebView partitionChant = new WebView(this);
        // The page is requested before connectivity is checked. JavaScript is enabled so the
        // viewer page can run its scripts.
        partitionChant.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q="+"213");
        partitionChant.getSettings().setJavaScriptEnabled(true);
        // Check network connectivity
        ConnectivityManager mWifi = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // `getActiveNetworkInfo()` returns null when no network is active, which is why null is
        // checked before `isConnected()`.
        NetworkInfo networkInfo = mWifi.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isConnected()){
            builderPartition.setIcon(android.R.drawable.star_on);
        //WebView will handle Url's
        partitionChant.setWebViewClient(new WebViewClient(){
           public boolean shouldOverrideUrlLoading(WebView view,String url){
               view.loadUrl(url);
               return true;
           }
        });
        }else{
            // When offline, the `WebView` is hidden and the dialog shows only the alert icon and
            // the message.
            partitionChant.setVisibility(View.GONE);
            builderPartition.setIcon(android.R.drawable.ic_dialog_alert);
            builderPartition.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }
        builderPartition.setView(partitionChant);
        // The button builds a separate `WebView` that is not attached to any layout and points it
        // at the PDF file. Its `DownloadListener` passes the download URL to an `ACTION_VIEW`
        // intent, so another app fetches or shows the PDF.
        builderPartition.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();
                WebView webPreview = new WebView(TexteChant213.this);
                webPreview.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/213.pdf");
                webPreview.getSettings().setJavaScriptEnabled(true);
                webPreview.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        // No `ActivityNotFoundException` handling here, unlike the SMS action on
                        // the other song screen.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    }
                });
            }
        });
        builderPartition.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.dismiss();
            }
        });
        builderPartition.show();
    }
}
