/*
 * Shows the lyrics of song 208 and plays one of two tracks prepared from assets, the song's MIDI
 * file or a shared MP3, chosen with radio buttons. onCreate wires the views and prepares both
 * MediaPlayer instances. play() sets MuSo to the chosen one and starts a 100 ms seek bar refresh.
 * pause(), forward(), rewind() and UpdateSongTime then all use MuSo, which makes play() a
 * prerequisite for them. A long press or the menu opens a dialog that resizes the lyrics. The menu
 * also opens a score dialog, an SMS draft, help, about and sound settings, and onDestroy removes
 * the refresh and releases both players.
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

public class TexteChant208 extends AppCompatActivity implements View.OnLongClickListener{

    /**
     * MuSo points to the track picked in play(), m7 to the song's MIDI asset and m6 to the MP3
     * asset.
     */
    private MediaPlayer MuSo,m6,mediaPlayer,m7;
    /**
     * Position in milliseconds, written by play() and UpdateSongTime and moved by forward() and
     * rewind(); finalTime is the chosen track's duration.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created on the main thread during construction, so UpdateSongTime runs on the thread that
     * owns the seek bar.
     */
    private Handler myHandler = new Handler();;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView sms,taille;
    Vibrator vibrator;
    LinearLayout view;


    /**
     * Both skips move the position by 5000 ms.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Static, so it is shared by every instance of this class. Each play sets the seek bar
     * maximum to the current track duration.
     */
    public static int oneTimeOnly = 0;
    /**
     * rdo1 maps to m7 (" SON") and rdo2 to m6 (" VOIX").
     */
    private RadioButton rdo1,rdo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant208);


        final ActionBar actionBar = getSupportActionBar();
        // Clicks on the up arrow reach onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);

        //MENU DE LA TAILLE DU TEXTE
        view = (LinearLayout) findViewById(R.id.view1);
        // onLongClick handles this and opens the text size dialog.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        // Neither button is enabled at start; play() enables stop and disables play, and pause()
        // disables both.
        playButton.setEnabled(false);
        rdo1  = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 =(RadioButton) findViewById(R.id.PlayVoix);
        // Lyrics view, read for the SMS body and resized by tailleSize.
        sms=(TextView)findViewById(R.id.textView1);



        m7= new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = this.getAssets().openFd("208.mid");
            // Offset and length pick the asset's region inside the package, and closing the
            // descriptor once the data source is set does not affect the player.
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {}
        m6= new MediaPlayer();



        try{
            // Same setup for the shared MP3 in m6.
            AssetFileDescriptor descriptor = this.getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e) {}

    }//fin de onCreate



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        // true makes the menu appear.
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id=item.getItemId();

        //Actions dans le menu


        if  (id==R.id.action_partition){
            Toast.makeText(getApplication(),"Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();

        }
        else if  (id==R.id.action_taille){
            Toast.makeText(getApplication(),"Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();

        }
        else if  (id==R.id.action_sms){
            // smsto: without a number lets the user choose the recipient, and the lyrics text
            // fills the body.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body",sms.getText().toString());
            try {
                startActivity(smsIntent);

                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                // Shown when no app can handle the SENDTO intent.
                Toast.makeText(TexteChant208.this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }


        }
        else if  (id==R.id.action_aide){
            Intent intent= new Intent(this, Aide.class);
            startActivity(intent);
            Toast.makeText(getApplication(),"Aide",Toast.LENGTH_SHORT).show();

        }
        else if  (id==R.id.action_volume){
            final Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(),"gestion de volume",Toast.LENGTH_SHORT).show();

        }
        else if  (id==R.id.action_apropos){
            Intent intent= new Intent(this, Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(),"A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();

        }

        // Action sur la fleche de retour
        if (item.getItemId()==android.R.id.home) {
            // Tested apart from the chain because home matches none of the menu ids; both players
            // stop here, and onDestroy releases them.
            finish();
            m7.stop();
            m6.stop();
            return true;
        }

        // Unhandled ids go to the superclass.
        return super.onOptionsItemSelected(item);
    }


    /***************************Player************************************************************/

    public void play(View view) {
        // The cast means play() may only be attached to RadioButtons.
        RadioButton rb =(RadioButton)view;
        boolean b=rb.isChecked();

        // Each checked radio disables the other, so the track choice is locked until pause()
        // enables both again.
        if (rdo1.isChecked()){
            MuSo=m7;
            Toast.makeText(getApplicationContext(), " SON",
                    Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }
        if(rdo2.isChecked()){
            MuSo=m6;
            Toast.makeText(getApplicationContext(), " VOIX",
                    Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }

        MuSo.start() ;
        playButton.setEnabled(true);
        // The duration in ms becomes the seek bar maximum; a 120000 ms track gives a maximum of
        // 120000.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Each call restarts the single 100 ms refresh chain.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }//fin de play

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();
        // A paused player keeps its position, and a later play() resumes from it.
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        // With both radios enabled again, choosing the other one starts that player from its own
        // last position.
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);


    }//fin de pause

    // Updates the seek bar with the playback position every 100 ms
    private Runnable UpdateSongTime = new Runnable() {
        // Repeats every 100 ms; pause does not remove it, so it keeps running while paused.
        public void run() {
            // This copy of the position is what forward() and rewind() start from.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void forward(View view) {
        int temp = (int) startTime;
        // Seeks only if the target does not pass the duration: from 30000 of 120000 it goes to
        // 35000, and from 118000 the target 123000 is refused.
        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }/*fin de forward*/

    public void rewind(View view) {
        int temp = (int) startTime;
        // Requires a result above zero: from 9000 it goes to 4000, and from 5000 or less it is
        // refused.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter",
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {

        // Removing the repeating refresh first keeps it from reading a player after release.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        // After release neither player may be used again.
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    private class MTask extends TimerTask {
        public void run() {
            // Off/on timings in ms: 0 wait, 25 buzz, 50 wait, 25 buzz; -1 means no repeat.
            long pattern[] = {0, 25, 50, 25};

            vibrator.vibrate(pattern, -1);
        }
    }



    @Override
    public boolean onLongClick(View v) {
        // A 100 ms vibration acknowledges the long press, and false leaves the event unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    /**
     * Dialgue taille texte
     */
    private void tailleSize() {
        // Each call builds a fresh dialog whose 0 to 100 bar starts at 0. The bar resizes the
        // lyrics view live in sp, Ok keeps the result and Annuler sets it back to 17 sp. The
        // "Hello Android" label in the dialog is not resized.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Create Dialog
        dialog.setTitle("Augmenter la taille du texte");
        dialog.setMessage("Bouger le Seekbar ");
        // Set linear layout and add view
        LinearLayout linearLayout = new LinearLayout(this);
        final TextView textView = new TextView(this);
        textView.setText("Hello Android");
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(seekBar);
        linearLayout.addView(textView);
        dialog.setView(linearLayout);
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        // reglage du text view
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p = 10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p = progress;
                // Progress is used directly as the size, so a progress of 0 yields 0 sp text.
                txtView.setTextSize(p);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
        // The size was already set during dragging, so Ok just confirms it.
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(TexteChant208.this.getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Resets the lyrics to 17 sp.
                txtView.setTextSize(17);
                Toast.makeText(TexteChant208.this.getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();

    }/*taille du texte*/



    //*****PARTITION****///
    private void Dialoguepartion(){
        // The score page begins loading before connectivity is checked. If a network is connected,
        // the WebView stays and in-page links load inside it. Otherwise it is hidden and the
        // dialog shows a message asking to connect.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Partition ");

        WebView webView=new WebView(TexteChant208.this);

        webView.loadUrl("http://partitions.example/pdf/web/viewer.html?q=208");
        webView.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager cm =
                (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null network info counts as offline.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected){
            alertDialog.setIcon(android.R.drawable.star_on);
            webView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loading the link here keeps navigation inside this
                    // WebView.
                    view.loadUrl(url);
                    return true;
                }
            });
        }else{

            // Only the title, icon and message stay visible when offline.
            webView.setVisibility(View.GONE);

            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setMessage("FICHIER NON TELECHARGE "  +  "\n "+ "CONNECTEZ VOUS A INTERNET."  );
        }

        alertDialog.setView(webView);

        //Partition en PDF
        alertDialog.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...",
                        Toast.LENGTH_LONG).show();
                // This WebView is never attached to a view; it only loads the PDF address. When
                // that load becomes a download, its listener opens the URL through an ACTION_VIEW
                // intent in another app.
                WebView pdf=new WebView(TexteChant208.this);
                pdf.loadUrl("http://partitions.example/pdf/web/Fpdf/208.pdf");
                pdf.getSettings().setJavaScriptEnabled(true);
                pdf.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        TexteChant208.this.startActivity(i);
                    }
                });
            }
        });
        //Fin de partition en pdf
        //deBut de fermer
        alertDialog.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Closes the score dialog without further action.
                dialog.dismiss();
            }
        });
        //fin de fermer
        alertDialog.show();
    }/*fin de partition*/
}
