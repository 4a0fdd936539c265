package com.rennetor.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetor.aadc.R;
import com.rennetor.utils.GetScreen;
import com.rennetor.utils.ImageLoader;

/**
 * The photo and video grids' cells: thumbnail, title and album, from parallel arrays.
 */
public class PhotoAdapter extends BaseAdapter {
	private Context context;
	private String[] title, album, images;
	private ImageLoader imgLoader;

	public PhotoAdapter(Context context, String[] title, String[] album, String[] images) {
		this.context = context;
		this.title = title;
		this.album = album;
		this.images = images;
		imgLoader = new ImageLoader(context, new GetScreen(context).getWidth() / 2);
	}

	public int getCount() {
		return images.length;
	}

	public Object getItem(int position) {
		return images[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text_title)).setText(title[position]);
		((TextView) convertView.findViewById(R.id.text_album)).setText(album[position]);
		imgLoader.DisplayImage(images[position], R.drawable.thumb,
				(ImageView) convertView.findViewById(R.id.image_thumb));
		return convertView;
	}
}
