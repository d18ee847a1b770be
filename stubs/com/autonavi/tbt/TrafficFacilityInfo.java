// Stand-in for com.autonavi.tbt (part of the com.amap navigation SDK), a host service no registry serves.
package com.autonavi.tbt;

/** A traffic facility ahead. */
public class TrafficFacilityInfo {
}
