package com.welbelia.basic.fun.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start for the README: launches MainActivity under Robolectric against the stub server
 * and writes what it shows to target/main-screen.png. Its name keeps it out of the plain
 * {@code mvn test}; run it with {@code -Dtest=MainScreenLauncher}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenLauncher extends AppTestBase {

    @Test
    public void launch() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target", "main-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen written to " + file.getAbsolutePath());
    }
}
