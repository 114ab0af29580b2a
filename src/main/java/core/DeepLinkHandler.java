/*
 * One lazily made instance serves the process and holds at most one link; a new link replaces the
 * old, and null clears it. Screens call handlePendingLink once their navigation host exists.
 */
package core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.selvizo.android.R;

/**
 * Keeps the link the app was opened with until a screen's navigation graph can take it. A link
 * that no destination of the current graph matches stays pending for the next graph.
 */
public class DeepLinkHandler {
    private static DeepLinkHandler instance;
    private Uri pendingLink;

    /**
     * synchronized so that two threads calling first at the same moment still share one instance.
     */
    public static synchronized DeepLinkHandler getInstance() {
        if (instance == null) {
            instance = new DeepLinkHandler();
        }
        return instance;
    }

    public void setPendingLink(Uri link) {
        pendingLink = link;
    }

    public void handlePendingLink(Activity activity) {
        if (pendingLink == null) {
            return;
        }
        // Requires a FragmentActivity whose layout holds a NavHostFragment with the id
        // nav_host_fragment.
        NavHostFragment navHost = (NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        NavController navController = navHost.getNavController();
        // The link is wrapped in an ACTION_VIEW intent; handleDeepLink returns false when nothing
        // matches, and the link is then kept.
        if (navController.handleDeepLink(new Intent(Intent.ACTION_VIEW, pendingLink))) {
            pendingLink = null;
        }
    }
}
