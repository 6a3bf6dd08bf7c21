/*
 * Walks the launch chain under Robolectric with native graphics, so drawing the last activity's
 * decor view gives real pixels. It has no assertions; its output is the PNG file and the printed
 * activity name.
 */
package com.velrelix.app.mymoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the host's part only. Starts SplashActivity as the launcher does, follows each activity
 * it starts, and saves the screen reached as target/screen.png. With -Dintro=finish it presses the
 * intro's next button until the intro finishes. Run: mvn test -Dtest=AppStart [-Dintro=finish]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() creates, starts and resumes the activity and makes it visible, so its views are
        // measured and the decor view has a size to draw.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next;
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // followed once. The loop ends at the first activity that starts no other.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            // The intent's component names the class; asSubclass throws if that class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            View nextButton = screen.findViewById(R.id.btn_next);
            // The button is looked up once per activity. Idling the main looper runs the work each
            // click posts, so isFinishing can turn true and end the loop.
            while ("finish".equals(System.getProperty("intro")) && nextButton != null && !screen.isFinishing()) {
                nextButton.performClick();
                ShadowLooper.idleMainLooper();
            }
        }
        // screen is the last activity built, the one the chain stopped at.
        View window = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " (" + png + ")");
    }
}
