package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the demo video bundled in res/raw, with the standard play, pause and seek controls.
 */
public class DemoVideo extends AppCompatActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_video);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // afficher flèche home dans l'action bar

        videoView = (VideoView) findViewById(R.id.videoView);

        // Boutons lecture, pause et barre de progression de la vidéo
        MediaController mediaController = new MediaController(this);
        // The controls are placed relative to the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // Vidéo de démonstration dans res/raw
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.demo));
        videoView.requestFocus();
        // start() can be called right away; VideoView waits until the video is prepared before
        // playing.
        videoView.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id==android.R.id.home) {
            finish();// Fermer l'acitvité courante et retourner à la page précédente
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
