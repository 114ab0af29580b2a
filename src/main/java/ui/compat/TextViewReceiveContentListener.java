/*
 * Inserts received clip content into a TextView's editable text. Unless the source check hands the
 * payload back, the first non-null item replaces the current selection. Each later item is added
 * after a newline at the selection end. Flag bit 1 selects plain text with spans removed instead
 * of styled text, and returning null reports that all content was used.
 */
package ui.compat;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.g_2;
import androidx.core.view.h_2;
import androidx.core.view.z_2;

/**
 * {@link z_2} implementation for {@link TextView}: inserts the received clip
 * items into the view's editable text.
 */
public final class TextViewReceiveContentListener implements z_2 {

    public final h_2 a(View view, h_2 payload) {
        // Level 3 is Log.DEBUG, which matches the Log.d call that follows.
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        // Content from this source is handed back to the caller unhandled.
        if (payload.a.u() == 2) {
            return payload;
        }

        g_2 clip = payload.a;
        ClipData clipData = clip.b();
        int flags = clip.a();
        TextView tv = (TextView) view;
        // The cast requires the TextView to hold editable text.
        Editable editable = (Editable) tv.getText();
        Context context = tv.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            CharSequence itemText;
            if ((flags & 1) != 0) {
                itemText = item.coerceToText(context);
                itemText = (itemText instanceof Spanned)
                        ? itemText.toString() : itemText;
            } else {
                itemText = item.coerceToStyledText(context);
            }
            if (itemText == null) {
                continue;
            }
            if (!didFirst) {
                int selStart = Selection.getSelectionStart(editable);
                int selEnd = Selection.getSelectionEnd(editable);
                // Normalises a reversed or missing selection. Example: start 5 and end 2 become 2
                // and 5, and -1 from no selection becomes 0.
                int start = Math.max(0, Math.min(selStart, selEnd));
                int end = Math.max(0, Math.max(selStart, selEnd));
                // Collapses the selection to its end before the replace, so later items are placed
                // at the selection end rather than over a range.
                Selection.setSelection(editable, end);
                editable.replace(start, end, itemText);
                didFirst = true;
            } else {
                // Later items are separated by a newline, and the selection end is read again
                // before each insert.
                editable.insert(Selection.getSelectionEnd(editable), "\n");
                editable.insert(Selection.getSelectionEnd(editable), itemText);
            }
        }
        return null;
    }

}
