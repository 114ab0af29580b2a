/*
 * All four callbacks share the web view's webViewInitLoadState and act only on the URL the view
 * reports as initial. The state moves from Loading to Success, or to Error from any state, and
 * once it is Error these callbacks never change it.
 */
package device;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tv.accedo.xdk.ext.device.android.shared.InitialLoadState;
import tv.accedo.xdk.ext.device.android.shared.XDKWebView;

/**
 * Follows the first page's load in the web view's initial-load state: loading once it starts,
 * success when it finishes, an error with the code when its main frame fails.
 */
public class XDKWebViewClient extends WebViewClient {
    private final XDKWebView webView;

    public XDKWebViewClient(XDKWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Skipped after an error, so a reload of the initial page does not hide the failure.
        if (webView.isInitialUrl(url) && !(webView.webViewInitLoadState.getValue() instanceof InitialLoadState.Error)) {
            webView.webViewInitLoadState.setValue(InitialLoadState.Loading.INSTANCE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The web view calls onPageFinished even after a failed load; requiring Loading here keeps
        // an Error from turning into Success.
        if (webView.isInitialUrl(url) && webView.webViewInitLoadState.getValue() instanceof InitialLoadState.Loading) {
            webView.webViewInitLoadState.setValue(InitialLoadState.Success.INSTANCE);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures count, so a broken image or script on the page leaves the state
        // alone; the code is one of WebViewClient's ERROR constants.
        if (request.isForMainFrame() && webView.isInitialUrl(request.getUrl().toString())) {
            webView.webViewInitLoadState.setValue(new InitialLoadState.Error(error.getErrorCode()));
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request.isForMainFrame() && webView.isInitialUrl(request.getUrl().toString())) {
            // Carries the HTTP status, so a 404 on the initial page gives Error(404).
            webView.webViewInitLoadState.setValue(new InitialLoadState.Error(errorResponse.getStatusCode()));
        }
    }
}
