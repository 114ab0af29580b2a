package core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selvizo.android.R;

/**
 * Keeps the link the app was opened with until a screen's navigation graph can take it. A link
 * that no destination of the current graph matches stays pending for the next graph.
 */
public class DeepLinkHandler {
    private static DeepLinkHandler instance;
    private Uri pendingLink;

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
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        if (navController.handleDeepLink(new Intent(Intent.ACTION_VIEW, pendingLink))) {
            pendingLink = null;
        }
    }
}
