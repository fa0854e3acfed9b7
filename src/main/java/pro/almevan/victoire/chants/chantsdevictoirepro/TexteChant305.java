/*
 * Shows a song text screen with playback of one of two bundled assets, a MIDI file or an MP3,
 * selected by radio buttons. A menu offers an online score viewer, a text size dialog, SMS
 * sharing, help, sound settings and an about screen. onCreate must come first because it binds the
 * views and prepares both players. play() makes MuSo refer to one of them, and every later control
 * acts through it. The doubles startTime and finalTime are shared by play, forward, rewind and a
 * 100 ms progress loop that runs until onDestroy removes it and releases the players.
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

public class TexteChant305 extends AppCompatActivity implements View.OnLongClickListener {
    LinearLayout view;

    private TextView taille;

    Vibrator vibrator;

    private TextView sms;

    private ImageButton playButton, stopButton;

    /**
     * MuSo never owns a player of its own: it points at midiPlayer or voicePlayer once play() runs
     * and is null before that, so onDestroy releasing both covers it.
     */
    private MediaPlayer MuSo, mediaPlayer, midiPlayer, voicePlayer;

    private SeekBar seekbar;

    private RadioButton rdo1, rdo2;

    /**
     * Millisecond positions taken from MediaPlayer; the casts to int feed the seek bar and seekTo.
     */
    private double startTime = 0;

    private double finalTime = 0;

    /**
     * Static, so it is shared by every instance and stays 1 after the first play anywhere in the
     * process; every play still sets the seek bar maximum from its own track.
     */
    public static int oneTimeOnly = 0;

    private Handler myHandler = new Handler();

    private int forwardTime = 5000;

    private int backwardTime = 5000;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.texte_chant305);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
