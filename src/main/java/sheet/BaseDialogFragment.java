/*
 * Base for bottom sheet fragments that replaces the default dialog with an AppBottomSheetDialog.
 */
package sheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets: its dialog is an AppBottomSheetDialog.
 */
public class BaseDialogFragment extends BottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached. getTheme keeps any theme a
        // subclass overrides.
        return new AppBottomSheetDialog(requireContext(), getTheme());
    }
}
