/*
 * Shows a song text screen with two tracks loaded from assets, one picked by radio buttons and
 * played with a seek bar that tracks it every 100 ms and 5-second skips. onCreate prepares both
 * players, and play copies the chosen one into MuSo, which pause, forward, rewind and the update
 * runnable all use, so play must run before them. startTime and finalTime are shared by play, the
 * runnable and the skip methods. A long press or a menu item opens a dialog that resizes the song
 * text live. Another menu item shows the score in a web view when a network is up and offers a PDF
 * download.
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
import android.support.v7.app.ActionBar;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * Acts as the long-click listener of the text container, so a long press opens the text-size
 * dialog.
 */
public class TexteChant301 extends AppCompatActivity implements View.OnLongClickListener {

    private TextView taille; private TextView sms; LinearLayout view ; Vibrator vibrator;
    private RadioButton rdo1 ;private RadioButton rdo2 ;
    /**
     * startTime is the last known position and finalTime the track length, both in milliseconds;
     * the skip methods work from startTime rather than asking the player.
     */
    private double startTime = 0; private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Skip steps in milliseconds, so 5000 moves by five seconds.
     */
    private int forwardTime = 5000;private int backwardTime = 5000;
    private SeekBar seekbar; private ImageButton stopButton; private ImageButton playButton;
    private MediaPlayer mediaPlayer; private MediaPlayer m6;private MediaPlayer m7;
    /**
     * Points at m7 or m6, chosen in play; it stays null until play has run.
     */
    private MediaPlayer MuSo;
    public static int oneTimeOnly = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant301);

        // Get The Action Bar
        final ActionBar actionBar = getSupportActionBar();
//set a back button in ActionBar
        actionBar.setDisplayHomeAsUpEnabled(true);

