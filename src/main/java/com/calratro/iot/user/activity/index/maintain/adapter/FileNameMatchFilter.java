/*
 * Picks, out of a directory listing, only the entry whose name equals the stored download file
 * name; the report click uses it to find an earlier downloaded copy.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import java.io.File;
import java.io.FilenameFilter;

class FileNameMatchFilter implements FilenameFilter {
    final MaintenanceRecordAdapter.DownloadClickListener parentListener;
    final String fileName;

    FileNameMatchFilter(MaintenanceRecordAdapter.DownloadClickListener parentListener, String fileName) {
        this.parentListener = parentListener;
        this.fileName = fileName;
    }

    @Override
    public boolean accept(File dir, String name) {
        // The comparison is exact and case-sensitive, so "12.pdf" and "12.PDF" count as different
        // files.
        return name.equals(fileName);
    }

}
