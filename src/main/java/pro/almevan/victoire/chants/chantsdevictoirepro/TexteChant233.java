/*
 * Shows a song's text and plays one of two bundled assets, a MIDI file or an mp3 voice track,
 * chosen by two radio buttons. Each asset gets its own MediaPlayer, prepared in onCreate. play
 * points MuSo at the chosen player, and pause, forward, rewind and the 100 ms polling loop all act
 * through MuSo. The menu also opens a dialog that shows the score in a WebView when a network is
 * connected, with a button that hands a PDF download to another app. onDestroy stops the loop and
 * releases both players.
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

public class TexteChant233 extends AppCompatActivity implements View.OnLongClickListener
{
    /**
     * Positions in milliseconds for whichever player MuSo points to. Both stay 0 until play.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton,stopButton;
    private RadioButton rdo1,rdo2;
    private TextView sms,taille;
    /**
     * midiPlayer and voicePlayer are created in onCreate. MuSo is the one chosen on the last play
     * and is null before the first play.
     */
    private MediaPlayer mediaPlayer,voicePlayer ,midiPlayer,MuSo;
    /**
     * Shared by all instances; the seek bar maximum is set on every play, so after switching
     * tracks it follows the player just started.
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
    LinearLayout view;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant233);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // Unlike the single-track screen, play also starts disabled. play casts its view to
        // RadioButton, so it is driven from the radio buttons.
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // Each player is prepared in its own try, so a failure on one asset leaves the other
        // usable.
        midiPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("233.mid");
            midiPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            // Both prepares are synchronous and run on the UI thread before the screen appears.
            midiPlayer.prepare();
            midiPlayer.setLooping(false);

        } catch (Exception e) {
        }
        voicePlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            voicePlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            voicePlayer.prepare();
            voicePlayer.setLooping(false);

        } catch (Exception e) {
        }
    }


    /**

     *Menu en haut de page

     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids are tested one after another, and only home returns early.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_partition)
        {
            Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }

        if (id == R.id.action_taille)
        {
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }

        if (id == R.id.action_sms)
        {
            // A missing SMS app shows up as ActivityNotFoundException, which is caught below and
            // shown as a toast.
            String smsNumber = ""; // number to send to
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsNumber)); // Uri must start with smsto:
            sendIntent.putExtra("sms_body", sms.getText().toString()); // Optional text to send
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(TexteChant233.this,"SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }

        if (id ==R.id.action_aide)
        {
            Intent myIntent = new Intent(TexteChant233.this, Aide.class);
            startActivity(myIntent);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();
        }
        if (id ==R.id.action_volume) {
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();
        }
        if (id ==R.id.action_apropos)
        {
            Intent myIntent = new Intent(TexteChant233.this, Apropos.class);
            startActivity(myIntent);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }
        // Home finishes the screen and stops both players at once. onDestroy later stops them
        // again and releases them.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            midiPlayer.stop();
            voicePlayer.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Demarrage de la lecture*
     */

    public void play(View view) {
        // The cast needs view to be a RadioButton, or a ClassCastException is thrown.
        boolean checked = ((RadioButton) view).isChecked();
        // rdo1 selects MIDI and rdo2 selects voice. rdo2 is tested last, so it wins if both are
        // checked. The other radio is disabled until pause. If neither is checked, MuSo keeps the
        // player from an earlier call.
        if (rdo1.isChecked())
        {
            MuSo = midiPlayer;
            Toast.makeText(getApplicationContext()," SON", Toast.LENGTH_LONG).show();rdo2.setEnabled(false);
        }
        if (rdo2.isChecked())
        {   MuSo = voicePlayer;
            Toast.makeText(getApplicationContext()," VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);}

        MuSo.start();
        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // The max follows the duration of the player just chosen. A 120000 ms MIDI gives a max of
        // 120000, and switching to the voice track resets the max to that track's length.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);

        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    /**
     * Mettre en pause***
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // Both radios are re-enabled so the next play can pick either player. Each player keeps
        // its own paused position, so the other track resumes where it was.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);rdo2.setEnabled(true);
    }

    /**
     * Avancer 5sec**
     */
    public void forward(View view) {
        int temp = (int) startTime;

        // Worked case: startTime 60000 and finalTime 62000 give 65000, which is above 62000, so
        // the jump is refused. The check uses MuSo's duration only.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reculer 5sec**
     */
    public void rewind(View view) {
        int temp = (int) startTime;
        // The test is strictly greater than zero, so positions up to 5000 ms cannot rewind.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reading MuSo each tick means the loop follows whichever player was chosen last, without
     * being restarted.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Arret de la lecture**
     */
    @Override
    protected void onDestroy() {

        // Stops and releases both, whether or not either was started or prepared.
        myHandler.removeCallbacks(UpdateSongTime);
        midiPlayer.stop();voicePlayer.stop();
        midiPlayer.release();
        voicePlayer.release();

        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Vibrates for 100 ms, then opens the size dialog. Returning false leaves the long click
        // unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    /**
     * The pattern is 0 ms delay, 25 ms on, 50 ms off and 25 ms on, played once because of -1.
     */
    private class MTask extends TimerTask {
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }

    /**
     * AFFICHER LES DETAIL D'UN CHANT**
     */

    private void Dialoguepartion() {
        // Builds the score dialog. The WebView starts loading the viewer page for song 233 before
        // connectivity is checked. With no active or no connected network, the view is hidden and
        // a warning message is shown instead. Otherwise a WebViewClient keeps followed links
        // inside the same view.
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle("Partition ");


        WebView wv = new WebView(this);
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=233");
        // JavaScript is enabled after loadUrl is called but before the page runs, since loading is
        // asynchronous.
        wv.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected())
        {
            wv.setVisibility(View.GONE);
            dlg.setIcon(android.R.drawable.ic_dialog_alert);
            dlg.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }
        else
        {
            dlg.setIcon(android.R.drawable.star_on);
            wv.setWebViewClient(new WebViewClient()
            {
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {

                    // Loading the URL itself and returning true keeps navigation inside the dialog
                    // instead of opening a browser.
                    view.loadUrl(url);
                    return true;
                }
            });
        }

        dlg.setView(wv);
        // The button builds a second WebView that is never added to a layout, only to fetch the
        // PDF. When that view reports a download, the URL is passed to ACTION_VIEW for another app
        // to open. The dialog closes when the button is pressed.
        dlg.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                WebView wb = new WebView(TexteChant233.this);
                wb.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/233.pdf");
                wb.getSettings().setJavaScriptEnabled(true);
                wb.setDownloadListener(new DownloadListener()
                {
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength)
                    {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });
        dlg.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // dismiss only closes the dialog, and the score WebView is dropped with it.
                dialog.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Same as the single-track screen: the seek bar sets textView1's size in sp as it moves (50
     * gives 50 sp), Ok keeps the size, and Annuler resets it to 17 sp.
     */
    private void tailleSize()
    {

        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle("Augmenter la taille du texte");
        dlg.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);
        final TextView view = new TextView(this);
        view.setText("Hello Android");
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final SeekBar bar = new SeekBar(this);
        bar.setMax(100);

        bar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(bar);
        layout.addView(view);
        dlg.setView(layout);

        final TextView txtView = (TextView) findViewById(R.id.textView1);


        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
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


        dlg.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();



            }});
        dlg.setNegativeButton("Annuler", new DialogInterface.OnClickListener()
        {


            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });


        dlg.show();
    }
}
