/*
 * Empty class declaring no fields, methods or constructors of its own.
 */
package com.calratro.iot.user;

public class Placeholder {
}
