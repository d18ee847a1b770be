// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.core;

import java.io.Serializable;

/** The start or end of a route. */
public class RouteNode implements Serializable {
}
