// Stand-in for the push SDK com.xiaomi.mipush.sdk (its push client, under the short name its callers
// use), a host service no registry serves: it keeps the registration, aliases and topics it is given.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class j {
    /**
     * Kept only in memory; the Xiaomi push SDK sends these to its push service.
     */
    private static final Set<String> aliases = new LinkedHashSet<>();
    private static final Set<String> topics = new LinkedHashSet<>();

    /** Registers with the app's id and key. */
    public static synchronized void a(Context context, String appId, String appKey) {
    }

    /** Sets an alias. */
    public static synchronized void b(Context context, String alias, String category) {
        if (alias != null && !alias.isEmpty()) {
            aliases.add(alias);
        }
    }

    /** Removes an alias. */
    public static synchronized void c(Context context, String alias, String category) {
        aliases.remove(alias);
    }

    /** Subscribes to a topic. */
    public static synchronized void d(Context context, String topic, String category) {
        if (topic != null && !topic.isEmpty()) {
            topics.add(topic);
        }
    }

    /** Unsubscribes from a topic. */
    public static synchronized void e(Context context, String topic, String category) {
        topics.remove(topic);
    }

    /** Unregisters: forgets the registration, aliases and topics. */
    public static synchronized void g(Context context) {
        aliases.clear();
        topics.clear();
    }
}
