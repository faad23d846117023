/*
 * Feeds a list of picture paths to a grid as square thumbnails, one per path, reusing the
 * ImageViews the grid recycles; the actual loading of each picture is left to DataUtil.setImg.
 */
package com.ixrofen.aisheng.showimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixrofen.aisheng.untils.DataUtil;

import java.util.ArrayList;

/**
 * One thumbnail per picture path; paths without "http" are loaded from DataUtil.imgBase.
 */
public class NoScrollGridAdapter extends BaseAdapter {
    private Context ctx;
    /**
     * Held by reference, not copied, so the owner's changes appear once the grid is told the data
     * changed.
     */
    private ArrayList<String> imageUrls;

    public NoScrollGridAdapter(Context ctx, ArrayList<String> imageUrls) {
        this.ctx = ctx;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is one of this adapter's own ImageViews, so the cast holds; only
        // new views need their size and scale type set.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(ctx);
            // The size is 200 x 200 raw pixels, not dp, so thumbnails look smaller on denser
            // screens.
            imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Also runs for recycled views, so the previous position's picture is replaced.
        DataUtil.setImg(ctx, imageView, imageUrls.get(position));
        return imageView;
    }
}
