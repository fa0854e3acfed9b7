/*
 * Shows one song's lyrics with playback of a bundled MIDI track, a text-size dialog and a
 * sheet-music dialog. onCreate prepares two players from assets before any playback. play() picks
 * a player into MuSo from the radio buttons and starts a 100 ms polling Runnable. That Runnable
 * keeps startTime and the seek bar in step with playback, and forward() and rewind() jump from
 * that same startTime. The action-bar menu and a long press on the text lead to the size dialog,
 * SMS sharing, help, sound settings, about and, with a network connection, a web viewer for the
 * score.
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

import java.util.Locale;
import java.util.TimerTask;

public class TexteChant5 extends AppCompatActivity implements View.OnLongClickListener {
    private RadioButton rdo1;
    private RadioButton rdo2;
    private TextView taille;
    private TextView sms;
    private MediaPlayer mediaPlayer;
    private MediaPlayer m7;
    private MediaPlayer m6;
    /**
     * Holds the player chosen by play(); it stays null until a play() call finds rdo1 checked.
     */
    private MediaPlayer MuSo;
    /**
     * Positions in milliseconds, kept as doubles and cast to int for the SeekBar and seekTo.
     * startTime is shared by play(), the polling Runnable, forward() and rewind().
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created with the no-argument constructor during activity construction, so it posts to the
     * main thread's Looper and the Runnable may touch views.
     */
    private Handler myHandler = new Handler();
    ;
    private SeekBar seekbar;
    private ImageButton stopButton;
    private ImageButton playButton;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Static, so the value outlives this activity instance; play() sets it to 1 and this class
     * never resets it.
     */
    public static int oneTimeOnly = 0;
    LinearLayout view;
    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant5);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

//Appel du chargement long
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
//Media Player
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // Both transport buttons start disabled; play() is the only method here that changes
        // playButton.
        playButton.setEnabled(false);
//RadioButton
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);
//Le Son
        m7 = new MediaPlayer();
        try {
            // Each player is prepared synchronously from an asset file descriptor. The descriptor
            // can be closed once setDataSource has its offset and length. Any exception is
            // swallowed, so a failed load gives no message.
            AssetFileDescriptor afd = getAssets().openFd("5.mid");
            m7.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {
        }
        // Second player, loaded the same way. play() only ever assigns m7 to MuSo, so m6 is
        // otherwise used only on Home and in onDestroy.
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("8.mid");
            m6.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e) {
        }


    }


    public void play(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        // Choosing the sound locks the other radio button so the choice cannot change during
        // playback; pause() unlocks both.
        if (rdo1.isChecked()) {

            MuSo = m7;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);

        }
        // The voice option only shows a message chosen by the device language and assigns no
        // player. If only rdo2 is checked on the first call, MuSo is still null and the method
        // returns below. If an earlier call set MuSo, playback restarts with that player.
        if (rdo2.isChecked()) {
            String language = Locale.getDefault().getLanguage();
            if (language.equals(new Locale("en").getLanguage())) {
                Toast.makeText(this, "Voice available in the next update", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Voix disponible dans les prochaines mise à jour", Toast.LENGTH_LONG).show();
            }
            rdo1.setEnabled(false);
        }
        if (MuSo == null) {
            return;
        }
        // Duration and position are read after start(). For a 90000 ms track the seek bar max
        // becomes 90000 and progress starts at the current position.
        MuSo.start();
        playButton.setEnabled(true);
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }

        seekbar.setProgress((int) startTime);
        // Removing before posting keeps repeated play() calls from stacking several 100 ms
        // pollers.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        // Relies on MuSo having been set by play(); both radio buttons become selectable again.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }

    /**
     * Re-posts itself every 100 ms until onDestroy removes it. It reads m7's position, which also
     * refreshes startTime so that the next forward or rewind step starts from the live position.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = m7.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * The jump is allowed when the target is at or before the end. With finalTime 90000, startTime
     * 85000 moves to 90000, while 87000 would reach 92000 and is refused with a toast.
     */
    public void forward(View view) {
        int temp = (int) startTime;
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            m7.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * The comparison is strict, so the result must stay above zero. 5001 rewinds to 1, but 5000
     * would reach 0 and is refused.
     */
    public void rewind(View view) {
        int temp = (int) startTime;
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            m7.seekTo((int) startTime);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();

        }

    }

    protected void onDestroy() {
        // The poller is removed before the players are released, so it never queries a released
        // player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();

        Log.i("", "onDestroy");
        super.onDestroy();
    }


    /**
     * Vibrates for 100 ms, then opens the text-size dialog. Returning false leaves the long press
     * unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        vibrator.vibrate(100l);
        tailleSize();

        return false;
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

        // Each menu branch shows its own toast. Only Home returns early; the others fall through
        // to the superclass call.
        if (id == R.id.action_partition) {

            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();

        } else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();
        } else if (id == R.id.action_sms) {
            // Construire l'intention
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // Ajout du texte
            emailIntent.putExtra("sms_body", sms.getText().toString());

            try {
                // Lancer l'activité
                startActivity(emailIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(TexteChant5.this, "SMS a échoué, s'il vous plait rééssayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.action_aide) {
            //Pour l'Aide

            Intent intent = new Intent(this, Aide.class);
            startActivity(intent);


            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_volume) {
            //Pour volume system
            Intent audioIntent = new Intent("android.settings.SOUND_SETTINGS");
            startActivity(audioIntent);


            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_apropos) {
            //Pour l'Apropos
            Intent intent = new Intent(this, Apropos.class);
            startActivity(intent);


            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Stops both players as the activity finishes; releasing them is left to onDestroy.
        if (item.getItemId() == android.R.id.home) {
            // Close the activity
            finish();
            m7.stop();
            m6.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a dialog holding a 0–100 SeekBar. Every progress change is applied at once to the
     * song text through setTextSize, in scaled pixels, so moving to 0 sets a size of 0. Ok keeps
     * the last size, while Annuler sets 17 sp.
     */
    private void tailleSize() {
        //taille de text
// On crée un Dialog Builder
        final AlertDialog.Builder formBox = new AlertDialog.Builder(this);

// On défini le titre du Dialog
        formBox.setTitle("Augmenter la taille du texte");

// On défini son message
        formBox.setMessage("Bouger le Seekbar ");

// Creer notre layout
        LinearLayout layout = new LinearLayout(this);

// Creer notre textview
        final TextView text = new TextView(this);

// On ajoute le message
        text.setText("Hello Android");

// On definie la taille du tout
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

// Creer notre SeekBar
        SeekBar bar = new SeekBar(this);
        bar.setMax(100);

// On definie la taille du tout
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

// On ajoute nos element dans le layout
        layout.addView(bar);
        layout.addView(text);

// On ajoute le layout au AlertDialog box
        formBox.setView(layout);

// On recupère notre TextView de la classe principale
        final TextView txtView = (TextView) findViewById(R.id.textView1);

// On ajoute 'listener' pour suivre comment on bouge la SeekBar
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Starts at 10 but is overwritten on the first change; the SeekBar itself starts at 0.
            int p = 10;

            public void onStartTrackingTouch(SeekBar bar) {
            } // Pour quand on commence à toucher le seek bar

            // Lorsqu'on met le seek bar dans un progrès
            public void onProgressChanged(SeekBar bar, int pro, boolean fromUser) {

                p = pro;
                txtView.setTextSize(p); // Sa taille
            }

            public void onStopTrackingTouch(SeekBar bar) {
            } // Pour quand on arrete à toucher le seek bar
        });

