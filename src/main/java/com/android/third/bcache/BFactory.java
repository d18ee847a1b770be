package com.android.third.bcache;

import android.content.Context;

import com.android.third.database.DataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance per class, made on first request through the class's no-argument
 * constructor. It also carries what such beans need from the app: the application context and
 * the data source of the app's database.
 */
public class BFactory {

    private final Map<Class<?>, Object> beans = new HashMap<>();

    private Context context;

    private DataSource dataSource;

    /**
     * Package-private: only BFactoryHelper makes the one factory.
     */
    BFactory() {
    }

    /**
     * The shared instance of the class; every call with the same class returns the same object.
     */
    public synchronized <T> T getBean(Class<T> beanClass) {
        Object bean = beans.get(beanClass);
        if (bean == null) {
            try {
                java.lang.reflect.Constructor<T> constructor = beanClass.getDeclaredConstructor();
                // Lets a private no-argument constructor be used too.
                constructor.setAccessible(true);
                // Made under the lock, so two threads never get two instances. A bean constructor
                // may call getBean or getDataSource again, since the lock is reentrant.
                bean = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create bean " + beanClass.getName(), e);
            }
            beans.put(beanClass, bean);
        }
        return beanClass.cast(bean);
    }

    public synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("BFactoryHelper.init was not called");
        }
        return context;
    }

    public synchronized DataSource getDataSource() {
        if (dataSource == null) {
            throw new IllegalStateException("BFactoryHelper.init was not called with a database helper");
        }
        return dataSource;
    }

    synchronized void init(Context context, DataSource dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        // Beans made before belong to the old context or database.
        beans.clear();
    }
}
