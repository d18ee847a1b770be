// Stand-in for com.huawei.agconnect (its services config, under the short names its callers use),
// part of a push SDK no registry serves: reads the app's agconnect-services.json from its assets.
package com.huawei.agconnect.a;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class a_2 {
    private final JSONObject config;

    private a_2(JSONObject config) {
        this.config = config;
    }

    /** The config of the app (fromContext); empty when the app ships none. */
    public static a_2 a(Context context) {
        JSONObject json = new JSONObject();
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            json = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // no config shipped
        }
        return new a_2(json);
    }

    /** The value at a path such as "client/app_id" (getString), or null. */
    public String c(String path) {
        JSONObject node = config;
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
            if (node == null) {
                return null;
            }
        }
        return node.has(parts[parts.length - 1]) ? node.optString(parts[parts.length - 1]) : null;
    }
}
