/*
 * Shows the text of song 149a and plays one of two bundled audio assets, with a text-size dialog
 * and an online score viewer. onCreate prepares both players up front. play copies the player
 * chosen by the radio buttons into MuSo, which pause, forward, rewind and the 100 ms
 * UpdateSongTime loop all act on, so play must run before any of them. startTime and finalTime are
 * shared by play, the loop and the seek buttons. onDestroy removes the loop and releases both
 * players.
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

public class TexteChant149a extends AppCompatActivity implements
        View.OnLongClickListener {

    private MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds as last read from MuSo. play and UpdateSongTime overwrite
     * it, and forward and rewind shift it by 5000.
     */
    private double startTime = 0;
    /**
     * Duration in milliseconds of the selected track, set on each play and used by forward as the
     * upper bound.
     */
    private double finalTime = 0;
    /**
     * Created while the activity is constructed on the main thread, so the runnables it posts run
     * on the UI thread and may update views.
     */
    private Handler myHandler = new Handler();
    /**
     * Jump sizes in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView taille, sms;
    private RadioButton rdo1, rdo2;
    /**
     * m7 holds the 149a.mid asset and m6 holds gtest.mp3. MuSo points at whichever one play chose
     * and stays null until then.
     */
    private MediaPlayer m6, m7, MuSo;
    LinearLayout view;
    Vibrator vibrator;
    /**
     * Static, so it is shared by every instance of this class for the life of the process; once
     * set to 1 it stays 1, but every play still sets the seek bar range from the current track's
     * duration.
     */
    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant149a);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view = (LinearLayout) findViewById(R.id.view1);
        // A long press on view1 vibrates and opens the text-size dialog through onLongClick.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);

        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // Both transport buttons start disabled, and play and pause toggle them afterwards.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton)findViewById(R.id.PlaySon);
        rdo2 = (RadioButton)findViewById(R.id.PlayVoix);

        // textView1 holds the song text: the SMS action sends its contents and tailleSize resizes
        // it.
        sms=(TextView)findViewById(R.id.textView1);
        m7 = new MediaPlayer();
        // The asset is read through a file descriptor with its start offset and length. The
        // descriptor is closed once setDataSource has it, and prepare runs synchronously so the
        // player is ready before play. Any exception is caught and ignored, and onCreate carries
        // on.
        try {
            AssetFileDescriptor asset1 = getAssets().openFd("149a.mid");
            m7.setDataSource(asset1.getFileDescriptor(), asset1.getStartOffset(),
                    asset1.getLength());
            asset1.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor asset = getAssets().openFd("gtest.mp3");
            m6.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(),
                    asset.getLength());
            asset.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e) {
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Each menu id shows a short toast and then opens its dialog, activity or settings screen.
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }
        else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        else if (id == R.id.action_sms) {
            // An smsto: URI with no number leaves the recipient to the messaging app.
            // ActivityNotFoundException is caught when no app handles the intent.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,  Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString() );
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.action_aide) {
            Intent intent=new Intent(this,Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_volume) {
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_apropos) {
            Intent intent=new Intent(this,Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }

        // Checked apart from the chain above. The Up arrow closes the screen and stops both
        // players, and returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void play(View view) {
        ((RadioButton) view).isChecked();
        // The check on rdo2 runs after the check on rdo1, so if both were checked m6 would win.
        // The other radio is disabled, so the source cannot change until pause enables it again.
        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON",Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX",Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        MuSo.start();
        playButton.setEnabled(true);

        // Example: a 180000 ms track gives a seek bar range of 0 to 180000. Progress starts at the
        // player's current position, which after a pause is where playback stopped.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Starts the 100 ms progress loop, dropping any earlier one so only a single loop reposts
        // itself.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
                .show();
        // The progress loop is not removed here, so it keeps running and holds the seek bar at the
        // paused position.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }

    /**
     * Samples the position into startTime every 100 ms and reposts itself until onDestroy removes
     * it. forward and rewind therefore work from a value that is at most about 100 ms old.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void forward(View view) {

        int temp = (int) startTime;

        // Example with finalTime 15000: at 8000 the target 13000 fits, so playback seeks there. At
        // 12000 the target 17000 exceeds the duration, so only the toast appears.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {

        int temp = (int) startTime;

        // The result must be strictly positive. At 7300 playback seeks to 2300, but at exactly
        // 5000 the result is 0 and the toast appears instead.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void onDestroy() {
        // Stops both players whether or not they ever played, then releases them.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }
    public boolean onLongClick(View v) {
        // Vibrates for 100 ms. Returning false leaves the long click unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Builds a dialog holding a seek bar above a sample label, and resizes the song text live
     * while the bar moves.
     */
    private void tailleSize(){
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Augmenter la taille du texte");
        builderSingle.setMessage("Bouger le Seekbar ");

        LinearLayout ll = new LinearLayout(this);

        final TextView txt = new TextView(this);
        txt.setText("Hello Android");
        LinearLayout.LayoutParams  parm = new                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,                LinearLayout.LayoutParams.WRAP_CONTENT);
        txt.setLayoutParams(parm);

        // Range 0 to 100. Each value goes straight to setTextSize, which reads it as scaled
        // pixels, so 0 shrinks the text to nothing and 100 gives 100 sp.
        SeekBar sb = new SeekBar(this);
        sb.setMax(100);
        sb.setLayoutParams(parm);

        ll.addView(sb);
        ll.addView(txt);
        builderSingle.setView(ll);
        // This is the same view as sms. The sample txt inside the dialog is never resized.
        final TextView txtView=(TextView)findViewById(R.id.textView1);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int p = 10;

            public void onStopTrackingTouch(SeekBar seekBar) {

            }


            public void onStartTrackingTouch(SeekBar seekBar) {

            }


            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);

            }
        });

        // The size is already applied while dragging, so Ok only confirms it with a toast.
        builderSingle.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE",Toast.LENGTH_LONG).show();
            }
        });

        builderSingle.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Annuler sets the text back to 17 sp, whatever size it had before the dialog
                // opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });
        builderSingle.show();
    }
    private class MTask extends TimerTask {

        public void run() {

            // The pattern starts at once and vibrates 25 ms, pauses 50 ms, then vibrates 25 ms
            // again. The -1 repeat index plays it once.
            vibrator.vibrate(new long[] {0, 25, 50, 25 }, -1);
        }
    }
    /**
     * Shows the score for 149a in an embedded WebView with JavaScript on. Its positive button
     * starts a PDF download of the same score.
     */
    private void Dialoguepartion(){
        AlertDialog.Builder showDialog = new AlertDialog.Builder(this);
        showDialog.setTitle("Partition ");
        final WebView wv = new WebView(this);
        // Loading starts before the connectivity check, which only decides how the dialog looks.
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=149a");
        wv.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager conMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        // Without a connection the viewer is hidden and a warning is shown instead
        if (activeNetwork != null && activeNetwork.isConnected()) {
            showDialog.setIcon(android.R.drawable.star_on);
            wv.setWebViewClient(new WebViewClient() {
                // Loading the URL here and returning true keeps clicked links inside this WebView
                // instead of opening another app.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

            });

        } else {

            wv.setVisibility(View.GONE);
            showDialog.setIcon(android.R.drawable.ic_dialog_alert);
            showDialog.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

        }


        showDialog.setView(wv);
        showDialog.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...",Toast.LENGTH_LONG).show();
                // This WebView is never added to a layout. It only loads the PDF URL so that its
                // download listener fires, and that listener hands the URL to whatever app handles
                // ACTION_VIEW.
                WebView webView3 = new WebView(TexteChant149a.this);
                String  url ="http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/149a.pdf";
                webView3.loadUrl(url);
                webView3.getSettings().setJavaScriptEnabled(true);
                webView3.setDownloadListener(new DownloadListener() {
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
        showDialog.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        showDialog.show();


    }
}
