/*
 * Shows one song's text with playback of two bundled audio tracks, a text-size dialog, sharing the
 * text by SMS and a score viewer loaded over the network. onCreate prepares both players from
 * assets. play copies the one picked by the radio buttons into MuSo. pause, forward, rewind and
 * the 100 ms UpdateSongTime loop then all act on that player and share startTime and finalTime,
 * both in milliseconds. pause relies on play having set MuSo first. The home arrow stops both
 * players, and onDestroy ends the update loop and releases them.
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
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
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
 * Implements OnLongClickListener so a long press on the text layout opens the same text-size
 * dialog as the menu item.
 */
public class TexteChant215a extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Points at m7 or m6 once play has run and stays null before that; it does not own a third
     * player.
     */
    private MediaPlayer MuSo;
    /**
     * Prepared in onCreate from the asset 215a.mid and chosen when rdo1 is checked; m6 comes from
     * gtest.mp3 and is chosen by rdo2.
     */
    private MediaPlayer m7;
    private MediaPlayer m6;
    private MediaPlayer mediaPlayer;

    private ImageButton playButton;
    private ImageButton stopButton;
    private TextView taille;
    private TextView sms;

    private RadioButton rdo1;
    private RadioButton rdo2;

    /**
     * Position and duration of the selected track in milliseconds; UpdateSongTime refreshes
     * startTime, and forward and rewind move it.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Each forward or rewind press jumps 5000 ms, which is five seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    /**
     * Static, so it is shared by every instance and every song activity that reads its own copy;
     * it records that a play has happened, while the seek bar maximum is set on every play.
     */
    public static int oneTimeOnly = 0;

    Vibrator vibrator;
    LinearLayout view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant215a);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) this.findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        // Both buttons start disabled; play enables stopButton and pause disables it again.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);

        // Each player is prepared synchronously so play can start it without waiting. An exception
        // from a missing or unreadable asset is caught and ignored, which leaves that player
        // unprepared.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("215a.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            // The descriptor can be closed once setDataSource returns, because the player keeps
            // its own handle on the asset data.
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }

        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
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
        int id = item.getItemId();

        switch (item.getItemId()) {
            case R.id.action_partition:
                Toast.makeText(TexteChant215a.this.getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
                Dialoguepartion();
                break;
            case R.id.action_taille:
                Toast.makeText(TexteChant215a.this.getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                tailleSize();
                break;

            case R.id.action_sms:
                // The smsto: URI has no recipient, so the messaging app opens with only the body
                // filled in from textView1. If no app handles the intent,
                // ActivityNotFoundException is caught and a toast is shown instead.
                Intent smsintent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                smsintent.putExtra("sms_body", sms.getText().toString());
                try {
                    startActivity(smsintent);
                    Log.i("SMS Envoyer...", "");

                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(TexteChant215a.this,
                            "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.action_aide:
                Intent monActivity = new Intent(TexteChant215a.this, Aide.class);
                startActivity(monActivity);
                Toast.makeText(TexteChant215a.this.getApplication(), "Aide", Toast.LENGTH_SHORT).show();
                break;

            case R.id.action_volume:
                Intent myintent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                startActivity(myintent);
                Toast.makeText(TexteChant215a.this.getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
                break;


            case R.id.action_apropos:
                final Intent intentapropos = new Intent(TexteChant215a.this, Apropos.class);
                startActivity(intentapropos);
                Toast.makeText(TexteChant215a.this.getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
                break;


            default:
                break;
        }
        ;

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // respond to menu item selection
            finish();
            // finish does not end the activity at once, so both players are stopped here to
            // silence the audio right away; they are released later in onDestroy.
            m7.stop();
            m6.stop();
            return true;

        } else {
            // Items handled in the switch also reach this line, so their return value comes from
            // the superclass.
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * The track is chosen from the two radio buttons' state, not from the clicked view, although
     * the view must be a RadioButton for the cast to succeed. If both report checked, rdo2's
     * branch runs last and wins. Each branch disables the other button, which locks the choice
     * until pause enables both again.
     */
    public void play(View view) {
        RadioButton element_radio=(RadioButton) view;
        boolean checked=element_radio.isChecked();

        if(rdo1.isChecked()){
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if(rdo2.isChecked()){
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        MuSo.start();
        playButton.setEnabled(true);
        // The duration sets the seek bar scale directly in milliseconds: for a 180000 ms track, a
        // position of 90000 puts the thumb halfway.
        finalTime = MuSo.getDuration();
        // The current position is read rather than assumed to be 0, so a resumed track shows where
        // it was paused.
        startTime = MuSo.getCurrentPosition();
        // The seek bar maximum is set on every play, so each track uses its own scale.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Starts a 100 ms polling loop; any earlier copy is removed first so only one runs.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    /**
     * Runs on the main thread through myHandler and reposts itself every 100 ms, so it keeps
     * polling while paused. Only removeCallbacks in play or onDestroy ends it. It reads MuSo, so
     * it must be posted only after play has set that field.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Pauses the selected player without resetting its position and disables both buttons. It also
     * re-enables both radio buttons, so the next play can switch tracks.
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
     * startTime is the last polled position, up to 100 ms old. With finalTime 15000, a position of
     * 9000 seeks to 14000. A position of 12000 would give 17000, which is past the end, so only
     * the toast appears.
     */
    public void forward(View view) {
        int temp = (int) startTime;
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * The test is strictly greater than zero: a position of 7300 seeks to 2300, while exactly 5000
     * or less only shows the toast.
     */
    public void rewind(View view) {
        int temp = (int) startTime;
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop, then stops and releases the players.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        // Returning false reports the long click as not consumed.
        return false;
    }


    /**
     * Builds a dialog with a seek bar from 0 to 100. Every change sets the song text's size live,
     * in scaled pixels, so the new size shows before any button is pressed. Ok keeps that size,
     * and Annuler resets it to 17 whatever it was before. The bar starts at 0, and moving it back
     * to 0 sets a size of 0.
     */
    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        // Linear Layout
        LinearLayout ll = new LinearLayout(TexteChant215a.this);

        // Text Layout
        final TextView tv = new TextView(TexteChant215a.this);
        tv.setText("Hello Android");
        LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(paramstv);

        // SeekBar Layout
        SeekBar sb = new SeekBar(TexteChant215a.this);
        sb.setMax(100);
        LinearLayout.LayoutParams paramssb = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sb.setLayoutParams(paramssb);

        ll.addView(sb);
        ll.addView(tv);

        builder.setView(ll);

        // find it by his id
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);

            }
        });

        builder.setPositiveButton("Ok", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
                    }
                });

        builder.setNegativeButton("Annuler", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        txtView.setTextSize(17);
                        Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
                    }
                });

        builder.show();
    }


    /**
     * Shows this song's score page in a WebView inside a dialog, with JavaScript on. The URL is
     * loaded before the connectivity check. When connected, a WebViewClient keeps followed links
     * inside this WebView; otherwise the WebView is hidden and an offline message is shown. The
     * download button loads the PDF in a second WebView that is attached to no layout, and its
     * DownloadListener passes the URL on.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Partition ");

        WebView web = new WebView(this);
        web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=215a");
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(TexteChant215a.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why null is
        // checked before isConnected.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            adb.setIcon(android.R.drawable.star_on);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    // Returning true after loading the URL marks the navigation as handled, so the
                    // page stays in the dialog instead of opening elsewhere.
                    return true;
                }
            });

        } else {
            web.setVisibility(View.GONE);
            adb.setIcon(android.R.drawable.ic_dialog_alert);
            adb.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }
        adb.setView(web);
        adb.setPositiveButton("Telecharger en pdf", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                        WebView web = new WebView(TexteChant215a.this);
                        web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/215a.pdf");
                        WebSettings webSettings = web.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        //ADD a lIsteNNER
                        web.setDownloadListener(new DownloadListener() {
                            @Override
                            public void onDownloadStart(String url, String userAgent,
                                                        String contentDisposition, String mimetype,
                                                        long contentLength) {
                                // onDownloadStart fires only when the loaded response is treated
                                // as a download; the URL is then handed to whichever app handles
                                // ACTION_VIEW for it.
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);

                            }
                        });

                    }
                });

        adb.setNegativeButton("Fermer", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }


                });
        adb.show();
    }


    /**
     * Plays the vibration pattern once: 0 ms wait, 25 ms on, 50 ms off, 25 ms on; the repeat index
     * -1 means no repeat.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

}
