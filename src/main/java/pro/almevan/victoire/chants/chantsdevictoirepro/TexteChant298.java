/*
 * Displays hymn 298's text and plays one of two bundled audio tracks, with menu actions to resize
 * the text, send it by SMS, open help, volume or about screens, and show the score in a web
 * dialog. onCreate prepares both MediaPlayers from assets. play() points MuSo at the track picked
 * by the radio buttons, and pause, forward and rewind all act on that MuSo, so play() has to run
 * first. A Handler loop reposted every 100 ms copies the player position into startTime and the
 * seekbar, and forward and rewind compute their jumps from that startTime. onDestroy stops and
 * releases both players and removes the loop.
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

public class TexteChant298 extends AppCompatActivity implements View.OnLongClickListener{

    /**
     * Used for a 100 ms buzz on long-press and for the pattern in MTask.
     */
    Vibrator vibrator;
    LinearLayout view;
    /**
     * Duration in milliseconds of the track in MuSo, read on each play(); forward refuses jumps
     * past it.
     */
    private double finalTime = 0;
    private TextView taille;
    private TextView sms;
    private RadioButton rdo1,rdo2;
    private ImageButton stopButton;
    private ImageButton playButton;
    /**
     * Static, so it is shared by every instance of this class. Every play() still sets the seekbar
     * maximum, in every instance of this screen.
     */
    public static int oneTimeOnly = 0;
    private SeekBar seekbar;
    /**
     * Playback position in milliseconds; UpdateSongTime overwrites it every 100 ms, and forward
     * and rewind shift it before seeking.
     */
    private double startTime = 0;

    private Handler myHandler = new Handler();
    /**
     * Jump sizes in milliseconds, 5 seconds each way.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private MediaPlayer mediaPlayer;
    private MediaPlayer m6; //voix
    private MediaPlayer m7; //son
    /**
     * Not a separate player: play() makes it refer to m7 or m6, so releasing those two in
     * onDestroy also covers it. It stays null until play() first assigns it.
     */
    private MediaPlayer MuSo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant298);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        // Transport buttons start disabled; play() enables stop, and pause() disables both again.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1=(RadioButton)findViewById(R.id.PlaySon);
        rdo2=(RadioButton)findViewById(R.id.PlayVoix);
        sms=(TextView)findViewById(R.id.textView1);

        //ANDROID Assets SON
        m7 = new MediaPlayer();
        // Any failure while loading or preparing the MIDI asset is swallowed, leaving m7
        // unprepared with no message shown.
        try {
            // openFd returns a descriptor on the packaged file plus an offset and length, and all
            // three are passed on so the player reads only this asset's bytes.
            AssetFileDescriptor afd = getAssets().openFd("298.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // Closed once setDataSource has returned; the player keeps its own hold on the data,
            // so prepare() below still works.
            afd.close();
            // Synchronous prepare blocks onCreate until the track is ready, which lets play() call
            // start() straight away.
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
            // erreur ignorée
        }

        //ANDROID Assets VOIX
        m6 = new MediaPlayer();
        try {
            // The voice track is read from gtest.mp3, the same asset name the hymn 299 screen
            // uses, rather than a numbered file.
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e) {
            // erreur ignorée
        }

    }


    /**
     * inflérer le menu ; le menu est ajouté au Action Bar si present
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Inflate the menu; this adds item to the Action Bar if it's present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    /**
     * gestion des clicks sur Action Bar ; l'Action Bar gère automatiquement
     * pour cliquer sur le Home/Up bouton.
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // Every branch except Home falls through to super.onOptionsItemSelected after its action;
        // only Home returns true itself.
        int id=item.getItemId();
        if(id== R.id.action_partition){
            Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }//partition

        else if(id==R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }//taille
        else if(id==R.id.action_sms){
            // Get the default Uri for the default sms app.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // The SMS body is the current text of textView1, the same view that tailleSize
            // resizes; the "smsto:" URI carries no number, so the user picks a recipient in the
            // SMS app.
            String smstexte = sms.getText().toString();
            // Put explictly the body of the message
            smsIntent.putExtra("sms_body", smstexte);
            try {
                // ActivityNotFoundException is thrown when no installed app handles ACTION_SENDTO;
                // the user then gets a toast instead of a crash.
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant298.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        }//SMS
        else  if(id==R.id.action_aide){
            startActivity(new Intent(TexteChant298.this,Aide.class));
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();
        }

        else if(id==R.id.action_volume){
            // Opens the system sound settings screen rather than changing volume here.
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();
        }

        else if(id==R.id.action_apropos){
            startActivity(new Intent(TexteChant298.this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }
        else if (item.getItemId() == android.R.id.home) {
            // finish() only schedules the close, so the players are stopped right after; onDestroy
            // stops them again and releases them.
            finish();
            m7.stop();
            m6.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }// onOptionsItemSelected


    /* fin onOptionsItemSelected*/

    public void play(View view){
        ((RadioButton) view).isChecked();
        // play is a click handler on the radio buttons, since the view is cast to RadioButton.
        // rdo1 picks m7 and rdo2 picks m6. The other button is disabled, which locks the choice
        // until pause() re-enables both. If neither is checked, MuSo keeps its previous value.
        if (rdo1.isChecked()){
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON" ,Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()){
            MuSo= m6;
            Toast.makeText(getApplicationContext(), " VOIX" ,Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        // start() resumes a paused player from its current position, so playing after a pause
        // continues where it stopped.
        MuSo.start();
        playButton.setEnabled(true);

        // The seekbar maximum is set to the duration so progress maps 1:1 onto milliseconds: a
        // 90000 ms track gives max 90000, and at 45000 ms the bar is half full.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if(oneTimeOnly == 0){
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Starts the 100 ms progress loop. Each play() removes the earlier copy of the runnable
        // before posting, so the seekbar is refreshed at the same rate after several plays.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        // While playing, stop is enabled and play disabled.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }//play

    // Pause media
    public void pause(View view){
        Toast.makeText(getApplicationContext(), "Pause",Toast.LENGTH_SHORT).show();
        // Pausing keeps the position and re-enables both radio buttons, so the next play() may
        // switch tracks; the other player then starts from its own position.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }//pause

    public void forward(View view){
        // check si on peut avancer dans MuSo stream
        int temp = (int) startTime;
        // Example: startTime 12000 and finalTime 90000 gives 17000 ≤ 90000, so the player seeks to
        // 17000. At 87000 the sum 92000 exceeds the duration and only a toast is shown. startTime
        // is the last value from UpdateSongTime, so it can lag by up to 100 ms.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime); // This is millisecond
        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }//forward

    public void rewind(View view){
        int temp = (int) startTime;
        // The test is strict: at exactly 5000 ms the target 0 is not above 0, so the jump is
        // refused; at 7300 ms it seeks to 2300.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo ((int) startTime);		// This is millisecond
        }
        else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }//rewind

    @Override
    protected void onDestroy() {
        // Both players are stopped and released whichever one was playing; removing UpdateSongTime
        // ends the 100 ms loop so it does not run again.
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        myHandler.removeCallbacks(UpdateSongTime);
        super.onDestroy();
    }//onDestroy

    @Override
    public boolean onLongClick(View v) {
        // Long-press on the text container gives a 100 ms buzz and opens the same size dialog as
        // the menu; returning false leaves the event unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * The vibration pattern waits 0 ms, vibrates 25 ms, pauses 50 ms and vibrates 25 ms; 00 is an
     * octal zero, and the -1 index means no repeat.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            vibrator.vibrate(new long[] { 00, 25, 50, 25 }, -1);
        }
    }

    /**
     * Runs on the main thread through myHandler and reposts itself every 100 ms with no end
     * condition. Only removeCallbacks in play() or onDestroy stops it, so after a pause it keeps
     * re-reading the same position.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Builds a dialog with a 0–100 seekbar whose moves resize textView1 live; Ok keeps the chosen
     * size and Annuler sets it back to 17.
     */
    private void tailleSize(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);
        // This "Hello Android" label sits in the dialog under the bar and is never resized; the
        // listener changes textView1 on the screen instead.
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar bar = new SeekBar(this);
        bar.setMax(100);
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(bar);
        layout.addView(txtView);
        builder.setView(layout);

        // Get the TextView from the layout
        final  TextView txtView1 =(TextView)findViewById(R.id.textView1);
        bar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    int p=10;
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The progress value goes straight to setTextSize, which takes scaled
                        // pixels: bar at 30 gives 30 sp text, and 0 gives size 0. p only mirrors
                        // the last progress and starts at 10, though the bar starts at 0.
                        p = progress;
                        txtView1.setTextSize(p);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );


        // Add the button
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            // The size was already applied while the bar moved, so Ok only confirms with a toast.
            public void onClick(DialogInterface dialog, int which) {
                // User clicked OK button
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }
        });

