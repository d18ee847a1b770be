package com.android.third.widget.snackbar;

/**
 * Bar for short messages at the foot of a screen. The app only declares a field of this type
 * (BaseFragment) and never creates or shows one, so it has no members yet.
 */
public class SnackBar {
}
