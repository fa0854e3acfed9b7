/*
 * Shows the text of one hymn with an audio panel that plays either a MIDI asset or an MP3 asset,
 * chosen by two radio buttons, and a seekbar that a 100 ms Handler loop keeps in step with the
 * active player. onCreate prepares both players up front. play copies the chosen one into the
 * shared MuSo field, and pause, forward, rewind and the updater all act on whatever MuSo holds, so
 * play must run before any of them. The action bar menu opens a sheet-music dialog in a WebView, a
 * text-size dialog, an SMS with the hymn text filled in, help, about and the system sound
 * settings. onDestroy stops the loop and releases both players.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant249 extends AppCompatActivity implements View.OnLongClickListener {
    private MediaPlayer mediaPlayer;

    /**
     * Holds the player that play last chose, either midiPlayer or mp3Player. It is null until play
     * has run once.
     */
    private MediaPlayer MuSo;
    private MediaPlayer midiPlayer;
    private MediaPlayer mp3Player;

    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private RadioButton rdo1;
    private RadioButton rdo2;
    private TextView sms;


    /**
     * Both values are in milliseconds. The updater refreshes startTime, and forward and rewind
     * move it. play sets finalTime from the active player's duration.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    /**
     * This is the skip step for forward and rewind, so 5000 means 5 seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
    LinearLayout view;

    private TextView taille;


    /**
     * Wires the views and makes a long press on the text container open the size dialog. It then
     * prepares both players synchronously from assets. The play and stop buttons start disabled,
     * and play enables the stop button later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant249);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        view=(LinearLayout)findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);

        seekbar = (SeekBar)findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton = (ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = findViewById(R.id.PlaySon);
        rdo2 = findViewById(R.id.PlayVoix);


        sms = (TextView) findViewById(R.id.textView1);

        midiPlayer = new MediaPlayer();
        // Any failure while opening or preparing the asset is caught and ignored, which leaves
        // this player unprepared.
        try {
            AssetFileDescriptor afd = getAssets().openFd("249.mid");
            midiPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare is the blocking form, so the player is ready by the time onCreate returns.
            midiPlayer.prepare();
            midiPlayer.setLooping(false);
        } catch (Exception e) {}

        mp3Player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("gtest.mp3");
            mp3Player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mp3Player.prepare();
            mp3Player.setLooping(false);
        } catch (Exception e) {
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    /**
     * No branch returns on its own. After its action, each one falls through to the home check and
     * then to super, so only the home item returns true here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id==R.id.action_partition){
            Toast.makeText(getApplication(), "Chargement de la partition",
                    Toast.LENGTH_SHORT).show();

            Dialoguepartion();
        } else if(id == R.id.action_taille){

            Toast.makeText(getApplication(), "Taille du texte",
                    Toast.LENGTH_SHORT).show();

            tailleSize();

        }
        else if(id == R.id.action_sms){
            // The empty smsto: address opens a messaging app with no recipient and the hymn text
            // as the message body.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", sms.getText().toString());
            try{
                startActivity(smsIntent);
                Log.i("SMS Envoyer...","");
            }
            catch(ActivityNotFoundException ex){
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }

        else if (id == R.id.action_aide) {
            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide",
                    Toast.LENGTH_SHORT).show();
        }

        else if(id == R.id.action_volume){
            startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume",
                    Toast.LENGTH_SHORT).show();
        }

        else if(id == R.id.action_apropos){

            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro",
                    Toast.LENGTH_SHORT).show();
        }

        // Home finishes the activity and stops both players. onDestroy stops them again later and
        // releases them.
        if (item.getItemId() == android.R.id.home) {
            finish();
            midiPlayer.stop();
            mp3Player.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The cast means play must be called with a RadioButton as its view. If rdo1 is checked it
     * picks the MIDI player, if rdo2 is checked it picks the MP3 player, and it disables the other
     * radio so the source cannot switch mid-play. If neither radio is checked, MuSo keeps its
     * previous value.
     */
    public void play(View view){

        boolean checked = ((RadioButton) view).isChecked();
        if(rdo1.isChecked()){
            MuSo = midiPlayer;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);

        }
        if(rdo2.isChecked()){
            MuSo = mp3Player;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);

        }

        MuSo.start();
        playButton.setEnabled(true);
        // Duration and position come in milliseconds. For example, a 180000 ms track gives a
        // seekbar max of 180000, one step per millisecond.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        // oneTimeOnly is static, so it is shared by every instance of this class. The seekbar max
        // is set on every play, so it always matches the duration of the track being played.
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // This starts a loop that reposts itself every 100 ms and is not removed on pause. Any
        // pending run is removed first, so only one loop runs.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        // Play stays disabled both here and in pause, so restarting goes through the radio
        // buttons, which pause re-enables.
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }
    /**
     * Pauses the active player and keeps its position. Re-enabling both radios lets the next play
     * pick either source, and each player resumes from its own position.
     */
    public void pause(View view){
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }

    /**
     * Copies the active player's position into startTime and the seekbar, then reposts itself.
     * While paused it keeps ticking and reads an unchanged position.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();

            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);

        }
    };

    /**
     * Skips only if the whole step fits in the track. At startTime 176000 with finalTime 180000,
     * the sum 181000 exceeds 180000, so a toast is shown instead. startTime changes at once, ahead
     * of the next updater tick.
     */
    public void forward(View view){
        int temp = (int)startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        }
        else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Needs strictly more than one step already played. At 5000 ms, 0 is not greater than 0, so it
     * refuses. At 7300 ms it seeks to 2300.
     */
    public void rewind(View view){

        int temp = (int)startTime;

        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        }
        else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * The loop is removed first so no later tick reads a released player. Both players are stopped
     * and then released, and neither can be used after this.
     */
    @Override
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        midiPlayer.stop();
        mp3Player.stop();
        midiPlayer.release();
        mp3Player.release();
        Log.i("", "onDestroy");
        super.onDestroy();

    }

    /**
     * Runs one short vibration pattern: wait 0 ms, vibrate 25 ms, pause 50 ms, vibrate 25 ms. A
     * repeat index of -1 means the pattern does not repeat.
     */
    private class MTask extends TimerTask{

        @Override
        public void run() {

            long[] pattern={0,25,50,25};
            vibrator.vibrate(pattern,-1);

        }
    }

    /**
     * Gives a 100 ms buzz and then opens the size dialog. Returning false reports the long press
     * as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);

        tailleSize();
        return false;
    }

    /**
     * Builds a dialog with a 0 to 100 seekbar that sets the text size of textView1 in sp as it
     * moves. Ok keeps the last size and Annuler resets it to 17. The seekbar starts at 0, and
     * nothing changes until it is moved.
     */
    private void tailleSize() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");

        LinearLayout lay=new LinearLayout(this);

        final TextView tv=new TextView(this);
        tv.setText("Hello Android");
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        SeekBar sb=new SeekBar(this);
        sb.setMax(100);
        sb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        lay.addView(sb);
        lay.addView(tv);

        builder.setView(lay);

        // This is the hymn text view, the same one whose text the SMS action sends.
        final TextView txtView = (TextView) findViewById(R.id.textView1);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int p=10;
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                p=progress;
                // The size applies immediately, so the page changes while the dialog is still
                // open. For example, progress 24 gives 24 sp, and dragging to 0 gives size 0.
                txtView.setTextSize(p);

            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });
        builder.show();

    }

    /**
     * Starts loading this hymn's score page in a WebView with JavaScript enabled, then builds the
     * dialog around it. The load starts before the connectivity check. When no network is
     * connected, the WebView is hidden and an offline message takes its place.
     */
    private void Dialoguepartion() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");

        final WebView wb = new WebView(this);
        wb.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=249");
        wb.getSettings().setJavaScriptEnabled(true);


        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A null result means there is no active network.
        NetworkInfo os = cm.getActiveNetworkInfo();
        if (os != null && os.isConnected()) {
            builder.setIcon(android.R.drawable.stat_sys_download);
            wb.setWebViewClient(new WebViewClient()
            {
                // Loading the URL here and returning true keeps tapped links inside this WebView.
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            wb.setVisibility(View.GONE);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }

        builder.setView(wb);
        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.show();

    }
}
