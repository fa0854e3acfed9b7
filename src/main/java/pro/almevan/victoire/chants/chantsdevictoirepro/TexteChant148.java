/*
 * Shows a text in textView1 with a text-size dialog, SMS sharing, and playback of a MIDI or MP3
 * asset tracked by a seek bar, plus a score dialog that shows a web page and can pass a PDF link
 * to another app. Both MediaPlayer objects are prepared in onCreate; play points MuSo at one of
 * them, and pause, forward, rewind and the 100 ms polling Runnable then act through MuSo.
 * startTime and finalTime, both in milliseconds, are the state those methods share. The score
 * dialog checks connectivity to choose between showing the page and showing a warning.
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

/**
 * Also the long-click listener for view1, so a long press on that layout opens the text-size
 * dialog.
 */
public class TexteChant148 extends AppCompatActivity implements View.OnLongClickListener{

    private TextView sms;
    private TextView taille;
    /**
     * Playback position in ms as last read or set; forward and rewind step from here, not from a
     * live read of the player.
     */
    private double startTime = 0;
    /**
     * Duration in ms of the track started by the last play, used as the ceiling for forward.
     */
    private double finalTime = 0;

    private Handler myHandler = new Handler();

    private SeekBar seekbar;
    private ImageButton playButton, stopButton;

