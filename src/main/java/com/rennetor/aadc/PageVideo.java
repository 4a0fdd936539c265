package com.rennetor.aadc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.rennetor.item.PhotoAdapter;
import com.rennetor.json.JSONParse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video grid. A worker thread downloads the summaries, then the main thread builds the grid. A tap
 * opens the video in PageVideoDetail.
 */
public class PageVideo extends BaseActivity {
	final Handler myHandler = new Handler();
	GridView gridVideo;
	/**
	 * Parallel arrays: index i in each comes from the same JSON object.
	 */
	private String[] Id, dates, title, album, images, video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);

		showDialog(PROGRESS_DIALOG, "Silahkan tunggu...");

		new Thread(new Runnable() {
			public void run() {
				getVideo();
			}
		}).start();
	}

	private void getVideo() {
		String jsonUrl = "http://203.0.113.10/web/cms_aadc/api/api_video.php?type=summary&limit=6";
		JSONParse json = new JSONParse();
		JSONArray jsonmain = json.getJSONArrFromUrl(jsonUrl);

		int total = jsonmain.length();
		Id = new String[total];
		dates = new String[total];
		title = new String[total];
		album = new String[total];
		images = new String[total];
		video = new String[total];
		try {
			// A missing key ends the loop, so slots from that index on stay null.
			for (int i = 0; i < total; i++) {
				JSONObject jsonobject = jsonmain.getJSONObject(i);
				Id[i] = jsonobject.getString("ID");
				title[i] = jsonobject.getString("Title");
				album[i] = jsonobject.getString("Album");
				dates[i] = jsonobject.getString("EntryDate");
				images[i] = jsonobject.getString("Image");
				video[i] = jsonobject.getString("Video");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		myHandler.post(returnGetVideo);
	}

	final Runnable returnGetVideo = new Runnable() {
		public void run() {
			closeDialog();
			createLayout();
		}
	};

	private void createLayout() {
		gridVideo = (GridView) findViewById(R.id.gridVideo);
		gridVideo.setAdapter(new PhotoAdapter(this, title, album, images));
		gridVideo.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				Intent i = new Intent(getApplicationContext(), PageVideoDetail.class);
				i.putExtra("id", Id[pos]);
				i.putExtra("dates", dates[pos]);
				i.putExtra("title", title[pos]);
				i.putExtra("album", album[pos]);
				i.putExtra("images", images[pos]);
				i.putExtra("video", video[pos]);
				startActivity(i);
				// As on the photo grid, back from the detail opens the grid again.
				PageVideo.this.finish();
			}
		});
	}
}
