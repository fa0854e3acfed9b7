/*
 * Shows a loading screen. On creation it starts seven staggered slide-in animations on text views,
 * plus a background thread that moves a progress bar and a percentage label from 1 to 100. A 9000
 * ms CountDownTimer is started in onStart and cancelled in onStop; when it finishes it opens
 * Main2Activity and closes this screen. The worker thread and the UI share progressStatus, and
 * every view update is posted through handler so it runs on the main thread.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class AppLoad extends Activity {

    /**
     * Counts down 9000 ms in total with a tick every 1000 ms; onTick does nothing, so only
     * onFinish has an effect.
     */
    private CountDownTimer duree;//millisecondes, interval
    private ProgressBar progressBar;
    private TextView textCharg;
    private TextView textView;
    private int progressStatus =0;
    /**
     * Created by the field initialiser on the thread that builds the activity, so runnables posted
     * to it run on that thread; the progress updates rely on this to touch views.
     */
    private Handler handler = new Handler();
    MTask task;
    Timer timer;
    Vibrator vibrator ;
    boolean battement;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargement);
        //Obtention des références vers les différentes vues
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        textCharg = (TextView) findViewById(R.id.textView1);

        duree = new CountDownTimer(9000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                // The splash is finished, so back from Main2Activity does not return to it.
                Intent intent = new Intent(AppLoad.this, Main2Activity.class);
                startActivity(intent);
                finish();

            }
        }; //defini la durée du compteur.


        // TranslateAnimation takes fromX, toX, fromY, toY in pixels: text1 starts 700 px below its
        // place and slides up over 300 ms after a 480 ms delay, and setFillAfter keeps it at the
        // end position; the other six follow the same pattern with their own offsets.
        TranslateAnimation align1 = new TranslateAnimation(0, 0, 700, 0);
        align1.setStartOffset(480);
        align1.setFillAfter(true);
        align1.setDuration(300);
        findViewById(R.id.text1).startAnimation(align1);

        TranslateAnimation align2 = new TranslateAnimation(650, 0, 0, 0);
        align2.setStartOffset(650);
        align2.setFillAfter(true);
        align2.setDuration(700);
        findViewById(R.id.text2).startAnimation(align2);

        TranslateAnimation align3 = new TranslateAnimation(0, 0, 700, 0);
        align3.setStartOffset(900);
        align3.setFillAfter(true);
        align3.setDuration(900);
        findViewById(R.id.text3).startAnimation(align3);



        TranslateAnimation align4 = new TranslateAnimation(480, 0, 0, 0);
        align4.setStartOffset(480);
        align4.setFillAfter(true);
        align4.setDuration(600);
        findViewById(R.id.text4).startAnimation(align4);

        TranslateAnimation align5 = new TranslateAnimation(0, 0, 350, 0);
        align5.setStartOffset(0);
        align5.setFillAfter(true);
        align5.setDuration(1200);
        findViewById(R.id.text5).startAnimation(align5);

        // text6 moves diagonally, from 500 px right and 50 px below, between 1500 ms and 3200 ms
        // after start.
        TranslateAnimation align6 = new TranslateAnimation(500, 0, 50, 0);
        align6.setStartOffset(1500);
        align6.setFillAfter(true);
        align6.setDuration(1700);
        findViewById(R.id.text6).startAnimation(align6);

        TranslateAnimation align7 = new TranslateAnimation(0, 0, 480, 0);
        align7.setStartOffset(1700);
        align7.setFillAfter(true);
        align7.setDuration(2000);
        findViewById(R.id.text7).startAnimation(align7);

        // 100 iterations with a 100 ms sleep each take about 10 seconds in total.
        new Thread(new Runnable() {
            public void run() {
                while (progressStatus < 100) {
                    progressStatus +=1;
                    // Mise à jour de la ProgressBar
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressStatus);
                            textCharg.setText(progressStatus+"%");
                        }
                    });
                    try {
                        // Pause de 100 millisecondes, pr augmenter la vitesse=diminuer ces millisecondes
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onStart() {
        // onStart runs again when returning to this screen, restarting the countdown that onStop
        // cancelled.
        duree.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Leaving the screen before 9 seconds therefore stops the switch to Main2Activity, and the
        // next onStart counts the full 9000 ms again.
        duree.cancel();
        super.onStop();
    }

/**
    * Effectue une vibration courte.
    */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            // The pattern waits 0 ms, vibrates 25 ms, pauses 50 ms and vibrates 25 ms again;
            // repeat index -1 plays it once.
            vibrator.vibrate(new long[]{0, 25, 50, 25}, -1);
        }
    }
}
