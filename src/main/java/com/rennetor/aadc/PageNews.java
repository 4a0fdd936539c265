package com.rennetor.aadc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.rennetor.json.JSONParse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * News list. A worker thread downloads the summaries, then the main thread fills the list. A tap
 * opens the item in PageNewsDetail.
 */
public class PageNews extends BaseActivity {
	final Handler myHandler = new Handler();
	ListView listNews;
	/**
	 * One map per news item, its keys the extra names PageNewsDetail reads.
	 */
	private ArrayList<HashMap<String, String>> news = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);

		showDialog(PROGRESS_DIALOG, "Silahkan tunggu...");

		new Thread(new Runnable() {
			public void run() {
				getNews();
			}
		}).start();
	}

	private void getNews() {
		String jsonUrl = "http://203.0.113.10/web/cms_aadc/api/api_news.php?type=summary&limit=10";
		JSONParse json = new JSONParse();
		JSONArray jsonmain = json.getJSONArrFromUrl(jsonUrl);

		try {
			// A missing key ends the loop, so the list holds the items read before it.
			for (int i = 0; i < jsonmain.length(); i++) {
				JSONObject jsonobject = jsonmain.getJSONObject(i);
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("id", jsonobject.getString("ID"));
				item.put("title", jsonobject.getString("Title"));
				item.put("dates", formatDate(jsonobject.getString("EntryDate")));
				item.put("summary", jsonobject.getString("Summary"));
				item.put("detail", jsonobject.getString("Detail"));
				item.put("images", jsonobject.getString("Image"));
				news.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		myHandler.post(returnGetNews);
	}

	final Runnable returnGetNews = new Runnable() {
		public void run() {
			closeDialog();
			createLayout();
		}
	};

	private void createLayout() {
		listNews = (ListView) findViewById(R.id.listNews);
		listNews.setAdapter(new SimpleAdapter(this, news, R.layout.item_berita,
				new String[] { "title", "dates" }, new int[] { R.id.label_judul, R.id.label_dates }));
		listNews.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				Intent i = new Intent(getApplicationContext(), PageNewsDetail.class);
				for (String key : news.get(pos).keySet()) {
					i.putExtra(key, news.get(pos).get(key));
				}
				startActivity(i);
				// As on the photo grid, the list leaves the back stack; back from the detail
				// opens it again.
				PageNews.this.finish();
			}
		});
	}
}
