/*
 * Shows a chant text screen that plays one of two audio assets, resizes the text, opens a remote
 * score viewer and shares the text by SMS. onCreate prepares both MediaPlayers up front and
 * ignores load errors. The radio handler play() puts the checked one into MuSo, starts it and
 * begins a 100 ms Handler loop that copies the playback position into the seek bar and into
 * startTime. forward and rewind jump relative to that shared startTime, and pause, forward, rewind
 * and the loop all act on MuSo, so they need play() to have run first. onDestroy stops the loop
 * and releases both players.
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

public class TexteChant268 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Last known playback position in milliseconds, written by play(), the update loop, forward
     * and rewind; it is cast to int wherever it is used.
     */
    private double startTime = 0;
    /**
     * Duration in ms of the selected track, set only in play(). It stays 0 before the first play,
     * so forward refuses every jump until then.
     */
    private double finalTime = 0;
    public static int oneTimeOnly = 0;
    private ImageButton stopButton;
    private ImageButton playButton;
    private TextView sms;
    private TextView taille;
    LinearLayout view;
    Vibrator vibrator;
    private SeekBar seekbar;
    private RadioButton rdo1;
    private RadioButton rdo2;
    private MediaPlayer sonPlayer;
    private MediaPlayer voixPlayer;
    /**
     * Whichever of sonPlayer or voixPlayer the radio selection chose; the transport methods and
     * the update loop all read it.
     */
    private MediaPlayer MuSo;
    private MediaPlayer mediaPlayer;
    /**
     * Created while the activity is built on the main thread, so its posted callbacks run there
     * and may update views.
     */
    private Handler myHandler = new Handler();
    /**
     * Fixed 5000 ms step used by forward; backwardTime is the same step for rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant268);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        // Both image buttons start disabled; afterwards only play() and pause() change their
        // state.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1=(RadioButton) findViewById(R.id.PlaySon);
        rdo2=(RadioButton) findViewById(R.id.PlayVoix);
        sms=(TextView)findViewById(R.id.textView1);

        // prepare() is synchronous, so the asset is ready before onCreate returns. MediaPlayer
        // allows the descriptor to be closed once setDataSource returns.
        sonPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor desc = getAssets().openFd("268.mid");
            sonPlayer.setDataSource(desc.getFileDescriptor(),desc.getStartOffset(),desc.getLength());
            desc.close();
            sonPlayer.prepare();
            sonPlayer.setLooping(false);
        } catch (Exception e) {
            // son indisponible : l'erreur est ignorée
        }
        // Same loading pattern for the second source, gtest.mp3, kept in voixPlayer.
        voixPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor desc = getAssets().openFd("gtest.mp3");
            voixPlayer.setDataSource(desc.getFileDescriptor(),desc.getStartOffset(),desc.getLength());
            desc.close();
            voixPlayer.prepare();
            voixPlayer.setLooping(false);
        } catch (Exception e) {
            // voix indisponible : l'erreur est ignorée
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
        // The ids are tested with separate if blocks. Only the home branch returns directly; every
        // other handled item still falls through to the superclass call.
        int id = item.getItemId();

        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        if (id == R.id.action_sms) {
            // ACTION_SENDTO with a bare smsto: URI opens an SMS composer with the chant text
            // prefilled as sms_body. If no app handles it, the ActivityNotFoundException is caught
            // and a toast is shown.
            Intent send = new Intent(android.content.Intent.ACTION_SENDTO);
            send.setData(Uri.parse("smsto:"));
            send.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(send);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.",Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.action_aide) {
            Intent tuto = new Intent(this,Aide.class);
            this.startActivity(tuto);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_volume) {
            Intent mySetting = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(mySetting);
            Toast.makeText(getApplication(),"gestion de volume", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_apropos) {
            Intent propos = new Intent(this, Apropos.class);
            this.startActivity(propos);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        //retour de l'activité principal
        if (item.getItemId() == android.R.id.home){
            // finish() returns at once, so both players are stopped here; onDestroy later stops
            // them again and releases them.
            this.finish();
            sonPlayer.stop();
            voixPlayer.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
    * Methode:Augmenter taille du texte
    * Appui long sur le texte
    * Option partition:Telecharger le fichier pdf
    * Services de SMS:Partager en SMS
    * */
    public void play(View view)
    {
        RadioButton rb =(RadioButton) view;
        boolean checked = rb.isChecked();

        // Whichever radio is checked becomes MuSo, and the other radio is disabled so the source
        // cannot change until pause() re-enables both.
        if(rdo1.isChecked())
        {
            MuSo = sonPlayer;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);

        }
        if(rdo2.isChecked())
        {
            MuSo = voixPlayer;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);

        }
        // pause() does not reset the position, so start() resumes from where the player stopped.
        MuSo.start();
        playButton.setEnabled(true);

        // These are read after start(). For example, a fresh 180000 ms track gives finalTime
        // 180000 and startTime 0, which become the seek bar's max and progress.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // oneTimeOnly is static, so it is shared by every instance and never reset; the seek bar
        // max is still set on every play(), so it matches the track being played.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Each call removes any pending 100 ms loop before posting a new one, so calling play()
        // several times still leaves a single loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        // While playing, stop is enabled and play is disabled.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }
    /**
     * Pauses the selected player but leaves the update loop running. Both radios are re-enabled so
     * a source can be chosen again.
     */
    public void pause(View view) {

        Toast.makeText(getApplicationContext(), "Pause",Toast.LENGTH_SHORT).show();

        MuSo.pause();

        // Both image buttons end disabled, so playback restarts only through a radio button.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }
    /**
     * Example: at startTime 170000 with finalTime 180000, 175000 <= 180000, so it seeks to 175000.
     * At 176000 the sum 181000 exceeds the duration and only a toast appears.
     */
    public void forward(View view) {
        //check if we can go forward by forwardTime milliseconds before song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            // startTime is advanced here too, so a second tap before the next loop tick steps
            // another 5 s from the new spot.
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),

                    "Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * The test is strictly > 0. At startTime 5000 the result is 0 and the jump is refused; at
     * 12000 it seeks to 7000.
     */
    public void rewind(View view) {
        //check if we can go back by backwardTime milliseconds after song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),

                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reposts itself every 100 ms, paused or not, until onDestroy removes it. It reads MuSo, so it
     * is only posted from play().
     */
    private Runnable UpdateSongTime = new Runnable() {

        public void run() {

            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        // The loop is removed first so it cannot read a player after it has been released below.
        myHandler.removeCallbacks(UpdateSongTime);
        sonPlayer.stop();
        voixPlayer.stop();
        sonPlayer.release();
        voixPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    /**
     * A long press on the text layout vibrates for 100 ms and opens the size dialog. Returning
     * false reports the event as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();

        return false;
    }

    /**
     * Plays a short vibration pattern: no initial wait, 25 ms on, 50 ms off, 25 ms on; the -1
     * means it does not repeat.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25},-1);
        }
    }

    //Augmenter la taille du texte

    private void tailleSize() {

        // The dialog's seek bar runs from 0 to 100 and resizes the text live. Ok only confirms the
        // size already applied; Annuler resets it to 17 sp.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Augmenter la taille du texte");
        dialog.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);

        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));


        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seekBar);
        layout.addView(txtView);

        dialog.setView(layout);

        // The dialog changes the activity's own textView1, the same view the SMS action reads, not
        // the preview label built above.
        final TextView txtView1 = (TextView) this.findViewById(R.id.textView1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int textSize=10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps straight to a size in sp: dragging to 40 gives 40 sp, and 0 is
                // passed through unchanged.
                textSize=progress;
                txtView1.setTextSize(textSize);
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
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }

        });

        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }

        });


        dialog.show();
    }

    //Partition de chants
    private void Dialoguepartion() {

        // A WebView for the remote score viewer of this chant is placed in the dialog. It stays
        // visible only if an active network is reported as connected.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Partition ");

        String url = "http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=268";

        final WebView web = new WebView(this);
        web.loadUrl(url);
        web.getSettings().setJavaScriptEnabled(true);

        // The page load has already started above; when offline, the WebView is only hidden and a
        // message is shown in its place.
        ConnectivityManager conMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {
            dialog.setIcon(android.R.drawable.star_on);
            // Returning true after loadUrl keeps followed links inside this WebView instead of
            // handing them to another app.
            web.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            web.setVisibility(View.GONE);
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }

        dialog.setView(web);

        // Download creates a separate WebView that is never added to a layout and loads the PDF in
        // it. When that WebView reports a download, the URL goes to an ACTION_VIEW intent for
        // another app to handle.
        dialog.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(TexteChant268.this.getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                final WebView webView = new WebView(TexteChant268.this);

                webView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/268.pdf");
                final WebSettings webSettings= webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                webView.setDownloadListener(new DownloadListener() {

                    @Override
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
        // Fermer only dismisses the dialog.
        dialog.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

}
