/*
 * Shows the lyrics screen tied to asset 70.mid and lets the user play either that MIDI file or the
 * shared gtest.mp3, with a seek bar that follows playback. onCreate prepares both players up
 * front. play copies the one picked by the radio buttons into MuSo and starts a handler loop that
 * polls its position into startTime, and forward and rewind jump 5 seconds from that polled value.
 * The options menu opens the score dialog, a text-size dialog, SMS sharing of the lyrics, help,
 * about and the system sound settings, and a long press also opens the text-size dialog. onDestroy
 * stops the polling loop and releases both players.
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
 * The activity is its own long-click listener, registered on the lyrics container in onCreate.
 */
public class TexteChant70 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Playback position in milliseconds. It is written by play, by every poll of UpdateSongTime,
     * and by forward and rewind, and the jumps start from this stored value rather than from a
     * fresh query of the player.
     */
    private double startTime = 0;
    /**
     * Length of the selected track in milliseconds, read in play; forward uses it as the upper
     * limit.
     */
    private double finalTime = 0;
    /**
     * m7 holds the MIDI asset for this screen, prepared in onCreate.
     */
    private MediaPlayer m7,mediaPlayer;
    /**
     * Plays the shared gtest.mp3 asset, chosen through the second radio button.
     */
    private MediaPlayer m6;
    /**
     * Created while the activity is built on the main thread, so the polling runnable updates the
     * seek bar on that thread.
     */
    private Handler myHandler = new Handler();
    /**
     * Both jumps are 5000 ms.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    private SeekBar seekbar;
    private ImageButton stopButton,playButton;
    private TextView sms,taille;
    LinearLayout view;
    Vibrator vibrator;
    private RadioButton rdo1,rdo2;
    /**
     * This is static, so it is shared by every activity that reads it, and it is never reset. The
     * seek bar max does not depend on it: every play sets it to the chosen track's length.
     */
    public static int oneTimeOnly = 0;
    /**
     * The player picked by the last call to play. It is null until play has run, and pause,
     * forward, rewind and the poller all act on it.
     */
    private MediaPlayer MuSo;

    /**
     * Polls the active player every 100 ms and moves the seek bar to match. The runnable posts
     * itself again until onDestroy removes it, so it keeps running after pause.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            // This overwrites startTime, so the base for the next jump is at most 100 ms out of
            // date.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant70);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view=(LinearLayout)findViewById(R.id.view1);
        // A long press anywhere in this container reaches onLongClick, which opens the size
        // dialog.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);

        playButton = (ImageButton) findViewById(R.id.imageButton1);

        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // The main seek bar only shows progress. Both image buttons start disabled, and play
        // leaves only the stop button enabled.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1=(RadioButton)findViewById(R.id.PlaySon);
        rdo2=(RadioButton)findViewById(R.id.PlayVoix);
        sms=(TextView)findViewById(R.id.textView1);

        // Prepared synchronously, so the duration is known when play reads it. Any exception while
        // opening or preparing is caught with no message and no other action.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("70.mid");
            m7.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        }
        catch(Exception e) {
        }

        // Same sequence for the MP3. Its asset name does not depend on the song number.
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            m6.prepare();
            m6.setLooping(false);
        }
        catch(Exception e) {
        }
    }
        @Override
        public boolean onCreateOptionsMenu (Menu menu){
            getMenuInflater().inflate(R.menu.menu_chant, menu);
            return true;
        }


        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            int id = item.getItemId();

            // Each branch shows a toast and then opens its target. Control then still reaches the
            // home check, and super's result is returned for these ids.
            if (id == R.id.action_partition) {
                Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
                Dialoguepartion();
            } else if (id == R.id.action_taille) {
                Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                tailleSize();
            } else if (id == R.id.action_sms) {
                // The smsto: scheme with no number lets the messaging app ask for a recipient. The
                // lyrics from textView1 go in as the sms_body extra.
                Intent sendIntent= new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"));
                sendIntent.putExtra("sms_body", sms.getText().toString());
                try {
                    startActivity(sendIntent);
                    Log.i("SMS Envoyer...", "");
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(TexteChant70.this,
                            "SMS a échoué, s'il vous plait réessayer plus tard.",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.action_aide) {
                Intent aide=new Intent(TexteChant70.this, Aide.class);
                startActivity(aide);
                Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
            } else if (id == R.id.action_volume) {
                // Opens the system sound settings screen; no volume is changed here.
                startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
                Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
            }else if (id == R.id.action_apropos) {
                Intent apropos=new Intent(TexteChant70.this, Apropos.class);
                startActivity(apropos);
                Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
            }
            // Up arrow: the activity finishes and both players are stopped at once. onDestroy
            // stops and releases them later.
            if (item.getItemId() == android.R.id.home) {
                finish();
                m7.stop();
                m6.stop();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * Must be bound to a radio button click, because the view is cast to RadioButton. The
         * checked radio picks the track, and the other radio is disabled so the choice stays fixed
         * until pause enables it again. A later call resumes MuSo from where it was paused, and
         * the seek bar range is reset to the chosen track each time.
         */
        public void play (View view){
            RadioButton rdo = (RadioButton) view;
            boolean cheched = rdo.isChecked();
            if(rdo1.isChecked()) {
                MuSo = m7;
                Toast.makeText(getApplicationContext()," SON", Toast.LENGTH_LONG).show();
                rdo2.setEnabled(false);
            }
            if(rdo2.isChecked()) {
                MuSo = m6;
                Toast.makeText(getApplicationContext()," VOIX", Toast.LENGTH_LONG).show();
                rdo1.setEnabled(false);
            }
            MuSo.start();

            // The play button is enabled here and disabled again at the end, so it ends up
            // disabled.
            playButton.setEnabled(true);

            // Example: a 60000 ms track gives a seek bar range of 0 to 60000, so one unit of
            // progress is one millisecond.
            finalTime = MuSo.getDuration();
            startTime = MuSo.getCurrentPosition();

            seekbar.setMax((int) finalTime);
            if (oneTimeOnly == 0) {
                oneTimeOnly = 1;
            }

            seekbar.setProgress((int) startTime);
            // Removing any pending copy first keeps a single polling loop, even when play is
            // called several times.
            myHandler.removeCallbacks(UpdateSongTime);
            myHandler.postDelayed(UpdateSongTime, 100);
            stopButton.setEnabled(true);
            playButton.setEnabled(false);
        }


        /**
         * Pauses MuSo and enables both radio buttons so the next play can switch tracks. Both
         * image buttons end up disabled. The poll keeps running, so the seek bar stays at the
         * paused position.
         */
        public void pause (View view){
            Toast.makeText(getApplicationContext(), "Pause",
                    Toast.LENGTH_SHORT).show();
            MuSo.pause();
            stopButton.setEnabled(false);
            playButton.setEnabled(false);
            rdo1.setEnabled(true);
            rdo2.setEnabled(true);

        }

        /**
         * Example: with startTime 12000 and finalTime 60000, the seek goes to 17000. At 57000 the
         * target 62000 is past the end, so only a toast appears. A target exactly equal to the end
         * is allowed.
         */
        public void forward (View view){
            //check if we can go forward by forwardTime milliseconds before the song ends
            if (((int) startTime + forwardTime) <= finalTime) {
                startTime = startTime + forwardTime;
                MuSo.seekTo((int) startTime);
            } else {
                Toast.makeText(getApplicationContext(),
                        "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The target must stay above zero. From 7000 the seek goes to 2000, but from 5000 the
         * target is 0 and the jump is refused.
         */
        public void rewind (View view){
            if (((int) startTime - backwardTime) > 0) {
                startTime = startTime - backwardTime;
                MuSo.seekTo((int) startTime);
            } else {
                Toast.makeText(getApplicationContext(),
                        "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onDestroy () {
            // Stops both players, since only one of them may be playing, then releases both.
            myHandler.removeCallbacks(UpdateSongTime);
            m7.stop();
            m6.stop();
            m7.release();
            m6.release();
            Log.i("", "onDestroy");

            super.onDestroy();
        }

        /**
         * Vibrates for 100 ms and opens the size dialog. Returning false leaves the long press
         * unconsumed.
         */
        public boolean onLongClick (View view){
            vibrator.vibrate(100);
            tailleSize();
            return false;
        }
        /**
         * The dialog's seek bar, range 0 to 100, sets the lyrics size in sp on every change, so
         * the new size shows while sliding. Ok only shows a toast and keeps the current size,
         * while Annuler puts back 17 sp. The sample label inside the dialog is not resized.
         */
        private void tailleSize () {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Augmenter la taille du texte");
            alertDialog.setMessage("Bouger le Seekbar ");

            LinearLayout linear = new LinearLayout(this);
            final TextView txtView = new TextView(this);
            txtView.setText("Hello Android");
            txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            SeekBar seekBar = new SeekBar(this);
            seekBar.setMax(100);
            seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            linear.addView(seekBar);
            linear.addView(txtView);

            alertDialog.setView(linear);
            // This is the same view that the sms field holds, looked up again by its id.
            final TextView txtView1 = (TextView)findViewById(R.id.textView1);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Starts at 10 but is overwritten by the first progress change before it is read.
                int p = 10;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The progress value is used as the size directly: progress 24 gives 24 sp,
                    // and progress 0 gives 0.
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

            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
                }
            });

            alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    txtView1.setTextSize(17.0f);
                    Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
                }
            });

            alertDialog.show();
        }

        /**
         * Shows the score in a dialog. The viewer page starts loading before the connectivity
         * check. With an active connection, links open inside the WebView; without one, the
         * WebView is hidden and a message asks the user to connect. The download button is offered
         * in both cases.
         */
        private void Dialoguepartion() {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Partition ");

            WebView lWebView = new WebView(this);
            lWebView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=070");
            lWebView.getSettings().setJavaScriptEnabled(true);
            ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, hence the null check
            // before isConnected.
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                alertDialog.setIcon(android.R.drawable.star_on);
                lWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Pour que tous les intent s'ouvrent dans la webview
                        view.loadUrl(url);
                        // Returning true marks the navigation as handled after loading it in this
                        // same WebView, so no outside browser is started.
                        return true;
                    }
                });

            }
            else{
                lWebView.setVisibility(View.GONE);
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
            }

            alertDialog.setView(lWebView);

            // A second WebView, never added to a layout, loads the PDF address. Its
            // DownloadListener passes the download URL to an ACTION_VIEW intent so another app
            // opens the file.
            alertDialog.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                    //Load the file from url in to web view

                    final WebView lWebView = new WebView(TexteChant70.this);
                    lWebView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/070.pdf");
                    lWebView.getSettings().setJavaScriptEnabled(true);
                    lWebView.setDownloadListener(new DownloadListener(){
                        @Override
                        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
                }
            });

            alertDialog.setNegativeButton("Fermer", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();


        }

        /**
         * Plays one vibration pattern: 0 ms wait, 25 on, 50 off, 25 on. A repeat index of -1 means
         * it plays once.
         */
        private class MTask extends TimerTask {

            @Override
            public void run() {

                // first value is the initial delay, here none
                long pattern[] = { 0, 25, 50, 25};
                vibrator.vibrate(pattern,-1);

            }
        }

}
