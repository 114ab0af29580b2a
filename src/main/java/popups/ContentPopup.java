/*
 * Fills the slide layout inflated into this frame. A tap on the details button reports onDetails
 * to the listener inherited from PopupDialog, while a tap anywhere else on the frame reports
 * onPlay. setTexts reads the block for the poster, so the block must be set before setTexts is
 * called.
 */
package popups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvizo.android.R;
import com.selvizo.android.models.exxenapis.BlockListItem;

import managers.AppManager;

/**
 * A slide for a content: its poster (from the block, when it has one), title, promotion text,
 * short description and a details button, hidden when it has no label.
 */
public class ContentPopup extends PopupDialog {
    public BlockListItem block;

    public ContentPopup(Context context) {
        super(context);
        // Inflates straight into this frame, so the findViewById calls below search the slide's
        // own views.
        LayoutInflater.from(context).inflate(R.layout.slider_content_popup, this, true);
        findViewById(R.id.btn_slider_details).setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onDetails(this);
            }
        });
    }

    public void setTexts(String title, String promoteText, String description, String buttonLabel) {
        ((TextView) findViewById(R.id.txt_slider_title)).setText(title);
        ((TextView) findViewById(R.id.txt_slider_promote)).setText(promoteText);
        ((TextView) findViewById(R.id.txt_slider_description)).setText(description);
        Button button = findViewById(R.id.btn_slider_details);
        button.setText(buttonLabel);
        // A null or empty label hides the button; any other label shows it.
        button.setVisibility(buttonLabel == null || buttonLabel.isEmpty() ? View.GONE : View.VISIBLE);
        // The poster URL is AppManager.imageBaseUrl joined with the block's poster path. Without a
        // block or poster, the image view is left unchanged.
        if (block != null && block.getPoster() != null) {
            Glide.with(this).load(AppManager.imageBaseUrl + block.getPoster()).into((ImageView) findViewById(R.id.img_slider_poster));
        }
    }
}
