/*
 * Opens an image viewer popup over one repair record's pictures when its "look image" area is
 * tapped, using the row's image view as the viewer's source view.
 */
package com.calratro.iot.user.activity.devicefeedback.repairrecord;

import android.text.TextUtils;
import android.view.View;

import com.calratro.iot.user.vo.DeviceRepairRecordVO;
import com.calratro.iot.user.widget.MyImageViewerPopupView;
import com.lxj.xpopup.b_2;

import java.util.ArrayList;

class RepairImageClickListener implements View.OnClickListener {
    final DeviceRepairRecordVO item;
    final RepairRecordAdapter.RepairViewHolder holder;
    final RepairRecordAdapter adapter;

    RepairImageClickListener(RepairRecordAdapter adapter, DeviceRepairRecordVO item, RepairRecordAdapter.RepairViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        //图片
        ArrayList<Object> list = new ArrayList<>();
        // filePath holds comma-separated image paths; for example "a.jpg,,b.jpg" gives three
        // entries, one of them empty, while trailing commas are dropped by String.split. An empty
        // path leaves the list empty.
        if (!TextUtils.isEmpty(item.getFilePath())) {
            String[] images = item.getFilePath().split(",");
            if (images != null && images.length > 0) {
                for (int k = 0; k < images.length; k++) {
                    list.add(images[k]);
                }
            }
        }
        MyImageViewerPopupView imageViewerPopupView = new MyImageViewerPopupView(adapter.getContext());
        // The viewer starts at index 0, tied to the row's image view captured when the row was
        // bound.
        imageViewerPopupView.setSrcView(holder.image, 0);
        imageViewerPopupView.setImageList(list);
        // The viewer keeps its image loader (xpopup's j: show a page, fetch a file to save) under
        // setLongClickListener; setImageLoader takes the source-view listener (g).
        imageViewerPopupView.setLongClickListener(new RepairRecordAdapter.GlideImageLoader());
        b_2.a(adapter.getContext()).a(imageViewerPopupView).a();
    }
}
