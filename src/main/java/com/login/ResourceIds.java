/*
 * Holds one fixed integer view id as a compile-time constant.
 */
package com.login;

public final class ResourceIds {

    // 资源 id
    public static final int viewId = 2131820789;
}
