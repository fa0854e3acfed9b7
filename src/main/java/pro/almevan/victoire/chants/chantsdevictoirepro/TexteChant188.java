/*
 * Shows one song's lyrics and plays either a bundled MIDI track or a bundled MP3, chosen with two
 * radio buttons. onCreate prepares both MediaPlayers up front. play points the shared MuSo field
 * at the chosen player, starts it and schedules UpdateSongTime, which writes the playback position
 * into startTime and the seek bar every 100 ms. pause, forward and rewind use MuSo, startTime and
 * finalTime, so they depend on play having run first. The menu offers a text-size dialog, an SMS
 * composer prefilled with the lyrics, help, about, sound settings, and a score dialog that can
 * also hand the song's PDF to another app.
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

public class TexteChant188 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Root layout; a long press on it vibrates and opens the text-size dialog.
     */
    LinearLayout view;
    Vibrator vibrator;

    private MediaPlayer m7;
    private MediaPlayer m6;
    private MediaPlayer mediaPlayer;
    /**
     * Player in current use, assigned by play to m7 or m6; pause, forward, rewind and
     * UpdateSongTime all call into it.
     */
    private MediaPlayer MuSo;

    /**
     * Both in milliseconds: startTime is refreshed by UpdateSongTime and moved by forward and
     * rewind, finalTime is the duration read in play.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    /**
     * Jump size for forward and rewind, in milliseconds (5 s each way).
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton ;
    private TextView sms;
    private TextView taille;
    private RadioButton rdo1 ;
    private RadioButton rdo2 ;



    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant188);



        // bouton home in action bar
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener( this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // Transport buttons start disabled; play and pause change their enabled state later.
        seekbar.setClickable( false);
        stopButton.setEnabled( false);
        playButton.setEnabled( false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        // Lyrics view, whose text is sent as the SMS body.
        sms = (TextView) findViewById(R.id.textView1);

        m7 = new MediaPlayer();

        // Synchronous prepare lets play call start directly; any exception while opening or
        // preparing the asset is caught and ignored so the activity still opens.
        try {
            AssetFileDescriptor player = getAssets().openFd("188.mid");
            m7.setDataSource(player.getFileDescriptor(), player.getStartOffset(), player.getLength());
            // setDataSource has already taken the offset and length, so the asset descriptor can
            // be closed right after it.
            player.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }
        m6 = new MediaPlayer();

        try {
            AssetFileDescriptor player = getAssets().openFd("gtest.mp3");
            m6.setDataSource(player.getFileDescriptor(), player.getStartOffset(), player.getLength());
            player.close();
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

        // Each menu id is tested by its own if; only the home branch returns early, the rest fall
        // through to the superclass call.
        int id = item.getItemId();


        if (id == R.id.action_partition) {
            Toast.makeText(  getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();

            Dialoguepartion();



        }

        if (id == R.id.action_taille) {
            Toast.makeText(  getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
          tailleSize();



        }
        if (id == R.id.action_sms) {

            // An smsto: URI with no number opens a messaging app with no recipient filled in; the
            // catch covers a device with no such app.
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));

            // Extra information, the text of the SMS.
            sms.putExtra( "sms_body", this.sms.getText().toString() );

            try {
                startActivity(sms);
                Log.i("SMS Envoyer...", "");


            } catch (ActivityNotFoundException ex) {
                Toast.makeText(  this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }



        }
        if (id == R.id.action_aide) {

            Intent aide = new Intent(this, Aide.class);
            startActivity(aide);
            Toast.makeText(  getApplication(), "Aide", Toast.LENGTH_SHORT).show();


        }
        if (id == R.id.action_volume) {

            Intent volume =  new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(volume);
            Toast.makeText(  getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();


        }
        if (id == R.id.action_apropos) {

            Intent apropos = new Intent(this, Apropos.class);
            startActivity(apropos);
            Toast.makeText(  getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }
        // Up button: finishes the activity and stops both players, which onDestroy then releases.
        if (item.getItemId() == android.R.id.home) {
            TexteChant188.this.finish();

            m7.stop( );
            m6.stop( );
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Chooses the player from the checked radio button; both are tested in order, so rdo2 wins if
     * both are checked. The other radio is disabled so the player can't be swapped during
     * playback; pause re-enables both.
     */
    public void play(View view) {

        ((RadioButton) view).isChecked();

        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText( getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);

        }

        if (rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText( getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);


        }

        MuSo.start( );
        playButton.setEnabled( true);

        // The duration becomes the seek bar maximum, so one unit of progress is one millisecond; a
        // 120 000 ms track gives a max of 120000.
        finalTime = MuSo.getDuration( );
        startTime = MuSo.getCurrentPosition( );
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setMax( (int) finalTime);
        seekbar.setProgress( (int) startTime);
        // Removing before posting keeps only one update loop when play is pressed again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed( UpdateSongTime, 100);
        stopButton.setEnabled( true);
        playButton.setEnabled( false);
    }


    public void pause(View view) {

    Toast.makeText( getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
        MuSo.pause( );

        stopButton.setEnabled( false);
        playButton.setEnabled( false);
        rdo1.setEnabled( true);
        rdo2.setEnabled( true);



    }

    /**
     * Example: at 100 000 ms of a 120 000 ms track, 105 000 ≤ 120 000, so it seeks; at 116 000 ms
     * the target 121 000 is past the end and only a toast is shown.
     */
    public void forward(View view) {

        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo( (int) startTime); // position in ms to seek to
        } else {
            Toast.makeText( getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show( );
        }
    }

    /**
     * Requires a strictly positive target: from 9000 ms it seeks to 4000, but from exactly 5000 ms
     * the target 0 is refused.
     */
    public void  rewind(View view) {

        int temp = (int) startTime;

        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo( (int) startTime); // position in ms to seek to
        } else {
            Toast.makeText( getApplicationContext(), "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show( );
        }
    }

    @Override
    protected void onDestroy() {

        // The update loop is removed first so no pending UpdateSongTime runs against a player that
        // is released below.
        myHandler.removeCallbacks( UpdateSongTime);

        m7.stop( );
        m7.release( );

        m6.stop( );
        m6.release( );
        Log.i( "", "onDestroy");
        super.onDestroy( );
    }

    /**
     * Re-posts itself every 100 ms and so keeps running through pause; it is removed only by play,
     * which re-posts it, and by onDestroy.
     */
    private Runnable UpdateSongTime = new Runnable( ) {
        public void run() {
            startTime = MuSo.getCurrentPosition( );

            seekbar.setProgress( (int) startTime);
            myHandler.postDelayed( this, 100);
        }
    };

    /**
     * Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate( 100 );
        tailleSize();
        return false;}



    /**
     * Builds a dialog whose 0–100 seek bar sets the lyrics size live, in sp equal to the progress:
     * position 30 gives 30sp, 0 gives 0. Ok keeps the size reached; Annuler puts it back to 17.
     */
    private void tailleSize( ) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle( "Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout view = new LinearLayout(this);

        final TextView label = new TextView(this);
        label.setText("Hello Android");
        label.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        final SeekBar bar = new SeekBar(this);
        bar.setMax( 100);
        bar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        view.addView( bar);
        view.addView(label);
        builder.setView(view);
        final TextView txtView = (TextView) findViewById(R.id.textView1);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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


        // Set up the buttons
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();

            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sizes are applied while dragging, so cancelling must set the size back
                // explicitly.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

        builder.show();


    }


    private class MTask extends TimerTask{

        @Override
        public void run() {
            // Pattern: wait 0 ms, vibrate 25, pause 50, vibrate 25; repeat index -1 means it plays
            // once.
            final long [] pattern = {0, 25, 50, 25 };
            vibrator.vibrate( pattern, -1);

        }
    }







    /**
     * Shows this song's score viewer in a WebView inside a dialog, with a Fermer button and a
     * button that passes the PDF to another app. Loading starts before the connectivity check;
     * offline, the WebView is hidden and a message replaces it.
     */
    private void Dialoguepartion( ) {


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle( "Partition " );



        WebView myWebView = new WebView(this);
        myWebView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=188");

        myWebView.getSettings().setJavaScriptEnabled(true);








        ConnectivityManager cm;
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo is null when no network is active, hence the null test before
        // isConnected.
        if (netInfo != null && netInfo.isConnected()) {


            builder.setIcon(android.R.drawable.star_on);

            // Loading each followed link in the same WebView keeps navigation inside the dialog
            // rather than opening a browser.
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;

                }
            });


        } else {

           myWebView.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");


        }


        builder.setView(myWebView);

        // Loads the PDF address in a second WebView whose DownloadListener receives the URL when
        // the response is a download and hands it to an ACTION_VIEW intent, so whichever app
        // handles that link opens or saves the file.
        builder.setPositiveButton( "Telecharger en pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               Toast.makeText( getApplicationContext(), "Telechargement en cours...",Toast.LENGTH_LONG).show();

                WebView myWebView = new WebView(TexteChant188.this);
                myWebView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/188.pdf");

                myWebView.getSettings().setJavaScriptEnabled(true);
                myWebView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });


            }
        });



        // Set up the buttons
        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }

        });

        builder.show();


    }








}
