/*
 * Builds GradientDrawable backgrounds: a left-to-right linear gradient, a solid fill with a
 * stroke, or a plain solid fill, each with per-corner radii. setBackgroundCompat applies one to a
 * view through the setter that matches the API level.
 */
package com.calratro.iot.user.util;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

public class DrawableUtils {
	
	@SuppressWarnings("deprecation")
	public static GradientDrawable createGradientDrawable(float[] radii, int[] colors) {
		GradientDrawable gradientDrawable = null;
		// From API 16, the no-argument constructor is used with setOrientation and setColors;
		// older releases pass orientation and colors to the constructor.
		if (Build.VERSION.SDK_INT >= 16) {
			gradientDrawable = new GradientDrawable();
			gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
			gradientDrawable.setColors(colors);
		} else {
			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
					colors);
		}
		// radii holds eight values, an x/y radius pair for each corner, starting at top-left and
		// going clockwise.
		gradientDrawable.setCornerRadii(radii);
		gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		return gradientDrawable;
	}
	
	/**
	 * 新建带弧度、有边框并设置颜色背景的控件。
	 * @param radii 弧度
	 * @param solidColor 背景颜色
	 * @param strokeWidth 宽度
	 * @param strokeColor 颜色
	 * @return GradientDrawable
	 */
	public static GradientDrawable createStrokedSolidDrawable(float[] radii, int solidColor, int strokeWidth, int strokeColor){
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadii(radii); // 定义4个角的弧度
		// strokeWidth is in pixels.
		gradientDrawable.setStroke(strokeWidth, strokeColor);
		gradientDrawable.setColor(solidColor);
		return gradientDrawable;
	}
	
	/**
	 * 新建带弧度并设置颜色背景的控件。
	 * @param radii 弧度
	 * @param solidColor 背景颜色
	 * @return GradientDrawable
	 */
	public static GradientDrawable createRoundedSolidDrawable(float[] radii, int solidColor){
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadii(radii); // 定义4个角的弧度
		gradientDrawable.setColor(solidColor);
		return gradientDrawable;
	}
	
	/**
	 * 设置version 16前后不一样的background方法
	 * @param drawable 画笔
	 * @param view view
	 */
	@SuppressWarnings("deprecation")
    public static void setBackgroundCompat(GradientDrawable drawable, View view) {
        // setBackground exists from JELLY_BEAN (API 16); older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	view.setBackground(drawable);
        } else {
        	view.setBackgroundDrawable(drawable);
        }
    }
}
