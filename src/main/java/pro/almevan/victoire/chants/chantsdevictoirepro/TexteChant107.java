/*
 * Shows a song's text and plays one of two prepared tracks, a MIDI asset or an MP3 voice asset,
 * chosen by two radio buttons. A dialog can also show the song's score in a WebView when a network
 * is connected. play copies the chosen player into MuSo, and from then on the progress loop,
 * forward, rewind and pause all act on MuSo, so play must run before any of them. Starting a track
 * disables the other radio button until pause enables both again. onDestroy removes the loop, then
 * stops and releases both players, and the text-size dialog works the same way as in the other
 * song screens.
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

public class TexteChant107 extends AppCompatActivity implements View.OnLongClickListener {

    private TextView sms, taille;
            LinearLayout view;
            Vibrator vibrator;
            private ImageButton playButton,stopButton;
            /**
             * Static, so it is shared by every instance of this class; play sets it to 1 on the
             * first play.
             */
            public static int oneTimeOnly = 0;
            private RadioButton rdo1,rdo2;

            private double startTime = 0;
            private double finalTime = 0;
            /**
             * MuSo is not a separate player, only an alias set by play to songPlayer or
             * voicePlayer; it stays null until play has run.
             */
            private MediaPlayer MuSo,songPlayer,voicePlayer,mediaPlayer;

    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;

            @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant107);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener((View.OnLongClickListener) this);
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        seekbar =(SeekBar)findViewById(R.id.seekBar1);
        playButton =(ImageButton)findViewById(R.id.imageButton1);
        stopButton =(ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // Both transport buttons start disabled, so a radio button choice is the first action.
        playButton.setEnabled(false);

        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

    sms = (TextView)findViewById(R.id.textView1);

        // Each player is prepared in its own try block, so a failure loading one asset leaves the
        // other usable.
        songPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("107.mid");
            songPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            songPlayer.prepare();
            songPlayer.setLooping(false);

        } catch (Exception e) {}
        voicePlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            voicePlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            voicePlayer.prepare();
            voicePlayer.setLooping(false);
        } catch (Exception e) {}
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

        if (id==R.id.action_partition){
            Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT).show();
            // Opens the score dialog, which checks connectivity itself.
            Dialoguepartion();

        } else if (id == R.id.action_taille){
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id==R.id.action_sms){
            // An empty smsto: URI opens a messaging app with no recipient, with the song text as
            // the body.
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));// it's not ACTION_SEND
            sms.putExtra("sms_body", TexteChant107.this.sms.getText().toString());
            try {
                startActivity(sms);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant107.this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }else if (id == R.id.action_aide){
            Intent aide = new Intent(this, Aide.class);
            startActivity(aide);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_volume){
            Intent gestionVolume = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(gestionVolume);
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_apropos){
            Intent apropos = new Intent(this, Apropos.class);
            startActivity(apropos);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();

        }
        // finish does not end playback by itself, so both players are stopped here; they are
        // released later in onDestroy.
        if (item.getItemId() == android.R.id.home){
            finish();
            songPlayer.stop();
            voicePlayer.stop();
            return true;
        }
        // Unlike the other song screen, action_settings has no special case and goes to the
        // superclass.
        return super.onOptionsItemSelected(item);

    }
    /**
     * play casts its argument to RadioButton, so it must be called with a radio button view or the
     * cast throws.
     */
    public void play(View view){
        ((RadioButton) view).isChecked();


        // Check which radio button was clicked
        if (rdo1.isChecked()) {
            // MIDI track chosen; the voice radio button is disabled so the track cannot change
            // until pause.
            MuSo=songPlayer;
            Toast.makeText(getApplicationContext()," SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);

        }
        // Checked after the first test, so if both radio buttons were checked the voice player
        // would be the one used.
        if (rdo2.isChecked()) {
            MuSo=voicePlayer;
            Toast.makeText(getApplicationContext()," VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        MuSo.start();
         // The button is disabled again before play returns, so the net effect is disabled.
         playButton.setEnabled(true);

        // Duration and position are read from whichever player MuSo now refers to.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        // The seek bar range follows the track that is playing
        seekbar.setMax((int)finalTime);
        if(oneTimeOnly ==0){
            // oneTimeOnly records that a first play has happened.
            oneTimeOnly=1;
        }

        seekbar.setProgress((int)startTime);
        myHandler.removeCallbacks(UpdateSongTime);
        // Earlier removeCallbacks keeps repeated play calls from starting more than one polling
        // loop.
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }


    /**
     * Pauses the current track and enables both radio buttons, so the next play may pick the other
     * track.
     */
    public void pause(View view){

        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // The polling loop is not removed here, so the seek bar keeps showing MuSo's paused
        // position.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }
    /**
     * Reads from MuSo, so it follows whichever player the last play selected.
     */
    private Runnable UpdateSongTime = new Runnable(){
        public void run(){

            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this,100);
        }
    };
    /**
     * Example: duration 90000, startTime 86000 gives 91000, which is past the end, so it is
     * refused; at 80000 it seeks to 85000.
     */
    public void forward(View view){
        double temp = startTime;
        if (((int) temp + forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        }else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * From 6000 the target is 1000 and the seek runs; from 5000 the target 0 is refused.
     */
    public void rewind(View view){
        double temp = startTime;
        if (((int) temp-backwardTime)>0){
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        }else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is removed before either player is released, so it never reads a released
        // player.
        myHandler.removeCallbacks(UpdateSongTime);
        // Both players are stopped and released whichever one was in use, since each holds its own
        // prepared asset.
        songPlayer.stop();
        voicePlayer.stop();
        songPlayer.release();
        voicePlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // A 100 ms vibration confirms the long press before the size dialog opens.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    /**
     * Same dialog as in the other song screens: the 0–100 seek bar sets the text size in sp live,
     * OK keeps it and Annuler sets 17 sp.
     */
    private void tailleSize() {

        AlertDialog.Builder li = new AlertDialog.Builder(this);
        li.setTitle("Augmenter la taille du texte");
        li.setMessage("Bouger le Seekbar ");




        LinearLayout ll = new LinearLayout(this);
        TextView tv= new TextView (this) ;
        tv.setText ("Hello Android");
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        SeekBar s = new SeekBar(this);
        s.setMax(100);
        s.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ll.addView(s);
        ll.addView(tv);

        li.setView(ll);
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                p= i;
                // Example: a seek bar value of 24 sets 24 sp; value 0 sets size 0.
                txtView.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Add the buttons
        li.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        li.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog

                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        // Create and show the AlertDialog
        li.show();
    }

    private class MTask extends TimerTask {

        @Override
        public void run() {
            // Two 25 ms buzzes 50 ms apart with no initial delay; -1 disables repeating.
            vibrator.vibrate(new long[]{0,25,50,25}, -1);
        }

    }

    /**
     * Builds the score dialog around a WebView that starts loading the viewer page before
     * connectivity is checked. With an active connection, links stay inside that WebView; without
     * one, the WebView is hidden and a message asks the user to connect.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder li = new AlertDialog.Builder(this);
        li.setTitle("Partition ");

        WebView web = new WebView(this);
        String toLoad ="http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=107";
        web.loadUrl(toLoad);
        web.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the null check treats
        // as offline.
        NetworkInfo net= conMgr.getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            li.setIcon(android.R.drawable.star_on);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {                                          view.loadUrl(url);
                    return  true; // then it is not handled by default action
                }
            });
             }else {web.setVisibility(View.GONE);
             li.setIcon(android.R.drawable.ic_dialog_alert);
             li.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
             }




        li.setView(web);

        // Add the buttons
        li.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                WebView webs = new WebView(TexteChant107.this);
                String toLoad ="http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/107.pdf";
                webs.loadUrl(toLoad);
                webs.getSettings().setJavaScriptEnabled(true);
                webs.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        // The download URL is passed to ACTION_VIEW so another app opens or saves
                        // the PDF.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }

                });

            }
        });

        // Fermer only closes the dialog; the first WebView is discarded with it.
        li.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.dismiss();
            }
        });

        // Create and show the AlertDialog
        li.show();
    }
}
