/*
 * Shows the text in layout texte_chant42 and lets the user play one of two audio tracks, resize
 * that text, share it by SMS and view or download a score. onCreate prepares both players from
 * assets. play() stores the player picked by the checked radio button in MuSo, and pause, forward,
 * rewind and the UpdateSongTime poller all use it, so play must run before them. startTime is
 * shared state: the poller refreshes it from the player every 100 ms, and the skip handlers move
 * it by 5 s. Both players stop on Up and are released in onDestroy.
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

/**
 * Registered in onCreate as the root layout's long-click listener, so a long press opens the text
 * size dialog.
 */
public class TexteChant42 extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * MuSo is the player that play() chooses, either m7 or m6, and it stays null until play has
     * run with a radio button checked.
     */
    private MediaPlayer mediaPlayer,MuSo;
    /**
     * Positions are in milliseconds. play sets finalTime from the chosen track's duration, and
     * startTime is rewritten by UpdateSongTime and by forward/rewind.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created while the activity is constructed, so it posts UpdateSongTime to the main thread.
     */
    private Handler myHandler = new Handler();;
    /**
     * Each skip moves playback by 5000 ms.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView sms;
    private TextView taille;
    Vibrator vibrator;
    LinearLayout view;
    private RadioButton rdo1;
    private RadioButton rdo2;
    private MediaPlayer m6;
    private MediaPlayer m7;
    /**
     * Being static, this value is shared by every instance of this activity in the process, and
     * play sets it to 1.
     */
    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant42);
        // The Up arrow reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // intitialisation de song
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // deksbar rendre innactif
        seekbar.setClickable(false);
        // Desactivation des boutons
        stopButton.setEnabled(false);
        // Both transport buttons start disabled, and play enables stop once a track is running.
        playButton.setEnabled(false);
        // initialisation du boutton radio
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);
        // m7 plays this song's MIDI asset. prepare() is synchronous, so onCreate waits for loading
        // but start() can begin at once.
        m7= new MediaPlayer();
        try{
            AssetFileDescriptor afd = getAssets().openFd("42.mid");
            m7.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());

            afd.close();
            m7.prepare();
            m7.setLooping( false );
        }catch (Exception e){ }

        // m6 plays the gtest.mp3 asset and is prepared the same way.
        m6= new MediaPlayer();
        try{
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());

            afd.close();
            m6.prepare();
            m6.setLooping( false );
        }catch (Exception e){ }

    }
    // Charger le menu créé
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }
    //actions à executer lors qu'un menu est cliqué
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id is tested by its own if. An item matching none of them reaches the
        // superclass call at the end.
        int id = item.getItemId();
        //action du menu 1
        if (id == R.id.action_taille) {
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        if(id == R.id.action_sms) {
            //LANCER LE SMS ICI
            final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // An smsto: URI with no recipient lets the messaging app ask for one, and the body is
            // the text of textView1. If no app can handle it, the ActivityNotFoundException branch
            // shows the failure toast.
            intent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(intent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant42.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        }
        //action du menu 2
        if(id == R.id.action_aide) {
            //appel une autre activité pour l'aide à l'usage de l'appli
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();
        }
        if(id == R.id.action_volume) {
            //ouvre le menu de gestion des volumes
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();
        }
        if(id == R.id.action_apropos) {
            //appel une autre activité "A propos"
            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }
        //popup
        if(id == R.id.action_partition) {
            //appel d'une popup
            Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }

        // Up closes the activity and stops both players. Returning true marks the item handled, so
        // the superclass is skipped.
        if (item.getItemId() ==android.R.id.home){
            finish();
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Action Son Voix
    public void play(View v) {
        //action du boutton radio
        ((RadioButton) v).isChecked();
        // v must be a RadioButton or the cast throws. The choice is read from rdo1 and rdo2: rdo1
        // selects m7 and locks rdo2, and rdo2 selects m6 and locks rdo1, until pause re-enables
        // both.
        if(rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON",
                    Toast.LENGTH_LONG).show();
            rdo2.setEnabled( false );
        }
        if(rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX",
                    Toast.LENGTH_LONG).show();
            rdo1.setEnabled( false );
        }

        // The duration is read after start and becomes the seek bar maximum and the forward limit.
        // For example, a 180000 ms track gives a 0..180000 bar.
        MuSo.start();
        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Removing the callback before posting it keeps only one UpdateSongTime loop when play is
        // called again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    };
    //pause de la musique
    public void pause(View v) {
        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();
        MuSo.pause();
        // Both transport buttons are disabled and both radios enabled, so playback resumes by
        // choosing a track again. The poller keeps running during the pause.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    };

    //avancer la musique de 5s
    public void forward(View v) {
        //AVANCER DE 5 Secondes
        int temp = (int) startTime;
        // Skips only if the target stays within the track. At startTime 12000 and finalTime 15000,
        // 17000 is over the limit, so the toast shows instead.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    };

    //retour de 5s en arrière
    public void rewind(View v) {
        //RECULER DE 5 SECONDES
        int temp = (int) startTime;
        // Skips back only if the result is above zero. From 7300 it seeks to 2300, but from 5000
        // the result is 0, so it refuses.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    };

    @Override
    protected void onDestroy() {
        // The poller is removed first so that its next tick cannot query a player that has already
        // been released.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }
    // courte vibration en motif
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // The pattern waits 0 ms, vibrates 25 ms, pauses 50 ms and vibrates 25 ms again. The
            // -1 means it plays once with no repeat.
            vibrator.vibrate(new long[] { 0, 25, 50, 25 }, -1);
        }
    }
    @Override
    public boolean onLongClick(View arg0) {
        vibrator.vibrate(100);
        tailleSize();
        // Returning false leaves the long click unconsumed, so other long-click handling for the
        // view can still run.
        return false;
    }
    // met à jour la barre de progression toutes les 100 ms
    private Runnable UpdateSongTime = new Runnable() {
        // Copies the player position into startTime and the seek bar, then reposts itself 100 ms
        // later. It stops only when removed.
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };
    private void tailleSize() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Augmenter la taille du texte");
        dialog.setMessage("Bouger le Seekbar ");
        LinearLayout layout = new LinearLayout(this);

        TextView label = new TextView(this);
        label.setText("Hello Android");
        label.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // The 0..100 progress is used directly as the text size in sp. The bar starts at 0, not at
        // the current size.
        SeekBar sb = new SeekBar(this);
        sb.setMax(100);
        sb.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(sb);
        layout.addView(label);
        dialog.setView(layout);

        final TextView txtView = (TextView) findViewById(R.id.textView1);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // p starts at 10, but every progress change overwrites it before it is used.
            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                p = progresValue;
                // The size applies live while dragging, so Ok only keeps the last value.
                txtView.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Annuler sets 17 sp, whatever size the text had before the dialog opened.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }
    //dialogue pour afficher les partitions correspondantes
    private void Dialoguepartion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TexteChant42.this);
        builder.setTitle("Partition ");
        final WebView input = new WebView(this);
        // The viewer page is requested before the connectivity check, so it loads in both
        // branches. When offline, the view is only hidden.
        input.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=042");
        input.getSettings().setJavaScriptEnabled(true);
        // getActiveNetworkInfo returns null when no network is active, hence the null test before
        // isConnected.
        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(TexteChant42.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // vous êtes connecté à Internet
            builder.setIcon(android.R.drawable.star_on);
            // Empêche l'ouverture de fenêtres externes
            input.setWebViewClient(new WebViewClient() {
                // Loading the URL in the same view and returning true keeps followed links inside
                // the dialog.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            // Pas possible de se connecter à Internet
            input.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }

        builder.setView(input);
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                // A WebView that is never shown requests the PDF. When it reports a download, the
                // listener hands the URL to an ACTION_VIEW intent, so another app opens the file.
                WebView nya = new WebView(TexteChant42.this);
                nya.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/042.pdf");
                nya.getSettings().setJavaScriptEnabled(true);
                nya.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent myintent = new Intent(Intent.ACTION_VIEW);
                        myintent.setData(Uri.parse(url));
                        startActivity(myintent);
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
