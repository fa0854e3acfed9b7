/*
 * Displays a song page, with its layout, MIDI asset and hosted score all numbered 272, together
 * with a small audio player and a menu of extras. onCreate prepares two MediaPlayers from assets:
 * the song's MIDI file and a shared MP3. play() points MuSo at one of them according to the
 * checked radio button, starts it, and posts a 100 ms loop that copies the playback position into
 * the seekbar and startTime. forward and rewind seek 5 s from that sampled position, pause halts
 * the player, and onDestroy removes the loop before releasing both players. The menu opens a score
 * viewer dialog, a live text size dialog (also reached by a long press), an SMS composer holding
 * the text, help, about and the sound settings.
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

public class TexteChant272 extends AppCompatActivity implements View.OnLongClickListener {
    private ImageButton playButton, stopButton;
    private SeekBar seekbar;
    /**
     * m7 holds this page's MIDI asset and m6 the shared MP3 asset. MuSo points at whichever of the
     * two play() last chose, and it is the player that pause, the seeks and the progress loop act
     * on.
     */
    private MediaPlayer mediaPlayer, m6, m7;
    private MediaPlayer MuSo;
    private RadioButton rdo1, rdo2;
    /**
     * Positions are in milliseconds. UpdateSongTime refreshes startTime every 100 ms and forward
     * and rewind move it; finalTime is the duration read at play.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Each seek moves 5000 ms, in either direction.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private TextView sms;
    private TextView taille;
    /**
     * Static, so it is shared by every instance of this class and survives finishing the activity.
     * It does not gate the seekbar maximum, which every play call sets.
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
    LinearLayout view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant272);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A long press anywhere on this layout vibrates and opens the text size dialog through
        // onLongClick.
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        //lecteure du son
        seekbar = (SeekBar) findViewById(R.id.seekBar1);

        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // Both transport buttons start disabled; play() enables the stop button once a track runs.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);

            // Each player is prepared synchronously here, so play() can call start() without
            // waiting. Any failure while opening the asset or preparing is caught and dropped, and
            // the activity still opens.
            m7 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("272.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor may be closed as soon as setDataSource returns; the player does not
            // need it kept open.
            afd.close();
            m7.prepare();
            m7.setLooping(false);

        } catch (Exception e) {
        }

        m6 = new MediaPlayer();
        try {
            // This MP3 asset name carries no song number; it is the track the second radio button
            // selects.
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
                // An smsto: URI with no number lets the user pick the recipient, and the body is
                // the whole text of textView1. When no app takes the intent, the catch shows a
                // failure toast instead of letting the exception escape.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                smsIntent.putExtra("sms_body", sms.getText().toString());

                try {
                    startActivity(smsIntent);
                    Log.i("SMS Envoyer...", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(TexteChant272.this,
                            "SMS a échoué, s'il vous plait réessayer plus tard.",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.action_aide:
                Intent aide = new Intent(TexteChant272.this, Aide.class);
                startActivity(aide);
                Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_volume:
                Intent volume = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
                startActivity(volume);
                Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_apropos:
                Intent apropos = new Intent(TexteChant272.this, Apropos.class);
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

        // The two checks run in order, so if both buttons were checked the second wins and MuSo is
        // m6. The other radio button is disabled so the track can't be switched mid-play, and
        // pause re-enables both. One of the two must be checked on the first call, since MuSo is
        // used right after.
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


        // start() works at once because both players were prepared in onCreate. After a pause, it
        // resumes from the paused position.
        MuSo.start();
        playButton.setEnabled(true);
        // Both values are in milliseconds and are read right after start, so startTime is near
        // zero on a fresh track.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // The maximum is set on every play, so a later song or track with another length gets its
        // own maximum, for example 90000 ms after a 120000 ms track.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Starts the 100 ms progress loop. Any pending copy is removed first, so repeated plays
        // keep a single loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Pauses the chosen player. The progress loop keeps running, so the seekbar simply stops
     * moving. Both radio buttons are re-enabled so the next play() can pick either track, and both
     * transport buttons end disabled.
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
     * This reschedules itself every 100 ms until onDestroy removes it. It reads MuSo, so it must
     * only be posted after play() has set it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // startTime is shared with forward and rewind, which compute their targets from this
            // last sampled position.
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
     * Removes the posted UpdateSongTime callbacks, then stops and releases both players.
     */
    @Override
    protected void onDestroy() {


        // The loop goes first because it reads MuSo, which is one of these two players; a run
        // after release() would call into a released player.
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
        // Vibrates for 100 ms as feedback. Returning false leaves the long press unconsumed, so
        // other handlers for it may still run.
        vibrator.vibrate(100);

        tailleSize();
        return false;
    }

    /**
     * Builds the text size dialog. Its seekbar progress becomes textView1's size at once, so
     * changes show live and are kept even without pressing Ok.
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

        // The range is 0 to 100 and the bar starts at 0, so dragging sets sizes from 0 upward.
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
                // setTextSize(float) takes sp units, so progress 30 gives 30 sp text.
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
                // Cancel sets a fixed 17 sp, not whatever size the text had before the dialog
                // opened.
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();
    }

    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Pattern: 0 ms delay, 25 ms on, 50 ms off, 25 ms on; a repeat index of -1 plays it
            // once.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    /**
     * Shows this song's score in a WebView dialog and offers a PDF download.
     */
    private void Dialoguepartion(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Partition ");

        WebView webView = new WebView(this);

        String url="http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=272";
        // Loading starts before the connection check. With no active network, the WebView is only
        // hidden and the dialog shows a message instead.
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE );
        // getActiveNetworkInfo returns null when no network is active, hence the null test before
        // isConnected.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()){
            dialog.setIcon(android.R.drawable.star_on);
            // Loading the link here and returning true keeps navigation inside this WebView rather
            // than passing links to another app.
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
                // This WebView is never shown. It only loads the PDF address so that its
                // DownloadListener fires, and the listener hands the URL to an ACTION_VIEW intent
                // so another app fetches or opens the file.
                WebView view = new WebView(TexteChant272.this);
                String pdf ="http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/272.pdf";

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
