/*
 * Player event kinds; toString returns the callback name instead of the constant's name.
 */
package player.android;

public enum WebEvent {

	Complete("onComplete"),
	Error("onError"),
	Load("onLoad"),
	StateChange("stateChange");

	public final String eventName;

	@Override
	public final String toString() {

		return this.eventName;
	}

	private WebEvent(String eventName) {

		this.eventName = eventName;
	}
}
