// Stand-in for LoadSir's LoadService (com.kingja.loadsir, not on Maven Central): a layout in place of the registered content that shows either a callback's page or the content itself.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import loadsir.LoadSirHelper;

public class LoadService {
    private final FrameLayout loadLayout;
    private final View successView;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();

    /** Puts a load layout holding oldContent at childIndex of parent (if any), with the default LoadSir's callbacks. */
    public LoadService(Context context, ViewGroup parent, View oldContent, int childIndex) {
        loadLayout = new FrameLayout(context);
        successView = oldContent;
        ViewGroup.LayoutParams params = oldContent.getLayoutParams();
        if (parent != null) {
            if (params != null) {
                parent.addView(loadLayout, childIndex, params);
            } else {
                parent.addView(loadLayout, childIndex);
            }
        }
        LoadSir sir = LoadSir.getDefault();
        for (Callback callback : sir.callbacks) {
            callbacks.put(callback.getClass(), callback);
        }
        if (sir.defaultCallback != null && !callbacks.containsKey(sir.defaultCallback)) {
            throw new IllegalArgumentException("The Callback (" + sir.defaultCallback.getSimpleName() + ") was not added to LoadSir");
        }
        show(sir.defaultCallback);
    }

    /** null = the content; off the main thread the change is posted there. */
    private void show(final Class<? extends Callback> callbackClass) {
        if (!LoadSirHelper.isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(callbackClass);
                }
            });
            return;
        }
        View view = successView;
        if (callbackClass != null) {
            view = LayoutInflater.from(loadLayout.getContext()).inflate(callbacks.get(callbackClass).getLayoutId(), loadLayout, false);
        }
        loadLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
