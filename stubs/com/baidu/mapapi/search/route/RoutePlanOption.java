// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.search.route;

/** The start and end of a route search. */
public class RoutePlanOption<T extends RoutePlanOption<T>> {
    public PlanNode mFrom;
    public PlanNode mTo;

    @SuppressWarnings("unchecked")
    public T from(PlanNode from) {
        this.mFrom = from;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T to(PlanNode to) {
        this.mTo = to;
        return (T) this;
    }
}
