package com.meituan.robust;

/**
 * Stand-in for the Robust hot-patch runtime. With no patch loaded (this build has no patch loader),
 * every call answers "not supported", so each method runs its own body.
 */
public final class PatchProxy {

    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }

    public static boolean isSupport(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                    int methodNumber, Class[] paramTypes, Class returnType) {
        return false;
    }

    public static Object accessDispatch(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                        int methodNumber, Class[] paramTypes, Class returnType) {
        throw new IllegalStateException("no patch loaded");
    }

    public static void accessDispatchVoid(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                          int methodNumber, Class[] paramTypes, Class returnType) {
        throw new IllegalStateException("no patch loaded");
    }
}
