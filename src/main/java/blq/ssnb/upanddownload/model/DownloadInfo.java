/*
 * Describes one download: source url, target folder and name, total size, how much has arrived,
 * status and the listener told of each stage. DownloadManager fills in a blank tag, folder or name
 * before queuing it.
 */
package blq.ssnb.upanddownload.model;

import java.io.Serializable;

import blq.ssnb.upanddownload.listener.DownloadListener;

/**
 * A file to download: where from, where to, how far it got, and who is told.
 */
public class DownloadInfo implements Serializable {
    private String taskTag;
    private String url;
    private String fileDir;
    private String fileName;
    private long size;
    private long downloadLength;
    /**
     * A TaskStatus number; DownloadManager.addTask sets WAITING.
     */
    private int status;
    /**
     * Transient, so a serialized copy comes back without a listener and its stages are not
     * delivered until one is set.
     */
    private transient DownloadListener downloadListener;

    public String getTaskTag() {
        return taskTag;
    }

    public void setTaskTag(String taskTag) {
        this.taskTag = taskTag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileDir() {
        return fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
