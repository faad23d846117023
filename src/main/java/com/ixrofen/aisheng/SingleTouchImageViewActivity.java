/*
 * Shows one photo from a comma-separated "urls" extra in a TouchImageView. The photo is chosen by
 * the "position" extra, joined to DataUtil.imgBase, and handed to RreturnBitmap together with the
 * view.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.RreturnBitmap;
import com.ixrofen.aisheng.untils.TouchImageView;

import java.text.DecimalFormat;

public class SingleTouchImageViewActivity extends Activity {

	private TouchImageView image;
	private String photoUrl;
	private String urls;
	private int position;
	private TextView currentZoomTextView;
	private TextView scrollPositionTextView;
	private TextView zoomedRectTextView;
	private DecimalFormat df;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_touchimageview);
		String[] s = getIntent().getStringExtra("urls").split(",");
		// "position" must be a decimal string that indexes into the split urls, or onCreate
		// throws.
		position = Integer.parseInt(getIntent().getStringExtra("position"));
		image = (TouchImageView)findViewById(R.id.img);
		// The path at "position" is loaded into the image view.
		photoUrl = DataUtil.imgBase + s[position];
		Log.e("PPPPPPHOTOURLLLLLLL",""+photoUrl);
		// The full URL and the view are passed together, so the view must be found before this
		// call.
		new RreturnBitmap().getPicture(photoUrl,image);
		df = new DecimalFormat("#.##");
		image.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

			@Override
			public void onMove() {
				image.getScrollPosition();
				image.getZoomedRect();
				image.getCurrentZoom();
				image.isZoomed();
			}
		});


	}


}
