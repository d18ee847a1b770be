// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.map;

/** An icon, named by its drawable resource. */
public class BitmapDescriptor {
    /**
     * The id is not kept, and no bitmap is loaded.
     */
    BitmapDescriptor(int resourceId) {
    }
}
