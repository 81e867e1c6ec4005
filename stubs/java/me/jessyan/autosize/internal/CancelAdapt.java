package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's marker (me.jessyan.autosize), which no registry serves: an
 * activity that implements it keeps the system's density. The app adapts no screen size, so
 * every activity keeps it.
 */
public interface CancelAdapt {
}
