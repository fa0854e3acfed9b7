/*
 * Shows the lyrics of hymn 222 with a MIDI track and a voice track, a live text-size dialog, SMS
 * sharing of the lyrics and a sheet-music dialog loaded from the web. onCreate prepares both
 * MediaPlayers from assets, and play copies the one picked by the radio buttons into MuSo, the
 * single reference that pause, forward, rewind and the UpdateSongTime ticker all use. startTime is
 * written by the seek handlers and overwritten every 100 ms by the ticker, while finalTime is set
 * in play. onDestroy stops the ticker before stopping and releasing both players.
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

public class TexteChant222 extends AppCompatActivity implements View.OnLongClickListener{

    /**
     * Root layout; its long-press opens the text-size dialog via onLongClick.
     */
    LinearLayout view;
    Vibrator vibrator;

    private TextView sms, taille;

    /**
     * Voice track player loaded from gtest.mp3, selected by the second radio button.
     */
    private MediaPlayer m6;
    /**
     * MIDI track player for this hymn, selected by the first radio button.
     */
    private MediaPlayer m7;
    private MediaPlayer mediaPlayer;

    /**
     * Position in milliseconds, shifted by forward and rewind and refreshed from the player by the
     * ticker every 100 ms.
     */
    private double startTime = 0;
    /**
     * Track length in milliseconds from play; used as the seek bar maximum and as the limit for
     * forward.
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    ;
    /**
     * Both jump sizes are 5000 ms, a five-second step.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    /**
     * Static, so it is shared across instances of this activity; play only sets it to 1.
     */
    public static int oneTimeOnly = 0;
    private RadioButton rdo1, rdo2;
    /**
     * Set by play to m7 or m6; every transport method and the ticker go through it, so play must
     * be the first of them to run.
     */
    private MediaPlayer MuSo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant222);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Long-press is routed to onLongClick, which opens the same dialog as the text-size menu
        // item.
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // Both transport buttons begin disabled; play turns the stop button on when playback
        // starts.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        // Source of the SMS text; tailleSize resolves the same view again by id.
        sms = (TextView) findViewById(R.id.textView1);

        m7 = new MediaPlayer();
        try {
            // Assets are read through a descriptor with offset and length because they are stored
            // inside the APK. Errors are swallowed, so a failed load leaves the player unprepared.
            AssetFileDescriptor descriptor = getAssets().openFd("222.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // Synchronous prepare makes the duration available to play.
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }
        // The voice track is loaded with the same steps.
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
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
        // One branch per menu id in the chain below; the home test that follows is a separate if.
        int id = item.getItemId();

        /* partition*/
        if(id == R.id.action_partition){

            Toast.makeText(getApplication(), "Chargement de la partition",
                    Toast.LENGTH_SHORT).show();
            Dialoguepartion(); //methode qui montre le fichier pdf
        }
        /* taille du texte*/
        else if(id == R.id.action_taille)
        {
            Toast.makeText(getApplication(), "Taille du texte",
                    Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        /*SMS*/
        else if(id == R.id.action_sms)
        {
            // An empty smsto: address opens a messaging app with no recipient and the lyrics
            // prefilled via the sms_body extra.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body",sms.getText().toString());

            try {
                // When no app handles the intent, ActivityNotFoundException is caught and a toast
                // is shown.
                startActivity(intent);

                Log.i("SMS Envoyer...","");

            } catch (ActivityNotFoundException e) {

                Toast.makeText(TexteChant222.this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }

        }
        /*Aide*/
        else if(id == R.id.action_aide){
            Intent aide = new Intent(this, Aide.class);
            startActivity(aide);
            Toast.makeText(getApplication(), "Aide",
                    Toast.LENGTH_SHORT).show();
        }

        else if(id == R.id.action_volume){
            // Sends the user to the system sound settings for volume control.
            Intent set_volume = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(set_volume);
            Toast.makeText(getApplication(), "gestion de volume",
                    Toast.LENGTH_SHORT).show();
        }

        else if(id == R.id.action_apropos){
            Intent about = new Intent(this, Apropos.class);
            startActivity(about);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",
                    Toast.LENGTH_SHORT).show();
        }

        // The up arrow finishes the activity and stops both players, returning true as handled;
        // release happens later in onDestroy.
        if (item.getItemId() == android.R.id.home) {
            finish();
            m7.stop();
            m6.stop();
            return true;

        }

        // Any id not caught by the home test, handled above or not, goes to the superclass
        // default.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the track selected by the radios and the 100 ms seek bar ticker. MuSo is set from the
     * checked radio and the other radio is disabled so the choice holds during playback; then
     * duration and position size the seek bar. The argument is cast to RadioButton, so it must be
     * one.
     */
    public void play(View view) {
        // detecter si la radio est choisi
        ((RadioButton) view).isChecked();
        /*********************************** Attribution du media selectionne  ************************************/
        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        // Checked after the first test, so if both radios were on, m6 would be used.
        if (rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        MuSo.start();
        playButton.setEnabled(true);
        // In milliseconds; for example a 150000 ms track makes the seek bar run 0 to 150000, one
        // unit per millisecond.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Clearing pending callbacks before posting keeps only one ticker loop when play runs
        // again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    /**
     * Pauses the current track and enables both radios so the next play can pick a different one.
     * The ticker keeps running and reads the paused position.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();

        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }
    /****************************************** Avance de 5 secondes *********************************************/
    public void forward(View view) {
        // check if we can go forward at five seconds before song ends

        if (((int) startTime + forwardTime) <= finalTime) {

            // Example: startTime 40000, finalTime 150000: 45000 ≤ 150000, so it seeks to 45000; at
            // 146000, 151000 exceeds the limit and the toast is shown.
            startTime = startTime + forwardTime;

            // seek to the exact second of the track
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /***************************************************** Recule de 5 sec *****************************************************/

    public void rewind(View view) {
        // check if we can go back at five seconds after song starts
        if (((int) startTime - backwardTime) > 0) {

            // Allowed only if the result is above zero: 9000 becomes 4000, while 5000 would give
            // 0, which fails the test and shows the toast.
            startTime = startTime - backwardTime;

            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs on myHandler every 100 ms, copying the active player's position into startTime and the
     * seek bar, then reposting itself until play or onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    protected void onDestroy() {
        // Cancel the ticker first so it never reads a released player; both players are then
        // stopped and released regardless of which one was used.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }


    private class MTask extends TimerTask {

        @Override
        public void run() {
            // Pattern: 0 ms delay, 25 ms on, 50 ms off, 25 ms on; -1 means it plays once without
            // repeating.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }


    @Override
    public boolean onLongClick(View v) {

        // A short 100 ms buzz marks the long-press; returning false does not consume the event.
        vibrator.vibrate(100);

        tailleSize();

        return false;
    }

    /**
     * Opens a dialog whose 0 to 100 seek bar sets the lyrics size immediately on every change. Ok
     * keeps the current size, and Annuler sets it back to 17.
     */
    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);// cree le builder

        builder.setTitle("Augmenter la taille du texte");//positionner le titre

        builder.setMessage("Bouger le Seekbar ");// poser la question

        LinearLayout layout = new LinearLayout(this);

        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        // FILL_PARENT equals MATCH_PARENT, so the seek bar and label take the full dialog width.
        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        SeekBar seek = new SeekBar(this);
        seek.setMax(100);
        seek.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seek);
        layout.addView(txtView);

        builder.setView(layout);

        // The lyrics view is looked up again by id; it is the same one stored in sms.
        final TextView txtvw = (TextView) findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {//créer un listener d'évenement

            // Only caches the last progress; the starting 10 is replaced before any read.
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seek, int progress,
                                          boolean fromUser) {
                this.p = progress;
                // setTextSize without a unit uses sp, so progress 25 yields 25sp and progress 0
                // yields zero-size text.
                txtvw.setTextSize(this.p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Ok just shows a toast; the seek bar has already applied the size.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() { //positionner le bouton oui

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // faire apparaitre un MessageToast
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {//positionner le bouton annuler

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Resets to a fixed 17sp rather than the size in effect before the dialog opened.
                txtvw.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        builder.show();// afficher .show()

    }//fin d'apparition de la SeekBar



    /**
     * Presents the score for hymn 222 in a WebView dialog when a network is active, otherwise an
     * offline warning. The download button creates a separate WebView that is never displayed; its
     * download listener passes the PDF URL to another app through ACTION_VIEW.
     */
    private void Dialoguepartion() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Partition ");

        final WebView wv = new WebView(this);
        // Loading starts before connectivity is checked; offline, the view is merely hidden.
        wv.loadUrl("http://scores.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=222");
        wv.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager CM = (ConnectivityManager) 
		getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network yields null, so null is tested before isConnected.
        NetworkInfo NF = CM.getActiveNetworkInfo();

        if (NF != null && NF.isConnected()) {

            dialog.setIcon(android.R.drawable.star_on);
            // Followed links stay in this WebView; returning true reports that the URL was loaded
            // here.
            wv.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    /*this function load pdf page that click on by user */
                    view.loadUrl(url);
                    return true;
                }
            });

        } else {
            // Without a connection the WebView is hidden and the message shown, though it is still
            // attached to the dialog below.
            wv.setVisibility(View.GONE);
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

        }

        dialog.setView(wv);

        dialog.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                // wv1 is never added to a layout; it only serves to trigger the DownloadListener
                // when the PDF URL starts a download.
                WebView wv1 = new WebView(TexteChant222.this);

                wv1.loadUrl("http://scores.example/ChantDeVictoireProPDF/pdf/web/Fpdf/222.pdf");
                wv1.getSettings().setJavaScriptEnabled(true);

                wv1.setDownloadListener(new DownloadListener() {

                    @Override
                    public void onDownloadStart(
                            String url,
                            String userAgent,
                            String contentDisposition,
                            String mimetype,
                            long contentLength) {

                        // The download URL goes to whichever app handles ACTION_VIEW, which
                        // fetches the file outside this activity.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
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


        dialog.show();
    }


}
