package app.tiktok.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final VideoDetailFragment fragment;

    public CancelDialogListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The converter and the processor are cancelled together; the button index is ignored.
        VideoDetailFragment.getVideoConverter(fragment).cancel();
        VideoDetailFragment.getVideoProcessor(fragment).cancel();
    }
}
