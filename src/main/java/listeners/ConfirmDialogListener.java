/*
 * Each callback receives the dialog and the clicked view, so it can act on either.
 */
package listeners;

import android.app.AlertDialog;
import android.view.View;

/**
 * The two buttons of AppManager.showConfirmDialog.
 */
public interface ConfirmDialogListener {
    void onPositiveClick(AlertDialog dialog, View view);

    void onNegativeClick(AlertDialog dialog, View view);
}
