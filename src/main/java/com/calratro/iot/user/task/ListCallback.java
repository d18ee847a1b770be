/*
 * Supplies a list load and receives its result and a final finish notice.
 */
package com.calratro.iot.user.task;

import java.util.List;

public interface ListCallback<T> {

    List<T> load();

    void onResult(List<T> result);

    void onFinished();

}
