/*
 * Full-screen boot error panel built by inflating a layout into this FrameLayout. It tags itself
 * "init_error" and keeps its title, description, hint text and retry and exit buttons as fields.
 * The constructor also sets the app logo and the button labels, then registers an attach-state
 * listener with this view. A CooldownTimer reads and toggles retryButton and retryHintText to run
 * the retry cooldown.
 */
package app.boot;

import a0.i_2;
import a0.q_2;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvizo.android.R;

public final class ErrorOnBootView extends FrameLayout {
    public static final int DEFAULT_STATE;

    public final Button exitButton;
    public final TextView descriptionText;
    public final TextView titleText;
    public final TextView retryHintText;
    public final Button retryButton;
    /**
     * Holds a countdown so it can be reached later; the constructor never assigns it, so it starts
     * out null.
     */
    public CountDownTimer retryTimer;
    public boolean retryEnabled;

    public ErrorOnBootView(Context context) {
        super(context);
        c5.a_2.s(context, "context");
        View.inflate(context, R.layout.error_on_boot_layout, this);
        // Other code looks up the same "init_error" tag inside the main frame with
        // findViewWithTag, so the two strings must stay in step.
        this.setTag("init_error");
        View viewById = this.findViewById(R.id.appLogo);
        c5.a_2.r(viewById, "findViewById<ImageView>(\u2026roid.shared.R.id.appLogo)");
        ImageView imageView = (ImageView)viewById;
        View viewById2 = this.findViewById(R.id.error_title);
        c5.a_2.r(viewById2, "findViewById<TextView>(t\u2026.shared.R.id.error_title)");
        this.titleText = (TextView)viewById2;
        View viewById3 = this.findViewById(R.id.error_description);
        c5.a_2.r(viewById3, "findViewById<TextView>(t\u2026d.R.id.error_description)");
        this.descriptionText = (TextView)viewById3;
        View viewById4 = this.findViewById(R.id.try_again_text);
        c5.a_2.r(viewById4, "findViewById<TextView>(t\u2026ared.R.id.try_again_text)");
        this.retryHintText = (TextView)viewById4;
        View viewById5 = this.findViewById(R.id.retry_button);
        c5.a_2.r(viewById5, "findViewById<Button>(tv.\u2026shared.R.id.retry_button)");
        this.retryButton = (Button)viewById5;
        View viewById6 = this.findViewById(R.id.exit_button);
        c5.a_2.r(viewById6, "findViewById<Button>(tv.\u2026.shared.R.id.exit_button)");
        this.exitButton = (Button)viewById6;
        Resources resources = this.getResources();
        // The logo drawable is loaded with a fresh theme created from these resources, not with
        // the context's theme.
        Resources.Theme theme = this.getResources().newTheme();
        ThreadLocal threadLocal = q_2.a;
        imageView.setImageDrawable(i_2.a(resources, R.drawable.ic_launcher_foreground, theme));
        // Labels come from string resources at construction time, so they follow the resources
        // active when the view is built.
        this.retryButton.setText(this.getResources().getString(R.string.retry));
        this.exitButton.setText(this.getResources().getString(R.string.button_exit));
        this.addOnAttachStateChangeListener(new androidx.appcompat.view.menu.f_2(this, 3));
    }

    static {
        DEFAULT_STATE = 0;
    }
}
