/*
 * Describes one upload: target url, local folder and name, size, bytes sent, status, request
 * headers and listener. The scalar fields map one to one onto the columns of UploadDb, and u_id is
 * the row id there; headers and the listener are kept only in memory.
 */
package blq.ssnb.upanddownload.model;

import java.util.LinkedHashMap;
import java.util.Map;

import blq.ssnb.upanddownload.listener.IListener;

/**
 * A file to upload: where to, which local file, how far it got, the request headers, and who is
 * told. u_id is its row in the upload database.
 */
public class UploadInfo {

    /**
     * Request headers sent with the upload.
     */
    public static class Headers {
        /**
         * Insertion-ordered; adding a key that is already present replaces its value but keeps its
         * first position.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Headers add(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * Returns the map itself, so changes to it change the headers that are sent.
         */
        public Map<String, String> headersMap() {
            return headers;
        }
    }

    /**
     * 0 until set from the row id returned by UploadDb.addTask or read back by getAllTask.
     */
    private long u_id;
    private String taskTag;
    private String url;
    private String fileDir;
    private String fileName;
    private long size;
    private long uploadLength;
    private int status;
    /**
     * Never null: it starts empty, and setHeaders turns null into a new empty Headers.
     */
    private Headers headers = new Headers();
    private IListener uploadListener;

    public long getU_id() {
        return u_id;
    }

    public void setU_id(long u_id) {
        this.u_id = u_id;
    }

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

    public long getUploadLength() {
        return uploadLength;
    }

    public void setUploadLength(long uploadLength) {
        this.uploadLength = uploadLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers == null ? new Headers() : headers;
    }

    public IListener getUploadListener() {
        return uploadListener;
    }

    public void setUploadListener(IListener uploadListener) {
        this.uploadListener = uploadListener;
    }
}
