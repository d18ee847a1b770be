/*
 * Maps thumbnail media codes, 1 for image and 2 for video, to constants and back. Any other code
 * is rejected with IllegalArgumentException.
 */
package com.calratro.iot.user.vo.enums;

/**
 * @Description 缩略图类型枚举
 */
public enum ThumbType {
	
	/**
     * 图片类型
     */
    IMAGE(1),
    
    /**
     * 视频类型
     */
    VIDEO(2);
	
	/**
     * 缩略图类型
     */
    private int type;

    private ThumbType(int type) {
        this.type = type;
    }

    /**
     * 按类型获取缩略图类型
     *
     * @param type 类型
     * @return
     */
    public static ThumbType getType(int type) {
        if (type == IMAGE.getType()) {
            return IMAGE;
        } else if (type == VIDEO.getType()) {
            return VIDEO;
        }   else {
        	// There is no fallback constant, so a code such as 0 or 3 has to be handled in the
        	// caller's catch.
        	throw new IllegalArgumentException("参数类型不存在！");
        }
    }

    /**
     * 获取缩略图类型枚举（数字）值
     */
    public int getType() {
        return type;
    }

}
