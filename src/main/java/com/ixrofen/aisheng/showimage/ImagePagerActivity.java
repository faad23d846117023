/*
 * Shows the pictures listed in the launching intent as swipeable full-screen pages. onCreate reads
 * the list of paths and hands it to an inline PagerAdapter, which builds one ImageView per page on
 * demand and removes it when the pager discards that page. The pager then jumps to the starting
 * index. Picasso loads each page's picture in the background and shows a placeholder until it
 * arrives.
 */
package com.ixrofen.aisheng.showimage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrofen.aisheng.R;
import com.ixrofen.aisheng.untils.DataUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen pager of the pictures in extra image_urls, opened on extra image_index.
 */
public class ImagePagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // Declared final so the anonymous adapter can read it; the adapter works directly on this
        // list, so its size sets the page count.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object of each page is the ImageView returned by instantiateItem, so an
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                String url = urls.get(position);
                // A path containing no "http" is treated as relative and prefixed with
                // DataUtil.imgBase, so "pics/a.jpg" becomes imgBase + "pics/a.jpg"; a full address
                // is loaded as it is.
                Picasso.with(ImagePagerActivity.this).load(url.indexOf("http") == -1 ? DataUtil.imgBase + url : url)
                        .placeholder(R.drawable.empty_photo).into(imageView);
                // The page must be added to the container here, because ViewPager only lays out
                // children that the adapter added.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view added in instantiateItem, so pages far from the current one do
                // not pile up.
                container.removeView((View) object);
            }
        });
        // Runs after setAdapter so the index refers to pages that exist; without the extra, the
        // first page is shown.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}
