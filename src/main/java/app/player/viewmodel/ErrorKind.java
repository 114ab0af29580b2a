/*
 * Three shared instances that stand for the error categories NETWORK, PLAYBACK and UNKNOWN.
 */
package app.player.viewmodel;

public final class ErrorKind extends c5.a_2 {
    public static final ErrorKind NETWORK = new ErrorKind();
    public static final ErrorKind PLAYBACK = new ErrorKind();
    public static final ErrorKind UNKNOWN = new ErrorKind();
}
