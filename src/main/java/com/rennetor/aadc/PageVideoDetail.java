package com.rennetor.aadc;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays one video chosen on the grid, started and stopped by its two buttons.
 */
public class PageVideoDetail extends BaseActivity {
	VideoView videoView;
	Uri videoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_detail);

		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(getIntent().getStringExtra("title"));
		videoView = (VideoView) findViewById(R.id.videoview);
		videoUri = Uri.parse(getIntent().getStringExtra("video"));

		findViewById(R.id.btnPlay).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// stopPlayback releases the player, so each start opens the video again.
				videoView.setVideoURI(videoUri);
				videoView.start();
			}
		});
		findViewById(R.id.btnStop).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				videoView.stopPlayback();
			}
		});
	}
}
