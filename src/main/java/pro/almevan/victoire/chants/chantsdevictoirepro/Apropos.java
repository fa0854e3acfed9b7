package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * About screen; all of its content comes from the activity_apropos layout.
 */
public class Apropos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apropos);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // afficher flèche home dans l'action bar
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow just finishes this activity, so the user goes back to whichever screen
        // opened it.
        if(id==android.R.id.home) {
            finish();// Fermer l'acitvité courante et retourner à la page précédente
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
