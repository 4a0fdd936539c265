package com.rennetor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennetor.aadc.R;
import com.rennetor.utils.GetScreen;
import com.rennetor.utils.ImageLoader;

/**
 * The home slider's pages, one image each.
 */
public class CustomeSwipeAdapter extends PagerAdapter {
	private String[] images;
	private LayoutInflater inflater;
	private ImageLoader imgLoader;

	public CustomeSwipeAdapter(Context context, String[] images) {
		this.images = images;
		inflater = LayoutInflater.from(context);
		imgLoader = new ImageLoader(context, new GetScreen(context).getWidth());
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View item = inflater.inflate(R.layout.pager_item, container, false);
		ImageView img = (ImageView) item.findViewById(R.id.img_pager_item);
		imgLoader.DisplayImage(images[position], R.drawable.thumb, img);
		container.addView(item);
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
