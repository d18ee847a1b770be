package com.android.third.bcache;

import android.content.Context;

import com.android.third.database.BaseDBHelper;
import com.android.third.database.DataSource;

/**
 * Access point of the one bean factory of the process. The application sets it up once, in its
 * onCreate, with {@link #init(Context, BaseDBHelper)}.
 */
public class BFactoryHelper {

    private static final BFactory FACTORY = new BFactory();

    private BFactoryHelper() {
    }

    public static BFactory getBFactory() {
        return FACTORY;
    }

    /**
     * Gives the factory the application context (for preferences) and the app's database helper
     * (for the DAOs); beans made before are dropped.
     */
    public static void init(Context context, BaseDBHelper dbHelper) {
        // The application context avoids holding an Activity. A null dbHelper is allowed, but
        // getDataSource then throws.
        FACTORY.init(context.getApplicationContext(), dbHelper == null ? null : new DataSource(dbHelper));
    }
}
