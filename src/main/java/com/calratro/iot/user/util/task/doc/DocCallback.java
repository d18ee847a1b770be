/*
 * Receives a document query's outcome through onResult and then onFinish; a cancelled query calls
 * onFinish alone.
 */
package com.calratro.iot.user.util.task.doc;

public interface DocCallback {

    public void onResult(DocResData resData);

    public void onFinish();
}
