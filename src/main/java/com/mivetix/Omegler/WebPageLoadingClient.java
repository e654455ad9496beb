/*
 * Hides the webLoadingIcon view of the activity once the WebView reports that a page has finished
 * loading.
 */
package com.mivetix.Omegler;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageLoadingClient extends WebViewClient {
	final WebViewActivity activity;
	
	WebPageLoadingClient(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView v, String s) {
		activity.findViewById(R.id.webLoadingIcon).setVisibility(View.GONE);
	}
}
