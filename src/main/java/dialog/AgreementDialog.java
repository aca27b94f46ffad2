/*
 * Shows the agreement text in a dialog fragment that only its buttons can close. Callers set the
 * listener and the activity before showing it. onCreateView then builds the linked text for that
 * activity and wires agree and disagree.
 */
package dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.common.AgreementTextBuilder;
import biz.fenrorel.xiaozhu.R;

/**
 * The user agreement and privacy policy, with links to both. It can't be cancelled: 同意 closes it
 * and calls the listener, 不同意 closes it and finishes the activity.
 */
public class AgreementDialog extends DialogFragment {
    public AgreementListener agreementListener;
    /**
     * Must be set before the view is created, because the text is built for this activity and
     * disagree finishes it.
     */
    public Activity activity;

    public void setAgreementListener(AgreementListener agreementListener) {
        this.agreementListener = agreementListener;
    }

    public void setActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for the no-title style.
        setStyle(STYLE_NO_TITLE, 0);
        // Back presses and outside taps don't close the dialog, so the user must pick a button.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_agreement, container, false);
        TextView textView = view.findViewById(R.id.agreement_dialog_text);
        // The links only react to taps with this movement method.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(AgreementTextBuilder.buildAgreementText(activity, null));
        view.findViewById(R.id.agreement_dialog_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before onAgree, so the dialog is already closing when the listener
                // runs. With no listener, agreeing only closes the dialog.
                dismiss();
                if (agreementListener != null) {
                    agreementListener.onAgree();
                }
            }
        });
        view.findViewById(R.id.agreement_dialog_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        });
        return view;
    }

    public interface AgreementListener {
        void onAgree();
    }
}
