/*
 * Binds MenuEntity items to grid cells of icon and title and keeps a ViewHolder in each cell's
 * tag. The list is held by reference. The subclasses in this package edit that same list and,
 * after calling getView here, read the holder to show or hide the edit badge.
 */
package com.calratro.iot.user.activity.index.appmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.appmenu.entity.MenuEntity;

import java.util.List;

/**
 * The home page's menu grid: each cell shows the menu's icon and title.
 */
public class MenuGridAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<MenuEntity> menus;

    public MenuGridAdapter(Context context, List<MenuEntity> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid.
        return menus == null ? 0 : menus.size();
    }

    @Override
    public MenuEntity getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    /**
     * The drawable named by the menu's icon, or the placeholder when there is none of that name.
     */
    static int iconRes(Context context, MenuEntity entity) {
        // getIdentifier returns 0 when no drawable has that name, and res also stays 0 for a null
        // icon. For example, an icon "ic_scan" resolves only if a drawable named ic_scan exists;
        // otherwise the placeholder is used.
        int res = 0;
        if (entity.getIcon() != null) {
            res = context.getResources().getIdentifier(entity.getIcon(), "drawable", context.getPackageName());
        }
        return res != 0 ? res : R.drawable.ic_menu_placeholder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_menu_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MenuEntity entity = getItem(position);
        holder.iconView.setImageResource(iconRes(context, entity));
        holder.titleView.setText(entity.getTitle());
        // Hidden on every bind so a recycled cell never keeps a badge. Subclasses show it again
        // after this call.
        holder.editView.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Built once per inflated cell, so the three view lookups are not repeated when the cell is
     * reused.
     */
    static class ViewHolder {
        final ImageView iconView;
        final TextView titleView;
        final ImageView editView;

        ViewHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.ivMenuIcon);
            titleView = (TextView) view.findViewById(R.id.tvMenuTitle);
            editView = (ImageView) view.findViewById(R.id.ivMenuEdit);
        }
    }
}
