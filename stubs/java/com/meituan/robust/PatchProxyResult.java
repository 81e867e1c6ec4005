package com.meituan.robust;

/**
 * Stand-in for the Robust hot-patch runtime: whether a patch took the call, and what it returned.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
