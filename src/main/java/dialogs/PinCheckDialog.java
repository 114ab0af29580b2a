/*
 * The positive button never closes the dialog itself; each press sends the field's text, which may
 * be empty, to onPinCheckCompleted, and that must be set before the first press. showError and
 * clearError only toggle a text view made in onCreateDialog, so they work only after the dialog is
 * created.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.function.Consumer;

import managers.AppManager;

/**
 * Asks for a PIN and hands what was typed to onPinCheckCompleted; the caller decides whether it
 * is right and answers with showError or clearError and dismiss.
 */
public class PinCheckDialog extends DialogFragment {
    public Consumer<String> onPinCheckCompleted;
    private TextView errorText;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppManager appManager = AppManager.getInstance();
        EditText pinInput = new EditText(requireContext());
        // Number input with the password variation: the keyboard offers digits and the typed
        // digits are masked.
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        errorText = new TextView(requireContext());
        errorText.setText(appManager.getLocalizedText("Error_Pin_Wrong"));
        // GONE rather than INVISIBLE, so the error takes no room in the dialog until showError.
        errorText.setVisibility(View.GONE);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pinInput);
        layout.addView(errorText);
        // A null click handler still adds the button; its real handler is set once the dialog is
        // shown, because getButton returns nothing before that.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(appManager.getLocalizedText("Pin_Check_Title"))
                .setView(layout)
                .setPositiveButton(appManager.getLocalizedText("Pin_Check_Button"), null)
                .create();
        // Set on show, so that a wrong PIN keeps the dialog open
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                view -> onPinCheckCompleted.accept(pinInput.getText().toString())));
        return dialog;
    }

    public void showError() {
        errorText.setVisibility(View.VISIBLE);
    }

    public void clearError() {
        errorText.setVisibility(View.GONE);
    }
}
