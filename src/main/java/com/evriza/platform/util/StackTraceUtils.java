/*
 * Builds a multi-line text of stack frames, with each line indented three spaces more than the one
 * before. getStackTraceString drives the work: it first writes up to two frames from an exception
 * trace, then frames from a call stack counted past the position getCallerOffset finds for a given
 * class. appendStackTraceElement formats each line, using getSimpleClassName to shorten class
 * names. Every method first offers its call to PatchProxy.proxy and returns the proxy's result
 * when it isSupported.
 */
package com.evriza.platform.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

/**
 * 功能描述：生成引用链文本
 */
public class StackTraceUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the text after the last dot, so "a.b.Outer$In" gives "Outer$In". A name with no dot is
     * returned whole, and a null name throws NullPointerException through checkNotNullValue.
     */
    private static String getSimpleClassName(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1707, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        int lastIndex = checkNotNullValue(name).lastIndexOf(".");
        if (lastIndex == -1) {
            return name;
        }
        return name.substring(lastIndex + 1);
    }

    /**
     * Appends one line of the form " " + indent + prefix + SimpleName.method + "
     * (File.java:123)", followed by a newline. There are two spaces before the parenthesis because
     * " " and " (" are appended one after the other.
     */
    private static void appendStackTraceElement(StringBuilder sb, StackTraceElement[] caller, String space, int index, String prefix) {
        if (!PatchProxy.proxy(new Object[]{sb, caller, space, new Integer(index), prefix}, null, changeQuickRedirect, true, 1704, new Class[]{StringBuilder.class, StackTraceElement[].class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            sb.append(' ').append(space).append(TextUtils.isEmpty(prefix) ? "" : prefix).append(getSimpleClassName(caller[index].getClassName())).append(".").append(caller[index].getMethodName()).append(" ").append(" (").append(caller[index].getFileName()).append(":").append(caller[index].getLineNumber()).append(")").append("\n");
        }
    }

    /**
     * Returns value unchanged, or throws NullPointerException when value is null.
     */
    static <T> T checkNotNullValue(T value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 1706, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        Objects.requireNonNull(value);
        return value;
    }

    /**
     * Scans from index 2 for the first frame whose class is not clazz, and returns the index just
     * before it. If callstack[2] is already outside clazz, the result is 1. Returns -1 when no
     * such frame exists.
     */
    private static int getCallerOffset(Class clazz, StackTraceElement[] callstack) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz, callstack}, null, changeQuickRedirect, true, 1705, new Class[]{Class.class, StackTraceElement[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        for (int i = 2; i < callstack.length; i++) {
            if (!callstack[i].getClassName().equals(clazz.getName())) {
                return i - 1;
            }
        }
        return -1;
    }

    /**
     * Returns "" when count is 0 or below, or when isCall is negative. isCall shifts the starting
     * frame further from the caller offset.
     */
    public static String getStackTraceString(StackTraceElement[] callstack, Class clazz, int count, int isCall, StackTraceElement[] exTraces) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callstack, clazz, new Integer(count), new Integer(isCall), exTraces}, null, changeQuickRedirect, true, 1703, new Class[]{StackTraceElement[].class, Class.class, Integer.TYPE, Integer.TYPE, StackTraceElement[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String space = "";
        if (count <= 0 || isCall < 0) {
            return "";
        }
        StringBuilder log = new StringBuilder();
        if (!(exTraces == null || exTraces.length <= 0)) {
            // Writes exTraces[1] before exTraces[0], skipping any index past the array's end. Each
            // written line deepens the indent for all later lines.
            for (int i = 1; i >= 0; i--) {
                if (i < exTraces.length) {
                    appendStackTraceElement(log, exTraces, space, i, "ex:");
                    space = space + "   ";
                }
            }
        }
        int posi = getCallerOffset(clazz, callstack) + isCall;
        // Caps count so the highest frame index stays inside callstack. With length 10 and posi 4,
        // a count of 8 becomes 10 - 4 - 1 = 5.
        if (count + posi > callstack.length) {
            count = (callstack.length - posi) - 1;
        }
        // Walks from the farthest frame toward the caller. With posi 4 and count 3 it writes
        // frames 7, 6 and 5, in that order.
        while (count > 0) {
            int frameIndex = count + posi;
            if (frameIndex < callstack.length) {
                appendStackTraceElement(log, callstack, space, frameIndex, "call:");
                space = space + "   ";
            }
            count--;
        }
        return log.toString();
    }
}
