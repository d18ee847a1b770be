/*
 * Holds one mass-transit route line from the Baidu map search, together with its distance,
 * duration, price, same-city and taxi flags, description and route name, and makes the whole
 * bundle Parcelable. The Parcel constructor and writeToParcel must handle the eight fields in
 * exactly the same order and with the same types. Adding, removing or reordering a field in only
 * one of them shifts every value read after it. CREATOR is the static field Android looks up by
 * name to rebuild instances from a Parcel.
 */
package com.calratro.iot.user.activity.message.position.baidu.vo;

import com.baidu.mapapi.search.route.MassTransitRouteLine;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条公交路线的摘要，随 Intent 传给路线详情页
 */
public class BmapBusRouteVo implements Parcelable {
    private MassTransitRouteLine routeLine;
    private int distance;
    private int duration;
    private boolean sameCity;
    private double price;
    private boolean taxi;
    private String description;
    private String routeName;

    public BmapBusRouteVo() {

    }

    protected BmapBusRouteVo(Parcel in) {
        // The class loader of MassTransitRouteLine lets readParcelable find that class's CREATOR;
        // a null routeLine written by writeParcelable reads back as null.
        routeLine = in.readParcelable(MassTransitRouteLine.class.getClassLoader());
        distance = in.readInt();
        duration = in.readInt();
        // Booleans travel as one byte, so any non-zero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        sameCity = in.readByte() != 0;
        price = in.readDouble();
        taxi = in.readByte() != 0;
        description = in.readString();
        routeName = in.readString();
    }

    public static final Creator<BmapBusRouteVo> CREATOR = new Creator<BmapBusRouteVo>() {
        @Override
        public BmapBusRouteVo createFromParcel(Parcel in) {
            return new BmapBusRouteVo(in);
        }

        @Override
        public BmapBusRouteVo[] newArray(int size) {
            return new BmapBusRouteVo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(routeLine, flags);
        dest.writeInt(distance);
        dest.writeInt(duration);
        dest.writeByte((byte) (sameCity ? 1 : 0));
        dest.writeDouble(price);
        dest.writeByte((byte) (taxi ? 1 : 0));
        dest.writeString(description);
        dest.writeString(routeName);
    }

    public MassTransitRouteLine getRouteLine() {
        return routeLine;
    }

    public void setRouteLine(MassTransitRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSameCity() {
        return sameCity;
    }

    public void setSameCity(boolean sameCity) {
        this.sameCity = sameCity;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isTaxi() {
        return taxi;
    }

    public void setTaxi(boolean taxi) {
        this.taxi = taxi;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
}
