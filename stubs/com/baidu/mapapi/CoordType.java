// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi;

/** Coordinate systems a position can be given in. */
public enum CoordType {
    BD09LL, GCJ02
}
