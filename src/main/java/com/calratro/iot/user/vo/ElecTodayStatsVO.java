/*
 * Holds counters for four categories (fire, hidden hazard, event and fault), each held in its own
 * nested class. Every nested class has the same four counters: processed, in process, total and
 * unprocessed. The four nested classes share no common type, so a change to the counter layout
 * must be repeated in each. Nothing checks that totalCount equals the sum of the other three.
 * Counters missing from the JSON stay 0 because they are primitive ints.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Each category field is null until set, so callers must check it before reading its counters.
 */
public class ElecTodayStatsVO extends BaseEntity {

    /**
     * fire
     */
    @JSONField(name = "fire")
    private FireDTO fire;

    /**
     * hiddenHazard
     */
    @JSONField(name = "hiddenHazard")
    private HiddenHazardDTO hiddenHazard;

    /**
     * event
     */
    @JSONField(name = "event")
    private EventDTO event;

    /**
     * fault
     */
    @JSONField(name = "fault")
    private FaultDTO fault;

    public HiddenHazardDTO getHiddenHazard() {
        return hiddenHazard;
    }

    public void setHiddenHazard(HiddenHazardDTO hiddenHazard) {
        this.hiddenHazard = hiddenHazard;
    }

    public FireDTO getFire() {
        return fire;
    }

    public void setFire(FireDTO fire) {
        this.fire = fire;
    }

    public FaultDTO getFault() {
        return fault;
    }

    public void setFault(FaultDTO fault) {
        this.fault = fault;
    }

    public EventDTO getEvent() {
        return event;
    }

    public void setEvent(EventDTO event) {
        this.event = event;
    }

    /**
     * Static, so it can be created without an enclosing ElecTodayStatsVO. Its field names match
     * the JSON keys exactly.
     */
    public static class EventDTO {
        /**
         * 已处理
         */
        @JSONField(name = "processed")
        private int processed;
        /**
         * 处理中
         */
        @JSONField(name = "inProcess")
        private int inProcess;
        /**
         * 总数
         */
        @JSONField(name = "totalCount")
        private int totalCount;
        /**
         * 未处理
         */
        @JSONField(name = "unprocessed")
        private int unprocessed;

        public int getProcessed() {
            return processed;
        }

        public void setProcessed(int processed) {
            this.processed = processed;
        }

        public int getInProcess() {
            return inProcess;
        }

        public void setInProcess(int inProcess) {
            this.inProcess = inProcess;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getUnprocessed() {
            return unprocessed;
        }

        public void setUnprocessed(int unprocessed) {
            this.unprocessed = unprocessed;
        }
    }

    /**
     * Same layout as EventDTO, with int setters throughout.
     */
    public static class FaultDTO {
        /**
         * 已处理
         */
        @JSONField(name = "processed")
        private int processed;
        /**
         * 处理中
         */
        @JSONField(name = "inProcess")
        private int inProcess;
        /**
         * 总数
         */
        @JSONField(name = "totalCount")
        private int totalCount;
        /**
         * 未处理
         */
        @JSONField(name = "unprocessed")
        private int unprocessed;

        public int getProcessed() {
            return processed;
        }

        public void setProcessed(int processed) {
            this.processed = processed;
        }

        public int getInProcess() {
            return inProcess;
        }

        public void setInProcess(int inProcess) {
            this.inProcess = inProcess;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getUnprocessed() {
            return unprocessed;
        }

        public void setUnprocessed(int unprocessed) {
            this.unprocessed = unprocessed;
        }
    }

    /**
     * Same counters as the other holders, but two setters take Integer instead of int.
     */
    public static class FireDTO {


        /**
         * 已处理
         */
        @JSONField(name = "processed")
        private int processed;
        /**
         * 处理中
         */
        @JSONField(name = "inProcess")
        private int inProcess;
        /**
         * 总数
         */
        @JSONField(name = "totalCount")
        private int totalCount;
        /**
         * 未处理
         */
        @JSONField(name = "unprocessed")
        private int unprocessed;

        public int getProcessed() {
            return processed;
        }

        /**
         * The Integer argument is unboxed into the int field, so passing null throws a
         * NullPointerException.
         */
        public void setProcessed(Integer processed) {
            this.processed = processed;
        }

        public int getInProcess() {
            return inProcess;
        }

        /**
         * Unboxed like setProcessed: a null argument throws a NullPointerException, and 5 stores
         * 5.
         */
        public void setInProcess(Integer inProcess) {
            this.inProcess = inProcess;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getUnprocessed() {
            return unprocessed;
        }

        public void setUnprocessed(int unprocessed) {
            this.unprocessed = unprocessed;
        }
    }

    /**
     * Same layout as EventDTO. Getters return 0 for counters that were never set.
     */
    public static class HiddenHazardDTO {

        /**
         * 已处理
         */
        @JSONField(name = "processed")
        private int processed;
        /**
         * 处理中
         */
        @JSONField(name = "inProcess")
        private int inProcess;
        /**
         * 总数
         */
        @JSONField(name = "totalCount")
        private int totalCount;
        /**
         * 未处理
         */
        @JSONField(name = "unprocessed")
        private int unprocessed;

        public int getProcessed() {
            return processed;
        }

        public void setProcessed(int processed) {
            this.processed = processed;
        }

        public int getInProcess() {
            return inProcess;
        }

        public void setInProcess(int inProcess) {
            this.inProcess = inProcess;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getUnprocessed() {
            return unprocessed;
        }

        public void setUnprocessed(int unprocessed) {
            this.unprocessed = unprocessed;
        }

    }
}
