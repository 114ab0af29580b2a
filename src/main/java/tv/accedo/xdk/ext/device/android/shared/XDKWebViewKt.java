/*
 * Declares an empty final class with no fields or methods.
 */
package tv.accedo.xdk.ext.device.android.shared;

public final class XDKWebViewKt {
}
