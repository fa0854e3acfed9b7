/*
 * Shows the text of song 286 with two audio sources from the assets: a MIDI file in m7 and an mp3
 * voice track in m6. Two radio buttons pick the source. play points MuSo at the chosen player, and
 * pause, forward, rewind and the 100 ms seek-bar poll all act through MuSo, so play must run
 * before any of them. Menu items resize the text, share it by SMS, open the help, sound settings
 * and about screens, or open a dialog. When a network is connected, that dialog shows a remote
 * score viewer in a WebView and can hand the score's PDF to another app.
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

public class TexteChant286 extends AppCompatActivity implements View.OnLongClickListener {
    LinearLayout view;
    Vibrator vibrator;


    /**
     * rdo1 selects the MIDI player m7, and rdo2 selects the mp3 player m6.
     */
    private RadioButton rdo1;
    private RadioButton rdo2;
    //pour la playliste
    private MediaPlayer m6;
    /**
     * m7 holds the 286.mid asset and m6 holds gtest.mp3. Both are prepared in onCreate and both
     * are stopped and released in onDestroy.
     */
    private MediaPlayer m7;
    /**
     * MuSo is an alias, not a third prepared player: play sets it to m7 or m6, and the transport
     * methods and the poll use whichever was chosen last.
     */
    private MediaPlayer MuSo;//partition chanter et son
    private MediaPlayer mediaPlayer;//pour la playliste


    /**
     * Position and duration in milliseconds of the current MuSo. play and the poll write them, and
     * forward and rewind read them.
     */
    private double startTime = 0;
    private double finalTime = 0;

    private Handler myHandler = new Handler();

    /**
     * Five-second jumps, in milliseconds, for forward and rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;

    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    private TextView sms;
    private TextView taille;
    public static int oneTimeOnly = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant286);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout) findViewById(R.id.view1);//dialogue alert
        view.setOnLongClickListener(this);//dialogue alert
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);//dialogue alert


        seekbar = (SeekBar) findViewById(R.id.seekBar1);//pour la playliste
        playButton = (ImageButton) findViewById(R.id.imageButton1);//pour la playliste
        stopButton = (ImageButton) findViewById(R.id.imageButton2);//pour la playliste

        seekbar.setClickable(false);//pour la playliste
        stopButton.setEnabled(false);//pour la playliste


        // Both transport buttons start disabled, so playback begins through play, which casts its
        // view to RadioButton.
        playButton.setEnabled(false);//pour la playliste

        //La choix a faire entre playliste ou voixve
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);//menu sms

        //partition chanter et son
        m7 = new MediaPlayer();
        // Failures while opening or preparing either asset are caught and ignored, which leaves
        // that player unprepared.
        try {
            AssetFileDescriptor descriptor1 = getAssets().openFd("286.mid");
            m7.setDataSource(descriptor1.getFileDescriptor(), descriptor1.getStartOffset(), descriptor1.getLength());
            descriptor1.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }

        //playliste voix
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor2 = getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor2.getFileDescriptor(), descriptor2.getStartOffset(), descriptor2.getLength());
            descriptor2.close();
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

//menu partition via le site web
        if (id == R.id.action_partition) {

            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        } else if (id == R.id.action_taille) {
            //menu sélection de la taille
            Toast.makeText(getApplication(), "Taille du texte",
                    Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // Sends the song text of textView1 to a messaging app with no recipient set. If no app
            // handles SENDTO, the catch shows a retry toast.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));

            smsIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(TexteChant286.this, "SMS a \u00e9chou\u00e9, s'il vous plait r\u00e9essayer plus tard.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_aide) {
            Intent intent = new Intent(this, Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.action_volume) {
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }


        // Up finishes the activity and stops both players at once. onDestroy later stops them
        // again and releases them.
        if (id == android.R.id.home) {
            finish();//fermer une activity
            m7.stop();
            m6.stop();

            return true; //up button return si on clic sur

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both checks run in order, so if both radios were checked the voice player m6 would win. The
     * radio for the other source is disabled so the source cannot change during playback. The
     * chosen player then starts, its duration becomes the seek bar range, and a single 100 ms poll
     * is restarted.
     */
    public void play(View view)//pour la playliste
    {
        ((RadioButton) view).isChecked();

        if (rdo1.isChecked()) {
            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if (rdo2.isChecked()) {
            MuSo = m6;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }


        MuSo.start();
        // playButton is enabled here and disabled again below, so after play only the pause button
        // remains enabled.
        playButton.setEnabled(true);//pour la playliste
        finalTime = MuSo.getDuration();//pour la playliste
        startTime = MuSo.getCurrentPosition();//pour la playliste

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);//pour la playliste
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);//pour la playliste
        stopButton.setEnabled(true);//pour la playliste
        playButton.setEnabled(false);//pour la playliste
    }

    /**
     * Pauses the current source and leaves both transport buttons disabled. Re-enabling both
     * radios lets the user choose a source again.
     */
    public void pause(View view)//pour la playliste
    {
        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();


        MuSo.pause();


        stopButton.setEnabled(false);//pour la playliste

        playButton.setEnabled(false);//pour la playliste
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    /**
     * finalTime is the duration of the source play chose last. Example: with startTime 20000 and
     * finalTime 60000, it seeks MuSo to 25000; at 58000 the target 63000 is refused with a toast.
     */
    public void forward(View view)//pour la playliste
    {
        //check if we can go forward at forwardTime seconds before song endes
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);//pour la playliste
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The target must be above zero. At startTime 4000 the target −1000 is refused, and at 9000 it
     * seeks to 4000.
     */
    public void rewind(View view)//pour la playliste
    {
        //check if we can go back at backwardTime seconds after song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);//pour la playliste
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every 100 ms, copies MuSo's position into startTime and the seek bar, then reposts itself
     * until onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {//pour la playliste
        public void run() {
            startTime = MuSo.getCurrentPosition();//pour la playliste
            seekbar.setProgress((int) startTime);//pour la playliste
            myHandler.postDelayed(this, 100);//pour la playliste
        }
    };

    @Override
    protected void onDestroy() {
        // The poll is removed before the players are released so it cannot query a released
        // player. Both players are stopped and released whichever one was used.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();//pour la playliste
        m6.stop();//pour la playliste
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {//dialogue alert
        // Vibrates for 100 ms and opens the size dialog; returning false leaves the long click
        // unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }

    private class MTask extends TimerTask {


        public void run() {


            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);// motif : attente 0 ms, vibre 25 ms, pause 50 ms, vibre 25 ms
        }
    }

    /**
     * Builds a dialog whose 0–100 seek bar sets the size of textView1 in scaled pixels on every
     * change, so progress 40 gives 40 sp. Ok keeps the last size and Annuler resets it to 17. The
     * dialog's own label is never resized.
     */
    private void tailleSize() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");
        LinearLayout layout = new LinearLayout(this);
        final TextView page = new TextView(this);
        page.setText("Hello Android");
        page.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final SeekBar seek = new SeekBar(this);
        seek.setMax(100);
        seek.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(seek);
        layout.addView(page);
        alert.setView(layout);

        final TextView txtView = (TextView) findViewById(R.id.textView1);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();

            }
        });
        alert.show();
    }

    /**
     * The viewer page is requested before the connectivity check. A null active network, or one
     * not reporting connected, counts as offline. When offline, the WebView is hidden and the
     * dialog shows an alert icon and a message instead.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Partition ");


        WebView webView = new WebView(this);

        webView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=286");

        webView.getSettings().setJavaScriptEnabled(true);


        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (isConnected) {
            alert.setIcon(android.R.drawable.star_on);
            // Loading each link in the same view and returning true keeps navigation inside the
            // dialog instead of passing it to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            webView.setVisibility(View.GONE);
            alert.setIcon(android.R.drawable.ic_dialog_alert);
            alert.setMessage("FICHIER NON TELECHARGE" + " \n " + "CONNECTEZ VOUS A INTERNET.");
        }


        alert.setView(webView);


        // Builds a second WebView that is not shown and points it at the PDF for song 286. When
        // that WebView reports a download, the download listener passes the URL to an ACTION_VIEW
        // intent so another app can open or save it.
        alert.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                WebView webView = new WebView(TexteChant286.this);

                webView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/286.pdf");

                webView.getSettings().setJavaScriptEnabled(true);


                // ajouter ce code pour auto télécharger des fichiers ,PDF ou d'autres extension
                webView.setDownloadListener(new DownloadListener() {

                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        // ACTION_VIEW on the download URL leaves the choice of handler app to the
                        // system.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });

            }
        });

        alert.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
            }
        });

        alert.show();

    }
}
