/*
 * A fastjson type token for parsing JSON into a Map of Integer keys to String values; the owner is
 * only stored.
 */
package com.calratro.iot.user.data.update;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

class QrMapTypeReference extends TypeReference<Map<Integer, String>> {

    final VersionCheckTask owner;

    QrMapTypeReference(VersionCheckTask owner) {
        this.owner = owner;
    }
}
