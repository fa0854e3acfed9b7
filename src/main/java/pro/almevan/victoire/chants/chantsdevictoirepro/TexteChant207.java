/*
 * Shows the lyrics of song 207 with two audio tracks prepared from assets: a MIDI file and a
 * shared MP3. The user picks a track with radio buttons, then drives it through play, pause, skip
 * buttons and a seek bar. onCreate binds the views and prepares both MediaPlayer instances. play()
 * copies the chosen one into MuSo, and pause(), forward(), rewind() and UpdateSongTime all act on
 * MuSo, so play() must run before any of them. The options menu and a long press on the layout
 * open a text size dialog. The menu also opens a score dialog, an SMS draft, help, about and the
 * sound settings, and onDestroy stops the refresh and releases both players.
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

public class TexteChant207 extends AppCompatActivity implements View.OnLongClickListener{
    /**
     * MuSo is whichever track play() selected; m7 holds the song's MIDI asset and m6 the MP3
     * asset, both prepared once in onCreate.
     */
    private MediaPlayer MuSo,m6,mediaPlayer,m7;
    /**
     * Playback position in milliseconds, refreshed every 100 ms by UpdateSongTime and shifted by
     * forward() and rewind().
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Built while the activity is constructed on the main thread, so it posts to that thread's
     * looper and UpdateSongTime may update the seek bar directly.
     */
    private Handler myHandler = new Handler();;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private TextView sms,taille;
    Vibrator vibrator;
    LinearLayout view;


    /**
     * Skip step for forward() and rewind(), 5000 ms, that is five seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Static, so it is shared by every instance of this class in the process. Every play still
     * sets the seek bar maximum from the current track's duration.
     */
    public static int oneTimeOnly = 0;
    /**
     * rdo1 selects m7 and shows " SON", rdo2 selects m6 and shows " VOIX".
     */
    private RadioButton rdo1,rdo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant207);
        final ActionBar actionBar = getSupportActionBar();
        // The up arrow this enables is delivered to onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        //MENU DE LA TAILLE DU TEXTE
        view = (LinearLayout) findViewById(R.id.view1);
        // A long press on the lyrics layout opens the text size dialog through onLongClick.
        view.setOnLongClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // Both buttons start disabled; play() leaves stop enabled and play disabled, and pause()
        // disables both again.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1  = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 =(RadioButton) findViewById(R.id.PlayVoix);
        // The lyrics view, whose text becomes the SMS body and whose size tailleSize changes.
        sms=(TextView)findViewById(R.id.textView1);

        m7= new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = this.getAssets().openFd("207.mid");
            // Offset and length select the asset's bytes inside the packaged file, and the player
            // keeps its own reference, so the descriptor can be closed right after.
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {}
        m6= new MediaPlayer();


        try{
            // Same preparation for the MP3 track held in m6.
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
        // Returning true makes the inflated menu show.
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
            // smsto: with no number leaves the recipient to the messaging app, and the body is the
            // current lyrics text.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body",sms.getText().toString());
            try {
                startActivity(smsIntent);

                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                // Reached when no installed app handles the SENDTO intent.
                Toast.makeText(TexteChant207.this,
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
            // Checked after the if chain because the up arrow matches none of the menu ids; both
            // players are stopped here, and releasing them is left to onDestroy.
            finish();
            m7.stop();
            m6.stop();
            return true;
        }

        // Ids not handled above go to the superclass.
        return super.onOptionsItemSelected(item);
    }


    /***************************Player************************************************************/

    public void play(View view) {
        // The cast requires play() to be wired only to RadioButtons.
        RadioButton rb =(RadioButton)view;
        boolean b=rb.isChecked();

        // Both checks run in turn, and the chosen radio disables the other one. The source
        // therefore stays fixed until pause() enables both radios again.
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
        // Duration in milliseconds becomes the seek bar maximum, for example 90000 for a 90 s
        // track, so progress maps one to one to position.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Starts the 100 ms seek bar refresh. Each play() call replaces any pending chain.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }//fin de play

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause",
                Toast.LENGTH_SHORT).show();
        // A paused player keeps its position, so the next play() resumes from there and reads that
        // position back into startTime.
        MuSo.pause();
        myHandler.removeCallbacks(UpdateSongTime);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);

        // Re-enabling both radios lets the user switch source; the other player then continues
        // from its own position.
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);


    }//fin de pause

    // Updates the seek bar with the playback position every 100 ms
    private Runnable UpdateSongTime = new Runnable() {
        // Reschedules itself every 100 ms. pause() and onDestroy() remove the callback.
        public void run() {
            // The value written here is the base that forward() and rewind() add to or subtract
            // from.
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void forward(View view) {
        int temp = (int) startTime;
        // The target must not pass the duration: at 80000 of 90000 it seeks to 85000, and at 86000
        // the target 91000 is refused with a toast.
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
        // The target must stay strictly above zero: from 12000 it seeks to 7000, while from
        // exactly 5000 the result 0 is refused.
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

        // The refresh is removed before release so the runnable never queries a released player.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    private class MTask extends TimerTask {
        public void run() {
            // Pattern timings in ms alternate off and on: wait 0, buzz 25, pause 50, buzz 25; -1
            // plays it once.
            long pattern[] = {0, 25, 50, 25};

            vibrator.vibrate(pattern, -1);
        }
    }



    @Override
    public boolean onLongClick(View v) {
        // A 100 ms buzz confirms the long press, and returning false reports it as not consumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }
    /**
     * Dialgue taille texte
     */
    private void tailleSize() {
        // Builds a dialog holding a 0 to 100 seek bar and a sample label. Moving the bar resizes
        // the lyrics view immediately in sp, Ok keeps the size and Annuler restores 17 sp. Each
        // call builds a new dialog whose bar starts at 0, not at the current size.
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
                // The raw progress is used as the size, so dragging to 0 gives a size of 0 sp.
                txtView.setTextSize(p);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
        // Ok only toasts, since the size was already applied while dragging.
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(TexteChant207.this.getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        dialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Restores the lyrics view to 17 sp whatever size was chosen.
                txtView.setTextSize(17);
                Toast.makeText(TexteChant207.this.getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();

    }/*taille du texte*/



    //*****PARTITION****///
    private void Dialoguepartion(){
        // The score page starts loading into a new WebView before the connectivity check. When
        // online, the dialog shows that page, and links followed inside it stay in the dialog.
        // When offline, the WebView is hidden and a message asks the user to connect.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Partition ");

        WebView webView=new WebView(TexteChant207.this);

        webView.loadUrl("http://partitions.example/pdf/web/viewer.html?q=207");
        webView.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager cm =
                (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network yields null, which counts as disconnected.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected){
            alertDialog.setIcon(android.R.drawable.star_on);
            webView.setWebViewClient(new WebViewClient() {
                // Loading the link in the same view and returning true keeps navigation inside the
                // dialog instead of an external browser.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }else{

            // Hidden, so only the title, icon and message remain visible.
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
                // This second WebView is never added to a layout and serves only to load the PDF
                // address. When that load turns into a download, its listener hands the URL to an
                // ACTION_VIEW intent so another app opens the file.
                WebView pdf=new WebView(TexteChant207.this);
                pdf.loadUrl("http://partitions.example/pdf/web/Fpdf/207.pdf");
                pdf.getSettings().setJavaScriptEnabled(true);
                pdf.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        TexteChant207.this.startActivity(i);
                    }
                });
            }
        });
        //Fin de partition en pdf
        //deBut de fermer
        alertDialog.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });
        //fin de fermer
        alertDialog.show();
    }/*fin de partition*/





}//fin de la classe
