/*
 * Shows a short toast from any thread; a call made off the main thread is posted to the main
 * looper first.
 */
package app.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.main2.AppContextHolder;

/**
 * Short toasts on the application context. Calls from other threads are posted to the main thread.
 */
public class ToastHelper {

    public static void show(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.getAppContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            // A Handler on the main looper runs show again there, where the looper check passes
            // and the toast is made.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
        }
    }
}
