package com.rennetor.aadc;

import android.os.Bundle;

/**
 * The social feed's Twitter page: the network's site in a WebView.
 */
public class PageTwitter extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter);
		showWeb(R.id.twitter_web, "https://twitter.com/");
	}
}
