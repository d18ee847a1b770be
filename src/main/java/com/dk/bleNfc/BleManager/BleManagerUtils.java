/*
 * Declares an empty utility class with no fields or methods.
 */
package com.dk.bleNfc.BleManager;

public class BleManagerUtils {
}
