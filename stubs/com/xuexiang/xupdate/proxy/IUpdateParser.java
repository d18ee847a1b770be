// Stand-in for the update library com.xuexiang.xupdate (no registry serves it): written from its
// callers, it fetches the version answer over HTTP with okhttp, asks the person, and downloads the update.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

/** Turns the server's version answer into an update (or none). */
public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
