package com.ixrofen.aisheng;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.ixrofen.aisheng.floor.ZoomImageView;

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
        getIntent().getStringExtra("urls").split(",");
        // The "position" extra must be present and hold a decimal integer string; otherwise
        // Integer.parseInt throws and onCreate fails.
        position = Integer.parseInt(getIntent().getStringExtra("position"));
        Log.d("Url", "" + photoUrl);
        zoomImageView = (ZoomImageView) findViewById(R.id.zoom_img);
        if (zoomImageView != null) {
            Toast.makeText(ShowPhotoActivity.this, "加载成功！！", Toast.LENGTH_SHORT).show();
        } else {
            zoomImageView.setImageResource(R.drawable.empty_photo);
            Toast.makeText(ShowPhotoActivity.this, "加载失败！！", Toast.LENGTH_SHORT).show();
        }
    }
}
