package com.meituan.robust;

/**
 * Stand-in for the Robust hot-patch runtime (not served by any registry): the slot a loaded patch
 * would fill. No patch loader exists in this build, so every class's slot stays null.
 */
public interface ChangeQuickRedirect {
}
