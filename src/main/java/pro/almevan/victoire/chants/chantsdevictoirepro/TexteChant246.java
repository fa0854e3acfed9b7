/*
 * Shows a text and drives two prepared players, one loaded from a MIDI asset and one from an MP3
 * asset. A pair of radio buttons selects which player play starts through the shared MuSo
 * reference. While one source plays, the other radio button is disabled, and pause re-enables
 * both. The menu adds a score dialog that shows a remote viewer page in a WebView when a network
 * is connected and can pass a PDF link to another app. Text sizing through a slider dialog and 100
 * ms seek bar polling complete the screen, and onDestroy stops and releases both players.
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

public class TexteChant246 extends AppCompatActivity  implements View.OnLongClickListener

{
    /**
     * MuSo is the player the controls act on. It is assigned only in play, so pause, forward,
     * rewind and the polling all use whichever source was last chosen.
     */
    private MediaPlayer MuSo, voixPlayer, sonPlayer;
    public static int oneTimeOnly = 0;
    private MediaPlayer mediaPlayer;
    private TextView taille, sms;
    /**
     * Positions in milliseconds, cast to int for the SeekBar and seekTo; both stay 0 until play
     * reads them from MuSo.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    private SeekBar seekbar;

    private ImageButton playButton;
    private ImageButton stopButton;

    Vibrator vibrator;
    LinearLayout view;

    private RadioButton rdo1, rdo2;

    /**
     * Vibrates 0 ms wait, 25 ms on, 50 ms off, 25 ms on, played once because of the repeat index
     * -1.
     */
    private class MTask extends TimerTask {
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant246);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // Both play and stop buttons start disabled, so playback begins through play reading the
        // radio buttons.
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // Each asset gets its own player and is prepared synchronously, so switching sources needs
        // no reload. Exceptions are caught separately for each player, so a failure loading one
        // asset does not skip loading the other.
        sonPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("246.mid");
            sonPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            sonPlayer.prepare();
            sonPlayer.setLooping(false);

        } catch (Exception e) {
        }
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Each branch shows a Toast and then opens a dialog, screen or intent; the home check
        // below is a separate if that runs after this chain.
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();

        } else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();

        } else if (id == R.id.action_sms) {
            // The smsto: URI has no number, so the messaging app asks for the recipient; the body
            // is the current text of textView1, and ActivityNotFoundException is reported with a
            // Toast.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");

            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            Intent i = new Intent(this, Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_apropos) {
            Intent apropos = new Intent(this, Apropos.class);
            startActivity(apropos);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        // Home finishes the activity and stops both players; onDestroy later stops them again
        // before releasing them.
        if (item.getItemId() == android.R.id.home) {
            finish();
            sonPlayer.stop();
            voixPlayer.stop();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The cast requires the clicked view to be a RadioButton, and its result is not used. If both
     * radios are checked, the second test wins and MuSo becomes voixPlayer; if neither is, MuSo
     * keeps its previous value. The radio not chosen is disabled so the source cannot change
     * during playback.
     */
    public void play(View view)
    {
        ((RadioButton)view).isChecked();
        if(rdo1.isChecked())
        {
            MuSo=sonPlayer;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);

        }
        if(rdo2.isChecked())
        {
            MuSo=voixPlayer;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
              // Duration and position are read from the chosen player, so the seek bar range
              // follows the selected source.
              MuSo.start();
        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0)
        {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Removing pending callbacks before posting keeps repeated calls from stacking several
        // polling chains.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    /**
     * Reads the position of MuSo on each tick, so after a source switch the seek bar tracks the
     * new player. It reposts itself every 100 ms, also while paused, until onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable()
    {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Pauses the chosen player and re-enables both radios so the next play can pick either source.
     * Each player keeps its own position, so choosing the other source resumes it from wherever
     * that player stopped.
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
     * Skips from the last polled position. Example: with startTime 12000 and finalTime 30000 it
     * seeks to 17000; at 26000 the sum 31000 exceeds the duration and only a Toast appears.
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
     * Strictly greater than zero: from 7000 it seeks to 2000, but from exactly 5000 the result 0
     * is refused.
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
    protected void onDestroy()
    {
        // Polling is removed before the players are released so UpdateSongTime never reads a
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
    public boolean onLongClick(View v)
    {
        vibrator.vibrate(100);
        tailleSize();

        // Returning false reports the long click as not consumed.
        return false;
    }

    /**
     * Builds a dialog with a 0 to 100 slider that sets textView1's size in scaled pixels on every
     * change. Ok keeps the last size, and Annuler restores 17.
     */
    private void tailleSize()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        final SeekBar seek = new SeekBar(this);

        LinearLayout seekLayout = new LinearLayout(this);
        TextView txt = new TextView(this);
        txt.setText("Hello Android");
        txt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        seek.setMax(100);
        seek.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        seekLayout.addView(seek);
        seekLayout.addView(txt);
        builder.setView(seekLayout);

        // The listener resizes the activity's text view, not the sample TextView shown in the
        // dialog.
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            int lastProgress = 10;
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lastProgress = progress;
                txtView.setTextSize(lastProgress);
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();

    }
    /**
     * Builds the score dialog. The viewer page load is issued before the connectivity check. With
     * an active connection, a WebViewClient keeps followed links inside this WebView. Otherwise
     * the WebView is hidden and an alert icon and message take its place.
     */
    private void Dialoguepartion()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");

        final WebView webView = new WebView(this);
        webView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=246");
        webView.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager connectivityManager =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before isConnected.
        if (networkInfo != null && networkInfo.isConnected()) {
            builder.setIcon(android.R.drawable.star_on);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

            });

        } else {
            webView.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE " + "\n"
                    + " CONNECTEZ VOUS A INTERNET.");

        }
        builder.setView(webView);

        // Creates a second WebView that is never added to a layout and loads the PDF address with
        // it. When that load becomes a download, the listener passes the URL to an ACTION_VIEW
        // intent so another app fetches and opens the file.
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                final WebView webView = new WebView(TexteChant246.this);
                webView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/246.pdf");
                webView.getSettings().setJavaScriptEnabled(true);

                webView.setDownloadListener(new DownloadListener()
                {
                    public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                });
            }
        });

        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
