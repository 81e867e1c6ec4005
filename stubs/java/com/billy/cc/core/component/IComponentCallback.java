package com.billy.cc.core.component;

/** Stand-in for the CC library's result callback of an asynchronous call (see {@link CC}). */
public interface IComponentCallback {
    void onResult(CC cc, CCResult result);
}
