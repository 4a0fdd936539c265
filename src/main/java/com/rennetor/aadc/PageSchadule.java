package com.rennetor.aadc;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.rennetor.json.JSONParse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Match schedule. A worker thread downloads the matches, then the main thread fills the list.
 */
public class PageSchadule extends BaseActivity {
	final Handler myHandler = new Handler();
	ListView listSchadule;
	private ArrayList<HashMap<String, String>> matches = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schadule);

		showDialog(PROGRESS_DIALOG, "Silahkan tunggu...");

		new Thread(new Runnable() {
			public void run() {
				getSchadule();
			}
		}).start();
	}

	private void getSchadule() {
		String jsonUrl = "http://203.0.113.20/cms_dbl/api/api_schedule.php";
		JSONParse json = new JSONParse();
		JSONArray jsonmain = json.getJSONArrFromUrl(jsonUrl);

		try {
			// A missing key ends the loop, so the list holds the matches read before it.
			for (int i = 0; i < jsonmain.length(); i++) {
				JSONObject jsonobject = jsonmain.getJSONObject(i);
				HashMap<String, String> match = new HashMap<String, String>();
				match.put("tim1", jsonobject.getString("Tim1"));
				match.put("tim2", jsonobject.getString("Tim2"));
				match.put("dates", formatDate(jsonobject.getString("Dates")));
				match.put("times", jsonobject.getString("Times"));
				match.put("location", jsonobject.getString("Location"));
				matches.add(match);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		myHandler.post(returnGetSchadule);
	}

	final Runnable returnGetSchadule = new Runnable() {
		public void run() {
			closeDialog();
			listSchadule = (ListView) findViewById(R.id.listSchadule);
			listSchadule.setAdapter(new SimpleAdapter(PageSchadule.this, matches, R.layout.item_schadule,
					new String[] { "tim1", "tim2", "dates", "times", "location" },
					new int[] { R.id.text_tim1, R.id.text_tim2, R.id.text_dates, R.id.text_times,
							R.id.text_location }));
		}
	};
}
