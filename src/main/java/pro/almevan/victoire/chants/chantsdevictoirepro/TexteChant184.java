/*
 * Shows a song text with playback of one of two bundled audio assets chosen by radio buttons, plus
 * a text-size dialog and an online score viewer. onCreate prepares both MediaPlayers. play points
 * MuSo at the checked one, starts it, sizes the progress bar to its duration and posts
 * UpdateSongTime, which every 100 ms reads MuSo's position into startTime and the bar. pause,
 * forward and rewind act on MuSo, so play must run before pause. onDestroy stops the loop and
 * releases both players.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

public class TexteChant184 extends AppCompatActivity implements View.OnLongClickListener{

    private RadioButton rdo1;
    private RadioButton rdo2;
    private TextView taille;
    private TextView sms;
    /**
     * Points to sonPlayer or voixPlayer once play has run and is null before that, so every method
     * that uses it depends on an earlier play.
     */
    private MediaPlayer MuSo;
    private MediaPlayer voixPlayer;
    private MediaPlayer sonPlayer;
    /**
     * Position and length in milliseconds of the player MuSo points to; both stay 0 until play
     * runs.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();;
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    /**
     * Static and shared by all instances. Set once a play has happened; each play still sets the
     * bar max for the selected player.
     */
    public static int oneTimeOnly = 0;
    Vibrator vibrator;
    LinearLayout view;
    private ImageButton playButton;
    private ImageButton stopButton;
    private MediaPlayer mediaPlayer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant184);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view= (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);
        vibrator=(Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id. seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // Both buttons start disabled, and play and pause set them from then on.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1=(RadioButton)findViewById(R.id.PlaySon);
        rdo2=(RadioButton)findViewById(R.id.PlayVoix);
        sms=(TextView)findViewById(R.id.textView1);
        // Each player is prepared from its own asset in its own try block, so a failure loading
        // one does not stop the other from being prepared.
        sonPlayer = new MediaPlayer();
        try
        {
            AssetFileDescriptor descriptor = getAssets().openFd("184.mid");
            sonPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            sonPlayer.prepare();
            sonPlayer.setLooping(false);
        }
        catch(Exception e)
        {

        }
        voixPlayer = new MediaPlayer();
        try
        {
            AssetFileDescriptor descriptor = getAssets().openFd("gtest.mp3");
            voixPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            voixPlayer.prepare();
            voixPlayer.setLooping(false);
        }
        catch(Exception e)
        {}


    }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Branches other than home only give feedback or launch something, then fall through to
        // super's result.
        int id = item.getItemId();



        if (id == R.id.action_partition) {
            Toast.makeText(getApplication(), "Chargement de la partition", Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }

        else if (id == R.id.action_taille) {
            Toast.makeText(getApplication(), "Taille du texte", Toast.LENGTH_SHORT).show();

            tailleSize();

        }
        else if (id==R.id.action_sms){
            // smsto: with no number lets the user choose the recipient, and sms_body pre-fills the
            // whole song text; if no app handles the intent, a toast replaces it.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());

            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this,
                        "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }

        }
        else if (id==R.id.action_aide){

            startActivity(new Intent(this, Aide.class));
            Toast.makeText(getApplication(), "Aide", Toast.LENGTH_SHORT).show();
        }

        else if (id==R.id.action_volume){
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(getApplication(), "gestion de volume", Toast.LENGTH_SHORT).show();

        }



        else if (id==R.id.action_apropos){

            startActivity(new Intent(this, Apropos.class));
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro", Toast.LENGTH_SHORT).show();
        }

        // Up navigation finishes the screen and stops both players at once; release still happens
        // in onDestroy.
        if (item.getItemId() == android.R.id.home) {
            finish();
            sonPlayer.stop();
            voixPlayer.stop();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * view is cast to RadioButton, so play must be called from a radio button, and any other view
     * type throws ClassCastException. The two checks are independent, so if both were checked,
     * voixPlayer is the one started.
     */
    public void play(View view) {

        boolean checked = ((RadioButton) view).isChecked();
        // Choosing the sound disables the voice button, and choosing the voice disables the sound
        // button, until pause re-enables both, so the source cannot be switched while one is
        // playing.
        if(rdo1.isChecked()){MuSo=sonPlayer;
            Toast.makeText(getApplicationContext(), " SON", Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);
    }
        if(rdo2.isChecked())  {
            MuSo = voixPlayer;
            Toast.makeText(getApplicationContext(), " VOIX", Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
 }
        // If neither radio button is checked, MuSo keeps its previous player, or is still null on
        // the first call.
        MuSo.start();
        playButton.setEnabled(true);
        // Duration comes from whichever player is now selected, and the bar max follows it.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();



           if (oneTimeOnly == 0) {
                oneTimeOnly = 1;
          }

        seekbar.setMax((int) finalTime);
        seekbar.setProgress((int) startTime);
            // Each play replaces any earlier progress loop; it is removed in onDestroy.
            myHandler.removeCallbacks(UpdateSongTime);
            myHandler.postDelayed(UpdateSongTime, 100);

            stopButton.setEnabled(true);
        playButton.setEnabled(false);

        }

        /**
         * Pauses only the current player and disables both buttons, leaving the radio buttons as
         * the controls re-enabled here. A later play on the other source starts that player from
         * its own position, while this one stays paused where it stopped.
         */
        public void pause(View view) {
            Toast.makeText(getApplicationContext(), "Pause", Toast.LENGTH_SHORT).show();
            MuSo.pause();
            stopButton.setEnabled(false);
            playButton.setEnabled(false);
            rdo1.setEnabled(true);
            rdo2.setEnabled(true);
        }

        /**
         * Reads whichever player MuSo currently points to, every 100 ms, and keeps reposting
         * until the activity is destroyed.
         */
        private Runnable UpdateSongTime = new Runnable() {
            public void run() {
                startTime = MuSo.getCurrentPosition();

                seekbar.setProgress((int) startTime);
                myHandler.postDelayed(this, 100);

            }
        };

        /**
         * Jumps 5000 ms ahead only within finalTime. Before any play finalTime is 0, so this shows
         * the toast and never touches the still-null MuSo; at 40000 ms of a 42000 ms track, 45000
         * is refused.
         */
        public void forward(View view) {
            if (((int) startTime + forwardTime) <= finalTime) {
                startTime = startTime + forwardTime;
                MuSo.seekTo((int) startTime);
            } else {
                Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Jumps back 5000 ms only if the result stays above 0. At 4000 ms the target of -1000 is
         * refused, and before any play startTime is 0, so MuSo is not touched.
         */
        public void rewind(View view) {
            if (((int) startTime - backwardTime) > 0) {
                startTime = startTime - backwardTime;

                MuSo.seekTo((int) startTime);
            } else {
                Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onDestroy() {

            // Both players are stopped, then released.
            myHandler.removeCallbacks(UpdateSongTime);
            // Stopping both players covers whichever one MuSo points to as well as the one never
            // started.
            sonPlayer.stop();
            voixPlayer.stop();
            sonPlayer.release();
            voixPlayer.release();
            Log.i("", "onDestroy");
            super.onDestroy();
        }

    private class MTask extends TimerTask {


        public void run() {
            vibrator.vibrate(new long[]{0, 25, 50, 25},-1);

        }

    }

    @Override
    public boolean onLongClick(View v) {

        // Vibrates for 100 ms, then opens the same text-size dialog as the menu item; returning
        // false reports the long click as not consumed.
        vibrator.vibrate(100);

        tailleSize();


        return false;
    }



    /**
     * Builds a dialog with a 0 to 100 slider and a sample label; each slider change resizes the
     * main text at once, so the effect shows before the user confirms.
     */
    private void tailleSize() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle("Augmenter la taille du texte");

        // Setting Dialog Message
        alertDialog.setMessage("Bouger le Seekbar ");

        // lets add seek bar to dialog
        // i,e we will change the size of text using seekbar
        LinearLayout l = new LinearLayout(this);
        final TextView txtView=new TextView(this);
        txtView.setText("Hello Android");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(lp);

        final SeekBar seekBar=new SeekBar(this);
        seekBar.setMax(100);  // 100 is maximux size of text
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout. LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT );
        seekBar. setLayoutParams(lp1);
        l.addView(seekBar);
        l.addView(txtView);
        alertDialog.setView(l); // finally add layout for dialog

        // seekbar code
        final TextView txt=(TextView)findViewById(R.id.textView1);
        // setTextSize(float) takes scaled pixels, so progress 30 gives 30sp text and progress 0
        // gives size 0.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p=10;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {


                // to set the progress size in TextView

                p=progress;
                txt.setTextSize(p);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });





        // Ok keeps whatever size the slider last set and only shows a confirmation toast.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            //Taille du texte si les changements sont satisfaisants et on valide

            public void onClick(DialogInterface arg0, int arg1) {

                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });



        // Annuler sets the text to a fixed 17sp, whatever it was before the dialog opened.
        alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {



            public void onClick(DialogInterface dialog, int which) {
                // on pressing cancel button

                txt.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();

            }


        });


        alertDialog.show();



    }

    /**
     * Opens a dialog around a WebView showing the score page for this song, with JavaScript
     * enabled for the page's viewer. The load is requested before the connection check, which only
     * decides how the dialog looks.
     */
    private void Dialoguepartion() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Partition ");

        final WebView zoomweb = new WebView(this);
        zoomweb.loadUrl("https://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=184");

        final WebSettings webSettings = zoomweb.getSettings();
        webSettings.setJavaScriptEnabled(true);


        // vérifier la disponibilité d'une connection Internet
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so both a missing and a
        // disconnected network take the offline branch.
        if (networkInfo != null && networkInfo.isConnected())
        {

            alertDialog.setIcon(android.R.drawable.stat_sys_download);
            // Loading each followed link in the same WebView and returning true keeps navigation
            // inside the dialog rather than handing it to another app.
            zoomweb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });


        }
        else{
            zoomweb.setVisibility(View.GONE);
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");

        }
        // The WebView is set as the dialog view in both branches; offline it is GONE, so only the
        // message and the alert icon show.
        alertDialog.setView(zoomweb);
        alertDialog.setNegativeButton("Fermer",  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }

        });
        alertDialog.show();

    }



}
