/*
 * A callback interface with one method that receives an int index.
 */
package com.calratro.iot.user.image;

public interface IndexCallback {

    void onIndexSelected(int index);
}
