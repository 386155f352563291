package net.brivilin.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the launcher as its host does (the manifest's Application, the HOME
 * activity, the load service) and writes a picture of the home screen to target/home.png.
 */
@RunWith(LauncherTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {
    @Test
    public void start() throws IOException {
        LauncherHost.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone");
        LauncherHost.installApp("com.example.game", "com.example.game.Main", "Game");
        LauncherHost.runServices();
        // The apps are installed and the services run before the activity is built, so the home
        // screen is drawn from a model that is already loaded.
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        LauncherHost.settle();
        writePng(activity.getWindow().getDecorView(), new File("target/home.png"));
    }

    static void writePng(View view, File file) throws IOException {
        // The view must already be laid out: a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The launcher's window shows the wallpaper through; a dark one stands in for it.
        canvas.drawColor(0xFF37474F);
        view.draw(canvas);
        // The target directory must exist, as FileOutputStream creates no directories.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
