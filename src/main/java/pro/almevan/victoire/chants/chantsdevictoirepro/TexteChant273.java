/*
 * Displays a song page, with its layout, MIDI asset and hosted score all numbered 273, together
 * with a small audio player and a menu of extras. onCreate prepares one MediaPlayer from the MIDI
 * asset and one from a shared MP3. play() sets MuSo to the player matching the checked radio
 * button, starts it, and posts a 100 ms loop that mirrors the position into startTime and the
 * seekbar. forward and rewind jump 5 s from that position, pause stops progress, and onDestroy
 * cancels the loop before releasing both players. The menu reaches a score dialog, a live text
 * size dialog (also opened by a long press), SMS sharing of the text, help, about and the sound
 * settings.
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

public class TexteChant273 extends AppCompatActivity implements View.OnLongClickListener {
    private ImageButton playButton, stopButton;
    private SeekBar seekbar;
    /**
     * m7 plays this page's MIDI asset and m6 the shared MP3. MuSo is set by play() to one of them
     * and is the player that pause, seeks and the progress loop use.
     */
    private MediaPlayer mediaPlayer, m6, m7;
    private MediaPlayer MuSo;
    private RadioButton rdo1, rdo2;
    /**
     * Millisecond positions. startTime is resampled every 100 ms and shifted by the seeks;
     * finalTime is taken from the player at play.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Seek step of 5000 ms for forward and for rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private TextView sms;
    private TextView taille;
    /**
     * Static and shared by every instance of this class. The seekbar maximum is still updated on
     * every play.
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
    LinearLayout view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant273);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Long-pressing this layout triggers onLongClick, which vibrates and opens the text size
        // dialog.
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        //lecteure du son
        seekbar = (SeekBar) findViewById(R.id.seekBar1);

        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // The play and stop buttons begin disabled; play() turns the stop button on once audio
        // runs.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);

        // prepare() here is synchronous, so start() in play() needs no wait. Errors opening or
        // preparing either asset are caught and ignored, so the screen still opens.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("273.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed right after setDataSource returns; the player keeps no
            // need for it.
            afd.close();
            m7.prepare();
            m7.setLooping(false);

        } catch (Exception e) {
        }

        m6 = new MediaPlayer();
        try {
            // This MP3 asset has no song number in its name; the second radio button selects it.
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m6.prepare();
            m6.setLooping(false);

        } catch (Exception e) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_partition:
                Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
                Dialoguepartion();
                break;

            case R.id.action_taille:
                Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                tailleSize();
                break;
            case R.id.action_sms:
                // smsto: with no number leaves the recipient to the user, and the body is
                // textView1's full text. If no app can handle it, ActivityNotFoundException is
                // caught and a toast reports the failure.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                smsIntent.putExtra("sms_body", sms.getText().toString());

                try {
                    startActivity(smsIntent);
                    Log.i("SMS Envoyer...", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(TexteChant273.this,
                            "SMS a échoué, s'il vous plait réessayer plus tard.",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.action_aide:
                Intent aide = new Intent(TexteChant273.this, Aide.class);
                startActivity(aide);
                Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_volume:
                Intent volume = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
                startActivity(volume);
                Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_apropos:
                Intent apropos = new Intent(TexteChant273.this, Apropos.class);
                startActivity(apropos);
                Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
                break;

        }

        int id = item.getItemId();
        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            finish();
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void play(View view) {
        CharSequence text1 = " SON";
        CharSequence text2 = " VOIX";
        int duration = Toast.LENGTH_LONG;


        ((RadioButton) view).isChecked();

        // Checked in order, so with both buttons checked MuSo ends as m6. The other button is
        // disabled to keep the track fixed while playing, and pause enables both again. The first
        // call needs one of them checked, because MuSo is used just below.
        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast toast = Toast.makeText(getApplicationContext(), text1, duration);
            toast.show();
            rdo2.setEnabled(false);

        }
        if (rdo2.isChecked()) {
            MuSo = m6;
            Toast toast = Toast.makeText(getApplicationContext(), text2, duration);
            toast.show();
            rdo1.setEnabled(false);
        }


        // Because both players were prepared in onCreate, start() begins at once, or resumes at
        // the paused point.
        MuSo.start();
        playButton.setEnabled(true);
        // Read in milliseconds straight after start, so a fresh track gives a startTime close to
        // zero.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // Every play sets the maximum, so a track of a different length afterwards gets its own
        // value, such as a 90000 ms maximum after a 120000 ms track.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Every play removes any pending 100 ms loop before posting a new one, so repeated plays
        // keep a single loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Pauses MuSo while the 100 ms loop keeps running with an unchanging position. Radio buttons
     * come back on so play() can choose again, and both transport buttons are left disabled.
     */
    public void pause(View view) {

        Toast toast = Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT);
        toast.show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    /**
     * Posts itself again every 100 ms until onDestroy removes it. It reads MuSo, so only play()
     * may post it. Each run updates startTime, which forward and rewind then use as their base.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };


    public void forward(View view) {
        //check if we can go forward by forwardTime before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;

            //seek to the new position of the track
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }


    public void rewind(View view) {
        //check if we can go back by backwardTime after the song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;

            //seek to the new position of the track
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The posted progress callbacks are removed, then the players are stopped and released.
     */
    @Override
    protected void onDestroy() {


        // The loop is cancelled before release() because it calls MuSo, which is one of these
        // players; otherwise it could run against a released one.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop ( );
        m6.stop ( );
        m7.release();
        m6.release();
        Log.i ("", "onDestroy");
        super.onDestroy();
    }
    @Override
    public boolean onLongClick(View v) {
        // A 100 ms vibration confirms the press. Returning false does not consume the event, so
        // other long-click handling can still happen.
        vibrator.vibrate(100);

        tailleSize();
        return false;
    }

    /**
     * The dialog's seekbar drives textView1's size live, so the new size stays even if the dialog
     * is dismissed without Ok.
     */
    private void tailleSize(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Augmenter la taille du texte");
        dialog.setMessage("Bouger le Seekbar ");

        LinearLayout layout =  new LinearLayout(this);

        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar skbar = new SeekBar(this);

        // Progress runs from 0 to 100, starting at 0.
        skbar.setMax(100);

        skbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        layout.addView(skbar);
        layout.addView(txtView);
        dialog.setView(layout);

        final TextView txtView1 = (TextView) findViewById(R.id.textView1);
        skbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p =10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                // The float overload of setTextSize uses sp, so moving to 25 sets 25 sp.
                txtView1.setTextSize(p);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }
        });

        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel restores a fixed 17 sp rather than the size in place before the dialog.
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();
    }

    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Pattern: start immediately, vibrate 25 ms, pause 50 ms, vibrate 25 ms; -1 means no
            // repeat.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    /**
     * Opens a dialog with the score for this song in a WebView, plus a PDF download button.
     */
    private void Dialoguepartion(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Partition ");

        WebView webView = new WebView(this);

        String url="http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=273";
        // The page is requested before connectivity is checked; offline, the view is hidden and a
        // text message replaces it.
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE );
        // With no active network, getActiveNetworkInfo yields null, so null is tested first.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()){
            dialog.setIcon(android.R.drawable.star_on);
            // Returning true after loading keeps every followed link inside this WebView.
            webView.setWebViewClient(new WebViewClient( ) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

        }
        else
        {
            webView.setVisibility(View.GONE);
            dialog.setIcon(android.R.drawable.ic_dialog_alert);

            dialog.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

        }

        dialog.setView(webView);



        dialog.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();
                // This WebView is not attached to the dialog. Loading the PDF address triggers its
                // DownloadListener, which opens the URL with an ACTION_VIEW intent for another app
                // to handle.
                WebView view = new WebView(TexteChant273.this);
                String pdf ="http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/273.pdf";

                view.loadUrl(pdf);
                view.getSettings().setJavaScriptEnabled(true);

                view.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentlength) {
                        Intent i = new Intent ( Intent.ACTION_VIEW );
                        i.setData ( Uri.parse ( url ) );
                        startActivity( i );
                    }
                });

            }


        });

        dialog.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        dialog.show ( );
    }
}