// On ajoute nos boutons
        formBox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Lorsque l'on appuie sur ce bouton, on appelle un Toast
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        formBox.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                txtView.setTextSize(17.0f);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });

// On affiche la fenetre
        formBox.show();
        //Fin de taille de text
    }

    /**
     * The viewer page starts loading with JavaScript enabled, before the network check runs.
     * Without an active connection the WebView is hidden and the dialog shows a download warning
     * instead.
     */
    private void Dialoguepartion() {
        //Partition

// On crée un Dialog Builder
        final AlertDialog.Builder formBox = new AlertDialog.Builder(this);

// On défini le titre du Dialog
        formBox.setTitle("Partition ");

// Creer notre WebView
        WebView web = new WebView(this);
        web.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=005");
        web.getSettings().setJavaScriptEnabled(true);

//Verification de connexion avant l'ouverture du webView
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            //Condition active
            formBox.setIcon(android.R.drawable.star_on);
            // Loading every link inside this same WebView keeps navigation within the dialog.
            web.setWebViewClient(new WebViewClient() {
                // prevents internal webpage links from externalizing
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);

                    return true; // then it is not handled by default action
                }
            });


        } else {
            //condition non active
            web.setVisibility(View.GONE);
            formBox.setIcon(android.R.drawable.ic_dialog_alert);
            formBox.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }

// On ajoute le layout au AlertDialog box
        formBox.setView(web);

// On ajoute nos boutons
        formBox.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            // The PDF is loaded in a new WebView that is never attached to a layout. When it
            // reports a download, the URL is handed to an ACTION_VIEW intent so another app can
            // open it.
            public void onClick(DialogInterface dialog, int which) {
                // Lorsque l'on appuie sur ce bouton, on appelle un Toast
                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();
                WebView wv = new WebView(TexteChant5.this);
                wv.loadUrl("http://telechargement.example/ChantDeVictoireProPDF/pdf/web/Fpdf/005.pdf");
                wv.getSettings().setJavaScriptEnabled(true);
                wv.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });

            }
        });
        formBox.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

// On affiche la fenetre
        formBox.show();
        //Fin de Partition
    }

    /**
     * The pattern waits 0 ms, vibrates 25 ms, pauses 50 ms, then vibrates 25 ms.
     */
    private class MTask extends TimerTask {

        @Override
        public void run() {

// Motif de vibration joue une seule fois (-1 : pas de repetition)
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);

        }

    }

}
