/*
 * A BottomSheetDialog subclass that only passes its context and theme to the Material constructor.
 */
package sheet;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet dialog of the app's sheets (see BaseDialogFragment).
 */
public class AppBottomSheetDialog extends BottomSheetDialog {

    public AppBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
