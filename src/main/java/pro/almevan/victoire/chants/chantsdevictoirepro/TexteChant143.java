/*
 * Displays the layout texte_chant143 with two players and controls to play, pause and jump 5
 * seconds either way. onCreate prepares one player from the 143.mid asset and one from the
 * gtest.mp3 asset. play() points MuSo at one of them, chosen by the two radio buttons, and pause,
 * forward, rewind and the 100 ms UpdateSongTime loop all act on MuSo. startTime and finalTime hold
 * the last read position and the duration in milliseconds, and they limit the jumps. The menu
 * opens a text-size dialog (also reached by a long press on view1), a score dialog in a WebView,
 * an SMS with textView1's text and other screens; onDestroy stops the loop and releases both
 * players.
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

public class TexteChant143 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Last position read from the active player, in ms. forward and rewind jump from it, so it can
     * lag the real position by up to one 100 ms tick.
     */
    private double startTime = 0;
    /**
     * Duration of the active player in ms, read on each play. It stays 0 until the first play, so
     * forward and rewind fail their bound checks and only show a toast until then.
     */
    private double finalTime = 0;

    private RadioButton rdo1,rdo2;
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000; //5000 millisecondes
    private int backwardTime = 5000;
    private TextView sms, taille;
    private SeekBar seekbar;
    private ImageButton playButton,  stopButton;
    /**
     * Static, so it is shared by every instance and every song screen of this class; the seek bar
     * max is still set from the current source on every play.
     */
    public static int oneTimeOnly = 0;
    /**
     * MuSo is the player chosen by play() and stays null until then; m7 and m6 are the two
     * prepared sources it can point to.
     */
    private MediaPlayer MuSo,m7,m6;
    private MediaPlayer mediaPlayer;
    Vibrator vibrator;
    LinearLayout view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant143);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        // A long press anywhere on view1 goes to onLongClick, which opens the same text-size
        // dialog as the menu item.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);                    //initialiser la seekbar
        playButton = (ImageButton) findViewById(R.id.imageButton1);         //initialiser le bouton play
        stopButton = (ImageButton) findViewById(R.id.imageButton2);         //initialiser le bouton stop
        seekbar.setClickable(false);                                        // rendre le bouton inactif
        stopButton.setEnabled(false);                                       // rendre le bouton inactif
        playButton.setEnabled(false);                                       // rendre le bouton inactif

        rdo1=(RadioButton) findViewById(R.id.PlaySon);
        rdo2=(RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);

        // Both players are prepared here, once and synchronously, so play() only has to start one.
        // Any failure to open or prepare an asset is caught and ignored, which leaves that player
        // unprepared.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = this.getAssets().openFd("143.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor
                    .getStartOffset(), descriptor.getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {    }
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = this.getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor.getFileDescriptor(), descriptor
                    .getStartOffset(), descriptor.getLength());
            descriptor.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e) {    }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Two switches run in turn. The first handles the menu actions and breaks out; the second
        // checks only for the Up arrow, and anything it doesn't return for goes to the superclass.
        switch (item.getItemId())
        {
            case R.id.action_taille:
                Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                tailleSize();
                break;
            case R.id.action_partition:
                Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
                Dialoguepartion();
                break;
            case R.id.action_sms:
                // The smsto: URI carries no number, so only the body is filled in, with the
                // current text of textView1.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                smsIntent.putExtra("sms_body", sms.getText().toString());
                try {startActivity(smsIntent);
                    Log.i("SMS Envoyer...", "");
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(TexteChant143.this,  "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_aide:
                Intent a = new Intent(this, Aide.class);
                startActivity(a);
                Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_volume:
                startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
                Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_apropos:
                Intent app = new Intent(this, Apropos.class);
                startActivity(app);
                Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
                break;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                // Both players are stopped here, as well as in onDestroy, so sound ends as soon as
                // Up is pressed rather than when the activity is destroyed.
                m7.stop();m6.stop();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void play(View view){

        ((RadioButton) view).isChecked();

        // rdo1 selects m7 (143.mid) and rdo2 selects m6 (gtest.mp3). The other radio is then
        // disabled so the source can't change during play; pause enables both again. If both were
        // checked, the second test runs last and m6 is used.
        if (rdo1.isChecked()) {
            MuSo=m7;
            Toast.makeText(getApplicationContext()," SON",Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }if (rdo2.isChecked()) {
            MuSo=m6;
            Toast.makeText(getApplicationContext()," VOIX",Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);}

        // start() resumes a player from where it was paused, which is why the seek bar is set from
        // getCurrentPosition and not from 0.
        MuSo.start();       //son activé
        playButton.setEnabled(true);    //rendre le bouton flèch actif
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        // The max is set again on every play so a switch to the other source uses its length.
        seekbar.setMax((int) finalTime);        // définir la durée du MuSo à la clé de recherche
        if (oneTimeOnly == 0) {     //Si oneTimeOnly est égal à 0
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);                       //Valeur d'affichage de la seekbar
        // Each post reschedules itself every 100 ms; any earlier loop is removed first so only one
        // runs, and it is removed at destroy.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Copies the active player's position into startTime and the seek bar, then posts itself
     * again. It keeps running after pause, repeating the unchanged position, until the next play
     * replaces it or onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

        /**
         * Both buttons are disabled and both radios enabled again, so the user picks a source to
         * continue. Picking the same one resumes it where it stopped; picking the other starts
         * that player from its own position while this one stays paused.
         */
        public void pause(View view){
            Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
                MuSo.pause();
                stopButton.setEnabled(false);
                playButton.setEnabled(false);
                rdo1.setEnabled(true);rdo2.setEnabled(true);

        }

        /**
         * Example: startTime 12000 and finalTime 180000 give 17000 ≤ 180000, so the player seeks
         * to 17000. At 177000 the sum 182000 is past the end and only a toast is shown. startTime
         * moves at once, so a second tap before the next tick jumps from the new spot.
         */
        public void forward(View view){
            int temp = (int)startTime;
                if((temp+forwardTime)<=finalTime){
                    startTime = startTime + forwardTime;
                    MuSo.seekTo((int) startTime);
                }else {
                    Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();  }
        }

        /**
         * The test is strictly greater than 0. From 5000 ms the result 0 is refused, and from 4000
         * the result −1000 is refused, so within the first 5 seconds only the toast appears.
         */
        public void rewind(View view){

            int temp = (int)startTime;
                if((temp-backwardTime)>0){
                    startTime = startTime - backwardTime;
                    MuSo.seekTo((int) startTime);
                }else {  Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
}
    }

        @Override
        protected void onDestroy() {
    // The loop is removed first so that no queued run reads from a released player; each player is
    // then stopped and released.
    myHandler.removeCallbacks(UpdateSongTime);
    m7.stop();m6.stop();
    m7.release();m6.release();
    Log.i("", "onDestroy");
    super.onDestroy();
}
    @Override
    public boolean onLongClick(View v) {
        // Vibrates for 100 ms and opens the size dialog. Returning false leaves the long click
        // unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    /**
     * Builds a dialog with a 0–100 slider. Each change is applied live to textView1 through
     * setTextSize, in sp. Ok keeps the last size and Annuler sets it back to 17. The slider starts
     * at 0 and doesn't show the current size, so the first move jumps the text to that value, and
     * progress 0 gives size 0.
     */
    private void tailleSize(){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Augmenter la taille du texte");
        alertDialog.setMessage("Bouger le Seekbar ");

        LinearLayout linear = new LinearLayout(this);

        final TextView textView = new TextView(this);
        textView.setText("Hello Android");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final SeekBar seebar = new SeekBar(this);
        seebar.setMax(100);
        seebar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        linear.addView(seebar);
        linear.addView(textView);

        alertDialog.setView(linear);

        final TextView txtView = (TextView) findViewById(R.id.textView1);

        seebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // p starts at 10 but only stores the last progress; the size is taken directly from
            // progress.
            int p=10;
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;
                txtView.setTextSize(p);
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) { }   });

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }   });

        alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            } });
        alertDialog.show();
    }

    /**
     * Shows the score page in a WebView inside a dialog. Loading starts before the connectivity
     * check. With an active connection, a WebViewClient keeps followed links inside the WebView;
     * without one, the WebView is hidden and a message asks the user to connect.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");
        WebView wv= new WebView(this);

        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=143");
        wv.getSettings().setJavaScriptEnabled(true);
        ConnectivityManager conManager = (ConnectivityManager)                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test has to
        // come before isConnected.
        if(networkInfo != null && networkInfo.isConnected()){
            builder.setIcon(android.R.drawable.star_on);
            wv.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }});
        }else {wv.setVisibility(android.view.View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }
        builder.setView(wv); // link the wv to the dialog box

        // The button builds a separate WebView that is never added to a layout and loads the PDF
        // address in it. When that WebView reports the response as a download, the listener hands
        // the URL to whichever app handles ACTION_VIEW.
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();
                WebView wv= new WebView(TexteChant143.this);
                wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/143.pdf");
                wv.getSettings().setJavaScriptEnabled(true);

                wv.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        // Open the downloaded url in a viewer
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } });
            }});

//"dismiss" button _______________________________just to close the dialog
        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }});
        builder.show();
    }
    /**
     * Pattern: wait 0 ms, vibrate 25 ms, pause 50 ms, vibrate 25 ms. The repeat index −1 plays it
     * once.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }

    }
}
