/*
 * getCount reports Integer.MAX_VALUE in loop mode, so positions run far past the list, and every
 * position-dependent method folds the position back with modulo. imageUrls and ids are read as
 * parallel lists: ids needs an entry for every picture index that is clicked.
 */
package com.ixrofen.aisheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixrofen.aisheng.NewsDetailActivity;
import com.ixrofen.aisheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Banner pictures for a ViewFlow. Picture n opens the article ids[n] (as SendID). With the
 * infinite loop on, the pictures repeat endlessly and position p shows picture p % size.
 */
public class ImagePagerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> imageUrls;
    private ArrayList<String> ids;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, ArrayList<String> imageUrls, ArrayList<String> ids) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.ids = ids;
    }

    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 even in loop mode, which keeps the modulo below from dividing by
        // zero.
        if (imageUrls.isEmpty()) {
            return 0;
        }
        return isInfiniteLoop ? Integer.MAX_VALUE : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position % imageUrls.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused and reset to the placeholder first, so its old picture is
        // not shown while the new one loads.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.empty_photo);
        // For example, with 3 pictures, position 7 shows picture 1 and opens ids[1]. The final
        // copy lets the click listener use the index.
        final int index = position % imageUrls.size();
        ImageLoader.getInstance().displayImage(imageUrls.get(index), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("SendID", ids.get(index));
                context.startActivity(intent);
            }
        });
        return imageView;
    }
}
