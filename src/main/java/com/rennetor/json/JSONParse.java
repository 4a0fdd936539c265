package com.rennetor.json;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a JSON array from the content server with a GET. When the Java system property
 * api.host is set (for example http://127.0.0.1:8080), the request goes to that scheme, host and
 * port instead of the URL's own, keeping its path and query.
 */
public class JSONParse {

	/**
	 * Never returns null: a failed request gives an array holding one object with response_code
	 * and response_msg saying what failed.
	 */
	public JSONArray getJSONArrFromUrl(String url) {
		try {
			URL target = new URL(url);
			String host = System.getProperty("api.host");
			if (host != null) {
				target = new URL(host + target.getFile());
			}
			HttpURLConnection conn = (HttpURLConnection) target.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return error(code, conn.getResponseMessage());
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new JSONArray(body.toString("UTF-8"));
		} catch (Exception e) {
			return error(0, e.toString());
		}
	}

	private JSONArray error(int code, String msg) {
		JSONObject c = new JSONObject();
		try {
			c.put("response_code", String.valueOf(code));
			c.put("response_msg", String.valueOf(msg));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new JSONArray().put(c);
	}
}
