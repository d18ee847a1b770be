package com.calratro.iot.user.vo.enums;

/**
 * @Description 供配电网关导航组号
 */
//供配电网关导航组号  1供配电网关 2供水网关 3暖通网关 4电梯监控 5照明网关 6特殊设备监控网关（水泵，门禁） 7其他设备网关
public enum SupplyDistGridNaviType {

	/**
	 * Returned for 0 and any code outside 1 to 7 instead of throwing.
	 */
	UNKNOWN(0),
   /**
    * 供配电网关
    */
   SUPPLYDISTRIBUTION(1),

   /**
    * 供水网关
    */
   WATER(2),

   /**
    * 暖通网关
    */
   HAVC(3),

   /**
    * 电梯监控
    */
   ELEVATORMONITOR(4),

   /**
    * 照明网关
    */
   LIGHT(5),

   /**
    * 特殊设备[水泵，门禁]
    */
   DEVICESPECIAL(6),

   /**
    * 其他设备 (温湿度传感器)
    */
   DEVICEOTHER(7);


   /**
    * Group number 1 to 7 as listed in the comment above the enum.
    */
   private int type;

   SupplyDistGridNaviType(int type) {
       this.type = type;
   }

	/**
	 * 根据int 获取导航组类型，未匹配时返回 UNKNOWN
	 * @param  type
	 * @return
	 */
	public static SupplyDistGridNaviType getType(int type) {
		// A new group must be added both as a constant and as a branch here, otherwise it resolves
		// to UNKNOWN.
		if (type == SUPPLYDISTRIBUTION.getType()) {
			return SUPPLYDISTRIBUTION;
		} else if (type == WATER.getType()){
			return WATER;
		} else if (type==HAVC.getType()){
			return HAVC;
		}else if (type==ELEVATORMONITOR.getType()){
			return ELEVATORMONITOR;
		} else if (type==LIGHT.getType()){
			return LIGHT;
		} else if (type==DEVICESPECIAL.getType()){
			return DEVICESPECIAL;
		}else if (type==DEVICEOTHER.getType()){
			return DEVICEOTHER;
		}
        return UNKNOWN;
	}

   /**
    *
    * 获取类型枚举（数字）值
    */
   public int getType() {
       return type;
   }
}
