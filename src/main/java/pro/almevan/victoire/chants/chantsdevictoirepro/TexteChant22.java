/*
 * Activity that shows one song's text with two audio tracks bundled as assets, 22.mid in
 * midiPlayer and gtest.mp3 in voicePlayer, both prepared in onCreate. A radio-button press calls
 * play, which puts one of them in currentPlayer, starts it and runs a 100 ms Handler loop that
 * copies its position into startTime and the seek bar. Pause, forward and rewind then act on that
 * same currentPlayer and on the shared startTime and finalTime fields. The options menu opens a
 * text-size dialog (also reached by a long press), an SMS draft of textView1, a WebView dialog
 * that loads a remote page, and help, volume and about screens. onDestroy stops the loop before it
 * stops and releases both players.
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

public class TexteChant22 extends AppCompatActivity implements View.OnLongClickListener {
    Vibrator vibrator;

    /**
     * currentPlayer only aliases midiPlayer or voicePlayer, as chosen in play, and stays null
     * until the first play.
     */
    private MediaPlayer mediaPlayer,currentPlayer;
    private MediaPlayer midiPlayer, voicePlayer;
    /**
     * Both values are in milliseconds: startTime is refreshed by UpdateSongTime and moved by
     * forward and rewind, and finalTime holds the current track's duration.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Skip distances in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    LinearLayout view;
    /**
     * Static, so it outlives this activity: records that some instance has already set the seek
     * bar maximum.
     */
    public static int oneTimeOnly = 0;
    private RadioButton rdo1;
    private RadioButton rdo2;
    private TextView taille, sms;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant22);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        view = findViewById(R.id.view1);
        // A long press anywhere on the text container opens the text-size dialog through
        // onLongClick.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        //VOIX
        seekbar = findViewById(R.id.seekBar1);
        playButton = findViewById(R.id.imageButton1);
        stopButton = findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // Both transport buttons start disabled, and play enables stop once a track is running.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        //Radiobutton
        rdo1 = findViewById(R.id.PlaySon);
        rdo2 = findViewById(R.id.PlayVoix);
        sms = findViewById(R.id.textView1);

        //SON DE FOND

        midiPlayer = new MediaPlayer();
        // The player is prepared synchronously here, so getDuration can be read as soon as play
        // starts it. Any exception is caught and ignored, so the activity still opens without this
        // track.
        try {
            AssetFileDescriptor afd = getAssets().openFd(
                    "22.mid");
            midiPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            midiPlayer.prepare();
            midiPlayer.setLooping(false);

        } catch (Exception e) {
            // can't get file?
        }
