/*
 * Binds device spare-part records to list rows, one field per TextView. A placeholder text is
 * written in place of any blank string, null number or unformattable purchase date. Rows are
 * recycled through a view holder stored in the view tag.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.DevicePartVO;

public class DevicePartAdapter extends PagingListAdapter<DevicePartVO> {


    public DevicePartAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DevicePartViewHolder vh;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the root's layout attributes
            // apply; the list attaches the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_device_main_parts, parent,
                    false);
            vh = new DevicePartViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.tvPartsName);
            vh.specification = (TextView) convertView.findViewById(R.id.tvSpecification);
            vh.partsType = (TextView) convertView.findViewById(R.id.tvPartsType);
            vh.deviceName = (TextView) convertView.findViewById(R.id.tvDeviceName);
            vh.manufacturer = (TextView) convertView.findViewById(R.id.tvManufacturer);
            vh.price = (TextView) convertView.findViewById(R.id.tvPrice);
            vh.used = (TextView) convertView.findViewById(R.id.tvUsed);
            vh.inventory = (TextView) convertView.findViewById(R.id.tvInventory);
            vh.purchaseTime = (TextView) convertView.findViewById(R.id.tvPurchaseTime);
            convertView.setTag(vh);
        } else {
            vh = (DevicePartViewHolder) convertView.getTag();
        }
        DevicePartVO vo = getItem(position);

        // Every field is written on every bind, so a recycled row never keeps a value from its
        // previous item.
        vh.name.setText(StringUtils.isBlank(vo.getName()) ? "无" : vo.getName());
        vh.specification.setText(StringUtils.isBlank(vo.getSpecification()) ? "无" : vo.getSpecification());
        vh.partsType.setText(StringUtils.isBlank(vo.getPartsTypeCode()) ? "无" : vo.getPartsTypeCode());
        vh.deviceName.setText(StringUtils.isBlank(vo.getDeviceName()) ? "无" : vo.getDeviceName());
        vh.manufacturer.setText(StringUtils.isBlank(vo.getManufacturerCode()) ? "无" : vo.getManufacturerCode());
        // The unit text is appended to the price's string form, so a price of 12.5 shows as
        // "12.5元".
        vh.price.setText(vo.getPrice() == null ? "无" : vo.getPrice() + "元");
        vh.used.setText(vo.getUsed() == null ? "无" : vo.getUsed().toString());
        vh.inventory.setText(vo.getInventory() == null ? "无" : vo.getInventory().toString());
        // buyTime stays null when the date is missing or when formatting throws. The exception is
        // only printed, and either case falls through to the placeholder below.
        String buyTime = null;
        if (vo.getBuyTime() != null) {
            try {
                buyTime = DateUtils.dayFormat.format(vo.getBuyTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNotBlank(buyTime)) {
            vh.purchaseTime.setText(buyTime);
        } else {
            vh.purchaseTime.setText("无");
        }

        return convertView;
    }

    public class DevicePartViewHolder {
        TextView name;
        TextView deviceName;
        TextView specification;
        TextView partsType;
        TextView manufacturer;
        TextView price;
        TextView used;
        TextView inventory;
        TextView purchaseTime;
    }

}
