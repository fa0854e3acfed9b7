/*
 * Runs a screen that plays one of two bundled audio assets, resizes and shares the main text and
 * shows a score in a dialog. onCreate prepares two MediaPlayers, m7 from 193.mid and m6 from
 * gtest.mp3. play picks one of them from the two radio buttons and stores it in MuSo, which pause,
 * forward, rewind and the 100 ms polling loop then all use. While a track plays the other radio
 * button is disabled, and pause re-enables both. The partition menu item opens a WebView dialog
 * when a network is connected, or an error message when none is, and onDestroy stops the loop,
 * then stops and releases both players.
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
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant193 extends AppCompatActivity implements View.OnLongClickListener{
    Vibrator vibrator;
    private TextView sms;
    private TextView taille;
    private ImageButton playButton;
    private ImageButton stopButton;
    private RadioButton rdo1;
    private RadioButton rdo2;
    private MediaPlayer mediaPlayer;
    private MediaPlayer m7;//Son midi
    private MediaPlayer m6;//Voix
    /**
     * Points at whichever of m7 or m6 play chose; it is null until the first play, so pause,
     * forward, rewind and the polling loop all rely on play having run first.
     */
    private MediaPlayer MuSo;
    //longClick
    LinearLayout view;
    //variables pour le controle de temps
    private double startTime =0;
    /**
     * Duration and position in milliseconds, stored as doubles and cast to int for the seek bar
     * and the player.
     */
    private double finalTime =0;
    private Handler myHandler = new Handler();;
    /**
     * Jump sizes in milliseconds for forward and rewind.
     */
    private int forwardTime =5000;
    private int backwardTime =5000;
    //Barre de seekBar
    private SeekBar seekbar;
    /**
     * Static flag shared by every song screen instance. It is set on the first play anywhere; the
     * seek bar maximum is still updated on every play.
     */
    public static int oneTimeOnly =0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant193);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        view=(LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator =(Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar=(SeekBar)findViewById(R.id.seekBar1);

        playButton=(ImageButton)findViewById(R.id.imageButton1);
        stopButton=(ImageButton)findViewById(R.id.imageButton2);

        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // Both transport buttons start disabled; play sets their later state.
        playButton.setEnabled(false);


        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);


        sms=(TextView) findViewById(R.id.textView1);

        // Prepared synchronously so play can start it directly; any exception while opening or
        // preparing is caught and ignored, leaving that player unprepared.
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("193.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor
                    .getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);

        } catch (Exception e) {
        }

        // The same pattern is used for the second asset; each player keeps its own position
        // between plays.
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor
                    .getLength());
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
    /**
     * Each menu id has its own if rather than else-if; only the home branch returns early, so the
     * other handled items still reach super.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();


        }

        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        }

        if (id == R.id.action_sms) {

            // An smsto: URI with no number leaves the recipient empty, and sms_body carries the
            // full text of textView1.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
            smsIntent.setData(Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }

        if (id==R.id.action_aide) {
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }

        if (id==R.id.action_volume) {
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }
        if (id==R.id.action_apropos) {
            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }


        // finish only schedules destruction, so both players are stopped here to end the sound at
        // once; onDestroy releases them later.
        if (item.getItemId() == android.R.id.home) {
            finish();

            m7.stop();
            m6.stop();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    public void play(View view)  {
        // The argument is cast to RadioButton, so play must be called with a RadioButton; the
        // choice itself is read from rdo1 and rdo2, not from this view.
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        if(rdo1.isChecked()) {

            MuSo=m7;
            Toast.makeText(getApplicationContext()," SON",Toast.LENGTH_LONG).show();

            // The other source is disabled while this one plays so the choice cannot change
            // mid-track; pause enables both again.
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()) {

            MuSo=m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        // start resumes a paused player where it stopped, so each source continues from its own
        // last position, or from zero if it has never played.
        MuSo.start();
        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();


        // The range follows the chosen player, so switching from one asset to the other resizes
        // the bar to that asset's duration.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Every play restarts the single polling loop; a pending one is removed first.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        // After this step pause is usable and play is disabled.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    /**
     * Reads MuSo on each tick, so after a new choice in play it follows the newly selected player.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {

            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);

        }
    };

    /**
     * Pauses only the current source, disables both transport buttons and re-enables both radio
     * buttons.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
        MuSo.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }


    public void forward(View view) {
        // check if we can jump forwardTime ms ahead without passing the end of the song
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }


    public void rewind(View view){
        // Strictly greater than zero: from 5000 ms the result 0 is refused, while from 12000 ms
        // the player moves to 7000.
        if(((int) startTime - backwardTime)>0){
            startTime = startTime - backwardTime;
            MuSo.seekTo((int)startTime);
        }else{
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is removed before either player is released so it cannot query a released
        // player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("","onDestroy");
        super.onDestroy();

    }

    /////////////////////////////////
    //////////////////////////////////
    //// LongClick
    ////////////////////////////////
    ////////////////////////////////

    @Override
    public boolean onLongClick(View v) {
        // Gives a 100 ms vibration, then opens the size dialog; returning false reports the long
        // click as not consumed.
        vibrator.vibrate(100);

        tailleSize();


        return false;
    }




    private class MTask extends TimerTask {
        @Override
        public void run() {
            // Vibration pattern read as 0 ms wait, 25 ms on, 50 ms off, 25 ms on; -1 means no
            // repeat.
            vibrator.vibrate(new long[] { 0, 25, 50, 25}, -1);

        }
    }
    private void tailleSize() {

        // Builds a dialog with a 0..100 seek bar whose progress becomes the size of textView1 in
        // sp right away; Ok keeps the current size and Annuler sets 17 sp.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");


        LinearLayout linearLayout = new LinearLayout(this);


        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");


        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(layoutParams);


        final SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        linearLayout.addView(seekBar);
        linearLayout.addView(txtView);


        builder.setView(linearLayout);


        // Same view as the sms field, so the resized text is also the text sent by SMS.
        final TextView txtV =  ((TextView) findViewById(R.id.textView1));


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                // Progress maps straight to sp: progress 30 gives 30 sp, progress 0 gives 0 sp.
                txtV.setTextSize(p);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {



            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {



            }
        });



// Add the buttons
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Ok only shows a toast; the size set by the bar stays as it is.
                Toast toast1 = Toast.makeText(TexteChant193.this.getApplicationContext(), "VALIDE", Toast.LENGTH_LONG);

                toast1.show();


            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Sets 17 sp regardless of the size the text had before the dialog opened.
                txtV.setTextSize(17);



                Toast toast2 = Toast.makeText(TexteChant193.this.getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG);
                toast2.show();
            }
        });

        builder.show();

    }

    /////////////////////////////////
    //////////////////////////////////
    //// Partition
    ////////////////////////////////
    ////////////////////////////////
    private void Dialoguepartion() {

        // Builds the score dialog around a WebView that loads this song's viewer page with
        // JavaScript enabled; when no network is connected the WebView is hidden and an alert
        // message is shown, and both buttons are added in either case.
        AlertDialog.Builder ad = new AlertDialog.Builder(this);

        ad.setTitle("Partition ");
        final WebView wv =new WebView(this);


        // Start initialization of WebView Settings
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=193");

        wv.getSettings().setJavaScriptEnabled(true);


        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no active network, so both null and a
        // network that is not connected take the offline branch.
        if ((networkInfo == null) || !networkInfo.isConnected()) {
            wv.setVisibility(View.GONE);
            ad.setIcon(android.R.drawable.ic_dialog_alert);
            ad.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }

        else{


            ad.setIcon(android.R.drawable.star_on);

            // Loading each clicked link in the same view and returning true keeps navigation
            // inside this WebView instead of handing it to another app.
            wv.setWebViewClient(new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
        // End initialization of WebView Settings

        ad.setView(wv);
        // Creates a separate WebView for the PDF address; when that view reports a download, the
        // listener passes the URL to an ACTION_VIEW intent so another app handles the file.
        ad.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast toast3 = Toast.makeText(TexteChant193.this.getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG);
                toast3.show();

                final WebView wv1 =new WebView(TexteChant193.this);
                wv1.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/193.pdf");
                wv1.getSettings().setJavaScriptEnabled(true);
                wv1.setDownloadListener(new DownloadListener() {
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
        ad.setNegativeButton("Fermer",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the score dialog; the WebView inside it is dropped with it.
                dialog.dismiss();

            }
        });
        ad.show();
    }
}