    /**
     * Both skip steps are 5000 ms, that is 5 seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * m7 is the MIDI player and m6 the MP3 player; MuSo just refers to one of them after play and
     * is not released on its own.
     */
    private MediaPlayer MuSo,m6, m7,mediaPlayer;
    private RadioButton rdo1, rdo2;
    LinearLayout view;

    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant148);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // The image buttons start disabled, and play enables only the stop button.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // Preparing synchronously here lets play start at once; failures while opening or
        // preparing an asset are caught and dropped, so onCreate does not stop.
        m7 = new MediaPlayer();
        try{
            AssetFileDescriptor descriptor = getAssets().openFd("148.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);
        }catch (Exception e){


        }
        m6 = new MediaPlayer();
        try{
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m6.prepare();
            m6.setLooping(false);
        }catch (Exception e){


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

        // Score item: opens the web dialog from Dialoguepartion. The items sit in one else-if
        // chain, so only one action runs before the separate home check.
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }else

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
       } else
           if(id == R.id.action_sms){
               // The smsto: URI has no number, so the recipient is left blank while sms_body
               // carries the screen text; when no app accepts ACTION_SENDTO, the catch turns the
               // exception into a toast.
               Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
               smsIntent.putExtra("sms_body", sms.getText().toString());
               try {
                   startActivity(smsIntent);
                   Log.i("SMS Envoyer...", "");
               } catch (ActivityNotFoundException ex) {
                   Toast.makeText(TexteChant148.this, "SMS a échoué, s'il vous plait réessayer plus tard.",
                           Toast.LENGTH_SHORT).show();
               }
           }
        else
        if(id == R.id.action_aide){
            Intent intent = new Intent(this, Aide.class);
            startActivity(intent);      // Start un nouveau activité
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        }else
        if(id == R.id.action_volume){
            Intent I = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(I);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        }else
        if(id == R.id.action_apropos) {
            Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);      // Start un nouveau activité
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }

        // The up arrow finishes the screen and stops both players; returning true keeps the
        // superclass from handling the item as well.
        if (item.getItemId() == android.R.id.home) {
            finish();
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Static, so it is shared by every instance. It records whether a play has happened in the
     * process; every play sets the seek bar maximum to the current track duration.
     */
    public static int oneTimeOnly = 0;

    /**
     * The view argument is cast to RadioButton, but the player choice comes from rdo1 and rdo2
     * rather than from which view was tapped.
     */
    public void play(View view){
        boolean checked = ((RadioButton) view).isChecked();

        // Both checks run one after the other, so m6 wins if both were checked; disabling the
        // other radio button blocks a source switch during playback. With neither checked, MuSo
        // keeps its previous player.
        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }

        if (rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        MuSo.start();
        playButton.setEnabled(true);

        // The seek bar works in milliseconds: a 200000 ms track sets the maximum to 200000.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Each play replaces any earlier 100 ms polling loop; the loop is removed in onDestroy.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        // Leaves stop enabled and play disabled; the enable of playButton above has no lasting
        // effect.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }
    /**
     * Pauses whichever player MuSo points at and frees both radio buttons for the next choice;
     * polling continues and keeps showing the paused position.
     */
    public void pause(View v) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    /**
     * Polls the player position every 100 ms and reschedules itself until onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        // startTime is rewritten on every tick, so a value set by forward or rewind is replaced by
        // the real position within about 100 ms.
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Example: from startTime 30000 with finalTime 200000 the target 35000 is allowed and the
     * player seeks there; from 197000 the target 202000 passes the duration and a toast shows.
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
     * Needs a target strictly greater than zero: 9000 goes back to 4000, while exactly 5000 would
     * give 0 and is refused with a toast.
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

    /**
     * Removing the polling callback before release stops it from reading a released player; stop
     * runs even if the home action already stopped both.
     */
    @Override
    protected void onDestroy() {
        // Players are stopped, then released.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("","onDestroy");

        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // Vibrates for 100 ms, opens the size dialog, and returns false so the long click is not
        // consumed.
        vibrator.vibrate(100);

        tailleSize();

        return false;
    }
    /**
     * Pattern of wait 0, on 25, off 50, on 25 ms; repeat index -1 in MTask plays it a single time.
     */
    private static final long[] mPattern = {0, 25, 50, 25};
    private class MTask extends TimerTask {

        @Override
        public void run() {
            vibrator.vibrate(mPattern, -1);
        }
    }

    /**
     * Each call builds a new dialog whose slider starts at 0 and runs to 100. Moving it sets
     * textView1's size in sp to the progress value, so 30 gives 30 sp and 0 gives 0; the sample
     * label in the dialog keeps its own size.
     */
    private void tailleSize(){
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Augmenter la taille du texte");
        alertDialogBuilder.setMessage("Bouger le Seekbar ");



        LinearLayout layout = new LinearLayout(this);

        final TextView txtView = (TextView)findViewById(R.id.textView1);

        final TextView textView = new TextView(this);
        textView.setText("Hello Android");
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seekBar);
        layout.addView(textView);

        alertDialogBuilder.setView(layout);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Initial value 10 is replaced by the first progress change before anything reads it.
            int p=10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               p=progress;
               txtView.setTextSize(p);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Ok keeps the size the slider last set and only shows a toast.
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Toast.makeText(TexteChant148.this.getApplicationContext(),
                        "VALIDE",
                        Toast.LENGTH_LONG).show();
            }
        });
        alertDialogBuilder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Annuler sets 17 sp, regardless of the size the text had before the dialog
                // opened.
                txtView.setTextSize(17);

                Toast.makeText(TexteChant148.this.getApplicationContext(),
                        "Taille initiale du texte",
                        Toast.LENGTH_LONG).show();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Builds a new score dialog on each call around a WebView. The page load is started before the
     * connectivity check, with JavaScript enabled just after it. Online, links open inside the
     * same WebView. Offline, the WebView is hidden and a warning message replaces it. The download
     * button hands the PDF address to another app.
     */
    @SuppressWarnings("deprecation")
    private void Dialoguepartion(){
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Partition ");


        // Affichage du PDF de la partion
        WebView pdf = new WebView(this);
        pdf.loadUrl("https://scores.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=148");
        pdf.getSettings().setJavaScriptEnabled(true);

        // Connectivité
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Counts as online only when there is an active network and it reports connected; a null
        // NetworkInfo is treated as offline.
        boolean isConnected = (activeNetwork != null) && (activeNetwork.isConnected());

        if(isConnected) {
            adb.setIcon(android.R.drawable.star_on);
            // Loading the URL in the same view and returning true keeps followed links inside the
            // dialog.
            pdf.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
        else{
            // Offline, the WebView is hidden but still set as the dialog view below, and the
            // message and warning icon are shown instead.
            pdf.setVisibility(View.GONE);
            adb.setIcon(android.R.drawable.ic_dialog_alert);
            adb.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }
        adb.setView(pdf);

        adb.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(TexteChant148.this.getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                // A second WebView that is not added to any layout loads the PDF address; when
                // WebView reports it as a download, the listener passes the URL to whichever app
                // handles ACTION_VIEW.
                WebView download = new WebView(TexteChant148.this);
                download.loadUrl("https://scores.example/ChantDeVictoireProPDF/pdf/web/Fpdf/148.pdf");
                download.getSettings().setJavaScriptEnabled(true);
                download.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDispostion, String mimetype,
                                                long contentLength) {
                        // ouvre le lien du fichier dans l'application par defaut du telephone
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                });

            }
        });
        // Fermer only dismisses the dialog.
        adb.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.show();
    }
}
