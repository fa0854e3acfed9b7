/*
 * Displays the words of song 307 and plays it from either a MIDI asset or an MP3 asset shared with
 * other song screens, the choice being made with two radio buttons. Both MediaPlayer objects are
 * prepared in onCreate. play assigns MuSo to one of them, starts it and posts UpdateSongTime,
 * which refreshes startTime and the seekbar every 100 ms; forward and rewind seek relative to that
 * startTime. The options menu and a long press lead to a text-size dialog, and the menu also leads
 * to an online score dialog, an SMS with the song text, and other screens. onDestroy removes the
 * polling loop before it releases the players the loop reads.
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

public class TexteChant307 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * The song text view. Its text is sent as the SMS body, and the text-size dialog resizes this
     * same view.
     */
    private TextView  sms;

    Vibrator vibrator;
    LinearLayout view;
    private TextView taille;

    private MediaPlayer m7, m6;
    private MediaPlayer mediaPlayer;
    /**
     * Track position and length in milliseconds. The polling loop updates startTime, and forward
     * and rewind compute their targets from it.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Built with the activity on the main thread, so callbacks posted to it run on the UI thread
     * where the seekbar may be changed.
     */
    private Handler myHandler = new Handler();
    private int forwardTime = 5000; //5000 milliseconds
    private int backwardTime = 5000; //5000 milliseconds
    private SeekBar seekbar; // seekbar
    private ImageButton playButton, stopButton;

    /**
     * Points to m7 or m6 after play has run, and is null before that. pause, forward, rewind and
     * the polling loop all use it.
     */
    private MediaPlayer MuSo;

    /**
     * Static, so the first play in any instance sets it to 1; later instances still set the
     * seekbar maximum on every play.
     */
    public static int oneTimeOnly = 0;
    private RadioButton rdo1, rdo2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant307);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener( this);
        vibrator =(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // The stop button stays disabled until play has started a track.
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
            AssetFileDescriptor afd = getAssets().openFd("307.mid");
            // Descriptor, offset and length are passed together because a packaged asset is a
            // region inside a larger file.
            m7.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            // Preparing synchronously leaves the player ready for start once onCreate is done. Any
            // exception in this block is caught and dropped, and the player stays unprepared.
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }
        //---------------------------------------------------------------------
        m6 = new MediaPlayer();
        try {
            // The voice track comes from the same MP3 asset name, with no song number in it.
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
        // The branches are separate tests on distinct ids, so one at most runs. Only home returns
        // directly; all other choices also reach the superclass handler.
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
            // With an empty smsto: address the user chooses the recipient, and sms_body fills in
            // the song text as the message.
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
            // Stopping here ends playback at once, while release is left to onDestroy after
            // finish.
            finish();
            //pour la fin de la tonalité
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * A radio button must be checked first, since MuSo is started straight after the selection.
     * The other button stays disabled until pause enables both again.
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
        // Read after start, so a track paused at 30000 ms of 90000 resumes there and the bar shows
        // progress 30000 on a maximum of 90000.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // Every play sets the maximum, so a later track of a different length gets its own
        // scale.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;

        }

        seekbar.setProgress((int)startTime);
        // Every play removes the pending loop before posting another, so repeated plays do not
        // multiply the updates.
        myHandler.removeCallbacks(UpdateSongTime);
        // Posted with a 100 ms delay, after which the runnable keeps posting itself.
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }
    /**
     * Polls the position every 100 ms until onDestroy removes it; needs MuSo to be set.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Keeps startTime within about 100 ms of the real position, and forward and rewind
            // rely on that value.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    /**
     * The polling loop stays posted, so while paused it keeps reading the same position. Enabling
     * both radio buttons lets the next play switch tracks.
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
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    protected void onDestroy() {
        // Removing the loop first matters because it calls getCurrentPosition on MuSo, one of the
        // players released just below.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");

        super.onDestroy();
    }

    /**
     * Vibrates once in a short two-pulse pattern; repeat index -1 stops it from looping.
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
     * Opens a dialog where a 0 to 100 seekbar sets the song text size while it moves. Ok keeps the
     * size reached, and Annuler restores 17.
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

        // The size changes apply to the activity's song text, not to the preview line shown in the
        // dialog.
        final TextView txtView = (TextView) findViewById(R.id.textView1);
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Overwritten on the first progress change; the dialog's seekbar itself starts at 0.
            int p = 10; //initial value

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                // The number is read as scaled pixels, so progress 24 gives 24 sp text and
                // progress 0 shrinks the text to size zero.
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
     * Opens a dialog with this song's score in a WebView when a connection is active, or an error
     * message otherwise, plus a button that fetches the PDF.
     */
    private void Dialoguepartion()
    {
        AlertDialog.Builder  builder = new AlertDialog.Builder(this);

        builder.setTitle("Partition ");
        WebView wv = new WebView(this);
        // The page starts loading before the connection is checked, and the view is hidden when
        // offline.
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=307");
        wv.getSettings().setJavaScriptEnabled(true);
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means no network is active, so it must be tested before isConnected is called.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            builder.setIcon(android.R.drawable.star_on);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Each link followed is loaded into the same view, and returning true keeps
                    // browsing inside the dialog.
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
                // This WebView is never placed on screen. It only loads the PDF address, and when
                // it reports a download, the URL goes to an ACTION_VIEW intent for another app to
                // handle.
                WebView wvd = new WebView(TexteChant307.this);
                wvd.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/307.pdf");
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