// Set up the button
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                // Cancel puts the text back to 17 sp, discarding any size set with the bar.
                txtView1.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();

            }
        });

        builder.show();
    } //taille


    /**
     * The viewer page for hymn 298 is requested before connectivity is checked. When online, the
     * client keeps followed links inside this WebView; when offline, the WebView is hidden and a
     * message replaces it.
     */
    private void Dialoguepartion(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");

        WebView wv;
        wv = new WebView(this);
        String surl = "http://partitions.example/pdf/web/viewer.html?q=298";
        wv.loadUrl(surl);
        wv.getSettings().setJavaScriptEnabled(true);
        ConnectivityManager cm =(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected().
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            builder.setIcon(android.R.drawable.star_on);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL here and returning true keeps navigation in this WebView
                    // instead of handing it to a browser.
                    view.loadUrl(url);
                    return true;
                }
            });
        }
        else
        {
            wv.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }

        builder.setView(wv);


        // The download button creates a second, never-shown WebView on the PDF address. When the
        // server answers with a download, onDownloadStart hands the URL to an ACTION_VIEW intent
        // so another app fetches or opens it. This path makes no connectivity check.
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_SHORT).show();
                final WebView wv;
                wv = new WebView(TexteChant298.this);
                String Url = "http://partitions.example/pdf/web/Fpdf/298.pdf";
                wv.loadUrl(Url);
                wv.getSettings().setJavaScriptEnabled(true);
                wv.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });

            }
        });

        // Fermer just dismisses the dialog.
        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

            }
        });
        builder.show();
    }



}