// long click

        view = (LinearLayout) findViewById(R.id.view1);

        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService (VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // Synchronous prepare() means either track can start as soon as play() asks; the asset
        // descriptor may be closed once setDataSource has returned.
        midiPlayer = new MediaPlayer();
        try {
            // openFd requires the asset to be stored uncompressed; any exception in this block is
            // silently caught, so the screen still opens if loading fails.
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("305.mid");
            midiPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();

            midiPlayer.prepare();
            midiPlayer.setLooping(false);

        } catch (Exception e) {
        }

        voicePlayer = new MediaPlayer();
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("gtest.mp3");
            voicePlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();

            voicePlayer.prepare();
            voicePlayer.setLooping(false);

        } catch (Exception e) {
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    /**
     * The if/else chain handles the menu ids, each branch showing a toast and opening a dialog or
     * activity; afterwards the switch still runs, reacting only to the Up button, before the
     * superclass call.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        } else
        if(id == R.id.action_taille)
        {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        else
        if (id == R.id.action_sms) {
            // A bare smsto: URI lets the user pick the recipient, and the body is textView1's
            // current text; if no app accepts the intent, ActivityNotFoundException is caught and
            // a toast explains the failure.
            Intent smsIntent = new Intent (Intent.ACTION_SENDTO, Uri.parse ( "smsto:" ) );
            smsIntent.putExtra("sms_body",sms.getText().toString());
                try {
                    startActivity(smsIntent);
                    Log.i("SMS Envoyer...", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
                }
        }
        else
        if(id == R.id.action_aide)
        {
            Intent a = new Intent(this, Aide.class);
            startActivity(a);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }
        else
        if(id == R.id.action_volume)
        {
            Intent sound=new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(sound);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }
        else
        if(id == R.id.action_apropos)
        {
            Intent ap = new Intent(this, Apropos.class);
            startActivity(ap);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish() does not end the activity at once, so the players are stopped here too,
                // ahead of their release in onDestroy.
                finish();
                midiPlayer.stop();
                voicePlayer.stop();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Assumes the clicked view is a RadioButton, since it is cast to one. Whichever radio is
     * checked selects the track and locks the other radio until pause() unlocks it. The track is
     * then started, its length and position read, the seek bar sized to the length and the
     * progress loop restarted.
     */
    public void play(View view) {

                RadioButton rb = (RadioButton) view;if( rb.isChecked() ){}

               if (rdo1.isChecked()){

                   MuSo = midiPlayer;
                    Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
                    rdo2.setEnabled(false);
                }

                if (rdo2.isChecked()) {
                    MuSo = voicePlayer;
                    Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
                    rdo1.setEnabled(false);

                }

            MuSo.start();
            playButton.setEnabled(true);
            // Example: a track lasting 240000 ms gives the seek bar a maximum of 240000, one unit
            // per millisecond.
            finalTime = MuSo.getDuration();
            startTime = MuSo.getCurrentPosition();
            seekbar.setMax((int) finalTime);
            if (oneTimeOnly == 0) {
                oneTimeOnly = 1;
            }
            seekbar.setProgress((int) startTime);
            // Starts the 100 ms progress loop; each call to play() removes the pending chain
            // first, so repeated plays still update the bar once per tick.
            myHandler.removeCallbacks(UpdateSongTime);
            myHandler.postDelayed(UpdateSongTime, 100);
            stopButton.setEnabled(true);
            playButton.setEnabled(false);
    }

    /**
     * The player's position is kept on pause, so play() with the same radio continues from it;
     * re-enabling both radios lets the user switch tracks first.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();

            MuSo.pause();
            stopButton.setEnabled(false);
            playButton.setEnabled(false);
            rdo1.setEnabled(true);
            rdo2.setEnabled(true);

    }

    /**
     * Steps from startTime as last set by the loop. Example: with a 240000 ms track, at 230000 the
     * target 235000 fits and the player seeks; at 236000 the target 241000 is past the end, so
     * only a toast is shown.
     */
    public void forward(View view) {
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {

            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Needs more than 5000 ms played: at 9000 it seeks to 4000, while at exactly 5000 the result 0
     * fails the strict test and a toast is shown instead.
     */
    public void rewind(View view) {
        int temp = (int) startTime;

        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Re-posts itself every 100 ms for as long as the activity lives; onDestroy removes the
     * callbacks.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Each tick copies the live position into startTime, which forward and rewind rely on;
            // ticks continue while paused, so the bar simply stays where it is.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    protected void onDestroy() {
        // Removing the loop first ensures no tick reaches getCurrentPosition after the players are
        // released.
        myHandler.removeCallbacks(UpdateSongTime);
        midiPlayer.stop();
        voicePlayer.stop();
        midiPlayer.release();
        voicePlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

// long click

    private class MTask extends TimerTask {
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }

    }

    /**
     * A 100 ms vibration, then the size dialog; returning false leaves the long click unconsumed.
     */
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);

        tailleSize();
        return false;
    }

    /**
     * Opens a dialog whose 0 to 100 seek bar changes textView1's size as it moves, so the change
     * already applies before Ok, which only shows a toast. That seek bar always starts at 0,
     * regardless of the current size.
     */
    private void tailleSize()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle("Augmenter la taille du texte");

        // Setting Dialog Message
        alertDialog.setMessage("Bouger le Seekbar ");
        LinearLayout layout = new LinearLayout(this);
        final TextView tv = new TextView(this);
        tv.setText("Hello Android");
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final SeekBar sb = new SeekBar(this);
        sb.setMax(100);
        sb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(sb);
        layout.addView(tv);
        alertDialog.setView(layout);


        final TextView txtView = (TextView)findViewById(R.id.textView1);


        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int size = 10;


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                size = progress;
                // setTextSize(float) takes scaled pixels, so moving the bar to 30 gives 30 sp.
                txtView.setTextSize(size);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Setting Positive "Ok" Button
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
                    }
                });

        // Setting Negative "Annuler" Button, which restores the initial text size
        alertDialog.setNegativeButton("Annuler",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        txtView.setTextSize(17);
                        Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();

                    }
                });

        // Showing Alert Message
        alertDialog.show();

    }

    /**
     * Builds a dialog whose WebView loads the online score viewer for number 305 with JavaScript
     * on. If a network is connected, a WebViewClient keeps navigation inside the view; if not, the
     * view is hidden and the message asks for an internet connection. The two buttons are set in
     * both cases.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Partition ");

        final WebView wv = new WebView(this);
        wv.loadUrl("http://scores.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=305");
        wv.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager cnx= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo yields null with no default network, which is why null is tested
        // before isConnected.
        NetworkInfo net=cnx.getActiveNetworkInfo();
        if (net!=null && net.isConnected())
        {
            dialogBuilder.setIcon(android.R.drawable.star_on);

            wv.setWebViewClient(new WebViewClient() {
                // Reloading the URL in this view and returning true stops the link from opening an
                // external browser.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

        }
        else
        {
            wv.setVisibility(View.GONE);
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            dialogBuilder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

        }

        dialogBuilder.setView(wv);

        dialogBuilder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();


                // The WebView created here is attached to no layout; it just loads the PDF
                // address, and once WebView treats the response as a download, the listener hands
                // the URL to an app handling ACTION_VIEW.
                WebView ww = new WebView(TexteChant305.this);
                ww.loadUrl("http://scores.example/ChantDeVictoireProPDF/pdf/web/Fpdf/305.pdf");
                ww.getSettings().setJavaScriptEnabled(true);

                ww.setDownloadListener(new DownloadListener() {

                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent i = new Intent (Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    }});
            }
        });
        dialogBuilder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        dialogBuilder.show();
    }
}
