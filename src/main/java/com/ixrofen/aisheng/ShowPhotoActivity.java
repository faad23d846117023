/*
 * Shows one photo in a zoomable view. The "urls" extra is a comma-separated list of paths, and
 * "position" picks one of them. The chosen path is joined to DataUtil.imgBase and loaded with
 * Picasso, with a toast on success or on failure.
 */
package com.ixrofen.aisheng;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.ixrofen.aisheng.floor.ZoomImageView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ShowPhotoActivity extends AppCompatActivity {
    private ZoomImageView zoomImageView;
    private String photoUrl;
    private String urls;
    private int position;
    private Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showphoto);
        // For example, urls "a.jpg,b.jpg" with position "1" gives imgBase + "b.jpg". A position
        // that is not a number, or that is outside the split list, throws here.
        String[] s = getIntent().getStringExtra("urls").split(",");
        position = Integer.parseInt(getIntent().getStringExtra("position"));
        photoUrl = DataUtil.imgBase + s[position];
        Log.d("Url", "" + photoUrl);
        zoomImageView = (ZoomImageView) findViewById(R.id.zoom_img);
        // If the layout has no zoom_img view, nothing is loaded and the failure toast is shown.
        if (zoomImageView != null) {
            Picasso.with(this).load(photoUrl).placeholder(R.drawable.empty_photo).into(zoomImageView, new Callback() {
                @Override
                public void onSuccess() {
                    Toast.makeText(ShowPhotoActivity.this, "加载成功！！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError() {
                    Toast.makeText(ShowPhotoActivity.this, "加载失败！！", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(ShowPhotoActivity.this, "加载失败！！", Toast.LENGTH_SHORT).show();
        }
    }
}
