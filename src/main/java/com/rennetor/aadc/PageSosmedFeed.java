package com.rennetor.aadc;

import android.os.Bundle;

/**
 * The social media menu. Its entries are bound in the layout to showTwitter, showFb,
 * showInstagram and showFlickr.
 */
public class PageSosmedFeed extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sosmed_feed);
	}
}
