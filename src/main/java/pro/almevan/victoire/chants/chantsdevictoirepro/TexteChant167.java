/*
 * Activity for hymn 167 that shows its text and plays one of two bundled tracks, the hymn's MIDI
 * file or the shared MP3 voice file, picked by radio buttons. play stores the chosen player in
 * MuSo, starts it and begins a 100 ms Handler poll that keeps startTime and the seek bar in step
 * with playback; pause, forward and rewind then work on MuSo, so a track must be picked first. A
 * long press or menu item opens a live text-size dialog, and the menu also offers a score viewer,
 * SMS sharing, help, about and sound settings.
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

public class TexteChant167 extends AppCompatActivity implements   View.OnLongClickListener{
    private MediaPlayer mediaPlayer ;
    private TextView taille ;
    private TextView sms ;
    Vibrator vibrator;
    LinearLayout view;
    private MediaPlayer MuSo;
    private  MediaPlayer m6 ;
    private  MediaPlayer m7 ;
    private double startTime =0;
    private double finalTime =0;
    /**
     * Main-thread Handler, so UpdateSongTime and the click handlers never run at the same time.
     */
    private Handler myHandler = new Handler();;
    /**
     * Step, in milliseconds, used by forward; backwardTime is the step for rewind.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton, stopButton;
    private RadioButton rdo1, rdo2 ;
    /**
     * Static flag shared by all instances; play raises it to 1 and this class never lowers it.
     */
    public static int oneTimeOnly = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply every id looked up below, with matching view types, or the casts
        // fail.
        setContentView(R.layout.texte_chant167);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this);

        vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton)findViewById(R.id.imageButton1);
        stopButton=(ImageButton)findViewById(R.id.imageButton2);
        seekbar.setClickable(false);
        // Both image buttons start disabled until a track is started.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        // The same textView1 feeds the SMS body and is resized by the size dialog.
        sms= (TextView) findViewById(R.id.textView1);
       //Assets
        m7 = new MediaPlayer();

        // Prepared synchronously here so play can start without waiting; exceptions are caught and
        // ignored, so m7 stays in whatever state it had reached.
        try{
            AssetFileDescriptor descriptor = getAssets().openFd("167.mid");
            m7.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // setDataSource has taken what it needs from the descriptor, so closing it before
            // prepare is allowed.
            descriptor.close();
            m7.prepare();
            m7.setLooping(false);
        }catch (Exception ex){
        }

        m6 = new MediaPlayer();
        try{
            AssetFileDescriptor descriptor1 = getAssets().openFd("gtest.mp3");
            m6.setDataSource(descriptor1.getFileDescriptor(), descriptor1.getStartOffset(), descriptor1.getLength());
            descriptor1.close();
            m6.prepare();
            m6.setLooping(false);
        }catch (Exception ex){
        }


    }



    // chargement partition dans le Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }






    private class MTask extends TimerTask
    {
        @Override
        public void run()
        {
            // No initial delay, 25 ms on, 50 ms off, 25 ms on; the -1 index means the pattern
            // plays once.
            vibrator.vibrate(new long[]{0, 25, 50, 25},-1);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_partition) {
            Toast.makeText( getApplication(), "Chargement de la partition",Toast.LENGTH_SHORT).show();
            Dialoguepartion();
        }
        else if (id == R.id.action_taille) {

            Toast.makeText( getApplication(), "Taille du texte",Toast.LENGTH_SHORT).show();
            tailleSize();
        }

        else if (id == R.id.action_sms) {
            // An smsto: URI without a number lets the user pick the recipient; sms_body carries
            // the hymn text.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms.getText().toString());
            try {
                startActivity(sendIntent);
                Log.i("SMS Envoyer...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS a échoué, s'il vous plait réessayer plus tard.",
                        Toast.LENGTH_SHORT).show();
            }
        }
        else  if (id == R.id.action_aide) {
            startActivity(new Intent(this, Aide.class));
            Toast.makeText( getApplication(), "Aide",Toast.LENGTH_SHORT).show();
        }
        else  if (id == R.id.action_volume) {
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText( getApplication(), "gestion de volume",Toast.LENGTH_SHORT).show();
        }
        else  if (id == R.id.action_apropos) {
            startActivity(new Intent(this, Apropos.class));
            Toast.makeText( getApplication(), "A propos de Chants de Victoire Pro",Toast.LENGTH_SHORT).show();
        }
        // Handled outside the if-else chain; only the up arrow returns true directly, every other
        // id goes to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            // finish does not stop playback by itself, so both players are stopped here; onDestroy
            // releases them later.
            finish();
            //ArrÍTE LES MUSIQUES EN SORTANT
            m7.stop();
            m6.stop();

            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    // DEUX MUSIQUES (SON ET VOIX) dans assets

    public void play(View view){
        // Must be called with a RadioButton view, or the cast throws ClassCastException.
        RadioButton rb = (RadioButton) view;
        rb.isChecked();
        // Picking the MIDI track greys out the voice choice until pause enables both again.
        if (rdo1.isChecked()) {
            MuSo=m7;
            Toast.makeText(getApplicationContext(), " SON",Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false); // ENLEVE LE RDIO QUI N'EST PAS CHOISI peut changer à tout moment
        }
        // Checked independently of rdo1: if both were checked m6 would be used, and if neither is,
        // MuSo is left as it was, null on first use.
        if (rdo2.isChecked()) {
            MuSo=m6;
            Toast.makeText(getApplicationContext(), " VOIX",Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);
        }
        MuSo.start();
        playButton.setEnabled(true);
        // Both values are milliseconds, so a 95000 ms track sets the bar max to 95000 and progress
        // then equals the play position.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();

        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Clearing the pending tick before posting ensures only one update loop runs, however
        // often play is called.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        // Ends with stop enabled and play disabled; the earlier enable is overridden.
        playButton.setEnabled(false);
    }

    /**
     * Reads the live position into startTime and the bar, then posts itself again after 100 ms;
     * only removeCallbacks stops it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause",Toast.LENGTH_SHORT).show();
        // The poll is cancelled before pausing, so no tick reads the player mid-pause; the
        // position is kept and both radio buttons become selectable again.
        myHandler.removeCallbacks(UpdateSongTime);
        MuSo.pause();
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true);
        rdo2.setEnabled(true);

    }

    /**
     * Seeks 5000 ms ahead only when that stays within the duration: from 40000 of 95000 it goes to
     * 45000, while from 92000 the target 97000 is too far and a toast appears.
     */
    public void forward(View view) {
//check if we can go forward forwardTime milliseconds before the song ends
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    /**
     * Seeks 5000 ms back only when the result stays above 0: from 8000 it goes to 3000, while from
     * 4000 the target -1000 fails and a toast appears.
     */
    public void rewind(View view) {
//check if we can go back backwardTime milliseconds after the song starts
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Vous ne pouvez pas sauter", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    @Override
    protected void onDestroy() {
        // The poll is removed first so no queued tick touches the players after they are released
        // below.
        myHandler.removeCallbacks(UpdateSongTime);
        m7.stop();
        m6.stop();
        m7.release();
        m6.release();

        Log.i("", "onDestroy");

        super.onDestroy();
    }


    @Override
    public boolean onLongClick(View v) {
        // Gives a 100 ms vibration before opening the dialog; returning false does not consume the
        // long click.
        vibrator.vibrate(100);
        tailleSize();

        return false;
    }

    /**
     * The dialog's seek bar ranges 0 to 100 and drives textView1's size directly, so every move is
     * applied immediately in sp.
     */
    private void tailleSize() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");
        LinearLayout lay = new LinearLayout(this);

        final TextView txtView = new TextView(this);
        txtView.setText("Hello Android");
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(params);

        SeekBar seek = new SeekBar(this);
        seek.setMax(100);
        seek.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lay.addView(seek);
        lay.addView(txtView);
        builder.setView(lay);

        final TextView txtView1 = (TextView) findViewById(R.id.textView1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Initial value 10 is replaced on the first progress change and never used as a size.
            int p =10;
            public void onStopTrackingTouch(SeekBar s) {}
            public void onStartTrackingTouch(SeekBar s) {}
            public void onProgressChanged(SeekBar s, int i, boolean b)
            {
                p = i;
                // A progress of 24 makes the text 24 sp; progress 0 sets size 0.
                txtView1.setTextSize(p);
               }
        });

        // Nothing to apply on OK, since sizing already happened live.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(getApplicationContext(), "VALIDE", Toast.LENGTH_LONG).show();
            }
        });

       builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel resets to a fixed 17 sp, not to the size in effect before the dialog.
                txtView1.setTextSize(17); // la taille initiale du texte
                Toast.makeText(getApplicationContext(), "Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });

        builder.show();
    }

    // Partition pdf à télécharger (gestion fermeture et ouverture)
    private void Dialoguepartion() {
        // The viewer page load begins before the network check; when offline the WebView is hidden
        // and an alert message shown, when online it stays visible with a star icon.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");

        WebView partition = new WebView(this);
        partition.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=167");
        partition.getSettings().setJavaScriptEnabled(true);
        ConnectivityManager cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork=cm.getActiveNetworkInfo();
        // No active network (null) and a disconnected network are both treated as offline.
        boolean isConnected=activeNetwork !=null && activeNetwork.isConnected();
        if(isConnected) {
            builder.setIcon(android.R.drawable.star_on);
            partition.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loading keeps followed links inside the dialog's
                    // WebView.
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            partition.setVisibility(View.GONE);

            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }

        builder.setView(partition);
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                Toast.makeText(getApplicationContext(), "Telechargement en cours...",Toast.LENGTH_LONG).show();
                // This WebView is never attached to a layout; it only fetches the PDF address so
                // that a download reaches the listener.
                WebView pdf = new WebView(TexteChant167.this);
                pdf.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/167.pdf");
                pdf.getSettings().setJavaScriptEnabled(true);
                pdf.setDownloadListener(new DownloadListener()
                {
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        // Hands the download URL to whichever app handles ACTION_VIEW for it.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    }
                });
            }
        });
       // Dismissing discards the dialog and its WebView; the next call builds new ones.
       builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
