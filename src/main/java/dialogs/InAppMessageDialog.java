package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.selvizo.android.models.selvizoStatic.Message;

/**
 * An in-app message with its confirm and cancel buttons and a "don't show again" box; the caller
 * sets message and listener, and the buttons go to the listener.
 */
public class InAppMessageDialog extends DialogFragment {
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public Message message;
    public Callback listener;
    private CheckBox dontShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system (after a rotation, say), it has no message or listener: it
        // closes.
        if (message == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dontShow = new CheckBox(requireContext());
        dontShow.setText(message.getShowOnceText());
        return new AlertDialog.Builder(requireContext())
                .setTitle(message.getTitle())
                .setMessage(message.getMessage())
                .setView(dontShow)
                .setPositiveButton(message.getConfirmText(), (dialog, which) -> listener.onConfirm())
                .setNegativeButton(message.getCancelText(), (dialog, which) -> listener.onCancel())
                .create();
    }

    public boolean isDontShowChecked() {
        return dontShow.isChecked();
    }
}
