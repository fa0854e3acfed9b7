/*
 * Shows the lyrics for song 303 with two audio players prepared in onCreate: a MIDI asset for the
 * "son" choice and an MP3 asset for the "voix" choice, chosen by radio buttons at play(). play()
 * stores that player in MuSo, which pause, forward, rewind and the progress Runnable then use, so
 * play has to run before any of them. startTime and finalTime are shared millisecond values: the
 * Runnable refreshes startTime from the player every 100 ms, while forward and rewind move it by 5
 * s inside 0..finalTime. Menu items and a long press open dialogs for text size, the online score
 * and SMS sharing, and onDestroy ends the loop and releases both players.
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

public class TexteChant303 extends AppCompatActivity implements View.OnLongClickListener{
    Vibrator vibrator;
    LinearLayout view;
    /**
     * MuSo points at m7 (MIDI asset) or m6 (MP3 asset), whichever the last play() chose; both
     * players exist from onCreate until onDestroy releases them.
     */
    private MediaPlayer MuSo,m6,m7,mediaPlayer;
    private RadioButton rdo1,rdo2;
    private ImageButton playButton,stopButton;
    private TextView sms,taille;
    private Handler myHandler = new Handler();
    /**
     * Position in milliseconds, updated by the progress Runnable and by forward and rewind, so
     * each skip is measured from the latest polled or skipped position.
     */
    private double startTime = 0;
    /**
     * Duration in milliseconds of the chosen player, set in play(); before that it is zero and
     * forward refuses every skip, since 0 + 5000 > 0.
     */
    private double finalTime = 0;
    private SeekBar seekbar;

    /**
     * Static, so it is shared by every instance of this class; the seek bar maximum is still set
     * on every play, in every instance of this screen.
     */
    public static int oneTimeOnly = 0;
    private int forwardTime = 5000;
    private int backwardTime = 5000;


    @Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant303);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Long pressing this layout calls onLongClick, which opens the text size dialog.
        view = (LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        seekbar=(SeekBar)findViewById(R.id.seekBar1);
        playButton=(ImageButton)findViewById(R.id.imageButton1);
        stopButton=(ImageButton)findViewById(R.id.imageButton2);
        // The transport buttons start disabled; play() enables the stop button.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        // PlaySon maps to the MIDI player and PlayVoix to the MP3 one inside play().
        rdo1 = (RadioButton)findViewById(R.id.PlaySon);
        rdo2 = (RadioButton)findViewById(R.id.PlayVoix);
        // The lyrics view: its text is sent as the SMS body and tailleSize changes its size.
        sms = (TextView) findViewById(R.id.textView1);

        m7 = new MediaPlayer();
        // Exceptions from opening or preparing the asset are caught and dropped, so the screen
        // still opens when this sound fails to load.
        try {
        AssetFileDescriptor MuSo = getAssets().openFd("303.mid");
        // Offset and length keep the player within this asset's bytes in the package file the
        // descriptor refers to.
        m7.setDataSource(MuSo.getFileDescriptor(), MuSo.getStartOffset(), MuSo.getLength());
        MuSo.close();
        // une fois que la tonalité mediaPlayer est définie, il peut être valablement prépare
        m7.prepare();
        m7.setLooping(false);
    } catch(Exception ex) {

    }

        // The voice track follows the same steps, from an MP3 asset shared by both song screens
        // instead of a per-song file.
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor MuSo = getAssets().openFd("gtest.mp3");
            m6.setDataSource(MuSo.getFileDescriptor(),   MuSo.getStartOffset(), MuSo.getLength());
            MuSo.close();
            // une fois que la média que vous lisez est défini, il peut être préparé
            m6.prepare();
            m6.setLooping(false);
        } catch(Exception ex) {

        }

}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each id has its own if rather than else-if; only home returns early, all other paths
        // reach the superclass call.
        int id = item.getItemId();
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(),"Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }
        if (id == R.id.action_taille){
            Toast.makeText(getApplication(),"Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        if (id == R.id.action_sms) {
            // "smsto:" without a number opens a composer prefilled with the lyrics; with no app to
            // take it, startActivity throws ActivityNotFoundException and a toast says so.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant303.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        }
        if (id == R.id.action_aide) {
            Intent a = new Intent(this,Aide.class);
            startActivity(a);
            Toast.makeText(getApplication(),"Aide", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_volume) {
            Intent audio = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
            startActivity(audio);
            Toast.makeText(getApplication(),"gestion de volume", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_apropos) {
            Intent audio = new Intent(this,Apropos.class);
            startActivity(audio);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }
        // le bouton fleche ferme l'activité et arrête la lecture
        if (item.getItemId() == android.R.id.home){
            // finish() only schedules closing, so the players are stopped here too; onDestroy
            // releases them.
            finish();
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The source comes from the two radio buttons, not the clicked view, though that view must be
     * a RadioButton for the cast to succeed.
     */
    public void play(View view) {
        ((RadioButton) view).isChecked();

// Vérifiez quel bouton radio a été cliqué
        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            // Disabling the other option fixes the source until pause() enables both radios again.
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()){
            MuSo = m6;

            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
//ici l'on doit lancer l'execution de la chanson
        MuSo.start();

        playButton.setEnabled(true);
        // Example: a 4 min track yields finalTime 240000, also used as the seek bar maximum.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        // The maximum comes from the source being played, so a later source with a different
        // length gets its own scale.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Starts the 100 ms progress loop. Each call to play() first removes any pending copy.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }
    /**
     * Pauses the chosen source and re-enables both radios so the next play() can switch; the
     * progress loop goes on polling the unchanged position.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause",  Toast.LENGTH_SHORT).show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }
    /**
     * Example: at 30000 of 240000 ms, 35000 <= 240000, so it seeks to 35000; at 237000, 242000
     * passes the end and only a toast shows. Reaching exactly finalTime is allowed.
     */
    public void forward(View view) {
// vérifier si l'on peut avancer sans dépasser la fin de la chanson
        int temp = (int) startTime;
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Strict test: from 9100 it seeks to 4100, but from 5000 the result 0 fails, so a skip never
     * reaches the very start.
     */
    public void rewind(View view) {
// vérifier si l'on peut reculer sans passer avant le début de la chanson

        int temp = (int) startTime;
        if ((temp - backwardTime) > 0){
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reposts itself every 100 ms until onDestroy removes it, copying the player position into
     * startTime and the seek bar on each tick.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime); myHandler.postDelayed(this, 100);

        }
    };

    @Override
    protected void onDestroy() {
        // The callback goes first so the loop cannot poll a player that is being released.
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
        // Returns false, so the long click is not reported as consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    private class MTask extends TimerTask{

        @Override
        public void run() {
            // Pattern: wait 0 ms, vibrate 25, pause 50, vibrate 25; repeat index -1 means it runs
            // once.
            long[] pattern = { 0, 25, 50, 25 };
            vibrator.vibrate(pattern, -1);
        }

    }
    /**
     * Opens a dialog whose 0..100 seek bar resizes the lyrics as it moves; OK keeps the size and
     * Annuler sets it back to 17.
     */
    private void tailleSize(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout linear=new LinearLayout(this);


        TextView txtmsg=new TextView(this);
        txtmsg.setText("Hello Android");
        // The view the SMS action also reads; final so the listeners below can use it.
        final TextView txtView = (TextView) findViewById(R.id.textView1);
        txtmsg.setLayoutParams(params);

        SeekBar skbar = new SeekBar(this);
        skbar.setMax(100);
        skbar.setLayoutParams(params);


        linear.addView(skbar);
        linear.addView(txtmsg);

        alert.setView(linear);

        skbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            // When Progress value changed.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                p= progress;
                // Progress is taken as a size in sp, so 24 gives 24sp and 0 shrinks the text to
                // size zero.
                txtView.setTextSize(p);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Dragging already applied the size, so OK just confirms with a toast.
                Toast.makeText(getApplicationContext(),"VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Annuler : taille initiale.

                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte", Toast.LENGTH_LONG).show();

            }
        });

        alert.show();
    }

    /**
     * Shows this song's online score in a WebView dialog when a network is connected, and a
     * warning message instead when it is not.
     */
    private void Dialoguepartion(){
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Partition ");


        WebView wv = new WebView(this);
        // Loading begins before the connectivity check, whatever it finds.
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=303");
        wv.getSettings().setJavaScriptEnabled(true);
        // Vérifier la connexion Internet
        ConnectivityManager connMgr = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            alert.setIcon(android.R.drawable.star_on);


            // Loading the link here and returning true keeps followed links in this WebView rather
            // than sending them to another app.
            wv.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                    webview.loadUrl(url);
                    return true;
                }
            });
        } else {
            // Without a network the WebView is hidden, leaving only the icon, message and buttons.
            wv.setVisibility(View.GONE);
            alert.setIcon(android.R.drawable.ic_dialog_alert);
            alert.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }
        alert.setView(wv);

        alert.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                // A new WebView that is never displayed requests the PDF; its DownloadListener
                // hands the URL to an ACTION_VIEW intent so another app opens or saves it.
                WebView web = new WebView(TexteChant303.this);
                web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/303.pdf");
                web.getSettings().setJavaScriptEnabled(true);
                web.setDownloadListener(new DownloadListener() {
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                });

            }
        });
        alert.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Fermer la boite de dialogue
                dialog.dismiss();
            }
        });

        alert.show();
    }
}
