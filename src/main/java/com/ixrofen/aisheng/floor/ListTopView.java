/*
 * Header row with a label and an image inflated from item_listtop. When it is built from XML
 * through the two-argument constructor, it reads listText and listTopImg from the TiaoMu styleable
 * before inflating, and the label shows listText.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;

public class ListTopView extends LinearLayout implements View.OnClickListener {

	private TextView title;
	private ImageView img_v;
	private LinearLayout back;
	private LayoutInflater layoutInflater;
	private Context context;
    private Drawable img;
	private String text;

	public ListTopView(Context context) {
		super(context);
		initLayoutInflater(context);
	}

	public ListTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// These attributes are read before initLayoutInflater because that method applies text to
		// the label. The TypedArray is recycled once the values are copied out.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TiaoMu);
		img = typedArray.getDrawable(R.styleable.TiaoMu_listTopImg);
		text = typedArray.getString(R.styleable.TiaoMu_listText);
		typedArray.recycle();
		initLayoutInflater(context);
	}

	public ListTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayoutInflater(context);
	}

	public void initLayoutInflater(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.item_listtop, this);
		title = (TextView) view.findViewById(R.id.text);
		img_v = (ImageView) view.findViewById(R.id.img1);
        // Only the two-argument constructor sets text. The other constructors leave it null, which
        // TextView shows as empty.
        title.setText(text);
	}
 

	@Override
	public void onClick(View v) {
	}
	/**
	 * id is a drawable resource id, and it replaces whatever image the layout sets.
	 */
	public void setImage(int id) {
		img_v.setImageResource(id);
	}
}
