/*
 * Groups what is shown for one gateway: a drawing id, two diagram file paths, the installation
 * part, two circuit counts and four device tallies. The tallies use four inner classes of the same
 * shape, each with offLine, sum and onLine strings: one for all devices and one each for the high,
 * tran and low groups. Every member is a plain getter or setter, and no total is computed or
 * checked against its parts. Nested beans that were never set stay null, so callers must
 * null-check getAllDevice and its siblings before reading counts.
 */
package com.calratro.iot.user.vo;

public class GatewayVO
{
    private String drawId;//图纸id
    private String systemDiagramFilePath;//系统图
    private String threeDiagramFilePath;//三维图

    //安装位置id
    private String impPartId;
    //安装位置名称
    private String impPartName;

    //配电柜回路
    private int distributionCircuitNum;
    /**
     * Both circuit counts are primitive ints, so they read 0 until set, unlike the String counts
     * in the nested beans.
     */
    private int incomingLineNum;//进线回路

    /**
     * Each tally is stored as given, so sum "10" beside onLine "7" and offLine "2" is accepted,
     * because nothing checks that onLine plus offLine equals sum.
     */
    private AllDeviceBean allDevice;//所有设备
    private HighDeviceBean highDevice;
    private TranDeviceBean tranDevice;
    private LowDeviceBean lowDevice;

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public String getSystemDiagramFilePath() {
        return systemDiagramFilePath;
    }

    public void setSystemDiagramFilePath(String systemDiagramFilePath) {
        this.systemDiagramFilePath = systemDiagramFilePath;
    }

    public String getThreeDiagramFilePath() {
        return threeDiagramFilePath;
    }

    public void setThreeDiagramFilePath(String threeDiagramFilePath) {
        this.threeDiagramFilePath = threeDiagramFilePath;
    }

    public String getImpPartId() {
        return impPartId;
    }

    public void setImpPartId(String impPartId) {
        this.impPartId = impPartId;
    }

    public String getImpPartName() {
        return impPartName;
    }

    public void setImpPartName(String impPartName) {
        this.impPartName = impPartName;
    }

    public int getDistributionCircuitNum() {
        return distributionCircuitNum;
    }

    public void setDistributionCircuitNum(int distributionCircuitNum) {
        this.distributionCircuitNum = distributionCircuitNum;
    }

    public int getIncomingLineNum() {
        return incomingLineNum;
    }

    public void setIncomingLineNum(int incomingLineNum) {
        this.incomingLineNum = incomingLineNum;
    }

    public AllDeviceBean getAllDevice() {
        return allDevice;
    }

    public void setAllDevice(AllDeviceBean allDevice) {
        this.allDevice = allDevice;
    }

    public HighDeviceBean getHighDevice() {
        return highDevice;
    }

    public void setHighDevice(HighDeviceBean highDevice) {
        this.highDevice = highDevice;
    }

    public TranDeviceBean getTranDevice() {
        return tranDevice;
    }

    public void setTranDevice(TranDeviceBean tranDevice) {
        this.tranDevice = tranDevice;
    }

    public LowDeviceBean getLowDevice() {
        return lowDevice;
    }

    public void setLowDevice(LowDeviceBean lowDevice) {
        this.lowDevice = lowDevice;
    }

    /**
     * As a non-static inner class, AllDeviceBean can only be created with an enclosing GatewayVO,
     * as in gateway.new AllDeviceBean(), and the same holds for the three classes below.
     */
    public class AllDeviceBean{
        /**
         * The counts are Strings, so turning them into numbers needs Integer.parseInt, which
         * throws on null or non-numeric text.
         */
        private String offLine;
        private String sum;
        private String onLine;

        public String getOffLine() {
            return offLine;
        }

        public void setOffLine(String offLine) {
            this.offLine = offLine;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getOnLine() {
            return onLine;
        }

        public void setOnLine(String onLine) {
            this.onLine = onLine;
        }
    }

    /**
     * Same fields and behaviour as AllDeviceBean, kept as a separate type for the high group.
     */
    public class HighDeviceBean{
        private String offLine;
        private String sum;
        private String onLine;

        public String getOffLine() {
            return offLine;
        }

        public void setOffLine(String offLine) {
            this.offLine = offLine;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getOnLine() {
            return onLine;
        }

        public void setOnLine(String onLine) {
            this.onLine = onLine;
        }
    }

    /**
     * Same shape again, used for the tranDevice tally.
     */
    public class TranDeviceBean{
        private String offLine;
        private String sum;
        private String onLine;

        public String getOffLine() {
            return offLine;
        }

        public void setOffLine(String offLine) {
            this.offLine = offLine;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getOnLine() {
            return onLine;
        }

        public void setOnLine(String onLine) {
            this.onLine = onLine;
        }
    }

    /**
     * Same shape again, used for the lowDevice tally.
     */
    public class LowDeviceBean{
        private String offLine;
        private String sum;
        private String onLine;

        public String getOffLine() {
            return offLine;
        }

        public void setOffLine(String offLine) {
            this.offLine = offLine;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getOnLine() {
            return onLine;
        }

        public void setOnLine(String onLine) {
            this.onLine = onLine;
        }
    }
}
