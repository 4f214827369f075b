/*
 * Brings up the service through Office.start and runs MainActivity through create, start and
 * resume under Robolectric with native graphics. It waits until a dialog has appeared or the
 * sign-in button has a click listener, then draws the window into a bitmap, lays any showing
 * dialog over it and writes the PNG.
 */
package pyt.phone.pytmobileoffice;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The app's start on its host here (README: mvn test -Dtest=AppStart): the office-service
 * stand-in, MainActivity under Robolectric with its looper and threads running, and what the screen
 * then shows saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Office.start();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Office.waitFor("the sign-in screen", () -> ShadowDialog.getLatestDialog() != null
                || activity.findViewById(R.id.btn_user_login).hasOnClickListeners());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Alpha 120 of 255 dims the screen behind the dialog, which is then drawn centred on
            // it; for example, a 400 px dialog on a 480 px screen is shifted 40 px.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }
}
