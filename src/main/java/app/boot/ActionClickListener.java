/*
 * Routes a view click to one stored action, chosen by a kind code fixed at construction; every
 * kind ends by invoking that action exactly once.
 */
package app.boot;

import android.view.View;

import app.player.CustomPlayerFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final d5.a_2 action;
    public final int kind; // 0 for the exit action, 1 for the primary button action

    public ActionClickListener(d5.a_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 differ from other values only in the extra c5.a_2.s call, each passing its
        // own label; any other kind invokes the action directly.
        switch (this.kind) {
            case 0:
                c5.a_2.s(this.action, "$onExit");
                this.action.invoke();
                break;
            case 1: {
                int flag = CustomPlayerFragment.DEFAULT_FLAG;
                c5.a_2.s(this.action, "$onPrimaryButtonClicked");
                this.action.invoke();
                break;
            }
            default: {
                int flag = CustomPlayerFragment.DEFAULT_FLAG;
                this.action.invoke();
                break;
            }
        }
    }
}
