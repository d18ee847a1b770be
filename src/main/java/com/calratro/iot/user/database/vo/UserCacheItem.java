/*
 * Holds one cached entry: a numeric cache id, the UserCacheType saying what kind of data it is,
 * and the cached data itself as a string.
 */
package com.calratro.iot.user.database.vo;

/**
 * 用户缓存数据条目
 */
public class UserCacheItem {
    private int cacheId;
    /**
     * Paired with UserCacheType.getType(int) when the type is rebuilt from its stored number.
     */
    private UserCacheType cacheType;
    private String content;

    public int getCacheId() {
        return cacheId;
    }

    public void setCacheId(int cacheId) {
        this.cacheId = cacheId;
    }

    public UserCacheType getCacheType() {
        return cacheType;
    }

    public void setCacheType(UserCacheType cacheType) {
        this.cacheType = cacheType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
