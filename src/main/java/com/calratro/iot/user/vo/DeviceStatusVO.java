/*
 * Holds eight counters for device detection, maintenance, patrol and repair work, each split into
 * pending and done. All are plain ints defaulting to 0, set and read directly, with no totals
 * derived.
 */
package com.calratro.iot.user.vo;

public class DeviceStatusVO {

    /**
     * Because the counters are primitives, a count that was never set can't be told apart from a
     * real zero.
     */
    private int unDetection;			 // 未检测
    private int unMaintenance;			 // 待保养
    private int patroled; 				// 已巡更

    private int detectioned;			//已检测
    private int unPatrol;				// 待巡更
    private int unRepair;				// 待维修
    private int repaired;				//已维修
    private int maintenanced;			//已保养

    public int getUnDetection() {
        return unDetection;
    }

    public void setUnDetection(int unDetection) {
        this.unDetection = unDetection;
    }

    public int getUnMaintenance() {
        return unMaintenance;
    }

    public void setUnMaintenance(int unMaintenance) {
        this.unMaintenance = unMaintenance;
    }

    public int getPatroled() {
        return patroled;
    }

    public void setPatroled(int patroled) {
        this.patroled = patroled;
    }

    public int getDetectioned() {
        return detectioned;
    }

    public void setDetectioned(int detectioned) {
        this.detectioned = detectioned;
    }

    public int getUnPatrol() {
        return unPatrol;
    }

    public void setUnPatrol(int unPatrol) {
        this.unPatrol = unPatrol;
    }

    public int getUnRepair() {
        return unRepair;
    }

    public void setUnRepair(int unRepair) {
        this.unRepair = unRepair;
    }

    public int getRepaired() {
        return repaired;
    }

    public void setRepaired(int repaired) {
        this.repaired = repaired;
    }

    public int getMaintenanced() {
        return maintenanced;
    }

    public void setMaintenanced(int maintenanced) {
        this.maintenanced = maintenanced;
    }
}
