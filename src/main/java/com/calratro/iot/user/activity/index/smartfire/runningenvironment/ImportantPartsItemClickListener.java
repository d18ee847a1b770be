/*
 * Returns the tapped important part to the activity that launched ImportantPartsActivity, then
 * closes it.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.ImportantPartsVO;

class ImportantPartsItemClickListener implements AdapterView.OnItemClickListener {
    final ImportantPartsActivity activity;

    ImportantPartsItemClickListener(ImportantPartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImportantPartsVO importantPartsVO = (ImportantPartsVO) (parent.getItemAtPosition(position));
        // A null item leaves the screen open and sets no result.
        if (importantPartsVO != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("show", importantPartsVO);
            intent.putExtras(bundle);
            // The caller gets result code 1 and reads the part from the "show" extra of the
            // returned intent.
            activity.setResult(1, intent);
            activity.finish();
        }
    }
}
