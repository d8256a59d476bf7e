/*
 * Builds the remote under Robolectric with a RecordingIrService published first, draws its whole
 * window into a bitmap and writes it out as a PNG, so the screen can be looked at without a
 * device.
 */
package in.selvezo.www.independenttv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on its Robolectric host: mvn test -Dtest=RemoteLauncher. Its name keeps it out
 * of the plain test run. It leaves what the remote shows in target/remote.png.
 */
@RunWith(RobolectricTestRunner.class)
// A phone-sized screen, so that the picture holds the whole remote.
@Config(qualifiers = "w360dp-h720dp")
public class RemoteLauncher {

    @Test
    public void start() throws Exception {
        RemoteTest.publishIrEmitter();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the qualifiers above fix;
        // ARGB_8888 keeps full colour and alpha.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Relative to the working directory, which under Maven is the project root; an existing
        // file is overwritten.
        File file = new File("target/remote.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The remote's screen: " + file.getAbsolutePath());
    }
}
