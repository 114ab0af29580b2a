package listeners;

/**
 * One download's change, as ListenerHub hands it on.
 */
public class ListenerEvent {
    public int state;
}
