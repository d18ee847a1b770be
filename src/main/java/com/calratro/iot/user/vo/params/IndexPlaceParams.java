/*
 * Paged request that adds only a name filter; the int constructor passes the page and size to
 * PaginationParams as text.
 */
package com.calratro.iot.user.vo.params;

public class IndexPlaceParams extends PaginationParams {

    private String name;

    public IndexPlaceParams() {
    }

    public IndexPlaceParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
