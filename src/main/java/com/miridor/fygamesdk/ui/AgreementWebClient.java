/*
 * Toggles the agreement page's loading block: it becomes visible when a page starts loading and is
 * removed when the page finishes, which uncovers the WebView beneath it.
 */
package com.miridor.fygamesdk.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class AgreementWebClient extends WebViewClient {

	final AgreementView outer;
	final LinearLayout loadingLayout;

	AgreementWebClient(AgreementView agreementView,
			LinearLayout loadingLayout) {
		this.outer = agreementView;
		this.loadingLayout = loadingLayout;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// GONE rather than INVISIBLE frees the block's space so the content can fill it.
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		loadingLayout.setVisibility(View.VISIBLE);
	}
}
