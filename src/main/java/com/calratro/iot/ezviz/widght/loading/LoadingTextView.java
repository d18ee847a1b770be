/*
 * Combines the animated LoadingView with an optional label inside one inflated LinearLayout,
 * placing the label below or beside the animation. The constructor reads styled attributes,
 * inflates the layout, then pushes the values through setTextStyle and setText, so the same
 * setters drive later changes at runtime.
 */
package com.calratro.iot.ezviz.widght.loading;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calratro.iot.ezviz.R;

public class LoadingTextView extends FrameLayout {
	public static final int HIDDEN = -1, HORIZONTAL = 0, VERTICAL = 1;

	private LinearLayout container;
	private LoadingView loadingView;
	private TextView textView;
	private int textPadding;

	public LoadingTextView(Context context) {
		this(context, null);
	}

	public LoadingTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.LoadingTextView,
				defStyle, R.style.LoadingTextView);
		// Fallbacks when an attribute is absent: label below the animation, centered content, 15
		// px text and no padding.
		int textStyle = attr.getInt(R.styleable.LoadingTextView_textStyle, VERTICAL);
		int gravity = attr.getInt(R.styleable.LoadingTextView_gravity, Gravity.CENTER);
		ColorStateList textColor = attr.getColorStateList(R.styleable.LoadingTextView_textColor);
		int textSize = attr.getDimensionPixelOffset(R.styleable.LoadingTextView_textSize, 15);
		textPadding = attr.getDimensionPixelOffset(R.styleable.LoadingTextView_textPadding, 0);
		CharSequence text = attr.getText(R.styleable.LoadingTextView_android_text);
		attr.recycle();

		// With attachToRoot false, inflate returns the inflated LinearLayout itself rather than
		// this FrameLayout, which the cast below relies on; the view is then added by hand.
		View view = LayoutInflater.from(context).inflate(R.layout.loading_text_view, this, false); //need to pass in false
		addView(view);
		container = (LinearLayout) view;
		loadingView = (LoadingView) container.findViewById(R.id.loading_view);
		textView = (TextView) container.findViewById(R.id.loading_text);

		setTextStyle(textStyle);
		container.setGravity(gravity);
		textView.setTextColor(textColor);
		// The size is already in pixels from getDimensionPixelOffset, so the pixel unit avoids
		// scaling it a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setText(text);
	}

	public void setTextStyle(int textStyle) {
		// HORIZONTAL and VERTICAL equal LinearLayout's own orientation constants (0 and 1), so the
		// value goes straight to setOrientation; HIDDEN only hides the label.
		if (textStyle == HIDDEN) {
			textView.setVisibility(GONE);
		} else {
			// Margins are rewritten only when the orientation actually changes; textPadding
			// becomes the top margin when stacked and the left margin when side by side.
			if (textStyle != container.getOrientation()) {
				container.setOrientation(textStyle);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
				if (textStyle == VERTICAL) {
					layoutParams.leftMargin = 0;
					layoutParams.topMargin = textPadding;
				} else {
					layoutParams.leftMargin = textPadding;
					layoutParams.topMargin = 0;
				}
			}
			textView.setVisibility(VISIBLE);
		}
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public void setText(int id) {
		textView.setText(id);
	}
}
