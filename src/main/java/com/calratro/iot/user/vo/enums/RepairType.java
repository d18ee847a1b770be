/*
 * Maps maintenance order status codes to constants and back. The codes do not follow workflow
 * order (WAITING is 11, FINISHED is 2), so lookups go by value, and an unknown code throws.
 */
package com.calratro.iot.user.vo.enums;

/**
 * @Description 维保状态枚举
 */
public enum RepairType {

    /**
     * 待接单
     */
    WAITING(11),

    /**
     * 处理中
     */
    ING(1),
    
    /**
     * 已完成，待审核 
     */
    WAITING_AUDIT(3),
    
    /**
     * 已完成，待验证 
     */
    WAITING_VERIFY(31),
    
    /**
     * 已完成，待评论
     */
    WAITING_COMMENT(21),
    
    /**
     * 已结束
     */
    FINISHED(2);


    /**
     * The field is not final because setType can replace it after the constant is created.
     */
    private int type;

    RepairType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes the code on the shared enum constant for the whole JVM. Because getType(int)
     * compares against the current codes, this also changes which status a number resolves to.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 按类型获取维保状态
     *
     * @param type 类型
     * @return
     */
    public static RepairType getType(int type) {
        // Checks the constants in declaration order. For example, 31 fails the first three checks
        // and returns WAITING_VERIFY, while 4 matches nothing and reaches the exception.
        if (type == WAITING.getType()) {
            return WAITING;
        }else if (type == ING.getType()) {
            return ING;
        } else if (type==WAITING_AUDIT.getType()){
            return WAITING_AUDIT;
        } else if (type==WAITING_VERIFY.getType()){
            return WAITING_VERIFY;
        } else if (type==WAITING_COMMENT.getType()){
        	return WAITING_COMMENT;
        } else if (type==FINISHED.getType()){
            return FINISHED;
        } else {
            throw new IllegalArgumentException("参数类型不存在！");
        }
    }

}
