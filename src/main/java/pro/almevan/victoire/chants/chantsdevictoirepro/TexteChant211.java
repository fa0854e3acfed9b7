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
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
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

/**
 * Activity for hymn 211. It is built like the other hymn screens, but its menu adds text size, SMS
 * sharing, help, sound settings and about.
 */
public class TexteChant211 extends AppCompatActivity implements View.OnLongClickListener{
    LinearLayout view;  //layout surveille pour l'appui long (reglage de la taille du texte)
    private MediaPlayer mediaPlayer;
    private MediaPlayer midiPlayer;   //pour la musique en midi
    private MediaPlayer voixPlayer;   //pour la voix humaine en mp3
    private RadioButton rdo2;
    private RadioButton rdo1;
    /**
     * Positions in milliseconds taken from the active player, cast to int when passed on.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * One forward or rewind step is 5000 ms, which is 5 seconds.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    private ImageButton playButton;
    private ImageButton stopButton;
    /**
     * Only play() assigns the active player. Every other control uses the one it last picked.
     */
    private MediaPlayer MuSo; // pour savoir quel son jour (soit voix soit musique midi)
    private TextView sms, taille;
    Vibrator vibrator; //pour controller la vibration
    /**
     * Static, so all instances of this activity share the value. This class only sets it to 1.
     */
    public static int oneTimeOnly = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texte_chant211 );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//activer le button retour sur action bar

        view = (LinearLayout) findViewById(R.id.view1);
        view.setOnLongClickListener(this); //surveillance du changement de la taille du texte
        vibrator = (Vibrator) getSystemService( VIBRATOR_SERVICE);  // initialisation du vibreur


        //reconnassence des elements du notre layout(text, button etc...) par l'id
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        playButton = (ImageButton) findViewById(R.id.imageButton1);
        stopButton = (ImageButton) findViewById(R.id.imageButton2);
        seekbar.setClickable(false); //le seekBar n'est pas cliquable
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1 = (RadioButton) findViewById(R.id.PlaySon);
        rdo2 = (RadioButton) findViewById(R.id.PlayVoix);
        sms = (TextView) findViewById(R.id.textView1);

        //  Instanciation du player en midi
        midiPlayer = new MediaPlayer();
        AssetFileDescriptor descriptor;


        /* pour aller chercher le son midi dans le package assets */
        try{
            // Preparing synchronously here lets play() start without a prepared callback. Failures
            // are caught and ignored.
            descriptor = getAssets().openFd("211.mid");
            midiPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // Closing the descriptor right after setDataSource is allowed, because the player
            // keeps its own reference.
            descriptor.close();
            midiPlayer.prepare();  //midiPlayer est pret !
            midiPlayer.setLooping(false);
        }catch (Exception e){}

        //  Instanciation du player en mp3
        voixPlayer = new MediaPlayer();
        AssetFileDescriptor descriptor1;

        /* pour aller chercher le son mp3 dans le package assets */
        try{
            descriptor1 = getAssets().openFd("gtest.mp3");
            voixPlayer.setDataSource(descriptor1.getFileDescriptor(), descriptor1.getStartOffset(), descriptor1.getLength());
            descriptor1.close();
            voixPlayer.prepare();  //voixPlayer est pret !
            voixPlayer.setLooping(false);
        }catch (Exception e){}

    }

    //element de menu dans la barre d'action
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chant, menu);
        return true;
    }



    /**
     *   Pour agir sur les element de la barre d'action :
     *   le premier selectionne selectionner la partition
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // None of these menu tests return. Whatever item matched, control falls through to the
        // switch and then to super.
        if (item.getItemId()== R.id.action_partition){

            Toast.makeText(getApplication(), "Chargement de la partition",Toast.LENGTH_SHORT).show();

            Dialoguepartion(); // appel au dialog pour afficher la partition

        }

        if(item.getItemId()== R.id.action_taille) {

            Toast.makeText(getApplication(), "Taille du texte",Toast.LENGTH_SHORT).show();

            // This opens the same size dialog as a long press on the text.
            tailleSize(); //appel au methode taillesize
        }
        if(item.getItemId()== R.id.action_sms){
            // smsto: with no number lets the user pick the recipient. The message body is the hymn
            // text currently shown.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")); // intent de type sendto
            sendIntent.putExtra("sms_body", sms.getText().toString()); //partie du message(sms)
           // When no app can handle SMS, startActivity throws ActivityNotFoundException, and the
           // user gets a toast instead.
           try{
               startActivity(sendIntent); //demarrage d'un activité
               Log.i("SMS Envoyer...", "");
           }catch (ActivityNotFoundException ex){
               Toast.makeText(TexteChant211.this, "SMS a échoué, s'il vous plait réessayer plus tard.",Toast.LENGTH_SHORT).show();
           }


        }
        if(item.getItemId()== R.id.action_aide){

            Intent intent = new Intent(this,Aide.class);
            startActivity(intent);

            Toast.makeText(getApplication(), "Aide" ,Toast.LENGTH_SHORT).show();
        }
        if(item.getItemId()== R.id.action_volume){
            // Opens the system sound settings. The toast below still shows because startActivity
            // does not block.
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            startActivity(intent);
            Toast.makeText(getApplication(), "gestion de volume" ,Toast.LENGTH_SHORT).show();

        }
        if(item.getItemId()== R.id.action_apropos){
            Intent intent = new Intent(this,Apropos.class);
            startActivity(intent);
            Toast.makeText(getApplication(), "A propos de Chants de Victoire Pro" ,Toast.LENGTH_SHORT).show();

        }


        switch (item.getItemId()) {
            case android.R.id.home:
                // finish() only schedules destruction, so the stop() calls still run now.
                // onDestroy stops both players again and releases them.
                finish();
                midiPlayer.stop(); //arreter le player en midi
                voixPlayer.stop(); //arreter le player en mp3

                return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     *  La methode play utilisée pour jouer la musique au click du bouton play
     */
    public void play(View view) {
        ((RadioButton) view).isChecked();  //recuperation de l'element cliquer du radioButton
        //partie conditionnelle pour lire le son souhaité
        if(rdo1.isChecked()){ //si le son a lire est le midi
            // play() casts its argument to RadioButton, so it must be triggered from a radio. The
            // other radio stays locked until pause().
            MuSo = midiPlayer;
            Toast.makeText(getApplicationContext(), " SON",Toast.LENGTH_LONG).show();
            rdo2.setEnabled(false);//desactiver le radiobutton tant que ce lecteur MediaPlayer lit
        }
        // These are independent tests. If both radios were checked, the voice player would be kept
        // because it is assigned last.
        if(rdo2.isChecked()){ //si le fichier audio a lire est le mp3
            MuSo = voixPlayer;
            Toast.makeText(getApplicationContext(), " VOIX",Toast.LENGTH_LONG).show();
            rdo1.setEnabled(false);//desactiver le radiobutton tant que ce lecteur MediaPlayer lit
        }
        MuSo.start();
        playButton.setEnabled(true);

        // The seek bar max is the duration in ms, so progress equals the position. For example,
        // 180000 for a three-minute track.
        finalTime = MuSo.getDuration();
        startTime = MuSo.getCurrentPosition();
        seekbar.setMax((int) finalTime);
        if (oneTimeOnly == 0) {
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Clearing pending posts first keeps a single 100 ms loop, however often play() runs.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
        stopButton.setEnabled(true);
        playButton.setEnabled(false);

    }

    //------------------------------------------- bouton stop -------------------------------------------------------------
    // au click pour mettre en pause la musique
    public void pause(View view) {
        Toast.makeText(getApplicationContext(), "Pause",Toast.LENGTH_SHORT).show();
        // The updater is stopped while paused, and play() posts it again.
        myHandler.removeCallbacks(UpdateSongTime);
        MuSo.pause();
        // Both image buttons end disabled, and the radios are re-enabled so the next choice goes
        // through play().
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        rdo1.setEnabled(true); // reactiver le radiobutton
        rdo2.setEnabled(true); // reactiver le radiobutton
    }

        //la methode permet de trouver la postition ou le curseur du seekbar se deplace
    private Runnable UpdateSongTime = new Runnable() {
        // Reschedules itself every 100 ms until the callbacks are removed in pause(), play() or
        // onDestroy.
        public void run() {
            startTime = MuSo.getCurrentPosition();
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };


    //bouton pour avancer la la musique
    public void forward(View view) {
        // The step is computed from the last sampled position. It is refused if it would pass the
        // end: 178000 + 5000 is more than 180000.
        int temp = (int) startTime;

        if ((temp + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }
    }

    //bouton pour reculer dans la musique
    public void rewind(View view) {
        int temp = (int) startTime;
        // Strictly greater than 0, so 7000 rewinds to 2000 while 5000 is refused.
        if ((temp - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            MuSo.seekTo((int) startTime);
        } else {
            Toast.makeText(getApplicationContext(),"Vous ne pouvez pas sauter",Toast.LENGTH_SHORT).show();
        }

    }

    protected void onDestroy() {

        // Removing the updater first means it never touches a released player. Both players are
        // released whether or not they were used.
        myHandler.removeCallbacks(UpdateSongTime);
        midiPlayer.stop();
        voixPlayer.stop();
        midiPlayer.release();
        voixPlayer.release();
        Log.i("", "onDestroy");
        super.onDestroy();
    }

    //methode appelée losque lu'il y a une longue pression sur le linerLyout
    @Override
    public boolean onLongClick(View v) {
        //lorsque longue presser
        vibrator.vibrate(100);  //test de vibration

        tailleSize(); //appel à la methode taille
        // Returning false leaves the long press unconsumed, so the view's default long-press
        // behaviour still happens.
        return false;
    }




    /**
     * Taille est un dialog permetant de regler la taille du texte.
     *
     */
    private void tailleSize(){
        // The slider runs from 0 to 100 and resizes textView1 live. Ok keeps the result, and
        // Annuler returns to 17 sp.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Augmenter la taille du texte");
        builder.setMessage("Bouger le Seekbar ");  //message a afficher

        LinearLayout linear = new LinearLayout(this); //creation du conteneur.
        TextView textView = new TextView(this); //declaration de la textView
        textView.setText("Hello Android");//initialisation de la textView
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)); //Layout definition.

        final SeekBar sk=new SeekBar(this); //declaration de seek bar
        sk.setMax(100);// initialisation de la valeur max de masuree à 100
        sk.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));//Layout definition.

        linear.addView(sk);// ajout du seekbar dans le conteneur linear
        linear.addView(textView);// et aussi de la textView

        builder.setView(linear);// ici on met tout dans le Dialog soit linear


        // instanciation de la textView pour pouvoir jouer en dessur
        final TextView txtView = (TextView)findViewById(R.id.textView1);


        //methode de controle du seekBar
        sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int p=10;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                p = progress;
                // The progress is used directly as the size in sp, so 0 gives a size of zero and
                // 100 gives 100 sp.
                txtView.setTextSize(p);
            }
        });

        //on positif
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(),"VALIDE",Toast.LENGTH_LONG).show();

            }
        });

        //on negatif
        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Resets to a fixed 17 sp, not to the size the text had before the dialog.
                txtView.setTextSize(17);
                Toast.makeText(getApplicationContext(),"Taille initiale du texte",Toast.LENGTH_LONG).show();
            }
        });


        AlertDialog alert = builder.create(); //mise a jour des dialogues

            alert.show();


    }


    /**
     ** Class MTask
     *
     * vibre le vibreur
     */
    private class MTask extends TimerTask {
        public void run() {
            // Vibrates 25 ms, pauses 50 ms and vibrates 25 ms, starting immediately. The -1 means
            // no repeat.
            vibrator.vibrate(new long[]{0, 25, 50, 25},-1);  //ligne de commande du vibreur
        }

    }


    /**
     *  Methode visualisant la partition en fichier pdf en ligne.........
     */

    private void Dialoguepartion(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Partition ");


        WebView webView = new WebView(this);  //declaration du webView
        // The load begins before connectivity is checked. Offline, the WebView is just hidden.
        webView.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/viewer.html?q=211"); //chargement du fichier pdf en ligne
        WebSettings webSettings = webView.getSettings(); //activation de javascript
        webSettings.setJavaScriptEnabled(true);


        ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE); //verifier si l'utilisateur est connecté en internet

        // This can be null when no network is active, which is why the null check comes first.
        NetworkInfo actif =connec.getActiveNetworkInfo();


        if ( actif != null && actif.isConnected() ) {

            builder.setIcon(android.R.drawable.star_on); // mettre l'icon de mise en charge
            // Keeps followed links inside this WebView rather than handing them to a browser.
            webView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

        }
        else {
            webView.setVisibility(View.GONE); //si l'utilisateur n'est pas connecté
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("FICHIER NON TELECHARGE \n CONNECTEZ VOUS A INTERNET.");
        }


        // Set in both branches. When offline, it is GONE, leaving only the message visible.
        builder.setView(webView);//afficher le fichier
        builder.setPositiveButton("Telecharger en pdf", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getApplicationContext(),"Telechargement en cours...",Toast.LENGTH_LONG).show();
                //une deuxieme WebView pour telecharger le pdf

                final WebView wv = new WebView(TexteChant211.this);
                // This WebView is never shown. Its only role is to receive the PDF download
                // through its listener.
                wv.loadUrl("http://partitions.example/ChantDeVictoireProPDF/pdf/web/Fpdf/211.pdf");

                WebSettings ws = wv.getSettings(); // activation de javascript
                ws.setJavaScriptEnabled(true);
                wv.setDownloadListener(new DownloadListener()  {   // Telechargement du pdf
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                        Intent intent;
                        // Another app that handles the URL takes over viewing or downloading the
                        // PDF.
                        intent = new Intent(Intent.ACTION_VIEW);  // initialisation de l'intent de type view
                        intent.setData(Uri.parse(url)); //partie ue ce sera à telecharger lu
                        startActivity(intent);   // lancement de l'application

                    }
                });
            }
        });

        builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

            }
        });

        AlertDialog alert = builder.create();

        alert.show();


    }




}
