package norromex.girls.women.lady.jeans.photo.editor.studio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start under Robolectric: launches MainActivity on the photo named by -Dphoto and writes what
 * the screen shows to -Dscreen (screen.png by default). Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, photo)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap screen = Util.GetBitmapFromLayout(activity.getWindow().getDecorView());
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
