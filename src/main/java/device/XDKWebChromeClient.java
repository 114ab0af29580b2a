/*
 * Every console message goes to the debug log with its source and line, whatever the message's own
 * level.
 */
package device;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * The web app's chrome: its console goes to the log.
 */
public class XDKWebChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("XDKWebView", consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
        // Returning true marks the message handled, so the web view does not log it again.
        return true;
    }
}
