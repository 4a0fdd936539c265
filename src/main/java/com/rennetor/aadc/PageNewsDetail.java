/*
 * Shows one news item passed in by its starting Intent: title, date, HTML body and a header image
 * sized to a quarter of the height reported by screenDevice.
 */
package com.rennetor.aadc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetor.utils.GetScreen;
import com.rennetor.utils.ImageLoader;

public class PageNewsDetail extends BaseActivity{
	String ID;
	String TitleNews;
	String PublishDates;
	String SummaryNews;
	String DetailNews;
	String ImagesNews;
	GetScreen screenDevice;
	ImageLoader imgLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		
		screenDevice = new GetScreen(PageNewsDetail.this);
		imgLoader = new ImageLoader(this, screenDevice.getWidth() - 110);
		
		// Every value comes from a string extra; a missing extra gives null.
		Intent i = getIntent();
		ID = i.getStringExtra("id");
		TitleNews = i.getStringExtra("title");		
		PublishDates = i.getStringExtra("dates");
		SummaryNews = i.getStringExtra("summary");
		DetailNews = i.getStringExtra("detail");
		ImagesNews = i.getStringExtra("images");
		// Has to follow setContentView, since it looks up views from the news_detail layout.
		createLayout();
	}
	
	private void createLayout(){
		final int loader = R.drawable.thumb;
		TextView label_judul = (TextView) findViewById(R.id.label_judul);
		label_judul.setText(TitleNews);
		TextView label_tanggal = (TextView) findViewById(R.id.label_tanggal);
		// The date is shown exactly as passed in, without formatDate.
		label_tanggal.setText(PublishDates);
		TextView label_isi = (TextView) findViewById(R.id.label_isi);
		// Html.fromHtml turns the markup in the detail text into styled text.
		label_isi.setText(Html.fromHtml(DetailNews));
		ImageView img_berita = (ImageView) findViewById(R.id.img_berita);
		// Set before the image is requested. Example: if getHeight returns 1920, the image view is
		// 480 pixels tall.
		img_berita.getLayoutParams().height = screenDevice.getHeight() / 4;
		imgLoader.DisplayImage(ImagesNews, loader, img_berita);
	}
}
