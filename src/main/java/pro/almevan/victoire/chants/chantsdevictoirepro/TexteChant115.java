/*
 * Shows the lyrics of song 115 with a player for one of two bundled audio assets, a dialog that
 * resizes the lyrics, and a dialog that loads the score in a WebView. onCreate prepares both
 * MediaPlayer objects up front. play() points MuSo at the one picked by the radio buttons and
 * starts it. The UpdateSongTime runnable then re-posts itself on myHandler every 100 ms, copying
 * the playback position into startTime and the seek bar. forward() and rewind() compute their seek
 * targets from that polled startTime and from finalTime, which play() sets. onDestroy cancels the
 * poll before stopping and releasing both players.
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

public class TexteChant115 extends AppCompatActivity implements View.OnLongClickListener {
    private MediaPlayer mediaPlayer ;
    /**
     * Set only by play(), to m7 or m6. pause, forward, rewind and UpdateSongTime all act on it, so
     * they require play() to have run first.
     */
    private MediaPlayer MuSo;
    /**
     * m6 plays gtest.mp3 and is chosen by rdo2 (VOIX); m7 plays 115.mid and is chosen by rdo1
     * (SON).
     */
    private MediaPlayer m6;
    private MediaPlayer m7;
    private TextView taille;
    private TextView sms;

    private RadioButton rdo1;
    private RadioButton rdo2;
    /**
     * Positions in milliseconds as MediaPlayer reports them. startTime is refreshed by
     * UpdateSongTime and moved directly by forward and rewind; finalTime is the track duration
     * read in play.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    public static int oneTimeOnly = 0;
    LinearLayout view;

    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant115);
        ActionBar actionbar;
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        view = (LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener(TexteChant115.this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = (RadioButton)findViewById(R.id.PlaySon);
        rdo2 = (RadioButton)findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        // Each player is prepared synchronously here, so play() only has to call start(). The
        // asset descriptor is closed once setDataSource has received it. Any exception is
        // swallowed, so an unreadable asset leaves that player unprepared with no message.
        m7=new MediaPlayer();
        try {
            AssetFileDescriptor asset = getAssets().openFd("115.mid");
            m7.setDataSource(asset.getFileDescriptor(),asset.getStartOffset(),asset.getLength());
            asset.close();
            m7.prepare();
            m7.setLooping(false);

        } catch(Exception e) {
        }

       m6 = new MediaPlayer();
        try {
            AssetFileDescriptor asset = getAssets().openFd("gtest.mp3");
            m6.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
            asset.close();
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
        int id = item.getItemId();

        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }

        else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        else if (id == R.id.action_sms){
            // An smsto: URI with no number opens an SMS app with the lyrics text pre-filled and
            // the recipient left to the user. If no app handles it, a toast reports the failure.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try{startActivity(sendIntent);
                Log.i("SMS Envoyer...","");
            }catch(ActivityNotFoundException a){
                Toast.makeText(TexteChant115.this,"SMS a échoué, s'il vous plait réessayer plus tard.",Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.action_aide) {
            Intent intent = new Intent(this,Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();
        }

        else if (id == R.id.action_volume) {
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.action_apropos) {
            Intent intent = new Intent (this,Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }


        // Up navigation finishes the activity and stops both players at once. Releasing them is
        // left to onDestroy.
        if (item.getItemId() == android.R.id.home ) {
            finish();
            m7.stop();
            m6.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The argument is cast to RadioButton, so play expects to be called from a radio button click.
     * If both radios report checked, rdo2 wins because it is tested last. The chosen radio
     * disables the other, so the track cannot change until pause re-enables both.
     */
    public void play (View view){
        boolean checked = ((RadioButton)view).isChecked();
        if(rdo1.isChecked())
        {
            MuSo=m7;

            Toast.makeText(getApplicationContext()," SON",Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()){
            MuSo=m6;
            Toast.makeText(getApplicationContext()," VOIX",Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        MuSo.start();

        playButton.setEnabled(true);

        // The duration becomes the seek bar maximum, so one progress unit is one millisecond; for
        // example, a 180000 ms track gives a maximum of 180000.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        // oneTimeOnly is static, so it is shared by every instance in the process. The seek bar
        // maximum is set on every play from the duration of the chosen track.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Removing before posting keeps a repeated play from queuing a second copy of the 100 ms
        // poll.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        // playButton was enabled a few lines above, so play ends with play disabled and stop
        // enabled.
        playButton.setEnabled(false);

    }

    /**
     * The poll keeps running while paused. Re-enabling both radios lets the next play pick either
     * track.
     */
    public void pause(View view) {
        Toast.makeText(getApplicationContext(),"Pause",Toast.LENGTH_SHORT).show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }
    public void forward(View view) {


        // The target is checked against the duration. With startTime 12000 and finalTime 180000,
        // playback seeks to 17000; at 177000 the target 182000 passes the end, so only a toast is
        // shown. startTime moves at once, so a second press before the next poll steps from the
        // new spot.
        int temp = (int)startTime;


        if ((temp+forwardTime)<=finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        }
        else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();

        }
    }

    public void rewind(View view) {

        int temp = (int)startTime;

        // The test is strict: at 5000 ms the target 0 is refused with a toast, while at 5001 ms
        // playback seeks to 1 ms.
        if  ((temp-backwardTime)>0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        }
        else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy()
    {
        // The poll goes first because it calls getCurrentPosition on MuSo, which is one of the
        // players released just after.
        myHandler.removeCallbacks(UpdateSongTime);
         m7.stop();
        m6.stop();
        m7.release();
        m6.release();

        Log.i("","onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {

        // A 100 ms buzz confirms the long press. Returning false reports the long click as not
        // consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;


    }
    /**
     * The dialog's 0 to 100 seek bar resizes the lyrics view live. Each progress value goes
     * straight to setTextSize as scaled pixels, so progress 24 gives 24sp and 0 gives zero-size
     * text. Ok keeps the last size and Annuler resets it to 17. The Hello Android label inside the
     * dialog is never resized.
     */
    private  void tailleSize(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        final LinearLayout layout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");

        txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        SeekBar seek = new SeekBar(this);
        seek.setMax(100);
        seek.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        layout.addView(seek);
        layout.addView(txtView);

        builder.setView(layout);

        final TextView txtView2 = (TextView) findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                txtView2.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                return;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                return;
            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
                return;
            }
        });


        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                txtView2.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
                return;
            }
        });
        builder.show();
    }

    /**
     * Pattern: no delay, 25 ms on, 50 ms off, 25 ms on. The -1 plays it once without repeating.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            vibrator.vibrate(new long[] { 0, 25, 50, 25}, -1);
        }
    }

    /**
     * Has no stop condition of its own, so only removeCallbacks in play and onDestroy ends it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();

            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this,100);
        }
    };

    //Gerer les partitions
    private void Dialoguepartion() {
        // Title and content
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");


        // The viewer page is requested with q=115 before connectivity is checked. When offline,
        // the WebView is hidden and a message is shown in its place.
        WebView web = new WebView(this);
        web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=115");
        web.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            builder.setIcon(android.R.drawable.star_on);
            // Loading the URL here and returning true keeps links clicked in the score inside this
            // WebView.
            web.setWebViewClient(new WebViewClient() {

                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            web.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }


        builder.setView(web);

        /**
         * Ajouter des boutton
         */
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();

                // A second WebView, never attached to the screen, loads the PDF. When it reports a
                // download, the listener passes the URL to an ACTION_VIEW intent so another app
                // opens it.
                WebView web_pdf = new WebView(TexteChant115.this);
                String URLwebpdf = ("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/115.pdf");
                web_pdf.loadUrl(URLwebpdf);
                web_pdf.getSettings().setJavaScriptEnabled(true);
                web_pdf.setDownloadListener(new DownloadListener() {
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

        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });

        builder.show();
    }

}