// Augmenter taille de text
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (android.os.Vibrator)
                getSystemService(Context.VIBRATOR_SERVICE);


        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // Both image buttons start disabled because playback is started from play, which casts its
        // view to RadioButton.
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // Preparing synchronously here means getDuration is ready when play starts the track; any
        // exception is swallowed and leaves this player unprepared.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor afd;
            afd = getAssets().openFd("301.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
            // The descriptor is closed right after setDataSource because the player keeps its own
            // reference; offset and length pick the asset out of the packaged file.
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e){}
        // A second, independent player, so switching tracks keeps each one's own paused position.
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor afd;
            afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
            afd.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e){}

    }

    //3. Elements du menu d'action
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant,menu);

        return true;
    }

    //4 Indiquez l'action lorsque l'un des éléments est sélectionné:
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // traitez les clics de vos articles ici
        int id = item.getItemId();

        // One else-if chain, so at most one of these actions runs per selection; Home is tested
        // separately after it.
        if(id == R.id.action_partition){
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();

            Dialoguepartion();

        }else

            //Augmenter la taille du text
            if (id == R.id.action_taille) {
                Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                tailleSize();

            } else
               // Activation du bouton btn du texte
            if (id == R.id.action_sms) {
                // smsto with no number leaves the recipient to the messaging app, and the body is
                // the full song text.
                Intent SmsIntent = new Intent (Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                SmsIntent.putExtra("sms_body", sms.getText().toString());
                try {
                    startActivity(SmsIntent);
                    Log.i("SMS Envoyer...","");
                }
                catch (android.content.ActivityNotFoundException ex)
                {
                    Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
                }
            } else

                if (id == R.id.action_aide) {

                    Intent intent = new Intent(this, Aide.class);
                    startActivity(intent);
                    Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

            } else
                if(id == R.id.action_volume){

                    // Opens the system sound settings instead of changing the volume inside the
                    // app.
                    Intent in = new Intent(Settings.ACTION_SOUND_SETTINGS);
                    startActivity(in);

                    Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
                }else
                    if(id == R.id.action_apropos){
                        Intent vvv = new Intent(this, Apropos.class);
                        startActivity(vvv);
                        Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
                    }
        /**************************Action bouton retour de textechant*****************************/
        if (item .getItemId() == android.R.id.home){
            // This is called when the Home (Up) button is pressed in the Action Bar.
            finish();
            //Arrêter la lecture des deux pistes de cette activité.
            m7.stop();
            // Both players are stopped since either may be the active one; onDestroy later stops
            // and releases them.
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }


    /**Boutons du Mediaplaying**/
    public void play(View view) {
        // The cast requires the clicked view to be a radio button.
        RadioButton rdo = (RadioButton) view;
        boolean checked = rdo.isChecked();

        // The checks run in order, so if both were checked m6 would win; disabling the other radio
        // button keeps the track fixed until pause re-enables it.
        if (rdo1.isChecked())
        {  MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked())
        {  MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        // start resumes a paused track from where it stopped, since pause does not rewind.
        MuSo.start();
        playButton.setEnabled(true);
        // Duration in milliseconds; for a 180000 ms track the seek bar max becomes 180000, so
        // progress maps one to one to milliseconds.
        finalTime = MuSo.getDuration();   // retourne mills.
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Removing before posting keeps a single update loop even when play is pressed again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Reposts itself every 100 ms until onDestroy removes it, so startTime is never more than
     * about 100 ms behind the player.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        // Both radio buttons come back so the next play can pick either track.
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    public void forward(View view) {
        int temp = (int)startTime;
        // With startTime 12000 and finalTime 15000, 17000 exceeds the end and the skip is refused;
        // from 9000 it goes to 14000.
        if ((temp+forwardTime)<=finalTime) {
            // startTime moves at once, so a second tap before the next tick adds another 5000.
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
    public void rewind(View view) {
        int temp = (int)startTime;

        // The test is strictly greater than zero: at 5000 the rewind is refused instead of seeking
        // to 0, while 7300 goes to 2300.
        if ((temp-backwardTime)>0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        }
        else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    protected void onDestroy() {

       // Callbacks are removed first so the runnable cannot read a released player.
       myHandler.removeCallbacks(UpdateSongTime);
       m7.stop();
       m6.stop();
       // After release the players can no longer be used.
       m7.release();
       m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();


    }



//Long click
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    //Return  false  -à-dire la réception d'un long clic) ne consomme pas l'événement, donc d'autres écouteurs (y compris le système
    //                    par défaut de la ressource et d'autres gestionnaires concerné (comme à faire un coup de feu montrent statut
    //                    de la barre)) peuvent encore être appelés.
    //Un  contre-appel appelé methode longclick d'une vue a été clic onLongClick
    //Generage a popup window pour modifier la taille du texte
    private void tailleSize() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //Title Texte Taille
        builder.setTitle("Augmenter la taille du texte");
        //message
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout layout = new LinearLayout(this);
        final TextView textView = new TextView(this);
        textView.setText("Hello Android");
        textView
                .setLayoutParams(new LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT));
        SeekBar seekBar = new SeekBar(this);
        // Progress 0 to 100 is used directly as the text size in sp, so 0 gives a size of zero.
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        layout.addView(seekBar);
        layout.addView(textView);

        builder.setView(layout);

        final TextView txtView = (TextView) findViewById(R.id.textView1);

        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            // p only mirrors the last progress value; the slider itself starts at 0.
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                p = progress;
                // Resizes the activity's song text while dragging, not the sample label, so the
                // new size stays after the dialog closes; moving to 24 sets 24 sp.
                txtView.setTextSize(p);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // Ok keeps whatever size the slider set and only shows a toast.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // What do once upon button clicked. Here is Toast example
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }

        });

        // Annuler restores a fixed 17 sp whatever the size was before the dialog opened.
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // What do once upon button clicked. Here is Toast example
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }

        });

        builder.show(); //show the message.

    }

    //Vibrate
    private class MTask extends TimerTask {
        public void run() {
            // Pattern: no delay, 25 ms on, 50 ms off, 25 ms on; -1 means it does not repeat.
            vibrator.vibrate(new long[] {0, 25, 50, 25}, -1);
        }
    }
    //partition pdf
    private void Dialoguepartion()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

    builder.setTitle("Partition ");
    WebView texte =new WebView (this);
    String BaseURL="http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=";
    String ListeTextes="301";
    // The song number is appended as the viewer's query value to pick this song's score.
    String Rs=BaseURL+ListeTextes;
    // Loading starts before the network check; when offline the view is hidden rather than not
    // loaded.
    texte.loadUrl(Rs);
    texte.getSettings().setJavaScriptEnabled(true);

    ConnectivityManager check = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo gives null when there is no active network, hence the null test first.
    NetworkInfo network = check.getActiveNetworkInfo();

    if( network != null && network.isConnected())
    {
        builder.setIcon(android.R.drawable.star_on);
        texte.setWebViewClient( new WebViewClient()
        {
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the link here and returning true keeps navigation inside the dialog's
                // web view instead of opening a browser.
                view.loadUrl(url);
                return true;
            }
        });
    } else {
        // Offline: the web view is hidden and an alert icon with a message is shown in its place.
        texte.setVisibility(View.GONE);

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
    }
    builder.setView(texte);

    builder.setPositiveButton("Telecharger en pdf",new DialogInterface.OnClickListener(){

        public void onClick(DialogInterface dialog, int which){
            Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
            String Rs="http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/";
            String t ="301";
            String Rs1=".pdf";
            // The PDF address is the folder path, the song number and ".pdf" joined.
            String dere=Rs+t+Rs1;
            // This web view is never shown; it only loads the PDF address so the download listener
            // fires.
            WebView texte =new WebView (TexteChant301.this);
            String BaseURL= dere;
            texte.loadUrl(BaseURL);
            texte.getSettings().setJavaScriptEnabled(true);
            texte.setDownloadListener(new DownloadListener()
            {
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // The URL is handed to whatever app handles ACTION_VIEW, which does the actual
                    // download.
                    startActivity(intent);
                }
            });
        }
    });

    builder.setNegativeButton("Fermer",new DialogInterface.OnClickListener(){
        public void onClick(DialogInterface dialog, int which)  {
            // Only closes the dialog; the web view goes away with it.
            dialog.dismiss();
        }
    });
    //show the message.
    builder.show();
}

}
