/*
 * Shows a lyric text tied to the number 223. The user can play one of two prepared audio tracks,
 * pause it, skip by five seconds, resize the text, send it by SMS, and view or download a score
 * page. onCreate prepares both MediaPlayers from assets. play copies the player chosen by the
 * radio buttons into MuSo, and pause, forward, rewind and the UpdateSongTime loop all use MuSo
 * afterwards. startTime and finalTime are millisecond positions shared by play, the skip buttons
 * and the polling loop, and onDestroy cancels the loop before stopping and releasing both players.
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

/**
 * Registers itself as the long-click listener of the view1 container, so a long press there opens
 * the same text-size dialog as the size menu item.
 */
public class TexteChant223 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * onCreate loads m7 from the MIDI asset and m6 from the MP3 asset. MuSo is not a third player:
     * it points to whichever of the two play selected, and it stays null until play has run once.
     */
    private MediaPlayer m6, m7, MuSo;

    /**
     * Positions in milliseconds, kept as doubles and cast to int wherever the SeekBar or
     * MediaPlayer needs them.
     */
    private double startTime = 0;
    private double finalTime = 0;

    /**
     * Created with the activity on the main thread, so the callbacks it posts run on the UI thread
     * and may touch views directly.
     */
    private Handler myHandler = new Handler();
    /**
     * Skip steps in milliseconds, so each forward or rewind moves 5 seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView taille;
    private TextView sms;
    private MediaPlayer mediaPlayer;
    private RadioButton rdo1, rdo2;
    /**
     * Static, so its value is shared by every instance of this activity and outlives this one;
     * play only moves it from 0 to 1.
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
    LinearLayout view;
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant223);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /**Pour Long clic pour augmenter le texte**/
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        /**Pour Vibration au moment de l'appui pour augmenter le texte**/
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // All three controls start disabled; play later enables stopButton and leaves playButton
        // disabled.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);
        // music file
        m7 = new MediaPlayer();
         try {
            // openFd succeeds only for assets stored uncompressed. Any exception in this block is
            // caught and dropped, which leaves m7 unprepared.
            AssetFileDescriptor descriptor = getAssets().openFd("223.mid");
            // The descriptor refers to the whole package file, so the asset's start offset and
            // length are needed to read only this track.
            m7.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());

            // Closing here is allowed because setDataSource has already taken its own reference to
            // the file.
            descriptor.close();
            // Synchronous prepare on the UI thread; start in play requires the player to be in the
            // prepared state.
            m7.prepare();
            m7.setLooping(false);

        } catch (Exception e) {
         }
        // music file
         m6 = new MediaPlayer();
             try {
                 // Same sequence as above for the MP3 asset, which TexteChant224 also loads under
                 // the same name.
                 AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
                 m6.setDataSource(descriptor.getFileDescriptor(),
                descriptor.getStartOffset(), descriptor.getLength());

            descriptor.close();
             m6.prepare();
             m6.setLooping(false);

         } catch (Exception e) {
              }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    /**
     * The checks are separate ifs rather than else-ifs, but only one id matches per call. Every
     * branch except Home falls through to the superclass call.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
//Handle action bar item clicks here.
        int id = item.getItemId();
//noinspection SimplifiableIfStatement
        if (id == R.id.action_partition){
            Toast.makeText(getApplication(), "Chargement de la partition",
                    Toast.LENGTH_SHORT).show();
            Dialoguepartion();  }
        if (id == R.id.action_taille){
            Toast.makeText(getApplication(), "Taille du texte",
            Toast.LENGTH_SHORT).show();
            tailleSize();  }
        if (id == R.id.action_sms){
            // The smsto: URI has no recipient, so the messaging app opens with the text of
            // textView1 prefilled and asks for the number.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body",sms.getText().toString());
            // startActivity throws ActivityNotFoundException when no app handles SENDTO, and the
            // catch turns that into a toast.
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...","");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(TexteChant223.this, "SMS a échoué, s'il vous plait réessayer plus tard." ,Toast.LENGTH_SHORT).show();
            } }
        if (id == R.id.action_aide){
            Intent prev = new Intent(this, Aide.class);
            startActivity(prev);
            Toast.makeText(getApplication(), "Aide",
                    Toast.LENGTH_SHORT).show();   }
        if (id == R.id.action_volume){
            // Opens the system sound settings screen; no volume is changed inside the app.
            Intent d = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(d);
            Toast.makeText(getApplication(), "gestion de volume",                   Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_apropos){
            Intent ap = new Intent(this,Apropos.class);
            startActivity(ap);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",
                    Toast.LENGTH_SHORT).show();    }
        // Up arrow: finish closes the screen, and stopping both players here halts playback at
        // once, before onDestroy releases them.
        if (item.getItemId() == android.R.id.home){
            finish();
            m7.stop();
            m6.stop();
            return true;  }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called with the clicked view, which the cast requires to be a RadioButton. The cast's result
     * is discarded, and the track is chosen by reading both radio buttons.
     */
    public void play(View view) {

        ((RadioButton) view).isChecked();

        // Choosing the MIDI player disables the other radio button so the track cannot change
        // during playback; pause re-enables both.
        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        // start resumes from the paused position when MuSo was paused before, otherwise it begins
        // at 0.
        MuSo.start();
        playButton.setEnabled(true);

            // Example: a 150000 ms track sets the SeekBar max to 150000, so progress maps
            // one-to-one onto playback milliseconds.
            finalTime = MuSo.getDuration();
            startTime = MuSo.getCurrentPosition();
            seekbar.setMax((int) finalTime);
            if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Removing any pending update first keeps a single polling loop alive even when play runs
        // several times.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        // Net effect: playButton, briefly enabled above, ends disabled, and stopButton ends
        // enabled.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    /**
     * Pauses MuSo, disables both image buttons and re-enables both radio buttons. UpdateSongTime
     * keeps polling and simply reads the frozen position.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();
         MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }
    /**
     * Uses startTime from the last poll. Example with finalTime 150000: at 12000 it seeks to
     * 17000; at 146000 the target 151000 exceeds 150000, so only the toast shows.
     */
    public void forward(View view) {
        // check if we can go forward by forwardTime milliseconds before song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
             MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The test is strict. At 7300 ms it seeks to 2300, but at exactly 5000 the target 0 is refused
     * and the toast shows.
     */
    public void rewind(View view) {
        // check if we can go back by backwardTime milliseconds after song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
             MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the current position into startTime, mirrors it on the SeekBar, and re-posts itself
     * every 100 ms until play or onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            startTime =  MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
           }
    };

    @Override
    protected void onDestroy() {
        // The loop is cancelled before release so that a pending run cannot query a released
        // player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("","onDestroy");
        super.onDestroy();
    }

    /**
     * Timer task that plays a short double buzz: wait 0 ms, vibrate 25, pause 50, vibrate 25. The
     * -1 index means the pattern does not repeat.
     */
    private class MTask extends TimerTask {

        public void run() {
            long[] pattern = { 0, 25, 50, 25 };
            vibrator.vibrate(pattern, -1);
        }
    }


    @Override
    public boolean onLongClick(View v) {

        // A 100 ms buzz confirms the long press; returning false reports the event as not
        // consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Pour augmenter la taille du texte quand on clic sur bouton
     */
    private void tailleSize() {
        // Builds a dialog with a 0–100 slider, and every move of the slider sets the size of
        // textView1 live, in sp. Ok keeps whatever size was reached and Annuler resets it to 17.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(TexteChant223.this);
        builderSingle.setTitle("Augmenter la taille du texte");
        builderSingle.setMessage("Bouger le Seekbar ");

        final LinearLayout layout = new LinearLayout(TexteChant223.this);

        // Sample label shown under the slider; its size is never changed, because only textmodif
        // follows the slider.
        final TextView txtView = new TextView(TexteChant223.this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        SeekBar sb = new SeekBar(TexteChant223.this);
        sb.setMax(100);
        sb.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(sb);
        layout.addView(txtView);
        builderSingle.setView(layout);
        // This is the same textView1 that the SMS branch reads, so the size change applies to the
        // main lyric view.
        final TextView textmodif = (TextView) findViewById(R.id.textView1);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // p only mirrors the last progress. The starting 10 is never applied, so the text
            // keeps its size until the slider moves, and position 0 sets size 0.
            int p = 10;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rien traiter par defaut
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                textmodif.setTextSize(p);
            }

        });

        // Changes were already applied live, so Ok only confirms with a toast.
        builderSingle.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int p) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        builderSingle.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int p) {
                // Resets to 17 sp regardless of the size the text had before the dialog opened.
                textmodif.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        builderSingle.show();
    }

    /**
     * Afficher et telecharger la partion
     */
    private void Dialoguepartion() {
        // Shows the score viewer page in a WebView inside a dialog and picks the icon and message
        // from current connectivity. The page load starts before the check in both cases.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Partition ");


        WebView wv;
        wv = new WebView(TexteChant223.this);
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=223" );
        wv.getSettings().setJavaScriptEnabled(true);

// Teste si connexion internet
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, hence the null test before
        // isConnected.
        if (activeNetwork != null
                && activeNetwork.isConnected()) {
            /*//notify user you are online*/
            builderSingle.setIcon(android.R.drawable.star_on);

            // Loading every clicked link in the same WebView keeps navigation inside the dialog
            // instead of handing it to a browser.
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
        else { //notify user you are not online
            // Offline: the WebView is hidden, and the dialog shows a warning message with the
            // alert icon instead.
            wv.setVisibility(View.GONE);
            builderSingle.setIcon(android.R.drawable.ic_dialog_alert);
            builderSingle.setMessage("FICHIER NON TELECHARGE " + "\n" + " CONNECTEZ VOUS A INTERNET.");
        }

        builderSingle.setView(wv);
        // The download button creates a separate WebView, not added to any layout, that loads the
        // PDF address. When that WebView reports a download, the listener passes the URL to
        // ACTION_VIEW so another app fetches or opens it.
        builderSingle.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int p) {
             /*Pour le telechargement en pdf_TEST  DOWNLOAD LISTENERS  */
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                WebView wv;
                wv = new WebView(TexteChant223.this);
                wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/223.pdf");
                wv.getSettings().setJavaScriptEnabled(true);

                wv.setDownloadListener(new DownloadListener() {
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i); }
                });
            }
        });
        // Closes the dialog without any other action.
        builderSingle.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int p) {
                dialog.dismiss();
            }
        });
        builderSingle.show();
    }
    }
