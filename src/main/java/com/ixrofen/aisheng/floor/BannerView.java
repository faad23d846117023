/*
 * Image carousel: setPager builds up to three ViewPager pages from a list of Img items, and each
 * page loads its picture and opens NewsDetailActivity with that item's idcode when clicked. Three
 * dot images mark the current page and jump to their page when clicked. A background thread posts
 * page numbers through a Handler every 1.5 seconds, so the pager bounces 0, 1, 2, 1, 0; swipes and
 * dot clicks write the shared nextPage, so the bounce continues from there. The thread is
 * interrupted when setPager runs again or the view leaves the window.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.NewsDetailActivity;
import com.ixrofen.aisheng.R;
import com.ixrofen.aisheng.domain.Img;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顶部轮播图片的自定义封装
 */
public class BannerView extends LinearLayout implements View.OnClickListener {
	private ViewPager viewPager;
	private LayoutInflater layoutInflater;
	private List<Img> imgS = null;
	private List<View> listPages = null;
	/**
	 * Dot images in the order img1, img2, img3, so index i marks page i.
	 */
	private List<ImageView> cicles = new ArrayList<ImageView>();
	private TextView title;
	private int curIndex = 0;
	private List<ImageView> imgViews = new ArrayList<ImageView>();
	private Context context;

	public BannerView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
	}

	// 加载页面
	public void initView(Context context) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View parent = layoutInflater.inflate(R.layout.page_lun, this);
		viewPager = (ViewPager) parent.findViewById(R.id.viewPager);
		ImageView img1 = (ImageView) parent.findViewById(R.id.img1);
		ImageView img2 = (ImageView) parent.findViewById(R.id.img2);
		ImageView img3 = (ImageView) parent.findViewById(R.id.img3);
		title = (TextView) parent.findViewById(R.id.title);
		// setAlpha takes 0 to 255, so 95 leaves the title's background partly see-through.
		title.getBackground().setAlpha(95);
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		cicles.add(img1);
		cicles.add(img2);
		cicles.add(img3);
	}

	/**
	 * Written by the UI thread on swipes and dot clicks and also read and written by the scroll
	 * thread, hence volatile, so each side sees the other's latest value.
	 */
	volatile int nextPage = 0;

	/**
	 * Auto-scroll thread of the last setPager call. The next call and onDetachedFromWindow stop it.
	 */
	private Thread scroll;

	// 设置轮播图自定义View
	public void setPager(final List<Img> imgs) {
		this.imgS = imgs;
		// Hides the dots that have no matching image: with 2 images only the third dot is hidden,
		// and with 0 all three are.
		if (imgs.size() == 0) {
			cicles.get(0).setVisibility(View.GONE);
			cicles.get(1).setVisibility(View.GONE);
			cicles.get(2).setVisibility(View.GONE);
		} else if (imgs.size() == 1) {
			cicles.get(1).setVisibility(View.GONE);
			cicles.get(2).setVisibility(View.GONE);
		} else if (imgs.size() == 2) {
			cicles.get(2).setVisibility(View.GONE);
		}
		listPages = new ArrayList<View>();
		int j = 0;
		for (final Img i : imgs) {
			// Only the first three images become pages, matching the three dots. Any further
			// entries stay in imgS but are never shown.
			if (j < 3) {
				View view = layoutInflater.inflate(R.layout.page_img, null);
				ImageView img = (ImageView) view.findViewById(R.id.img);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						DataUtil.paraseDataHeight(context, 384));
				img.setLayoutParams(layoutParams);
				viewPager.setLayoutParams(layoutParams);
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String, String> data = new HashMap<String, String>();
						// The final loop variable i is captured, so each page opens the detail
						// screen for its own Img.
						data.put("SendID", i.getIdcode());
						ActivityUtil.exchangeActivityWithData(context,
								NewsDetailActivity.class, data, false);
					}
				});
				DataUtil.setImgBig(context, img, i.getNewspicture());// 设置图片
				imgViews.add(img);
				listPages.add(view);
				j++;
			}
		}
		if (imgs.size() > 0) {
		}
		viewPager.setAdapter(new MyPagerAdapter(listPages));
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// 自动滚动图片
		if (scroll != null)
			scroll.interrupt();
		// The previous thread is interrupted just above so that only one loop posts pages; without
		// that, each setPager call would add another.
		scroll = new Thread(new Runnable() {
			@Override
			public void run() {
				// Trace from 0: post 0, sleep, see 0 so post 0 again and count up to 1; post 1,
				// count up to 2; post 2, sleep, see 2 so post 2 again and count down; then 1, 0
				// and up again. A repeated post of the current page leaves the pager where it is.
				while (true) {
					handler.sendEmptyMessage(nextPage);
					try {
						// An interrupt makes sleep throw and the return ends the thread; an
						// interrupt that arrives outside sleep leaves the flag set, so the next
						// sleep throws at once.
						Thread.sleep(1500);
					} catch (Exception e) {
						return;
					}
					if (nextPage == 2) {
						handler.sendEmptyMessage(nextPage);
						isAdd = false;
					}
					if (nextPage == 0) {
						handler.sendEmptyMessage(nextPage);
						isAdd = true;
					}
					if (isAdd)
						nextPage++;
					else
						nextPage--;
				}
			}
		});
		scroll.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the posting once the view is off screen, so the thread no longer holds the view or
		// changes its pager.
		if (scroll != null)
			scroll.interrupt();
	}

	/**
	 * 自定义滑动监听器
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Syncing nextPage here makes automatic scrolling resume from wherever the user swiped.
			curIndex = position;
			nextPage = position;
			changePage();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			System.out.println("change" + state);
		}
	}

	// 更改页面的函数
	private void changePage() {
		// Paints the dot at curIndex blue and the rest white, then shows the headtitle of imgS
		// entry curIndex; page i was built from imgS entry i, so the title matches the visible
		// picture.
		for (int i = 0; i < cicles.size(); i++) {
			if (i == curIndex) {
				cicles.get(i).setImageResource(R.drawable.blue);
			} else {
				cicles.get(i).setImageResource(R.drawable.white);
			}
			title.setText(imgS.get(curIndex).getHeadtitle());
		}
	}

	/**
	 * 自定义适配器
	 * 
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;
		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}
		@Override
		public void finishUpdate(View arg0) {
		}
		@Override
		public int getCount() {
			return mListViews.size();
		}
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			// The page view itself is returned as the key object, which is why isViewFromObject
			// can compare by identity.
			return mListViews.get(arg1);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View arg0) {
		}
	}

	@Override
	public void onClick(View v) {
		// Each dot sets nextPage together with the page, so the thread's next post continues from
		// that dot.
		switch (v.getId()) {
		case R.id.img1:
			nextPage = 0;
			viewPager.setCurrentItem(0);
			break;
		case R.id.img2:
			nextPage = 1;
			viewPager.setCurrentItem(1);
			break;
		case R.id.img3:
			nextPage = 2;
			viewPager.setCurrentItem(2);
			break;
		}

	}

	private boolean isAdd = true;
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the view, so posts
	 * from the scroll thread are handled there, where the ViewPager may be changed; msg.what is
	 * the target page index.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}

	};

}
