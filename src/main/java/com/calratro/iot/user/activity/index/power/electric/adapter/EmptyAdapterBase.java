package com.calratro.iot.user.activity.index.power.electric.adapter;

/**
 * Declares an empty package-private class with no fields, methods or behaviour.
 */
class EmptyAdapterBase 
{
}
