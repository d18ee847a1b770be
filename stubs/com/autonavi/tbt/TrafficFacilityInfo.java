// Stand-in for com.autonavi.tbt (part of the com.amap navigation SDK), a host service (a map SDK whose native renderer does not run here).
package com.autonavi.tbt;

/** A traffic facility ahead. */
public class TrafficFacilityInfo {
}
