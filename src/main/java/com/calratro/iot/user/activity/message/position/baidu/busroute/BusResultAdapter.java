/*
 * Lists the bus paths of one BusRouteResult, one row per path, with a title and description built
 * by BusPathFormatter. Each row gets a PathClickListener for its path. That listener reads this
 * adapter's package-visible context and routeResult fields to open the detail screen.
 */
package com.calratro.iot.user.activity.message.position.baidu.busroute;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.calratro.iot.user.R;
import com.calratro.iot.user.util.map.BusPathFormatter;

import java.util.List;

public class BusResultAdapter extends BaseAdapter {

    /**
     * Read directly by PathClickListener, which needs both fields to start the detail activity.
     */
    Context context;
    BusRouteResult routeResult;
    private List<BusPath> paths;

    public BusResultAdapter(Context context, BusRouteResult result) {
        this.context = context;
        this.routeResult = result;
        // The path list is taken once here, and getCount, getItem and getView all index it by
        // position.
        this.paths = result.getPaths();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusPathHolder holder;
        View view;
        if (convertView == null) {
            holder = new BusPathHolder();
            view = View.inflate(context, R.layout.item_bus_result, null);
            holder.titleView = (TextView) view.findViewById(R.id.bus_path_title);
            holder.descView = (TextView) view.findViewById(R.id.bus_path_des);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BusPathHolder) view.getTag();
        }

        BusPath path = paths.get(position);

        holder.titleView.setText(BusPathFormatter.getTitle(path));
        holder.descView.setText(BusPathFormatter.getDesc(path));
        // A fresh listener is set on every bind so that a recycled row opens the path it now
        // shows, not the one it showed before.
        view.setOnClickListener(new PathClickListener(this, path));

        return view;
    }

    private class BusPathHolder {

        TextView titleView;
        TextView descView;
    }
}
