/*
 * Shows the words of song 306 and plays the song from either a MIDI asset or a shared MP3 asset,
 * chosen with two radio buttons. onCreate prepares both MediaPlayer objects up front. play points
 * MuSo at one of them, starts it and posts the UpdateSongTime loop, which moves the seekbar every
 * 100 ms and refreshes startTime, the position that forward and rewind jump from. The options menu
 * opens a text-size dialog (a long press on the text area opens it too), a score viewer in a
 * WebView with a PDF download button, an SMS composer filled with the song text, and other
 * screens. onDestroy must remove the loop before it releases the players, because the loop reads
 * MuSo.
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
import android.support.v7.app.ActionBar;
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

public class TexteChant306 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Holds the song text. Its content becomes the SMS body, and the same view, found again by id,
     * is the one the text-size dialog resizes.
     */
    private TextView sms;
    Vibrator vibrator;
    LinearLayout view;
    private TextView taille;
    private MediaPlayer m7, m6;
    private MediaPlayer mediaPlayer;
    /**
     * Position and length of the chosen track in milliseconds. UpdateSongTime keeps startTime
     * current, and it is the base that forward and rewind step from.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created along with the activity, so it is bound to the main thread's looper and every
     * seekbar update runs on the UI thread.
     */
    private Handler myHandler = new Handler();
    private int forwardTime = 5000; //5000 milliseconds
    private int backwardTime = 5000; //5000 milliseconds
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    /**
     * The player in use, either m7 or m6. It stays null until play selects one, and pause,
     * forward, rewind and UpdateSongTime all act on it.
     */
    private MediaPlayer MuSo;
    /**
     * Static, so it is shared by every instance and every song screen of this class; the seekbar
     * maximum is still set on every play call, in any instance.
     */
    public static int oneTimeOnly = 0;
    private RadioButton rdo1, rdo2;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant306);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener( this);
        vibrator =(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // The stop button becomes usable only after play has started a track.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = (RadioButton)findViewById(R.id.PlaySon);
        rdo2 = (RadioButton)findViewById(R.id.PlayVoix);
        sms=(TextView)findViewById(R.id.textView1);



        m7 = new MediaPlayer();
        try {
            //utilisez AssetFileDescriptor afin de poser un "objet" temporaire
            // où on mettra les données temporaires de notre fichier midi
            //afin de le lire avec la fonction setDataSource
            AssetFileDescriptor afd = getAssets().openFd("306.mid");
            // The asset is read through its descriptor, start offset and length, because an asset
            // stored in the package is a slice of a larger file rather than a file of its own.
            m7.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            // prepare runs synchronously, so the player is ready to start once onCreate returns.
            // An exception at any of these steps is caught and dropped, and this player is then
            // left unprepared.
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }
        //---------------------------------------------------------------------
        m6 = new MediaPlayer();
        try {
            // The voice option loads this same MP3 asset; the name does not depend on the song
            // number.
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            m6.prepare();
            m6.setLooping(false);
        }
        catch (Exception e)
        {
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each branch tests its own menu id, so at most one matches. Only the home branch returns
        // early; every other choice also falls through to the superclass handler.
        int id = item.getItemId();

        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            //Dialog perso
            Dialoguepartion();
        }
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            //dilogue
            tailleSize();
        }
        // envoyer une sms
        if (id == R.id.action_sms) {
            // An empty smsto: address lets the user pick the recipient, and the sms_body extra
            // fills in the message with the song text.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }
        // affiche l'aide
        if (id == R.id.action_aide) {
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }
        // Gestion de volume
        if (id == R.id.action_volume) {
            Intent I = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(I);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_apropos) {
            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        //App connecter dans le parent heirarchy,retour
        if (item.getItemId() == android.R.id.home) {
            // The players are stopped here and released later in onDestroy, once finish takes
            // effect.
            finish();
            //pour la fin de la tonalité
            m7.stop();
            m6.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * One of the two radio buttons must be checked, because MuSo is started right after the
     * selection. Disabling the other button fixes the choice until pause enables both again.
     */
    public void play(View view)
    {
        ((RadioButton) view).isChecked();

        if (rdo1.isChecked()) {
            //Select son midi
            MuSo=m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()) {
            //Select voix (PRO)
            MuSo=m6;
            Toast.makeText(getApplicationContext()," VOIX",Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        MuSo.start();
        playButton.setEnabled(true);
        // Duration and position are read after start, so a paused track resumes where it stopped.
        // For example, paused at 12000 ms of a 60000 ms track, the bar gets maximum 60000 and
        // progress 12000.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // The maximum is set on every play, even though oneTimeOnly is static. With a longer
        // track afterwards, the bar takes that track's length, e.g. 90000 ms instead of 60000 ms.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;

        }

        seekbar.setProgress((int)startTime);
        // Each play call removes the pending copy of the loop before posting, so repeated plays
        // do not stack up updates.
        myHandler.removeCallbacks(UpdateSongTime);
        // The first update comes 100 ms later, and from then on the runnable schedules itself.
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }
    /**
     * Reschedules itself every 100 ms until onDestroy removes it; it reads MuSo, so MuSo
     * must be set before the first post.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Runs on the main thread. The value stored here is the one forward and rewind start
            // from, so it lags the player by at most about 100 ms.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    /**
     * Leaves UpdateSongTime posted, so the bar keeps polling the paused, unchanged position. Both
     * radio buttons are enabled again, so the next play can pick the other track.
     */
    public void pause(View view)
    {
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }
    public void forward(View view) {
        //check if we can skip forwardTime milliseconds ahead before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }
    public void rewind(View view) {
        //check if we can go back backwardTime milliseconds after the song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }


    protected void onDestroy() {
        // The loop goes first because it calls getCurrentPosition on MuSo, which is one of these
        // players and cannot be used once it is released.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");

        super.onDestroy();
    }

    /**
     * Plays a short two-pulse vibration pattern once; the repeat index -1 means the pattern is not
     * repeated.
     */
    private class MTask extends TimerTask
    {
        public void run()
        {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Builds a dialog whose 0 to 100 seekbar resizes the song text live as it moves. Ok keeps the
     * last size, and Annuler sets it back to 17.
     */
    private void tailleSize() {
        AlertDialog.Builder  builder = new AlertDialog.Builder(this);

        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout linLayout = new LinearLayout(this);
        final TextView txtView1 = new TextView(this);
        txtView1.setText("Hello Android");
        txtView1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar seekBar1 = new SeekBar(this);
        seekBar1.setMax(100); //values can be 0 to 100
        seekBar1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linLayout.addView(seekBar1);
        linLayout.addView(txtView1);
        builder.setView(linLayout);

        // The listener resizes the activity's song text, not the preview line inside the dialog.
        final TextView txtView = (TextView) findViewById(R.id.textView1);
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The dialog's seekbar starts at progress 0 whatever p holds; p only records the last
            // value applied.
            int p = 10; //initial value

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                // A plain number passed to setTextSize is taken as scaled pixels, so progress 30
                // gives 30 sp text and progress 0 gives size zero.
                txtView.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });

        // Create the AlertDialog
        builder.show();
    }

    /**
     * Shows this song's online score in a WebView inside a dialog, or an error message when no
     * connection is active, along with a button that fetches the PDF.
     */
    private void Dialoguepartion()
    {
        AlertDialog.Builder  builder = new AlertDialog.Builder(this);

        builder.setTitle("Partition ");
        WebView wv = new WebView(this);
        // Loading starts before the connection check. When offline, the view is hidden rather than
        // left showing a failed page.
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=306");
        wv.getSettings().setJavaScriptEnabled(true);
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why null is tested
        // before isConnected.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            builder.setIcon(android.R.drawable.star_on);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading each followed link into the same view and returning true keeps
                    // navigation inside the dialog instead of handing it to a browser.
                    view.loadUrl(url);
                    return true;
                }
            });

        } else
        {
            // display error
            wv.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }
        builder.setView(wv);

        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();
                // A second WebView, never shown, loads the PDF address. When it reports a
                // download, the URL is passed to an ACTION_VIEW intent so that another app fetches
                // or opens the file.
                WebView wvd = new WebView(TexteChant306.this);
                wvd.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/306.pdf");
                wvd.getSettings().setJavaScriptEnabled(true);
                wvd.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });

        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.dismiss();
            }
        });

        // Create the AlertDialog
        builder.show();
    }
}
