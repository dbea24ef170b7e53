/*
 * Runs one pass per launcher activity, with only the backend shared between passes: build and set
 * up the activity, drain AsyncTask's serial queue, idle the main looper so results reach the
 * views, then draw and save. The finally block stops the backend even when an activity throws.
 */
package net.dalsano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

import backend.Backend;

/**
 * The start (`mvn -B test -Dtest=Launch`): with the backend stand-in running, starts each of the
 * manifest's MAIN/LAUNCHER activities under Robolectric, lets its downloads finish, and writes a
 * picture of its screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // setPackage limits the query to this app's activities; each copy below keeps the
            // action and category and is aimed at one class by name.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            File screens = new File("target/screens");
            screens.mkdirs();
            for (ResolveInfo launcher : context.getPackageManager().queryIntentActivities(main, 0)) {
                String name = launcher.activityInfo.name;
                Intent intent = new Intent(main).setClassName(context, name);
                Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                        .setup().get();
                CountDownLatch downloaded = new CountDownLatch(1);
                // The serial executor runs tasks one at a time in submission order, so this
                // countDown runs only after every task the setup queued has ended; await has no
                // timeout, and idling the looper afterwards delivers the posted results.
                AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);
                downloaded.await();
                shadowOf(Looper.getMainLooper()).idle();

                View screen = activity.getWindow().getDecorView();
                // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes
                // draw produce real pixels.
                Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(picture));
                File file = new File(screens, name + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println(name + " -> " + file.getAbsolutePath());
            }
        } finally {
            backend.stop();
        }
    }
}
