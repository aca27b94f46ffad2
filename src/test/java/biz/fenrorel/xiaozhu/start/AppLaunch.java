/*
 * Launches whatever activity the manifest declares as the launcher, found by querying ACTION_MAIN
 * with CATEGORY_LAUNCHER in the app's package. Before that, it points the base URL at a locally
 * started BackendServer. It prints the visible texts of the screen, and of a dialog if one is
 * showing, to standard output. When the xiaozhu.screenshot property names a file, it also writes a
 * PNG of the screen with the dialog drawn over it. The fixed 360x640 dp xhdpi configuration gives
 * a 720x1280 pixel screen, and nothing is asserted.
 */
package biz.fenrorel.xiaozhu.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** Started by {@link Start}: the manifest's launcher activity, its visible texts, a screenshot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch {
    @Test
    public void launch() throws Exception {
        // the app's backend: its stand-in on this machine, which the base-URL setting points at
        stub.backend.BackendServer server = stub.backend.BackendServer.start();
        // Set before the launch, so the first screen's requests go to this server.
        app.main2.AppConfig.BASE_URL = server.baseUrl();
        System.out.println("Backend stand-in: " + server.baseUrl());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first matching activity is taken as the launcher.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // The class is named explicitly so that Robolectric builds exactly that activity while
        // keeping the launcher action and category.
        Activity activity = Robolectric.buildActivity(cls, main.setClassName(info.activityInfo.packageName, cls.getName())).setup().get();
        // Runs the posted start-up work, such as dialogs shown after the first frame.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + cls.getSimpleName());
        printTexts(decor);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing gets printed and drawn.
        View dialogDecor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogDecor != null) {
            System.out.println("Dialog:");
            printTexts(dialogDecor);
        }
        String png = System.getProperty("xiaozhu.screenshot", "");
        // An empty property means no screenshot; a zero width means the decor was never laid out.
        if (!png.isEmpty() && decor.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            if (dialogDecor != null) {
                // A translucent black layer dims the screen beneath the dialog.
                canvas.drawColor(0x99000000);
                // Centres the dialog: on the 720 px wide screen, a 600 px wide dialog is shifted
                // right by (720 - 600) / 2 = 60.
                canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
                dialogDecor.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png);
        }
        server.stop();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only non-empty texts are printed, each indented by two spaces.
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
