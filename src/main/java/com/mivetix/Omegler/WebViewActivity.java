/*
 * Opens web_view_layout and loads one fixed remote page into its WebView, with a client that
 * reacts to the page loading.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);
		WebView webView = (WebView)findViewById(R.id.webView);
		// The client hides webLoadingIcon once the page has loaded.
		webView.setWebViewClient(new WebPageLoadingClient(this));
		webView.loadUrl("http://updates.example/Omegler/index.html");
	}
}
