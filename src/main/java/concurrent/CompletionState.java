/*
 * Holds the throwable that ended a future; two shared instances are built when the class loads
 * unless AbstractFuture.skipStates is set, which leaves both null.
 */
package concurrent;

public final class CompletionState {

	public static CompletionState TRUE_STATE;
	public static CompletionState FALSE_STATE;

	static {
		if (AbstractFuture.skipStates) {

			FALSE_STATE = null;
			TRUE_STATE = null;

		} else {

			FALSE_STATE = new CompletionState(false, null);
			TRUE_STATE = new CompletionState(true, null);
		}
	}

	public final Throwable cause;

	public CompletionState(boolean wasInterrupted, Throwable throwable) {

		this.cause = throwable;
	}
}