//VOIX PRINCIPALE
        voicePlayer = new MediaPlayer();
        // Same synchronous preparation as above, for the voice track, with failures ignored the
        // same way.
        try {
            AssetFileDescriptor afd = getAssets().openFd(
                    "gtest.mp3");
            voicePlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            voicePlayer.prepare();
            voicePlayer.setLooping(false);

        } catch (Exception e) {
            // can't get file?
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
        // The ifs below are separate, but the ids are distinct, so at most one branch runs. Only
        // home returns true directly, and every other item also falls through to super.
        final int id = item.getItemId();

        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), 	"Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), 	"Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        if (id == R.id.action_sms) {
            // Create the text message with a string
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" ));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            // Send the intent.
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.action_aide) {
            Intent i = new Intent(this, Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(), 	"Aide", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_volume) {
            Intent i = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(i);
            Toast.makeText(getApplication(), 	"gestion de volume", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_apropos) {
            Intent i = new Intent(this, Apropos.class);
            startActivity(i);
            Toast.makeText(getApplication(), 	"A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        if (item.getItemId() == android.R.id.home) {
            // finish only schedules destruction, so the two stop calls still run here. onDestroy
            // later stops both players again and then releases them.
            finish();
            midiPlayer.stop();
            voicePlayer.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Bound to the radio buttons, since the cast requires view to be a RadioButton. If rdo1 is
     * checked, midiPlayer becomes currentPlayer; if rdo2 is checked, voicePlayer does. The other
     * radio is disabled until pause, so the track can't be switched mid-play, and if both report
     * checked, rdo2 wins because its test runs second.
     */
    public void play(View view) {

        // Gérer tous les boutons ensemble:
        boolean isselected = ((RadioButton) view).isChecked();
        // Vérifier quel bouton radio est cliqué?
        if (rdo1.isChecked()){
            currentPlayer = midiPlayer;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if( rdo2.isChecked()){
            currentPlayer = voicePlayer;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        currentPlayer.start();
        playButton.setEnabled(true);

        // Duration and position are in milliseconds, so the seek bar works in ms as well. For
        // example, a 180000 ms track gives max 180000, and progress 90000 marks its midpoint.
        finalTime = currentPlayer.getDuration();
        startTime = currentPlayer.getCurrentPosition();

        // The maximum is set on every play, so each track uses its own scale.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Starts the 100 ms polling loop that moves the seek bar; any pending loop is removed
        // first, so repeated plays keep a single callback.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // The polling loop keeps running after pause, so the seek bar holds at the paused
        // position. Both radios are enabled again, so the next radio press can pick either track.
        currentPlayer.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);


    }

    /**
     * Works from startTime, the position last read by the polling loop, which can be up to 100 ms
     * old. Example: startTime 12000 and finalTime 20000 give 17000 <= 20000, so it seeks to 17000;
     * with finalTime 15000 the jump is refused.
     */
    public void forward(View view) {
        //check if we can go forward by forwardTime milliseconds before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            currentPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The test is strict: a startTime of 5000 gives 0, which is not greater than 0, so it is
     * refused. A startTime of 7000 seeks to 2000.
     */
    public void rewind(View view) {
        //check if we can go back by backwardTime milliseconds after the song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            currentPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reposts itself every 100 ms until removed in onDestroy, so it keeps reading currentPlayer
     * even after pause.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // play sets currentPlayer before it first posts this runnable.
            startTime = currentPlayer.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };



    @Override
    protected void onDestroy() {
        // Stops both tracks whether or not either was started, then frees them.
        myHandler.removeCallbacks(UpdateSongTime);
        midiPlayer.stop();
        voicePlayer.stop();
        midiPlayer.release();
        voicePlayer.release();
        Log.i("", "onDestroy");

        super.onDestroy();
    }


    @Override
    public boolean onLongClick(View v) {
        // Vibrates for 100 ms as feedback, and returning false leaves the long click unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    /**
     * Augmenter la taille du text
     */
    private void tailleSize () {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(TexteChant22.this);
        alertbox.setTitle("Augmenter la taille du texte");
        alertbox.setMessage("Bouger le Seekbar ");
        // Setting up the layout of the alert.
        LinearLayout linearLayout = new LinearLayout(TexteChant22.this);

        TextView textView = new TextView(this);
        textView.setText("Hello Android");
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        linearLayout.addView(seekBar);
        linearLayout.addView(textView);

        alertbox.setView(linearLayout);


        // This is the same textView1 whose text the SMS action sends.
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                txtView.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Setting 'Yes' Button
        alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {


                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });

        // Setting Negative "NO" Button
        alertbox.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        // Showing Alert Message
        alertbox.show();
    }

    /**
     * Builds a dialog around a WebView that starts loading the remote page before the connectivity
     * check, and that check only decides how the dialog looks. With a connected network, a
     * WebViewClient keeps followed links inside the WebView; without one, the WebView is hidden
     * and an alert message is shown instead.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder alertSignal = new AlertDialog.Builder(this);
        alertSignal.setTitle("Partition ");

        WebView wv = new WebView(this);
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=022");
        wv.getSettings().setJavaScriptEnabled(true);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why the null test
        // comes first.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {
            alertSignal.setIcon(android.R.drawable.star_on);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                    // Loading the url here and returning true keeps navigation inside this WebView
                    // instead of handing it to a browser.
                    webview.loadUrl(url);
                    return true;
                }


            });
        } else {
            wv.setVisibility(View.GONE);
            alertSignal.setIcon(android.R.drawable.ic_dialog_alert);
            alertSignal.setMessage("FICHIER NON TELECHARGE \n" + "CONNECTEZ VOUS A INTERNET.");

        }

        alertSignal.setView(wv);
        //TELECHARGEMENT EN FORMAT PDF
        alertSignal.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                // A second WebView, never added to any layout, is created only to request the PDF.
                // When it reports a download, its DownloadListener passes that URL to an
                // ACTION_VIEW intent, so the system chooses an app to open it.
                WebView web = new WebView(TexteChant22.this);
                web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/022.pdf");
                web.getSettings().setJavaScriptEnabled(true);
                web.setDownloadListener(new DownloadListener() {
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });
        alertSignal.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        alertSignal.show();
    }
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Vibration pattern in milliseconds: 0 delay, 25 on, 50 off, 25 on. A repeat index of
            // -1 plays the pattern once.
            vibrator.vibrate (new long[] { 0, 25, 50, 25 }, -1);
        }
    }
}
