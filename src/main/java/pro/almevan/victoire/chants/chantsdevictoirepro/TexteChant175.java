/*
 * Shows the text of hymn 175 with two playback sources, a MIDI track and a voice recording, plus
 * text resizing, SMS sharing and a score dialog. onCreate prepares both players. play() selects
 * one through the radio buttons, starts it and keeps a 100 ms loop that writes the position into
 * the seek bar. forward() and rewind() move 5 seconds from that polled position, and pause() stops
 * playback and unlocks the radio choice. onDestroy cancels the loop and releases both players. A
 * long press or a menu item opens the size dialog, and the score dialog shows a web viewer only
 * when a network is connected.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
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

public class TexteChant175 extends AppCompatActivity implements View.OnLongClickListener  {

    /**
     * Playback position in milliseconds as last read by UpdateSongTime; forward() and rewind()
     * compute their targets from it and then update it.
     */
    private double startTime = 0;
    /**
     * Length in milliseconds of the source picked in play(), used both as the seek bar maximum and
     * as the limit for forward().
     */
    private double finalTime = 0;
    private ImageButton playButton;
    private ImageButton stopButton;
    private Handler myHandler = new Handler();
    /**
     * Each skip in forward() or rewind() moves 5000 ms.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    /**
     * Static and shared across instances; it is set to 1 after the first play() call.
     */
    public static int oneTimeOnly = 0;
    private RadioButton rdo1;
    private RadioButton rdo2;
    /**
     * Set in play() to midiPlayer or voicePlayer according to the checked radio button; every
     * playback control goes through it, and it is null before the first play().
     */
    private MediaPlayer MuSo;
    private MediaPlayer mediaPlayer;
    private MediaPlayer midiPlayer;
    private MediaPlayer voicePlayer;
    /**
     * Root layout; its long press opens the text-size dialog.
     */
    LinearLayout view;
    Vibrator vibrator;

    private TextView sms;
    private TextView taille;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant175);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view = (LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener( this);
        vibrator = (Vibrator)getSystemService(this.VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        // The bar is not clickable and only follows playback; stop and play stay disabled until
        // play() runs.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        // Hymn text: its content fills the SMS body, and tailleSize() changes its size through the
        // same id.
        sms = (TextView) findViewById(R.id.textView1);





        // Each player is prepared synchronously, so play() can call start() right away. An
        // exception while opening or preparing is caught and ignored, and the activity still
        // shows.
        midiPlayer = new MediaPlayer();
        try
        {
            AssetFileDescriptor afd = getAssets().openFd("175.mid");
            // The descriptor may be closed once setDataSource returns, so afd is closed before
            // prepare().
            midiPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            midiPlayer.prepare();
            midiPlayer.setLooping(false);
        }
        catch (Exception e)
        {  }

        voicePlayer = new MediaPlayer();
        try
        {
            // The voice track uses the gtest.mp3 asset and follows the same setup as the MIDI
            // player.
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            voicePlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            voicePlayer.prepare();
            voicePlayer.setLooping(false);

        }
        catch (Exception e)
        {   }


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The if/else chain handles menu items, and the home test after it is separate: only home
        // returns true here, and all other items fall through to the superclass.
        int id = item.getItemId();


        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();

            Dialoguepartion();

        }else if (id == R.id.action_taille) {

            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
            tailleSize();

        } else if (id == R.id.action_sms) {

            // A SENDTO intent with an smsto: URI and no number opens a messaging app with the hymn
            // text as its body; if no app can handle it, the exception is turned into a toast.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body",sms.getText().toString());
            try {
                startActivity(smsIntent);
                Log.i("SMS Envoyer...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
            }

        }else if(id==R.id.action_aide){

            Intent i = new Intent(TexteChant175.this, Aide.class);
            startActivity(i);
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_volume) {

            // Hands volume control to the system sound settings screen.
            Intent i = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(i);
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        }else if (id == R.id.action_apropos) {



            Intent i = new Intent(TexteChant175.this, Apropos.class);
            startActivity(i);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();

        }

        if (item.getItemId() == android.R.id.home) {

            finish(); // l’activitée actuelle est détruite & on revient à l’activité mère:
            // Destruction comes later than finish(), so the players are still usable here;
            // onDestroy() stops them again before releasing them.
            midiPlayer.stop();
            voicePlayer.stop();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Bound to the radio buttons, since the view is cast to RadioButton. rdo1 picks the MIDI
     * player and rdo2 the voice one, and the unselected radio is locked while playing; the seek
     * bar then takes the duration as its maximum and the position as its progress.
     */
    public void play(View view){

        boolean checked = ((RadioButton) view).isChecked();

        if(rdo1.isChecked()) {

            MuSo=midiPlayer;
            Toast.makeText(getApplicationContext()," SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);

        }
        if(rdo2.isChecked()) {
            MuSo = voicePlayer;
            Toast.makeText(getApplicationContext()," VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);

        }

        MuSo.start();
        playButton.setEnabled(true);

        // Both values are in milliseconds; a 120000 ms track sets the bar's maximum to 120000, so
        // its progress is also in milliseconds.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int)startTime);


        // Each play() call replaces the earlier 100 ms loop; it is cancelled in onDestroy().
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);


    }


    /**
     * Pausing frees both radio buttons so that the next play() may switch source; the update loop
     * continues and keeps showing the paused position.
     */
    public void pause(View view){
        Toast.makeText(getApplicationContext(),"Pause", Toast.LENGTH_SHORT).show();
        MuSo.pause();

        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }


    /**
     * Every 100 ms it reads the current player's position into startTime and the seek bar, then
     * reposts itself; only removeCallbacks, as in play() and onDestroy(), ends it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {

            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Moves forward only if the target stays within the duration. Example: startTime 30000 and
     * finalTime 40000 give 35000, which is accepted; at 36000 the target 41000 is past 40000 and a
     * toast appears.
     */
    public void forward(View view) {

        int temp = (int)startTime;

        if((temp+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();}
    }


    /**
     * Moves back only when the result is above zero. Example: startTime 6000 seeks to 1000, while
     * startTime 4000 gives -1000 and shows the toast.
     */
    public void rewind(View view) {
        int temp = (int)startTime;
        if((temp-backwardTime)>0){
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();}
    }



    @Override
    protected void onDestroy() {

        // The loop is removed before the players are released so that it cannot query them
        // afterwards; both players are stopped and released regardless of which one was used.
        myHandler.removeCallbacks(UpdateSongTime);
        midiPlayer.stop();
        voicePlayer.stop();
        midiPlayer.release();
        voicePlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }






    @Override
    public boolean onLongClick(View v) {

        // A 100 ms vibration confirms the long press before the size dialog opens; returning false
        // leaves the event unconsumed.
        vibrator.vibrate(100);
        tailleSize();
        return false;
    }


    private void tailleSize() {

        // Builds the size dialog: a seek bar from 0 to 100 whose value is applied immediately as
        // the hymn text size, so the text changes while sliding. Ok keeps the chosen size and
        // Annuler restores a fixed one.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Augmenter la taille du texte");
        alert.setMessage("Bouger le Seekbar ");



        // Defines a new Layout
        LinearLayout linear=new LinearLayout(this);


        final TextView dialogTextView = new TextView(this);
        dialogTextView.setText("Hello Android");
        dialogTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));





        // Add a new SeekBar
        SeekBar seekBar= new SeekBar(this);
        // The progress value is passed unchanged to setTextSize, read in scaled pixels; progress
        // 30 means 30sp.
        seekBar.setMax(100);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        linear.addView(seekBar);
        linear.addView(dialogTextView);

        alert.setView(linear);

        // enlarge text
        final TextView txtView = (TextView) findViewById(R.id.textView1);




        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            // Last progress value; its starting 10 is replaced on the first change before it is
            // ever read.
            int p=10;

            public void onProgressChanged(SeekBar skBar, int i, boolean b) {
                p = i;
                txtView.setTextSize(p);

            }

            public void onStartTrackingTouch(SeekBar skBar) {

            }

            public void onStopTrackingTouch(SeekBar skBar) {

            }

        });


        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(),"VALIDE", Toast.LENGTH_LONG).show();

            }
        });

        alert.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Cancelling sets 17sp, not the size the text had before the dialog.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte", Toast.LENGTH_LONG).show();
            }
        });
        alert.show();

    }


    //******** Onglet Partition *****************************************************************************

    private void Dialoguepartion() {

        // Score dialog: the viewer page for hymn 175 is requested first, then the network is
        // checked. When connected, links open inside the WebView; otherwise the WebView is hidden
        // and a message asks for a connection.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Partition ");

        //---- { WEB VIEW }-------------------------------------------------------------------------
        final WebView wv = new WebView(this);
        wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q="+"175");

        wv.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager cnManager = (ConnectivityManager) TexteChant175.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no active network, so it is tested before isConnected().
        NetworkInfo netInfo = cnManager.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {

            // CODE d ouverture de l'url ici ...
            alert.setIcon(android.R.drawable.star_on);
            // Loading each link in the same view and returning true keeps browsing inside the
            // dialog.
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

        } else {

            // no internet connection found.Alert dialog box.
            wv.setVisibility(View.GONE);
            // Offline, the dialog shows only the warning icon and message, yet the download button
            // remains.
            alert.setIcon(android.R.drawable.ic_dialog_alert);
            alert.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

        }

        alert.setView(wv);

        alert.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // connexion web

                Toast.makeText(getApplicationContext(), "Telechargement en cours...", Toast.LENGTH_LONG).show();

                // This WebView is never attached to a layout; it loads the PDF address, and if
                // WebView sees a download, the listener passes the URL to an external app with
                // ACTION_VIEW.
                final WebView wr = new WebView(TexteChant175.this);
                wr.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/"+ "175" +".pdf");
                wr.getSettings().setJavaScriptEnabled(true);
                wr.setDownloadListener(new DownloadListener() {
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

        alert.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Closing only dismisses the dialog.
                dialog.dismiss();
            }
        });

        alert.show();

    }

    private class MTask extends TimerTask {
        @Override
        public void run() {

            // Vibration pattern: no delay, buzz 25 ms, pause 50 ms, buzz 25 ms; -1 means no
            // repeat.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }
}
