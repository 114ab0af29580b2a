/*
 * Receives events from the web layer on behalf of MainActivity and turns them into player
 * lifecycle changes. Stop and reset events tear down an attached player and report its last
 * position. A load command hides the web view, shows the loading view, gives the activity's player
 * fragment its options string and handlers, and places it in the player container, refusing a
 * second player. showPlayerLoadError closes the player and shows an error dialog.
 */
package app.boot;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.v0_2;

import com.selvizo.android.R;

import app.player.CustomPlayerFragment;

import playerbridge.LoadMediaCommand;
import playerbridge.ResetState;
import playerbridge.StopState;

import tv.accedo.xdk.app.MainActivity;

public final class JsCallbackHandler {
    public final MainActivity activity;

    public JsCallbackHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A null message is shown as "Unknown Error". The loading view must already be set; otherwise
     * the branch ends in throw null, which raises a NullPointerException.
     */
    public void showPlayerLoadError(String str) {
        MainActivity mainActivity = this.activity;
        MainActivity.closePlayer(mainActivity);
        View view = mainActivity.playerLoadingView;
        if (view == null) {
            c5.a_2.z0("playerLoadingView");
            throw null;
        }
        view.setVisibility(View.GONE);
        MainActivity.showErrorDialog(mainActivity, "Player Load Error", str == null ? "Unknown Error" : str, 0L);
    }

    public void onJsCallback(androidx.vectordrawable.graphics.drawable.g_2 event) {
        String str = "MainActivity";
        Log.d(str, "onJsCallback: " + event.getClass().getSimpleName());
        MainActivity mainActivity = this.activity;

        if (event instanceof StopState || event instanceof ResetState) {
            int flag = MainActivity.DEFAULT_FLAG;
            // Only tear down the player when one is currently attached
            if (mainActivity.getSupportFragmentManager().B(R.id.customPlayerFragmentContainer) != null) {
                // The position is read before closePlayer, so it is still available to pass to
                // onPlayerStopped afterwards.
                long position = mainActivity.getCustomPlayerFragment().getCurrentPosition();
                MainActivity.closePlayer(mainActivity);
                MainActivity.onPlayerStopped(mainActivity, position);
            }
        } else if (event instanceof LoadMediaCommand) {

            int flag = MainActivity.DEFAULT_FLAG;
            // Only one player fragment may sit in the container. A load that arrives while one is
            // attached shows an error dialog instead.
            if (mainActivity.getSupportFragmentManager().B(R.id.customPlayerFragmentContainer) == null) {
                mainActivity.getWebView().setVisibility(View.GONE);

                View view = mainActivity.playerLoadingView;
                if (view == null) {
                    c5.a_2.z0("playerLoadingView");
                    throw null;
                }
                view.setVisibility(View.VISIBLE);

                Fragment customPlayerFragment = mainActivity.getCustomPlayerFragment();
                Bundle bundle = new Bundle();
                // The raw options string from the command is stored in the arguments bundle under
                // the key "options".
                bundle.putString("options", ((LoadMediaCommand) event).options);
                customPlayerFragment.setArguments(bundle);
                CustomPlayerFragment playerFragment = mainActivity.getCustomPlayerFragment();
                JsCallbackHandler listener = mainActivity.jsCallbackHandler;
                c5.a_2.s(listener, "listener");
                // This handler and the activity's player holder are attached to the fragment
                // before the transaction below is built.
                playerFragment.loadingHolder = listener;
                mainActivity.getCustomPlayerFragment().playerHolder = mainActivity.playerHolder;

                v0_2 supportFragmentManager = mainActivity.getSupportFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                transaction.c(R.id.customPlayerFragmentContainer, mainActivity.getCustomPlayerFragment(), null, 1);
                transaction.e(false);
            } else {
                MainActivity.showErrorDialog(mainActivity, "Load Error", "Trying to load more than one player at a time", 0L);
            }
        } else {
            // Every other event type only fetches the player fragment and changes nothing else.
            int flag = MainActivity.DEFAULT_FLAG;
            mainActivity.getCustomPlayerFragment();
        }
    }
}
