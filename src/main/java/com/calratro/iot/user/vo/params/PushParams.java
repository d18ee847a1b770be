/*
 * Pairs paging and a user id with a list of per-event entries, and toString writes the whole tree,
 * nested entries included, as one JSON object. Paging here is its own pair of strings, not
 * PaginationParams.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class PushParams implements Serializable {

    private String currentPage;
    private String pageSize;
    private String userId;
    /**
     * The setter keeps the list it is handed, so later changes to the caller's list show up here;
     * a null list leaves the key out of the JSON.
     */
    private List<LstPushConfig> lstPushConfig;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<LstPushConfig> getLstPushConfig() {
        return lstPushConfig;
    }

    public void setLstPushConfig(List<LstPushConfig> lstPushConfig) {
        this.lstPushConfig = lstPushConfig;
    }

    /**
     * One entry holds userId, eventId, voiceOpen and messageOpen, all ints that default to 0 when
     * unset.
     */
    public static class LstPushConfig implements Serializable {
        private int userId;
        private int eventId;
        private int voiceOpen;
        private int messageOpen;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getEventId() {
            return eventId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public int getVoiceOpen() {
            return voiceOpen;
        }

        public void setVoiceOpen(int voiceOpen) {
            this.voiceOpen = voiceOpen;
        }

        public int getMessageOpen() {
            return messageOpen;
        }

        public void setMessageOpen(int messageOpen) {
            this.messageOpen = messageOpen;
        }
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // Each list entry becomes a nested object with all four int keys, since ints are never
        // null; for example, one entry gives an array of one object.
        return JSONObject.toJSONString(this);
    }
}
