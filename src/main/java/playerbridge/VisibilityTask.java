/*
 * Runnable that show and hide post to report visibility on the handler's thread. Kind 0 sends
 * HIDDEN through the owner's JavaScript callback handler; any other kind sends SHOWN.
 */
package playerbridge;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityTask implements Runnable {
    public final int kind;
    public final PlayerJsInterface owner;

    public VisibilityTask(PlayerJsInterface playerJsInterface, int kind) {
        this.kind = kind;
        this.owner = playerJsInterface;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        PlayerJsInterface playerJsInterface = this.owner;
        // Any kind other than 0, not just 1, falls to the SHOWN branch.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(playerJsInterface, "this$0");
                playerJsInterface.jsCallback.onJsCallback(VisibilityState.HIDDEN);
                return;
            default:
                Intrinsics.checkNotNullParameter(playerJsInterface, "this$0");
                playerJsInterface.jsCallback.onJsCallback(VisibilityState.SHOWN);
                return;
        }
    }
}
