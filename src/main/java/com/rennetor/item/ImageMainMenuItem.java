package com.rennetor.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetor.aadc.R;

/**
 * The home grid's items: an icon by position (news, video, photo) and the menu's label.
 */
public class ImageMainMenuItem extends BaseAdapter {
	private static final int[] icons = { R.drawable.icon_home_news, R.drawable.icon_home_video,
			R.drawable.icon_home_photo };
	private Context context;
	private String[] menus;

	public ImageMainMenuItem(Context context, String[] menus) {
		this.context = context;
		this.menus = menus;
	}

	public int getCount() {
		return menus.length;
	}

	public Object getItem(int position) {
		return menus[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.main_menu_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.icon_image)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.text_title)).setText(menus[position]);
		return convertView;
	}
}
