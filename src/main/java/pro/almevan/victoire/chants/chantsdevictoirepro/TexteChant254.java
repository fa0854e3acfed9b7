/*
 * Shows a song text with playback of either the 254.mid tune or the gtest.mp3 recording, plus text
 * resizing, SMS sharing and a PDF score viewer with download. Both MediaPlayers are prepared from
 * assets in onCreate. play stores the chosen one in MuSo and starts UpdateSongTime, which every
 * 100 ms writes the current position into startTime and the seek bar. forward and rewind step 5
 * seconds from startTime, and pause halts MuSo and frees the radio buttons. onDestroy cancels the
 * polling before both players are released.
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

public class TexteChant254 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Root layout whose long press opens the text-size dialog through onLongClick.
     */
    LinearLayout view ;
    Vibrator vibrator;
    /**
     * m7 plays the MIDI asset and m6 the recording; MuSo aliases the one picked by play and is
     * what pause, forward, rewind and the poller use.
     */
    private MediaPlayer m7,m6, mediaPlayer, MuSo;
    private RadioButton rdo1,rdo2;
    private TextView sms,taille;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    /**
     * Current position in milliseconds, kept fresh by UpdateSongTime and shifted by forward and
     * rewind; finalTime is the selected track's length in milliseconds.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    /**
     * Step sizes in milliseconds for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Being static, it remains 1 after the first play for all later instances of this class in the
     * same process.
     */
    public  static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant254);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Enables the Up arrow, handled in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar. setClickable(false);
        // Both transport buttons begin disabled; play turns the stop button on once a track runs.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // Synchronous prepare lets play start the player at once; exceptions while opening or
        // preparing are caught and ignored, so the player may remain unprepared.
        m7= new MediaPlayer();
        try
        {
            AssetFileDescriptor son = getAssets().openFd("254.mid");
            m7.setDataSource(son.getFileDescriptor(), son.getStartOffset(), son.getLength());
            son.close();
            m7.prepare();
            m7.setLooping(false);
        }
        catch(Exception e) {}

        // Same setup for the recording behind the VOIX choice.
        m6= new MediaPlayer();
        try
        {
            AssetFileDescriptor nois = getAssets().openFd("gtest.mp3");
            m6.setDataSource(nois.getFileDescriptor(), nois.getStartOffset(), nois.getLength());
            nois.close();
            m6.prepare();
            m6.setLooping(false);
        }
        catch(Exception e) {}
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

        // Every branch runs one action and a toast without returning, so execution continues to
        // the home check and then to super.
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        } else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // With no number after smsto: the messaging app asks for a recipient, and the body is
            // the text of textView1; a missing handler produces a toast instead.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", sms.getText().toString());
            try
            {
                startActivity(intent);
                Log.i("SMS Envoyer...", "");
            }
            catch(ActivityNotFoundException e) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }else if (id == R.id.action_aide) {
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }else if (id == R.id.action_volume) {
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_apropos)
        {
            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }

        // Ends the activity and stops both players so playback halts on leaving; release happens
        // later in onDestroy.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            m7.stop();
            m6.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The view must be a RadioButton because of the cast. SON picks m7 and disables VOIX, VOIX
     * picks m6 and disables SON, so switching waits until pause re-enables them. The seek bar
     * maximum is set to the duration in ms, and removing the poller before posting prevents two
     * loops.
     */
    public void play(View view) {
        ((RadioButton) view).isChecked();
        if(rdo1.isChecked())
        {
            MuSo = m7;
            Toast.makeText(getApplicationContext()," SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if(rdo2.isChecked())
        {
            MuSo = m6;
            Toast.makeText(getApplicationContext()," VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        MuSo.start();
        // After these calls the play button is disabled and the stop button enabled.
        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int)finalTime);
        if (oneTimeOnly == 0)
        {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int)startTime);
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    //PAUSE
    public void pause(View view) {

        // Pauses MuSo, disables both buttons and re-enables both radio buttons so a source can be
        // picked again; the poller keeps reading the now fixed position.
        Toast.makeText(getApplicationContext(), "Pause" ,Toast.LENGTH_SHORT).show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    //FORWARD
    public void forward(View view) {
        // Refuses any jump past the end. For finalTime 200000, startTime 196000 gives 201000 and a
        // toast, while 190000 seeks to 195000.
        int temp = (int) startTime;
        if((temp + forwardTime) <= finalTime)
        {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        }
        else
        {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    //BACK UP
    public void rewind(View view) {
        // Needs a strictly positive target: 3000 gives -2000 and 5000 gives 0, both refused, while
        // 9000 seeks to 4000.
        int temp = (int) startTime;
        if ((temp - backwardTime) > 0)
        {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        }else
        {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    //DESTROY
    @Override
    protected void onDestroy() {
        // Removing the poller first keeps a queued tick from reading a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    /**
     * Schedules itself again every 100 ms until play or onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable()
    {
        public void run()
        {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    //MONTER LA TAILLE DE POLICE
    @Override
    public boolean onLongClick(View v) {
        // Short 100 ms vibration; returning false means the long press is not consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    //DIALOG TAILLE SMS
    private void tailleSize()
    {
        // The seek bar, ranging 0 to 100, changes the size of textView1 immediately while the
        // "Hello Android" label stays at its default size. Ok leaves the current size, Annuler
        // restores it.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");

        LinearLayout ll = new LinearLayout(this);

        final TextView tv1 = new TextView(this);
        tv1.setText("Hello Android");

        tv1.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final SeekBar seek = new SeekBar(this);
        seek.setMax(100);
        seek.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ll.addView(seek);
        ll.addView(tv1);
        alert.setView(ll);

        TextView txtView=(TextView)findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The starting value 10 is unused, as each change replaces it before setTextSize reads
            // it.
            int progress = 10;
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progresValue, boolean fromUser) {
                progress = progresValue;
                // Units are sp: progress 25 gives 25 sp, progress 0 gives size 0.
                txtView.setTextSize(progress);
            }
        });

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }
        });
        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Always returns to 17 sp, not to the size in effect before the dialog.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });
        alert.show();
    }

    /**
     * One-shot pattern: start at once, 25 ms on, 50 ms off, 25 ms on; -1 means no repeat.
     */
    private class MTask extends TimerTask
    {
        public void run()
        {
            vibrator.vibrate(new long[]{0,25,50,25}, -1 );
        }
    }

    //PARTITION
    private void Dialoguepartion()
    {
        // Loading of the score viewer begins before the network check. If a network is connected,
        // the WebViewClient keeps navigation in this WebView; otherwise the WebView is hidden and
        // an error message is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");


        WebView webview = new WebView(this);webview.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=254");
        webview.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null without an active network, so it is tested before
        // isConnected.
        if( activeNetInfo != null && activeNetInfo.isConnected() )
        {
            builder.setIcon(android.R.drawable.star_on);
            webview.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
        else
        {
            webview.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n" + " CONNECTEZ VOUS A INTERNET.");
        }

        builder.setView(webview);
        // Creates an unattached WebView for the PDF; its DownloadListener turns the reported
        // download URL into an ACTION_VIEW intent so another app opens or fetches it.
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();
                WebView webview = new WebView(TexteChant254.this);
                webview.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/254.pdf");
                webview.getSettings().setJavaScriptEnabled(true);
                webview.setDownloadListener(new DownloadListener()
                {
                    public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,
                                                long contentLength)
                    {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        });

        // Only dismisses the dialog.
        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        builder.show();
    }

}
