/*
 * Presents the text of hymn 293 with playback of two bundled audio tracks, a text-size dialog, an
 * SMS share and a sheet-music dialog. onCreate prepares both MediaPlayers from assets. play stores
 * one of them in MuSo depending on the checked radio button, and pause, forward, rewind and the
 * UpdateSongTime poller all use that shared reference together with startTime and finalTime. The
 * poller reposts itself on myHandler every 100 ms until onDestroy removes it, and only after that
 * are the players stopped and released. The menu and a long press on the text layout open the same
 * dialog helpers.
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

public class TexteChant293 extends AppCompatActivity implements View.OnLongClickListener{
    private MediaPlayer mediaPlayer;
    private MediaPlayer m6;
    private MediaPlayer m7;
    private MediaPlayer MuSo ;
    private TextView sms;
    private TextView taille;
    /**
     * Milliseconds of playback last read from MuSo; forward and rewind step from here, so the
     * value may trail the player by up to 100 ms.
     */
    private double startTime = 0;
    /**
     * Length of the chosen track in milliseconds, set in play and used as the seek bar maximum and
     * as the forward limit.
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    private RadioButton rdo1;
    private RadioButton rdo2;
    /**
     * Jump size in milliseconds for forward; backwardTime is the matching step for rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Being static, this value is shared across every instance of the activity; play sets it to 1
     * on the first playback.
     */
    public static int oneTimeOnly = 0;
    //vibreur
    Vibrator vibrator;
    //Bouton long
    LinearLayout view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant293);

        //Ajout de la fleche de back en haut de l'activité courante
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On capte le click long sur le layout temporaire de l'accueil + vibration
        view=(LinearLayout)this.findViewById(R.id.view1);
        // A long press here vibrates and opens the text-size dialog through onLongClick.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // initialisation des boutons de controles
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton=(ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);

        // Both transport buttons begin disabled; play enables the stop button once a track starts.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1=(RadioButton) findViewById(R.id.PlaySon);
        rdo2=(RadioButton) findViewById(R.id.PlayVoix);
        sms=(TextView)findViewById(R.id.textView1);

        // *******************initialisations de sonML***********************
        m7 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = null;
            // The asset descriptor points into the packaged file, so its start offset and length
            // are passed along; closing it after setDataSource returns is allowed.
            afd = getAssets().openFd("293.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare() blocks until the MIDI track is ready; any exception in this block is
            // swallowed, which leaves m7 without a prepared source.
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }

        // *******************initialisation de VoixML **********************
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = null;
            // The voice track goes through the same steps into m6.
            afd = getAssets().openFd("gtest.mp3");
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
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
        // Handle item selection
        int id = item.getItemId();

        // Each recognised action runs in its branch and then still falls to the home check and to
        // the superclass call below.
        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }

        //taille du texte
        else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }
        //SMS
        else if (id == R.id.action_sms) {
            // An empty smsto: target leaves the recipient to the user, with the on-screen hymn
            // text as the prefilled body.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));

            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                // This runs when no app on the device can handle the SMS intent; a toast is shown
                // instead.
                Toast.makeText(TexteChant293.this, "SMS a échoué, s'il vous plait réessayer plus tard.",

                        Toast.LENGTH_SHORT).show();
            }
        }
        //aide
        else if (id == R.id.action_aide) {
            Intent intent = new Intent(this, Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();
        }
        //Gestion de volume
        else if (id == R.id.action_volume) {
            // Hands volume control to the system sound settings screen.
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();
        }

        else if (id == R.id.action_apropos) {
            Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }
        // The up arrow ends the activity and stops both players; releasing them is left to
        // onDestroy.
        if (item.getItemId() == android.R.id.home) {
            finish();
            m7.stop();
            m6.stop();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * view is cast to RadioButton, so the caller must pass one.
     */
    public void play(View view) {

        boolean checked = ((RadioButton) view).isChecked();

        // Check quel bouton a été cliqué
        int s;
        // rdo1 selects the MIDI player and rdo2 the voice player as MuSo; disabling the other
        // button locks the choice until pause enables both again.
        if (rdo1.isChecked()) {
            MuSo = m7;
            s = Toast.LENGTH_LONG;
            Toast.makeText(getApplicationContext(), " SON", s).show();
            rdo2.setEnabled(false);
        }

        if (rdo2.isChecked()){
            MuSo = m6;
            s = Toast.LENGTH_LONG;
            Toast.makeText(getApplicationContext(), " VOIX", s).show();
            rdo1.setEnabled(false);
        }

        MuSo.start();

        playButton.setEnabled(true);
        // The seek bar spans the whole track in milliseconds; for example, a duration of 120000
        // gives a maximum of 120000.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Clearing any queued poll before posting again means repeated play calls still leave
        // exactly one polling chain.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }
    /**
     * Needs MuSo to be set by an earlier play; enabling both radio buttons again lets the next
     * play switch track, and a paused player continues from its position on start.
     */
    public void pause(View view) {
        int s;
        s = Toast.LENGTH_SHORT;
        Toast.makeText(getApplicationContext(), "Pause", s).show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }
    /**
     * For example, with startTime 40000 and finalTime 120000, the player seeks to 45000; at 116000
     * the sum 121000 exceeds finalTime, so only the toast appears.
     */
    public void forward(View view) {
        //check if we can go forward at forwardTime milliseconds before song endes
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            int s;
            s = Toast.LENGTH_SHORT;

            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", s).show();
        }
    }

    /**
     * For example, startTime 40000 seeks back to 35000; at 5000 or less the difference is not
     * above zero, so the jump is refused.
     */
    public void rewind(View view) {
        //check if we can go back at backwardTime milliseconds after song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            int s;
            s = Toast.LENGTH_SHORT;
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", s).show();
        }
    }

    /**
     * Every 100 ms this reads MuSo's position into startTime for forward and rewind and moves the
     * seek bar, then schedules itself again, so it runs until removeCallbacks.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy(){
        // Stopping the poller before release keeps it from reading a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();

        Log.i("", "onDestroy");
        super.onDestroy();
    }

    /**
     * Returning false reports the long press as not handled.
     */
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    //classe de vibration
    private class MTask extends TimerTask {

        @Override
        public void run() {
            // The array alternates off and on times in milliseconds (0 off, 25 on, 50 off, 25 on),
            // and -1 plays the pattern once.
            long[] pattern = { 0, 25, 50, 25 };
            vibrator.vibrate(pattern, -1);
        }

    }

    //fonction augmenter la taille du texte dialogue seekbar
    private void tailleSize() {

        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Opens a dialog whose slider resizes textView1 live; Ok keeps the new size and Annuler
        // restores 17.
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        LinearLayout layout = new LinearLayout(this);

        // Sample text placed under the slider in the dialog; its size does not follow the slider.
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        txtView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        SeekBar sb = new SeekBar(this);
        // Slider values from 0 to 100 are used directly as the size in scaled pixels; for example,
        // 24 gives setTextSize(24).
        sb.setMax(100);
        sb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.addView(sb);
        layout.addView(txtView);

        builder.setView(layout);
        // Stored in a final local so the anonymous listeners can resize the hymn text.
        TextView txtView1=(TextView)findViewById(R.id.textView1);
        final TextView txtView2=txtView1;

        SeekBar.OnSeekBarChangeListener osb = new SeekBar.OnSeekBarChangeListener() {
            // Keeps the latest slider value; the text size is set from progress on each change.
            int p = 10;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                p = progress;
                txtView2.setTextSize(p);
            }
        };

        sb.setOnSeekBarChangeListener(osb);

        // Add the buttons
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button

                Toast.makeText(getApplicationContext(), "VALIDE",
                        Toast.LENGTH_LONG).show();
            }
        });
        // Cancel puts the text back to 17, treated here as the starting size.
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                txtView2.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte",
                        Toast.LENGTH_LONG).show();
            }
        });

        AlertDialog dialog = builder.show();

    }

    private void Dialoguepartion(){

        // Displays the sheet music for hymn 293 in a WebView dialog when a network is connected,
        // or an offline message otherwise; the positive button retrieves the PDF for another app.
        AlertDialog.Builder boite_alert_about = new AlertDialog.Builder(this);
        boite_alert_about.setTitle("Partition ");
        // The page starts loading here, before the network check below decides whether the view
        // stays visible.
        final WebView client2=new WebView(this);
        client2.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=293");
        client2.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNet = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo can return null when no network is active, so the null test must
        // run first.
        if (null != activeNet && activeNet.isConnected()) {
            //is Connected

            boite_alert_about.setIcon(android.R.drawable.star_on);
            // Reloading every clicked URL in this WebView and returning true keeps browsing inside
            // the dialog.
            client2.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

            } );

        } else {
            //is UnConnected

            client2.setVisibility(View.GONE);
            // Offline, the WebView is hidden and only the warning icon and message remain.
            boite_alert_about.setIcon(android.R.drawable.ic_dialog_alert);
            boite_alert_about.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }

        boite_alert_about.setView(client2);
        boite_alert_about.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();
                // A detached WebView loads the PDF address so the resulting download event reaches
                // the listener below.
                final WebView mWebView=new WebView(TexteChant293.this);
                mWebView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/293.pdf");
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        // The PDF URL is passed to any app that handles ACTION_VIEW, which does
                        // the actual download.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });

            }
        });

        boite_alert_about.setNegativeButton("Fermer",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Creating and Building the Dialog
        AlertDialog alert11 = boite_alert_about.show();


    }

}
