/*
 * Shows the text of song 102 with two prepared audio sources, a MIDI accompaniment and an MP3
 * voice track, which the user picks with two radio buttons before play() starts one. The chosen
 * player is kept in currentPlayer, which pause, forward, rewind and the UpdateSongTime loop all
 * read, so play() has to run before any of them. A Handler loop copies the playback position into
 * the seek bar every 100 ms, and onDestroy removes that loop before stopping and releasing both
 * players. The action bar menu and a long press on the page open a text-size dialog, a web view of
 * the score, SMS sharing, sound settings and the Aide and Apropos activities.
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

public class TexteChant102 extends AppCompatActivity implements View.OnLongClickListener{

    private SeekBar seekbar;
    private TextView sms;
    LinearLayout view;
    Vibrator vibrator;

    /**
     * Playback position in milliseconds. The progress loop refreshes it every 100 ms, and forward
     * and rewind move it by one step.
     */
    private double startTime = 0;
    /**
     * Duration of the chosen track in milliseconds, set by play(). It is the seek bar's maximum
     * and the upper bound for forward skips.
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();

    /**
     * Skip step in milliseconds for both directions: 5000 ms is five seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private TextView taille;

    private ImageButton playButton;
    private ImageButton stopButton;
    private MediaPlayer mediaPlayer;
    /**
     * Static, so it is shared by every instance of this class: it records whether a first play has
     * happened since the process started.
     */
    public static int oneTimeOnly = 0;
    /**
     * Refers to sonPlayer or voixPlayer once play() has chosen one, and is null until then.
     */
    private MediaPlayer currentPlayer;
    private RadioButton rdo1;
    private RadioButton rdo2;
    private MediaPlayer sonPlayer;
    private MediaPlayer voixPlayer ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant102);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);

        // The MIDI asset is prepared synchronously here so that play() can start it at once.
        // openFd gives the asset's offset and length inside the package, and the descriptor is
        // closed once setDataSource has taken it. Any exception is caught with no action, which
        // leaves the player without a source.
        sonPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("102.mid");
            sonPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            sonPlayer.prepare();
            sonPlayer.setLooping(false);
        } catch (Exception e) {

        }

        // Same loading sequence for the MP3 voice track chosen by the second radio button.
        voixPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            voixPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            voixPlayer.prepare();
            voixPlayer.setLooping(false);
        } catch (Exception e) {

        }



    }

    /**
     * ON INITIALISE LE MENU SUR L' ACTIONBAR
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    /**
     * ICI NOUS AVONS TOUS LES MENUS DU APPCOMPATACTIVITY
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        final int itemId = item.getItemId();
        // Each branch shows a toast and opens its screen without returning, so control still
        // reaches the home check and then the superclass call.
        if (itemId == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();

        } else if (itemId == R.id.action_taille) {

            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();

            tailleSize();

        } else if (itemId == R.id.action_sms) {
            // "smsto:" with no number opens a messaging app with the song text as the body.
            // ActivityNotFoundException is caught when no app can handle it.
            Intent sent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        }else if(itemId== R.id.action_aide){

            startActivity(new Intent(TexteChant102.this, Aide.class));

            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();


        }else if(itemId== R.id.action_volume){
            Intent i = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(i);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();


        }else if(itemId== R.id.action_apropos){

            startActivity(new Intent(TexteChant102.this, Apropos.class));

            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }

        // traitement du clic sur le logo de l'ActionBar
        if(item.getItemId() == android.R.id.home) {
            // The up arrow stops both players as the activity finishes; onDestroy later stops them
            // again and releases them.
            finish();
            sonPlayer.stop();
            voixPlayer.stop();
            return true; }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the player from whichever radio button is checked and disables the other button so the
     * track can't be switched while it plays. It then starts playback, sizes the seek bar to the
     * track and starts the progress loop.
     */
    public void play(View view) {
        ((RadioButton)view).isChecked();

        if(rdo1.isChecked()){
            currentPlayer = sonPlayer;
            Toast.makeText(getApplicationContext()," SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);

        }
        if(rdo2.isChecked()){
            currentPlayer = voixPlayer;
            Toast.makeText(getApplicationContext()," VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        currentPlayer.start();
        playButton.setEnabled(true);

        // Both values are in milliseconds. For example, a 180000 ms track sets the bar's maximum
        // to 180000, so one unit of progress is one millisecond.
        finalTime = currentPlayer.getDuration();
        startTime = currentPlayer.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);

        // Starts the 100 ms progress loop; each play() call restarts it instead of adding a copy.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);

        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }


    /**
     * Keeps the paused position, so the next play() resumes from it. Both radio buttons are
     * re-enabled here so that call can choose either track.
     */
    public void pause (View view){
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();

        currentPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    /**
     * Reposts itself every 100 ms until onDestroy removes it; pause() does not remove it, so the
     * bar keeps tracking the position.
     */
    private Runnable UpdateSongTime = new Runnable() {
        // Runs through the Handler created with the activity on the main thread, which is what
        // allows it to update the seek bar directly.
        public void run() {
            startTime = currentPlayer.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);

        }
    };

    public void forward(View view) {
        // Allows the jump only if it stays inside the track. At 176000 ms of a 180000 ms track,
        // 176000 + 5000 = 181000 exceeds the duration, so a toast is shown instead.
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            currentPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    public void rewind(View view) {
        // The result must be strictly positive. At 7000 ms it seeks to 2000, but at 5000 ms the
        // result is 0, so a toast is shown instead.
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            currentPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The repeating task is removed first so that it cannot call getCurrentPosition on a
        // released player.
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
        // vibre pendant 100 ms
        vibrator.vibrate(100);
        tailleSize();
        // Returning false reports that this listener did not consume the long click.
        return false;
    }

    /**
     * Builds a dialog whose seek bar, from 0 to 100, sets the page text's size in sp while it
     * moves. OK keeps the last size, and Annuler puts it back to 17.
     */
    private void tailleSize() {
        final AlertDialog.Builder ad = new AlertDialog.Builder(this);

        ad.setTitle("Augmenter la taille du texte");
        ad.setMessage("Bouger le Seekbar ");

        final LinearLayout layout = new LinearLayout(this);
        final TextView text = new TextView(this);
        text.setText("Hello Android");
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seekBar);
        layout.addView(text);
        ad.setView(layout);

        final TextView txtView = (TextView) findViewById(R.id.textView1);

        // Range
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            // Each move applies the size immediately. Dragging to 0 sets the size to zero, and OK
            // keeps whatever value was reached last.
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Ok Button
        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });

        // Cancel Button
        ad.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte",
                        Toast.LENGTH_LONG).show();

            }
        });
        ad.show();
    }

    /**
     * Shows the score page in a web view when a network connection is active. Offline, the web
     * view is hidden and a message asks the user to connect.
     */
    private void Dialoguepartion() {

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Partition ");

        final WebView webView = new WebView(TexteChant102.this);
        String URL ="http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=102";
        webView.loadUrl(URL);
        webView.getSettings().setJavaScriptEnabled(true);


        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {

            ad.setIcon(android.R.drawable.star_on);
            // Keeps followed links inside the dialog's web view instead of handing them to another
            // app.
            webView.setWebViewClient(new WebViewClient(){
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    view.loadUrl(url);
                    return true; }
            });

        }else {
            webView.setVisibility(View.GONE);
            ad.setIcon(android.R.drawable.ic_dialog_alert);
            ad.setMessage( "FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }

        ad.setView(webView);


        // Ok Button
        ad.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {

            // Loads the PDF address into a web view that is never shown. When the load becomes a
            // download, the listener passes the URL to an ACTION_VIEW intent so another app opens
            // it.
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                WebView wv = new WebView(TexteChant102.this);
                String URL ="http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/102.pdf";
                wv.loadUrl(URL);
                wv.getSettings().setJavaScriptEnabled(true);

                wv.setDownloadListener(new DownloadListener() {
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

        // Cancel Button
        ad.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        ad.show();
    }


    /**
     * Plays a short vibration pattern: a 0 ms wait, 25 ms on, 50 ms off, then 25 ms on.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {

            long[] patern = {0, 25, 50, 25};
            // -1 : le motif n'est joué qu'une fois
            vibrator.vibrate(patern, -1);
        }
    }
}
