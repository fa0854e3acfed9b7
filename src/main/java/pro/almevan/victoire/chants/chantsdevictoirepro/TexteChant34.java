/*
 * Shows song 34's text and plays either a MIDI track or an MP3 track. Two MediaPlayers are
 * prepared up front, and radio buttons choose between them at play time. play points MuSo at the
 * chosen player, and the update loop, pause, forward and rewind all act through MuSo, so play must
 * run first. A menu adds a score dialog that shows a web page in a WebView when a network is
 * connected, with a button that hands the PDF download to another app. The menu and a long press
 * also open the text-size dialog. onDestroy removes the loop and stops and releases both players.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
import android.view.ViewGroup.LayoutParams;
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

public class TexteChant34 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * The player currently in use, an alias of sonPlayer or voixPlayer. It stays null until play
     * assigns it.
     */
    private MediaPlayer MuSo;
    private MediaPlayer sonPlayer;
    private MediaPlayer voixPlayer;
    /**
     * Both values are in milliseconds and both come from whichever player MuSo points at. They are
     * refreshed on each play, so switching tracks switches the duration used by forward.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView sms,taille;
    private RadioButton rdo1,rdo2;

    LinearLayout view;

    Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    /**
     * Static and shared across screens; it no longer gates the progress bar maximum, which is
     * set from each track played.
     */
    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.texte_chant34);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        view = (LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // Both buttons start disabled. No shown path ever leaves the play button enabled, because
        // playback starts through play(View) being called.
        playButton.setEnabled(false);
        /*
        * Boutton Radio
        * */
        rdo1 = (RadioButton)findViewById(R.id.PlaySon);
        rdo2 = (RadioButton)findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);

        // Both tracks are loaded and prepared in onCreate, so choosing the other radio needs no
        // reload. An exception from either block is ignored, and the other player is still
        // prepared.
        sonPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("34.mid");
            sonPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            sonPlayer.prepare();
            sonPlayer.setLooping(false);
        } catch (Exception e) {

        }
        voixPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            voixPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            voixPlayer.prepare();
            voixPlayer.setLooping(false);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu _menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, _menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem _item) {
        final int id =_item.getItemId();
       if(id ==R.id.action_partition){

            Toast.makeText(getApplication(), "Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();

        }else if(id ==R.id.action_taille){
            Toast.makeText(getApplication(), "Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }else if(id == R.id.action_sms){

            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this,"SMS a échoué, s'il vous plait réessayer plus tard.",Toast.LENGTH_SHORT).show();
            }
        }else if(id ==R.id.action_aide){

            final Intent i=new Intent(this,Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(), "Aide",Toast.LENGTH_SHORT).show();
        }else if(id ==R.id.action_volume){

            final Intent i=new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(i);
            Toast.makeText(getApplication(), "gestion de volume",Toast.LENGTH_SHORT).show();
        }else if(id ==R.id.action_apropos){

            final Intent i=new Intent(this,Apropos.class);
            startActivity(i);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();

        }
        //retour au activity precidente
        if(_item.getItemId()== android.R.id.home){finish();
            sonPlayer.stop();
            voixPlayer.stop();
            return true;
        }

        return super.onOptionsItemSelected(_item);
    }

    /**
     * The argument is cast to RadioButton, so this must be called with a RadioButton view; any
     * other view type throws ClassCastException. One radio must be checked before the first call,
     * because otherwise MuSo is still null at start.
     */
    public void play(View _view) {
        ((RadioButton)_view).isChecked();

        // Choosing a track disables the other radio, which keeps the choice fixed until pause. The
        // two checks are independent, so if both radios were checked, the second check would win
        // and MuSo would be voixPlayer.
        if (rdo1.isChecked()){
                MuSo = sonPlayer;
            Toast.makeText(getApplicationContext()," SON",
                    Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()){
            MuSo = voixPlayer;
            Toast.makeText(getApplicationContext()," VOIX",
                    Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

            MuSo.start();
            // The play button is enabled here but disabled again further down in the same call, so
            // it ends disabled.
            playButton.setEnabled(true);

            finalTime = MuSo.getDuration();
            startTime = MuSo.getCurrentPosition();

        // Set on every play, so the sound and voice tracks each get the maximum for their own
        // length.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

            seekbar.setProgress((int)startTime);
            // Each play restarts the single 100 ms update chain; onDestroy removes it.
            myHandler.removeCallbacks(UpdateSongTime);
            myHandler.postDelayed(UpdateSongTime,100);
            stopButton.setEnabled(true);
            playButton.setEnabled(false);

    }

    /**
     * Reads MuSo, so it may run only after play has assigned it; play is the only place that posts
     * it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Pauses the current track and re-enables both radios so the other track can be chosen. The
     * paused player keeps its position, and starting it later resumes from there.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();

            MuSo.pause();

            stopButton.setEnabled(false);
            playButton.setEnabled(false);
            rdo1.setEnabled(true);
            rdo2.setEnabled(true);

    }

    public void forward(View view) {

        // Same bound as the single-track screen, but checked against the current track's duration.
        // With startTime 90000 and finalTime 95000, 95000 <= 95000 passes, and playback seeks to
        // the very end.
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {
        // Refuses any step that would land at 0 or below. For example, 4000 - 5000 = -1000 shows
        // the toast.
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is removed first, so the runnable cannot read a released player. Both players
        // are stopped and released, whichever one was used.
        myHandler.removeCallbacks(UpdateSongTime);
        sonPlayer.stop();
        voixPlayer.stop();
        sonPlayer.release();
        voixPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // Vibrates for 100 ms and opens the same text-size dialog as the menu item. Returning
        // false reports the long click as not consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    private class MTask extends TimerTask {

        public void run() {
            vibrator.vibrate(new long[] { 0, 25, 50, 25},-1);
        }

    }

    /**
     * Builds a dialog with a 0–100 seek bar and a label. Each change sets the text size to the
     * progress value in sp, Ok keeps the last size, and Annuler resets it to 17.
     */
    private void tailleSize() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");
        LinearLayout i = new LinearLayout(this);
        TextView label = new TextView(this);
        label.setText("Hello Android");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        label.setLayoutParams(params);
        SeekBar s = new SeekBar(this);
        s.setMax(100);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        s.setLayoutParams(params1);
        i.addView(s);
        i.addView(label);
        alert.setView(i);

        // the seekbar resizes the song text of the activity
        final TextView txtView = (TextView) findViewById(R.id.textView1);
        s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {  }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);
            }
        });

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(),"VALIDE",
                        Toast.LENGTH_LONG).show();
            }
        });
        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The fixed value 17 is restored regardless of the size the text had before the
                // dialog opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }});

        alert.show();
    }

    /**
     * Builds the score dialog around a WebView that starts loading the viewer page with JavaScript
     * enabled. The network check decides how the dialog looks. With a connection, a star icon is
     * shown and links stay inside the WebView. Without one, the WebView is hidden and an alert
     * icon and message replace it.
     */
    private void Dialoguepartion(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Partition ");
        final WebView web = new WebView(TexteChant34.this);
        web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=034");
        web.getSettings().setJavaScriptEnabled(true);

        // getActiveNetworkInfo returns null when no network is active, so null is checked before
        // isConnected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo != null && activeNetworkInfo.isConnected()){

            builder.setIcon(android.R.drawable.star_on);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL here and returning true keeps followed links inside this
                    // WebView instead of handing them to another app.
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            // GONE hides the WebView without removing it; it is still passed to setView below.
            web.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \nCONNECTEZ VOUS A INTERNET.");

        }
        builder.setView (web);
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                Toast.makeText(getApplicationContext(),"Telechargement en cours...",
                        Toast.LENGTH_LONG).show();
                // A second WebView, never added to any layout, loads the PDF address. The page
                // itself is not shown; only its download listener matters.
                final WebView webbien = new WebView(TexteChant34.this);
                webbien.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/034.pdf");
                webbien.getSettings().setJavaScriptEnabled(true);
                webbien.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        // When the load turns into a download, the URL is handed to whichever app
                        // handles ACTION_VIEW for it, such as a browser, which then fetches the
                        // file.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });
        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Fermer dismisses the dialog explicitly. The positive button's dialog is closed
                // by AlertDialog's default button handling.
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
