/*
 * Launches the manifest's launcher activity under Robolectric with native graphics, draws its
 * decor view into an Android bitmap, copies the pixels into an AWT image that ImageIO saves as
 * PNG, then walks the view tree to print visible texts.
 */
package com.mivorio.dev623845.app680204;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric, as the host, starts the manifest's launcher activity, lets it
 * lay out, writes its window to target/start.png and prints the texts on screen. Not a test:
 * Surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // run then fails on the next line.
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, post-create, resume and visible, so the
        // window exists with a size.
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling the main looper runs work already posted, such as pending layout, before the
        // window is sized and drawn.
        shadowOf(Looper.getMainLooper()).idle();

        final View root = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must have been laid
        // out by now.
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels yields ARGB ints row by row with a stride equal to the width, the layout
        // setRGB expects for TYPE_INT_ARGB, so no conversion is needed.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        final BufferedImage image = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), pixels, 0, bitmap.getWidth());
        // The relative path resolves against the working directory.
        final File png = new File("target/start.png");
        ImageIO.write(image, "png", png);

        System.out.println("Started " + launcher.getName() + "; window written to " + png.getPath());
        printTexts(root);
    }

    /**
     * Walks depth first in child order; only TextViews that are shown, meaning they and all their
     * ancestors are visible, and that hold text are printed, subclasses such as buttons included.
     */
    private static void printTexts(final View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
