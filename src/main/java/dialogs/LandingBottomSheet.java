/*
 * Inflates landing_bottom_sheet, labels both fields and the button with localized texts, and
 * reports through the listener: every edit to either field sends both current texts to
 * onInputsChanged, and the button sends them to onContinue. firstInput and secondInput hold only
 * what setInputs last gave, so a view made again shows those values, not what was typed since.
 */
package dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selvizo.android.R;

import managers.AppManager;

/**
 * The landing's sign-up sheet: name and e-mail address, kept by the screen as they are typed, and
 * a button to go on with them.
 */
public class LandingBottomSheet extends BottomSheetDialogFragment {
    public interface LandingSheetListener {
        void onInputsChanged(String firstInput, String secondInput);

        void onContinue(String firstInput, String secondInput);
    }

    /**
     * May be null, for example after the system recreates the sheet; every callback checks it
     * first and does nothing when it is missing.
     */
    private LandingSheetListener listener;
    /**
     * Not updated by typing; only setInputs writes these two.
     */
    private String firstInput;
    private String secondInput;
    private EditText firstEdit;
    private EditText secondEdit;

    /**
     * The sheet for the screen whose view is given.
     */
    public LandingBottomSheet(View view) {
    }

    /**
     * The sheet as the system recreates it.
     */
    public LandingBottomSheet() {
    }

    public void setListener(LandingSheetListener listener) {
        this.listener = listener;
    }

    /**
     * What was typed before; shown once the sheet's views are there.
     */
    public void setInputs(String firstInput, String secondInput) {
        // Stored first so that onCreateView can show them if the views do not exist yet.
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        // Once the views exist, each setText fires the watcher: going from "a","b" to "x","y", the
        // listener gets ("x","b") and then ("x","y").
        if (firstEdit != null) {
            firstEdit.setText(firstInput);
            secondEdit.setText(secondInput);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppManager appManager = AppManager.getInstance();
        View view = inflater.inflate(R.layout.landing_bottom_sheet, container, false);
        firstEdit = view.findViewById(R.id.edt_full_name);
        secondEdit = view.findViewById(R.id.edt_email);
        firstEdit.setHint(appManager.getLocalizedText("SignUp_Landing_Name"));
        secondEdit.setHint(appManager.getLocalizedText("SignUp_Landing_Email"));
        // The text is set before the watcher is added, so restoring the inputs does not call the
        // listener.
        firstEdit.setText(firstInput);
        secondEdit.setText(secondInput);
        // One watcher serves both fields and always reports both texts, whichever field changed.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onInputsChanged(firstEdit.getText().toString(), secondEdit.getText().toString());
                }
            }
        };
        firstEdit.addTextChangedListener(watcher);
        secondEdit.addTextChangedListener(watcher);
        Button continueButton = view.findViewById(R.id.btn_continue);
        continueButton.setText(appManager.getLocalizedText("SignUp_Landing_Continue"));
        continueButton.setOnClickListener(button -> {
            if (listener != null) {
                listener.onContinue(firstEdit.getText().toString(), secondEdit.getText().toString());
            }
        });
        return view;
    }
}
