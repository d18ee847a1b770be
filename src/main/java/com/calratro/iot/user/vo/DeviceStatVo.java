/*
 * Groups device statistics for one response: a Bean counter per device category plus two plain
 * integer totals. Each Bean holds a type label and total, online and offline counts. The outer
 * class only holds them and performs no computation.
 */
package com.calratro.iot.user.vo;

public class DeviceStatVo {
    /**
     * Each category field is null until set, so reading a category that was never filled gives
     * null rather than an empty Bean.
     */
    private Bean znkk ;

    private Bean xfhost;
    private Bean circuit;
    private Bean transformer;

    private Bean xfys;
    private Bean ksh;

    private Bean xfzj;

    private Bean nfc;

    private Bean zhyd;

    /**
     * electricityRoom and bindingDevices are plain ints defaulting to 0, not Bean counters.
     */
    private int electricityRoom;

    private int bindingDevices;

    private Bean module;

    public Bean getZhyd() {
        return zhyd;
    }

    public void setZhyd(Bean zhyd) {
        this.zhyd = zhyd;
    }

    public Bean getXfys() {
        return xfys;
    }

    public void setXfys(Bean xfys) {
        this.xfys = xfys;
    }

    public Bean getKsh() {
        return ksh;
    }

    public void setKsh(Bean ksh) {
        this.ksh = ksh;
    }

    public Bean getXfzj() {
        return xfzj;
    }

    public void setXfzj(Bean xfzj) {
        this.xfzj = xfzj;
    }

    public Bean getNfc() {
        return nfc;
    }

    public void setNfc(Bean nfc) {
        this.nfc = nfc;
    }

    public Bean getZnkk() {
        return znkk;
    }

    public void setZnkk(Bean znkk) {
        this.znkk = znkk;
    }

    public Bean getXfhost() {
        return xfhost;
    }

    public void setXfhost(Bean xfhost) {
        this.xfhost = xfhost;
    }

    public Bean getCircuit() {
        return circuit;
    }

    public void setCircuit(Bean circuit) {
        this.circuit = circuit;
    }

    public Bean getTransformer() {
        return transformer;
    }

    public void setTransformer(Bean transformer) {
        this.transformer = transformer;
    }

    public int getElectricityRoom() {
        return electricityRoom;
    }

    public void setElectricityRoom(int electricityRoom) {
        this.electricityRoom = electricityRoom;
    }

    public int getBindingDevices() {
        return bindingDevices;
    }

    public void setBindingDevices(int bindingDevices) {
        this.bindingDevices = bindingDevices;
    }

    public Bean getModule() {
        return module;
    }

    public void setModule(Bean module) {
        this.module = module;
    }

     /**
      * Static nested, so it can be built without a DeviceStatVo instance.
      */
     public static class Bean{
         private int offLine;
         /**
          * Nothing links total to onLine and offLine. With total 10, onLine 7 and offLine 3, the
          * numbers agree only because the producer set them so, since no method sums or checks
          * them.
          */
         private int total;
         /**
          * Free-text label; nothing checks it against the field the Bean is stored in.
          */
         private String type;
         private int onLine;

         public int getOffLine() {
             return offLine;
         }

         public void setOffLine(int offLine) {
             this.offLine = offLine;
         }

         public int getTotal() {
             return total;
         }

         public void setTotal(int total) {
             this.total = total;
         }

         public String getType() {
             return type;
         }

         public void setType(String type) {
             this.type = type;
         }

         public int getOnLine() {
             return onLine;
         }

         public void setOnLine(int onLine) {
             this.onLine = onLine;
         }
     }


}
