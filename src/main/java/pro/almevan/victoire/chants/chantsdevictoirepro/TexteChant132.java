/*
 * Runs the screen for hymn 132: two asset tracks ("132.mid" and "gtest.mp3") are prepared in
 * onCreate, and play() picks one by radio button into MuSo and drives a 100 ms position loop into
 * the seek bar. forward and rewind move the player by 5 s within the track bounds, using the last
 * sampled position. Both the text-size menu item and a long press on the text layout open
 * tailleSizeBar, a seek-bar dialog that resizes the hymn text live. tailleSize offers a
 * typed-value alternative with a lower bound of 17. The score dialog shows a web viewer when a
 * network is active, and onDestroy stops the loop and releases both players.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

/**
 * Listens for long presses on the text layout and answers each one with a short vibration and the
 * seek-bar size dialog.
 */
public class TexteChant132 extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * MIDI player, chosen when PlaySon (rdo1) is checked.
     */
    private MediaPlayer m7;
    /**
     * Vocal MP3 player, chosen when PlayVoix (rdo2) is checked.
     */
    private MediaPlayer m6;
    /**
     * Static per class, so it is independent of TexteChant131's counter. It is shared by every
     * TexteChant132 instance; every play() sets the seek bar maximum.
     */
    public static int oneTimeOnly = 0;
    /**
     * Holds m7 or m6 after play(); pause, forward, rewind and UpdateSongTime all go through it.
     */
    private MediaPlayer MuSo;
    ProgressDialog pDialog;

    //taille
    private TextView taille;
    /**
     * Stays null here, as do seekBarTail, prefs, webView, web_aide and pDialog.
     */
    private TextView textViewBar;
    private SeekBar seekBarTail;
    @SuppressWarnings("deprecation")
    private TextView sms;
    private SharedPreferences prefs;

    private WebView webView;
    private WebView web_aide;

    Vibrator vibrator;
    LinearLayout view;
    //seek bar
    private MediaPlayer mediaPlayer;
    /**
     * Position in milliseconds as last read from MuSo; forward and rewind compute from this
     * sample, not from a fresh read.
     */
    private double startTime = 0;
    /**
     * Duration in milliseconds from getDuration(), set by each play().
     */
    private double finalTime = 0;
    /**
     * Bound to the UI thread's looper, which lets the Runnable update the seek bar directly.
     */
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    private RadioButton rdo1;
    private RadioButton rdo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant132);
        // Fetch the action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator  = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A partir de ce composant on joue le son
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);

        // The transport buttons stay disabled until play() enables stop.
        seekbar.setClickable(false);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        // Radio buton checque enable
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);

        sms = (TextView) findViewById(R.id.textView1);
        //song audio
        m7 = new MediaPlayer();
        try {
            // openFd needs the asset stored uncompressed; the start offset and length select the
            // track bytes inside the package.
            AssetFileDescriptor descriptor = getAssets().openFd("132.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // MediaPlayer keeps its own copy of the descriptor, so closing it here does not affect
            // playback.
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);
        } catch (Exception e) {}

        //song vocal
        m6 = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            m6.prepare();
            m6.setLooping(false);
        } catch (Exception e) {}

    }
    // Menu icons are inflated just as they were with actionbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions are handled here, and the separate switch below catches the Up button.
        switch (item.getItemId())
        {
            case R.id.action_partition:
                Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
                Dialoguepartion();
                break;
            case R.id.action_taille:
                Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();
                // The menu uses the seek-bar dialog, not the typed-value tailleSize dialog.
                tailleSizeBar();

                break;
            case R.id.action_sms:
                // "smsto:" without a number opens an SMS composer with the recipient left empty
                // and the body set from sms_body.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sendIntent.putExtra("sms_body", sms.getText().toString());
                try {
                    startActivity(sendIntent);
                    Log.i("SMS Envoyer...", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(TexteChant132.this, "SMS a échoué, s'il vous plait réessayer plus tard.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_aide:
                Intent aide = new Intent(this, Aide.class);
                startActivity(aide);
                Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_volume:
                Intent volume = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
                startActivity(volume);
                Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_apropos:
                Intent apropos = new Intent(this, Apropos.class);
                startActivity(apropos);
                Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Stopping both players here ends playback immediately on Up, before onDestroy
                // releases them.
                finish();
                m7.stop();
                m6.stop();
                return true;
        }
        // Reached by every item except Up.
        return super.onOptionsItemSelected(item);

    }

    public void play(View view) {
        ((RadioButton) view).isChecked();

        // If both radio buttons were checked, rdo2 would win because its check runs second; the
        // unchosen button is disabled until pause().
        if(rdo1.isChecked()){
            MuSo = m7;
            Toast.makeText(getApplicationContext()," SON",Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
        }

        if(rdo2.isChecked()){
            MuSo = m6;
            Toast.makeText(getApplicationContext()," VOIX",Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }


        // Resumes from the current position if this player was paused earlier.
        MuSo.start();

        playButton.setEnabled(true);

        // For example, a 150000 ms track sets the seek bar range to 0–150000.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int)startTime);
        // Clearing any pending update first means only one loop is ever posted, however many times
        // play() is called.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime,100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
    }

    //Mise a jour de la position de lecture
    private Runnable UpdateSongTime = new Runnable() {
        // Samples MuSo every 100 ms and reposts itself; only onDestroy removes it in this class.
        public void run() {

            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int)startTime);
            myHandler.postDelayed(this,100);
        }
    };

    //Pause
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT)
                .show();
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        // Radio buton checque enable
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);
    }

    public void forward(View view) {

        int temp = (int)startTime;

        // With finalTime 150000, a sample of 140000 jumps to 145000, while 146000 would reach
        // 151000 and shows the toast.
        if((temp+forwardTime)<=finalTime){
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    //Rewind
    public void rewind(View view) {

        int temp = (int)startTime;

        // Rewinding must leave a strictly positive position: 9000 goes to 4000, while 5000 is
        // refused.
        if((temp-backwardTime)>0){
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        }else{
            Toast.makeText(getApplicationContext(), "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    @Override
    protected void onDestroy() {

        // The update loop goes first so it cannot read a player that has been released.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        // After release() neither player can be started again; a new activity instance prepares
        // fresh ones.
        m7.release();
        m6.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    private class MTask extends TimerTask {

        public void run() {
            // Vibrates once with the pattern 0 ms wait, 25 on, 50 off, 25 on; -1 means the pattern
            // does not repeat.
            vibrator.vibrate(new long[]{0,25,50,25},-1);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        vibrator.vibrate(100);
        tailleSizeBar();
        // Returns false, so the long press is reported as not consumed.
        return false;
    }

    private void tailleSize(){
        // Builds a custom dialog from dialoguetaille, which must contain the dialog_libelle field
        // and the dialog_btn_valider button.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoguetaille);
        dialog.setTitle("Augmenter la taille");
        taille = (EditText) dialog.findViewById(R.id.dialog_libelle);
        Button valider = (Button) dialog.findViewById(R.id.dialog_btn_valider);
        valider.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed size must parse as a number of at least 17. For example, "20" sets 20
                // sp and closes the dialog, while "12" shows the warning, clears the field and
                // leaves the dialog open.
                if(((Double.valueOf(taille.getText().toString())< 17.0)||(taille.getText().toString().equals("")))){
                    Toast.makeText(getApplicationContext(), "Entrer une valeur >=17", Toast.LENGTH_LONG).show();
                    taille.setText("");
                }
                else{
                    TextView view = (TextView)findViewById(R.id.textView1);
                    // setTextSize(float) takes sp units.
                    view.setTextSize(Float.parseFloat((taille.getText().toString())));
                    Toast.makeText(getApplicationContext(), "Taille du texte " + taille.getText().toString(), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }



    //Dialougue telecharger la partition en pdf
    private void Dialoguepartion(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Partition "); // titre du dialogue

        // This WebView becomes the dialog body and shows the score viewer page for hymn 132.
        final WebView webView = new WebView(this);
        // The page loads before the connectivity check.
        webView.loadUrl("https://chorale-scores.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=132");
        webView.getSettings().setJavaScriptEnabled(true);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null result from getActiveNetworkInfo means there is no active network, and it counts
        // as not connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            alertDialog.setIcon(android.R.drawable.stat_sys_download);
            // Followed links open inside this WebView because the override loads them itself and
            // returns true.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            // Pas connecté
            webView.setVisibility(View.GONE);
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert); // icon
            alertDialog.setMessage("FICHIER NON TELECHARGE \n VEILLEZ VOUS CONNECTEZ A INTERNET.");
        }

        alertDialog.setView(webView);

        // This dialog has only a close button.
        alertDialog.setNegativeButton("Fermer", new DialogInterface.OnClickListener()   {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();

    }

    //Pop up bar
    private void tailleSizeBar(){
        // Builds the dialog used by both the menu and the long press: a 0–100 seek bar above a
        // sample label.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Augmenter la taille du texte");
        alertDialog.setMessage("Bouger le Seekbar ");

        LinearLayout linearLayout = new LinearLayout(this);
        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(params1);

        SeekBar seek = new SeekBar(this);
        seek.setMax(100);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        seek.setLayoutParams(params);

        linearLayout.addView(seek);
        linearLayout.addView(txtView);

        alertDialog.setView(linearLayout);

        final TextView txtV = (TextView)findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p =10;
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                p = progress;
                // Applied on every change as sp, so progress 30 gives 30 sp text at once, and
                // progress 0 gives size 0.
                txtV.setTextSize(p);
            }
            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });
        // "Ok" just confirms, since the size was already set while the bar moved.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()   {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });
        alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener()   {
            public void onClick(DialogInterface dialog, int which) {
                // "Annuler" resets to a fixed 17 sp, whatever size the text had before.
                txtV.setTextSize(17.f);
                Toast.makeText(getApplicationContext(), "Taille initiale du texte" , Toast.LENGTH_LONG).show();
            }
        });
        alertDialog.show();
    }
}
