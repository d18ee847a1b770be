// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** Routes found between two plan nodes; with no route planner here the list stays null. */
public class RouteResult<L> extends SearchResult {
    private List<L> routeLines;

    public List<L> getRouteLines() {
        return routeLines;
    }
}
