/*
 * Builds a walking-route overlay. The constructor stores the route and converts its end points,
 * then addToMap gathers the start point, every step's points and the end point into one polyline.
 * It also puts a direction marker at each step's first point and adds the end marker, and it adds
 * the polyline only when the route has steps.
 */
package com.calratro.iot.user.util.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

/**
 * 步行路线
 *
 */
public class WalkRouteOverlay extends RouteOverlay {

	/**
	 * Recreated on each addToMap call, so a repeated call never appends to an earlier call's
	 * points.
	 */
	private PolylineOptions polyline;

	private WalkPath walkPath;

	/***
	 * 方向小图标
	 */
	private BitmapDescriptor icon = null;

	/**
	 * 构造步行路线图层。
	 *
	 * @param context 应用的上下文。
	 * @param amap 地图对象。
	 * @param path 步行路线规划方案。
	 * @param start 起点点坐标。
	 * @param end 终点坐标。
	 */
	public WalkRouteOverlay(Context context, AMap amap, WalkPath path,
			LatLonPoint start, LatLonPoint end) {
		super(context);
		this.aMap = amap;
		this.walkPath = path;
		// Converted once here so addToMap can use them as the polyline's first and last points.
		startLatLng = CoordConverter.toLatLng(start);
		endLatLng = CoordConverter.toLatLng(end);
	}

	/**
	 * 添加步行路线到地图中。
	 */
	public void addToMap() {
		initPolyline();
		// Any failure, such as a step whose point list is empty so get(0) throws, is printed and
		// swallowed, and the polyline is then never added.
		try {
			List<WalkStep> walkPaths = walkPath.getSteps();
			polyline.add(startLatLng);
			for (int i = 0; i < walkPaths.size(); i++) {
				WalkStep walkPath = walkPaths.get(i);
				addStepMarker(walkPath,CoordConverter.toLatLng(walkPath.getPolyline().get(0)));
				addStepPolyline(walkPath);
			}
			polyline.add(endLatLng);
			addEndMarker();
            // With zero steps only the start and end would be joined, so no line is drawn,
            // although the end marker has already been added.
            if(walkPaths.size()!=0){
                addPolylineToMap();
            }
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void drawStepConnector(WalkStep lastWalkStep, WalkStep currentWalkStep) {
		LatLonPoint lastPoint = getLastPoint(lastWalkStep);
		LatLonPoint currentPoint = getFirstPoint(currentWalkStep);

		if (lastPoint.equals(currentPoint)) {
			return;
		}

		drawSegment(lastPoint, currentPoint);
	}

	private LatLonPoint getLastPoint(WalkStep walkStep) {
		return walkStep.getPolyline().get(walkStep.getPolyline().size() - 1);
	}

	private LatLonPoint getFirstPoint(WalkStep walkStep) {
		return walkStep.getPolyline().get(0);
	}

	private void drawSegment(LatLonPoint start, LatLonPoint end) {
		LatLng p1 = CoordConverter.toLatLng(start);
		LatLng p2 = CoordConverter.toLatLng(end);
		addLine(p1, p2);
	}

	private void addLine(LatLng start, LatLng end) {
		polyline.add(start, end);
	}

	private void addStepPolyline(WalkStep walkStep) {
		polyline.addAll(CoordConverter.toLatLngList(walkStep.getPolyline()));
	}

	private void addStepMarker(WalkStep walkStep,LatLng position) {
		// Anchor 0.5, 0.5 centres the shared icon on the step's first point; the title joins
		// action and road, and the snippet holds the instruction.
		addMarker(new MarkerOptions().position(position).title("方向:" + walkStep.getAction() + "\n道路:" + walkStep.getRoad()).snippet(walkStep.getInstruction()).visible(markerVisible).anchor(0.5f, 0.5f).icon(icon));
	}

	private void initPolyline() {
		// Created only once, then reused by later addToMap calls and by every step marker.
		if(icon == null){
			icon = createIcon();
		}
		polyline = null;
		polyline = new PolylineOptions();
		polyline.color(getLineColor()).width(getLineWidth());
	}

	private void addPolylineToMap(){
		addPolyline(polyline);
	}

}
