/*
 * Shows one song's text and plays either a MIDI accompaniment or a voice recording, picked with
 * two radio buttons. It can also resize the text, share it by SMS, and open a sheet-music dialog
 * that loads a remote viewer and a PDF. Both players are prepared in onCreate. play points
 * selectedPlayer at one of them, and the polling runnable, pause, forward and rewind all act
 * through that reference. onDestroy stops polling and then stops and releases both players.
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

public class TexteChant288 extends AppCompatActivity implements
        View.OnLongClickListener {
    private TextView sms;
    private ImageButton playButton, stopButton;
    private SeekBar seekbar;
    private TextView taille;
    private RadioButton rdo1, rdo2;
    Vibrator vibrator;
    LinearLayout view;
    /**
     * Null until play has run once. After that it always refers to songPlayer or voicePlayer.
     */
    private MediaPlayer mediaPlayer, selectedPlayer;
    private double startTime = 0;
    private double finalTime = 0;
    private MediaPlayer songPlayer, voicePlayer;

    private Handler myHandler = new Handler();;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Static and separate from the flag of the same name in TexteChant287. It is set on the first
     * play and not reset here.
     */
    public static int oneTimeOnly = 0;

    /**
     * Reads selectedPlayer on every tick, so it must only be posted after play has assigned that
     * player.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = selectedPlayer.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant288);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // The play button starts disabled. play casts its View argument to RadioButton, so it has
        // to be called with one of the radio buttons.
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);


        // Each player is prepared in its own try, so a failure loading one asset does not stop the
        // other from loading. Exceptions are swallowed.
        songPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("288.mid");
            songPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            songPlayer.prepare();
            songPlayer.setLooping(false);
        } catch (Exception e) {

        }
        voicePlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            voicePlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            voicePlayer.prepare();
            voicePlayer.setLooping(false);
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

        // Shows a loading toast, then opens the sheet-music dialog.
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition",
                    Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte",
                    Toast.LENGTH_SHORT).show();
            tailleSize();
        }

        if (id == R.id.action_sms) {

            try {
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO,
                        Uri.parse("smsto:"));
                emailIntent.putExtra("sms_body",sms.getText().toString());
                startActivity(emailIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.action_aide) {

            Intent intent4 = new Intent(this, Aide.class);
            startActivity(intent4);

            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        }
        if(id == R.id.action_volume) {

            Intent i = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(i);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();


        }if(id == R.id.action_apropos) {

            Intent intent5 = new Intent(this, Apropos.class);
            startActivity(intent5);

            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();


        }

        // finish does not end the activity at once, so both players are still stopped here.
        // onDestroy later stops them again and releases them.
        if (item.getItemId() == android.R.id.home) {
            finish();
            songPlayer.stop();
            voicePlayer.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The player is chosen from the radio states, not from the view that was clicked. If both
     * buttons are checked, the second test wins and voicePlayer is used. If neither is checked,
     * selectedPlayer keeps its previous value. The radio that was not chosen is disabled so the
     * choice cannot change during playback.
     */
    public void play(View view) {
        RadioButton rb = (RadioButton) view;
        rb.isChecked();


        if (rdo1.isChecked()) {
            selectedPlayer = songPlayer;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG)
                    .show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()) {
            selectedPlayer = voicePlayer;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG)
                    .show();
            rdo1.setEnabled(false);
        }

        selectedPlayer.start();
        playButton.setEnabled(true);

        finalTime = selectedPlayer.getDuration();
        startTime = selectedPlayer.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Clearing pending callbacks first keeps a second play from starting a duplicate 100 ms
        // polling loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }
    /**
     * Pauses only the selected player and re-enables both radios so another source can be chosen.
     * Both buttons are left disabled, and polling continues.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
                .show();
        selectedPlayer.pause();

        stopButton.setEnabled(false);

        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    /**
     * Moves forward 5000 ms within the selected track. For example, with finalTime 20000, from
     * 14000 it seeks to 19000, while from 16000 the target 21000 is refused.
     */
    public void forward(View view) {
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            selectedPlayer.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The check is strict, so from 5000 ms the result 0 is refused. From 9000 ms it seeks to 4000.
     */
    public void rewind(View view) {
        int temp = (int) startTime;

        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            selectedPlayer.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();

        }

    }
    /**
     * Polling is removed before the players are released, since the runnable calls selectedPlayer.
     * Both players are stopped before either one is released.
     */
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        songPlayer.stop();
        voicePlayer.stop();
        songPlayer.release();
        voicePlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }


    /* VIBRATOR ICI */
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    private class MTask extends TimerTask {

        @Override
        public void run() {
            vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);
        }

    }
    /**
     * Opens the same text-size dialog as the long click: live sp sizing from 0 to 100, Ok keeps
     * the size, Annuler resets it to 17.
     */
    private void tailleSize(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        LinearLayout lay = new LinearLayout(this);

        TextView view1 = new TextView(this);
        view1.setText("Hello Android");
        view1.setLayoutParams(new LinearLayout.LayoutParams(-1,
                -2));

        SeekBar skk = new SeekBar(this);
        skk.setMax(100);
        skk.setLayoutParams(new LinearLayout.LayoutParams(-1,
                -2));
        lay.addView(skk);
        lay.addView(view1);

        builder.setView(lay);

        final TextView txtView = (TextView) findViewById(R.id.textView1);
        skk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p=10;
            @Override
            public void onStopTrackingTouch(SeekBar skk) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar skk) {

            }

            @Override
            public void onProgressChanged(SeekBar skk, int arg1, boolean fromUser) {
                p = arg1;

                txtView.setTextSize(p);

            }

        }); // end snekbar set listener
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE",
                        Toast.LENGTH_LONG).show();

            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte",
                        Toast.LENGTH_LONG).show();


            }
        });

        builder.show();
    }

    /**
     * Builds a dialog around a WebView that loads the viewer page for song 288 with JavaScript
     * enabled. loadUrl is called before the network check, so the request starts either way. When
     * online, links stay inside the WebView. When offline, the WebView is hidden and a message
     * asks the user to connect.
     */
    private void Dialoguepartion(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");
        final WebView view = new WebView(this);
        final String urls = "http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q="+288;
        view.loadUrl(urls);
        view.getSettings().setJavaScriptEnabled(true);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo can return null when there is no network, and null is treated the
        // same as disconnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            builder.setIcon(android.R.drawable.star_on);
            view.setWebViewClient(new WebViewClient()
            {
                // Loading the URL in this WebView and returning true keeps navigation inside the
                // dialog instead of handing it to another app.
                public boolean shouldOverrideUrlLoading(WebView view, String urls)
                {

                    view.loadUrl(urls);
                    return true;
                }
            });
        }else {
            view.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

        }

        builder.setView(view);

        // Ok Button
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            // Creates a second WebView that is not added to any layout and points it at the song's
            // PDF. When that load turns into a download, the listener passes the URL to an
            // ACTION_VIEW intent, so another app handles the actual file.
            public void onClick(final DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),
                        "Telechargement en cours...", Toast.LENGTH_LONG).show();
                final WebView view1 = new WebView(TexteChant288.this);
                final String urls = "http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/"+288+".pdf";
                view1.loadUrl(urls);
                view1.getSettings().setJavaScriptEnabled(true);
                view1.setDownloadListener(new DownloadListener() {


                    @Override
                    public void onDownloadStart(String urls, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(urls));
                        startActivity(i);
                    }
                });

            }
        });
        // Cancel Button
        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            // Only closes the dialog. The WebView inside it is not cleared here.
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

}
