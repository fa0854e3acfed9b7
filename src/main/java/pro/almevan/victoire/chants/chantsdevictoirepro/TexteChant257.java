/*
 * Shows a song's text and plays one of two bundled audio assets, a MIDI track or an MP3 voice
 * track, picked with two radio buttons. onCreate prepares both MediaPlayers up front, and play
 * copies the chosen one into MuSo. pause, forward, rewind and the polling Runnable all act on
 * MuSo, so play has to run before any of them. A Handler loop refreshes the seek bar from MuSo's
 * position every 100 ms and keeps startTime current for the skip buttons. The options menu and a
 * long press open the text-size dialog, the online score dialog, SMS sharing and other screens,
 * and onDestroy stops the loop and releases both players.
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
import android.view.ViewGroup;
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

public class TexteChant257 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Track chosen by the latest play call, either m7 or m6; it stays null until play has run
     * once.
     */
    private MediaPlayer MuSo;
    private MediaPlayer mediaPlayer;
    Vibrator vibrator;
    LinearLayout view;
    private TextView sms;
    /**
     * m7 holds the MIDI asset and m6 the MP3 voice asset; both are created and prepared in
     * onCreate and released only in onDestroy.
     */
    private MediaPlayer m6, m7;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    /**
     * Positions in milliseconds; startTime is rewritten by play, by the polling loop every 100 ms
     * and by the skip methods, so forward and rewind work from the latest polled position.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Skip step in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Static, so it is shared by every instance and survives the activity being recreated. It
     * does not gate the seek bar max, which every play sets from the chosen track's length.
     */
    public static int oneTimeOnly = 0;
    private RadioButton rdo1;
    private TextView taille;
    private RadioButton rdo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant257);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        //SEEK BAR
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // Both transport buttons start disabled until play enables stop.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        //RADIO BUTTON
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        //SMS
        sms = (TextView) findViewById(R.id.textView1);


        //CHARGER LE SON
        m7 = new MediaPlayer();
        try {
            String url = "257.mid";
            AssetFileDescriptor afd = getAssets().openFd(url);
            // The asset descriptor points into the packaged APK, so its start offset and length
            // select just this asset; the descriptor can be closed once setDataSource has taken
            // it.
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);

        } catch (Exception e) {
        }

        //CHARGER LA VOIX
        m6 = new MediaPlayer();
        try {
            String url = "gtest.mp3";
            AssetFileDescriptor afd = getAssets().openFd(url);
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m6.prepare();
            m6.setLooping(false);

        } catch (Exception e) {
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chant, menu);// Inflate the menu; this adds items to the action bar if it is present.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        } else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // smsto: carries no number, so the user picks the recipient; the body is the song text
            // shown in textView1.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            Intent intentl = new Intent(this, Aide.class);
            startActivity(intentl);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent intentl = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intentl);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent intentla = new Intent(this, Apropos.class);
            startActivity(intentla);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Home is not in the if chain above, so it reaches this switch; both players are stopped
        // here, while releasing them is left to onDestroy.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                m7.stop();
                m6.stop();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void play(View view) {
        ((RadioButton) view).isChecked();
        // The two checks are separate ifs, so if both radios were checked the voice track m6 would
        // win. Disabling the other radio blocks switching tracks mid-play until pause re-enables
        // it.
        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        } if (rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        MuSo.start();
        playButton.setEnabled(true);
        // The seek bar range follows the chosen track; for a 180000 ms track the max becomes
        // 180000 and progress is set in milliseconds.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Starts a 100 ms polling loop that keeps the bar in step with playback. Any pending run
        // is removed first; the loop keeps running after a pause until onDestroy removes it.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // Pauses whichever track play last selected; a later play resumes it from the paused
        // position.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        // Both radios are re-enabled so the next play can pick either track.
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    /**
     * Reposts itself every 100 ms, so it runs until removeCallbacks is called on myHandler.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void forward(View view) {
        int temp = (int) startTime;
        // Example: at startTime 12000 of a 180000 ms track, 17000 <= 180000, so playback jumps to
        // 17000; at 177000, 182000 exceeds the length and only the toast appears.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    public void rewind(View view) {
        int temp = (int) startTime;
        // The check is strict: at 5000 ms, 5000 - 5000 = 0 fails, so rewinds only happen when more
        // than 5 seconds have played.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is removed before release so it never reads the position of a released player.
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
        // Vibrates 100 ms; returning false leaves the long click unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }


    private void tailleSize() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Augmenter la taille du texte");
        ad.setMessage("Bouger le Seekbar ");
        LinearLayout linear = new LinearLayout(this);
        final TextView labelView = new TextView(this);
        labelView.setText("Hello Android");
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelView.setLayoutParams(lparams);

        final SeekBar seekb = new SeekBar(this);
        // Progress 0 to 100 is applied directly as the text size in sp.
        seekb.setMax(100);
        LinearLayout.LayoutParams seekbarlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        seekb.setLayoutParams(seekbarlp);

        linear.addView(seekb);
        linear.addView(labelView);
        ad.setView(linear);

        // The same view whose text is sent by SMS.
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        seekb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes apply live while dragging, so OK only confirms and keeps the current
                // size.
                p = progress;
                txtView.setTextSize(p);

            }
        });
        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        ad.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel undoes any dragging by restoring the size to 17 sp.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        ad.show();
    }

    //***********DIALOGUE***********
    private void Dialoguepartion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");

        String url = "http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=257";
        WebView wb = new WebView(this);
        // The page load starts before connectivity is checked; when offline the WebView is just
        // hidden.
        wb.loadUrl(url);
        wb.getSettings().setJavaScriptEnabled(true);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if network is available
        if (networkInfo != null && networkInfo.isConnected()) {
            builder.setIcon(android.R.drawable.star_on);

            // Keeps link navigation inside the dialog's WebView instead of opening a browser.
            wb.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            wb.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }
        builder.setView(wb);

        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                // A WebView that is never shown; it only requests the PDF so its download listener
                // can fire.
                WebView wb = new WebView(TexteChant257.this);
                wb.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/257.pdf");
                wb.getSettings().setJavaScriptEnabled(true);

                wb.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        // Hands the download URL to whatever app handles ACTION_VIEW, which then
                        // fetches the file.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });

        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private class MTask extends TimerTask {
        public void run() {
            // Vibration pattern in milliseconds: no delay, 25 on, 50 off, 25 on; -1 means it plays
            // once without repeating.
            long[] pattern = {0, 25, 50, 25};
            vibrator.vibrate(pattern, -1);
        }
    }
}
