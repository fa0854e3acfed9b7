package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * Chant de Victoire
 */
public class TexteChant230 extends AppCompatActivity implements View.OnLongClickListener {
    private MediaPlayer m7;
    private MediaPlayer m6;
    private MediaPlayer MuSo;//attribuer la MediaPlayer pour accéder à toutes les vues de l'activité elle peut etre m7 ou m6.
    /**
     * This is static, so it is shared by every instance and every song screen that reads it. Any
     * play() sets it to 1, but setMax still runs on every play() with the current track's length.
     */
    public static int oneTimeOnly = 0;
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    private TextView taille;
    private RadioButton rdo1;
    private RadioButton rdo2;
    private TextView sms;
    private MediaPlayer mediaPlayer;
    Vibrator vibrator;
    LinearLayout view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant230);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//titre parent
        view = findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1=(RadioButton)findViewById(R.id.PlaySon);
        rdo2=(RadioButton)findViewById(R.id.PlayVoix);
        sms=(TextView)findViewById(R.id.textView1);
        // Any failure while opening or preparing the asset is swallowed. The player is then left
        // unprepared, and a later start() or getDuration() call runs on a player with no data
        // source.
        m7 = new MediaPlayer();//mediapleyer qui envoie la tache
            try {
                AssetFileDescriptor afd = getAssets().openFd("230.mid");
                m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                m7.prepare();
                m7.setLooping(false); //boucle desactiver
            } catch (Exception e) {
            }


            m6 = new MediaPlayer();
            try {
                AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
                m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                m6.prepare();
                m6.setLooping(false); //boucle desactiver
            } catch (Exception e) {
            }

    }
    @Override //menu d'application
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }
    @Override //action for the menu
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
       // This is not an else branch, so the item id is still checked against the home case in the
       // switch below.
       if (id == R.id.action_partition)
        {
            Toast.makeText(getApplication(),"Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }

        switch (item.getItemId()) {
            case android.R.id.home: //operation backbutton de ActionBar
                // Both players are stopped after finish(). They are released later, in onDestroy.
                finish();

                m7.stop();
                m6.stop();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //lecture du cantique
    public void play(View view) {
        // The cast assumes that only the radio buttons call this handler. A view of any other type
        // would throw a ClassCastException.
        RadioButton rBtn=(RadioButton) view;
        boolean b = rBtn.isChecked();
        // If neither radio button is checked, MuSo stays null on the first call and start() throws
        // a NullPointerException. Locking the other radio button keeps MuSo pointing at one player
        // until pause re-enables them.
        if (rdo1.isChecked()) {
            MuSo=m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if(rdo2.isChecked()) {
            MuSo=m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show(); //message d'instruction
            rdo1.setEnabled(false);
        }
        MuSo.start();
        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int)startTime);
        // Each call removes any pending 100 ms updater before posting it again, so only one
        // polling loop runs.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }
    //mettre en pause le cantique
    public void pause(View view) {
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show(); //message d'instruction
        // Both buttons end up disabled here, so after a pause only a radio button can start
        // playback again.
        MuSo.pause();
        stopButton.setEnabled(false);//bouton pause desactive
        playButton.setEnabled(false);//bouton play desactive
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }
    //avancer le cantique
// for forward button
    public void forward(View view){
        //check if we can go forward at forwardTime seconds before song endes
        if (((int) startTime+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            //seek to the exact second of the track
            MuSo.seekTo((int) startTime);
        }else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
    // for rewind button
    public void rewind(View view){
        //check if we can go back at backwardTime seconds after song starts
        if (((int) startTime-backwardTime)>0){
            startTime = startTime - backwardTime;
            //seek to the exact second of the track
            MuSo.seekTo((int) startTime);
        }else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }
    //destruction du MediaPlayer (lecture du cantique a l'entree et a la sortie de l'activite)

    protected void onDestroy() {
        // This runs even if play was never pressed, because both players are built in onCreate.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("","onDestroy");
        super.onDestroy();
    }
    /**
     * Reads the position every 100 ms and reschedules itself, so it keeps running until onDestroy
     * removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run()
        {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    @Override
    public boolean onLongClick(View view) {
        //vibrer le telephone
        vibrator.vibrate(100);
        tailleSize();//TextView taille redimensionnable
        // Returning false means the long click is not consumed, so other handlers may still react
        // to it.
        return false;
    }
    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//pour creer une instance de fenetre du dialogue
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        //LinearLayout
        LayoutParams linearParams;
        LinearLayout layout = new LinearLayout(this);
        TextView eText = new TextView(this);
        eText.setText("Hello Android");
        linearParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        eText.setLayoutParams(linearParams);

        SeekBar eText1 = new SeekBar(this);
        eText1.setMax(100);
        linearParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        eText1.setLayoutParams(linearParams);

        layout.addView(eText1);
        layout.addView(eText);
        builder.setView(layout);
        //layout
        final TextView txtView =  (TextView) findViewById(R.id.textView1);
        //SeekBar
        //creer une fenetre qui montre la taille voir a quoi ressembe le texte
        eText1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The field p holds the last value from the slider, not the initial value shown. The
            // slider range of 0 to 100 passes straight through as the text size in sp, so 0 is
            // possible.
            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                // The size changes live while the slider moves, so "Ok" only closes the dialog.
                // "Annuler" resets the size to 17.
                txtView.setTextSize(p);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(),"VALIDE", Toast.LENGTH_LONG).show(); //message d'instruction

            }

        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            txtView.setTextSize(17);
            Toast.makeText(getApplicationContext(),"Taille initiale du texte", Toast.LENGTH_LONG).show(); //message d'instruction
            }

        });
        builder.show();

    }
    /**
     * Its pattern waits 0 ms, vibrates 25 ms, pauses 50 ms, then vibrates 25 ms. The repeat value
     * of -1 means the pattern plays once.
     */
    private class MTask extends TimerTask {
        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }

    }
    private void Dialoguepartion()
    {
        AlertDialog.Builder builderPartition = new AlertDialog.Builder(this);//pour creer une instance de fenetre du dialogue
        builderPartition.setTitle("Partition ");
        WebView mWebView = new WebView(this);
        // The page starts loading before the connectivity check below. When there is no network,
        // the view is only hidden.
        mWebView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=230");
        mWebView.getSettings().setJavaScriptEnabled(true);
        //verification de la connextion
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();

        if (mWifi != null && mWifi.isConnected()) {
            builderPartition.setIcon(android.R.drawable.star_on);
            //fenetre dialogue build-in + navigate inside
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    // Loading every link inside this same WebView keeps navigation in the dialog
                    // instead of handing it to a browser.
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            //message d'erreur
            mWebView.setVisibility(View.GONE);
            builderPartition.setIcon(android.R.drawable.ic_dialog_alert);
            builderPartition.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET."
            );
        }
        builderPartition.setView(mWebView);
        builderPartition.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show(); //message d'instruction
                // This WebView is never attached to a window. Its only job is to trigger the
                // download listener, which hands the PDF URL to an app that can open it through
                // ACTION_VIEW.
                WebView pdftele = new WebView(TexteChant230.this);
                pdftele.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/230.pdf");
                pdftele.getSettings().setJavaScriptEnabled(true);
                pdftele.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                                String mimetype, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        // If no app can handle ACTION_VIEW for this URL, startActivity throws an
                        // ActivityNotFoundException, and nothing here catches it.
                        startActivity(i);

                    }
                });
            }
        });
        builderPartition.setNegativeButton("Fermer", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builderPartition.show();

    }
}
