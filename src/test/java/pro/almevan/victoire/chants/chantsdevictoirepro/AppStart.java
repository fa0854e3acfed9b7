/*
 * Drives the app from its launch intent to the screen it opens first, reusing one helper for both
 * starts. start builds the first activity, moves Robolectric's clock forward, and then passes the
 * intent that activity recorded back into launch. launch looks up the class named in that intent,
 * so whichever screen the app chooses is followed. text reads one label from a row view built by
 * the adapter, which means rows outside the visible area can be printed as well.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here (not one of the tests: run it with the README's
 * start command). Fires the launcher intent, lets AppLoad's countdown run on Robolectric's clock,
 * follows the started intent, prints the screen reached with its first rows and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(intent);
        System.out.println("Lancé : " + splash.getClass().getSimpleName());
        // Nine seconds of simulated main-looper time. If the countdown needs longer, no activity
        // has been started yet, getNextStartedActivity returns null, and launch fails on it.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);

        Activity screen = launch(shadowOf(splash).getNextStartedActivity());
        System.out.println("Écran atteint : " + screen.getClass().getSimpleName());
        ListView list = (ListView) screen.findViewById(R.id.listview_product);
        // Math.min caps the printout at ten rows and keeps a short or empty list from indexing
        // past its count.
        for (int i = 0; i < Math.min(10, list.getCount()); i++) {
            // A null convertView makes the adapter inflate a fresh row for every position, whether
            // or not it is laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + text(row, R.id.text_numero) + "  " + text(row, R.id.txt_matieres)
                    + "  " + text(row, R.id.txt_titre));
        }
        System.out.println("  … " + list.getCount() + " chants");

        View root = screen.getWindow().getDecorView();
        // The decor view has a real size only because launch calls visible(). A zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative path resolved against the run's working directory. The target folder must
        // already exist, or FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Capture : " + png.getPath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the component named in the intent is not an
        // Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create and resume. visible() then attaches the window
        // so views are measured and can be drawn.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
