/*
 * Shows a web page in a WebView under a header, taking the page address and the header title from
 * the fragment arguments. A loading layout stays visible until a page finishes. onCreateView reads
 * the arguments, runs initViews, configures and loads the WebView, then installs a client that
 * hides the loading layout. All of this happens only on the first call, since the inflated view is
 * kept in rootView. The back button dismisses the shared landing bottom sheet, if one is set,
 * before handing off to the activity's back handling.
 */
package com.selvizo.android.fragments;

import dialogs.LandingBottomSheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvizo.android.HomeActivity;
import com.selvizo.android.MainActivity;
import com.selvizo.android.R;

import utils.RtlUtils;

import managers.AppManager;

public class WebViewFragment extends Fragment {
    public View rootView;
    public AppManager appManager;
    public ImageView backButton;
    public TextView titleView;
    public WebView webView;
    public RelativeLayout loadingLayout;
    public String url;
    public String title;


    private void onBackClicked(View view) {
        // Close an open bottom sheet before leaving
        LandingBottomSheet bottomSheet = appManager.landingBottomSheet;
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_web_view, container, false);

            Bundle bundle = getArguments();
            if (bundle != null) {
                // Missing keys become empty strings, but with no bundle at all both title and url
                // stay null.
                title = bundle.getString("TITLE", "");
                url = bundle.getString("URL", "");
            }

            // initViews sets the header from title, so the arguments must be read before it runs.
            initViews();
            // Together with overview mode and the wide viewport below, the smallest initial scale
            // lets the page start zoomed out to fit the screen width.
            webView.setInitialScale(1);
            WebSettings settings = webView.getSettings();
            // Each load fetches from the network rather than the WebView cache.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setMinimumFontSize(16);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            // An https page may not pull in http subresources; they are blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView.loadUrl(url);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // This runs for every page that finishes, including later navigations inside
                    // the WebView, and hiding an already hidden layout has no further effect.
                    loadingLayout.setVisibility(View.GONE);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof HomeActivity) {
            appManager.hideLoading();
        } else if (getActivity() instanceof MainActivity) {
            appManager.hideLoading();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public final void initViews() {
        appManager = AppManager.getInstance();
        backButton = rootView.findViewById(R.id.imgv_back);
        titleView = rootView.findViewById(R.id.txt_webview_title);
        webView = rootView.findViewById(R.id.webview_help);
        loadingLayout = rootView.findViewById(R.id.rltv_dummy);
        // applyRtlRotation reads appManager.language, so it must follow the getInstance assignment
        // above.
        applyRtlRotation();
        backButton.setOnClickListener(view -> onBackClicked(view));
        titleView.setText(title);
    }

    public final void applyRtlRotation(){
        if (RtlUtils.isRtl(appManager.language)) {
            backButton.setRotation(180f);
        }
    }

}
