/*
 * Shows devices in a paged list with a letter header above the first row of each initial, and
 * filters them by text on name, location, pinyin and short pinyin. A section is the upper-cased
 * first char code of an item's sort key, and getView compares a row's position with the first
 * position of its section to decide whether the header shows. The first filter run copies the
 * current data into allDevices, and clearDatas and clearAndAppendData keep that copy in step once
 * it exists. Filter results replace the displayed data and are passed to the optional
 * DeviceCallback.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.adapter.callback.DeviceCallback;
import com.calratro.iot.user.vo.DeviceVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 * 设备列表适配器
 */
public class DeviceListAdapter extends PagingListAdapter<DeviceVO> implements Filterable, SectionIndexer {
    
    /**
     * Guards copies and rewrites of allDevices, which the filter reads off the UI thread while the
     * clear methods change it from the caller's thread.
     */
    private final Object lock = new Object();

    /**
     * Unfiltered master copy; null until the first filter run, so until then the clear methods
     * only touch the base adapter's data.
     */
    private List<DeviceVO> allDevices;
    private DeviceFilter filter;
    private DeviceCallback resultListener;

    public DeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeviceVO itemDevice = getItem(position);
        DeviceViewHolder holderDevice = null;
        // Only a fresh row inflates the layout, with no parent, and caches its two text views in
        // the tag; a recycled row reads the holder back and skips findViewById.
        if (convertView == null) {
            holderDevice = new DeviceViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_device_list_info, null);
            holderDevice.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            holderDevice.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holderDevice);
        } else {
            holderDevice = (DeviceViewHolder) convertView.getTag();
        }
        // 当前分类首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的list位置 ,则认为此position为此分类第一次出现
        if (position == getPositionForSection(section)) {
            holderDevice.catalogView.setVisibility(View.VISIBLE);
            // Example with sort keys apple, avocado, banana: row 1 has section 65, whose first row
            // is 0, so its header is hidden; row 2 has section 66, first seen at row 2, so it
            // shows B.
            holderDevice.catalogView.setText(itemDevice.getSortKey().substring(0, 1).toUpperCase(Locale.CHINA));
        } else {
            holderDevice.catalogView.setVisibility(View.GONE);
        }
        holderDevice.titleView.setText(itemDevice.getName());
        return convertView;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        final DeviceVO itemDevice = getItem(position);
        if (itemDevice != null && (!StringUtils.isBlank(itemDevice.getSortKey()))) {
            // Returns a char code, not an index, so 'b' becomes 'B' = 66; null items and blank
            // keys both give section 0.
            return itemDevice.getSortKey().toUpperCase().charAt(0);
        } else {
            return 0;
        }
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan that returns the first row whose key starts with the same upper-cased char,
        // or -1 if none; getView calls it once per bound row, so each bind costs time in
        // proportion to the item count.
        for (int i = 0; i < getCount(); i++) {
            final DeviceVO itemDevice = getItem(i);
            if (itemDevice != null && StringUtils.isNotBlank(itemDevice.getSortKey())) {
                char firstChar = itemDevice.getSortKey().toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String toSortLetter(final String str){
        String letter = str.trim().substring(0, 1).toUpperCase(Locale.CHINA);
        if(letter.matches("[A-Z]")){
            return letter;
        }else {
            return "#";
        }
    }

    public Object[] getSections() {
        return null;
    }

    @Override
    public void clearDatas() {
        // The master copy is cleared as well as the base data; otherwise a later empty-constraint
        // filter would bring the removed devices back.
        if (null != allDevices) {
            synchronized (lock) {
                allDevices.clear();
            }
        }
        super.clearDatas();
    }

    @Override
    public void clearAndAppendData(List<DeviceVO> datas) {
        // addAll copies the incoming elements into the master copy, so a later filter searches the
        // new data.
        if (null != allDevices) {
            synchronized (lock) {
                allDevices.clear();
                allDevices.addAll(datas);
            }
        }
        super.clearAndAppendData(datas);
    }

    @Override
    public Filter getFilter() {
        // Created on the first call and then reused, so every request goes through one Filter
        // instance.
        if (null == filter) {
            filter = new DeviceFilter();
        }
        return filter;
    }

    static final class DeviceViewHolder {

        TextView catalogView;

        TextView titleView;

    }

    /**
     * 设置过滤结果回调
     */
    public void setResultListener(DeviceCallback resultListener) {
        this.resultListener = resultListener;
    }

    private class DeviceFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The first run copies whatever the base adapter holds at that moment, and later runs
            // read allDevices instead of the base data.
            if (null == allDevices) {
                synchronized (lock) {
                    allDevices = new ArrayList<DeviceVO>(getDatas());
                }
            }
            // A null or empty constraint returns a fresh copy of the master list, so the published
            // list is never allDevices itself.
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    ArrayList<DeviceVO> list = new ArrayList<DeviceVO>(allDevices);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Case-insensitive substring match: 'Ab' becomes 'ab' and matches a name 'Lab-1'.
                // The checks run in the order name, location, pinyin, short pinyin, and the first
                // match adds the device, so each device is added at most once.
                String constraintStr = constraint.toString().toLowerCase(Locale.CHINA);
                List<DeviceVO> list = allDevices;
                int count = list.size();
                List<DeviceVO> newList = new ArrayList<DeviceVO>(count);
                DeviceVO deviceVO;
                for (int i = 0; i < count; i++) {
                    deviceVO = list.get(i);
                    String nameValue = deviceVO.getName();
                    String pinyinValue = deviceVO.getPinyin();
                    String shortPinyinValue = deviceVO.getShortPinyin();
                    String positionValue = deviceVO.getPosition();
                    if (StringUtils.isNotBlank(nameValue) && nameValue.toLowerCase(Locale.CHINA).contains(constraintStr)) {
                        // 按名称查询
                        newList.add(deviceVO);
                    } else if (StringUtils.isNotBlank(positionValue) && positionValue.toLowerCase(Locale.CHINA).contains(constraintStr)) {
                        // 按所属地点查询
                        newList.add(deviceVO);
                    } else if (StringUtils.isNotBlank(pinyinValue) && pinyinValue.toLowerCase(Locale.CHINA).contains(constraintStr)) {
                        // 按拼音查询
                        newList.add(deviceVO);
                    } else if (StringUtils.isNotBlank(shortPinyinValue) && shortPinyinValue.toLowerCase(Locale.CHINA).contains(constraintStr)) {
                        // 按简拼查询
                        newList.add(deviceVO);
                    }
                }
                results.values = newList;
                results.count = newList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The result goes to the base adapter without a notify, then one notify follows: a
            // non-empty result refreshes the rows, an empty one invalidates the list.
            ArrayList<DeviceVO> list = (ArrayList<DeviceVO>) results.values;
            clearAndAppendDataNotNotify(list);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
            // The listener, when set, receives the same list that was handed to the base adapter.
            if (null != resultListener) {
                resultListener.onLoaded(list);
            }
        }
    }
}
