/*
 * A lazily created singleton that formats a message with an optional tag and passes it to
 * LogRecorder. Both public log overloads funnel into logInternal, which builds a LogBean and hands
 * it to printLog. printLog flags the record as an API error when the tag is exactly "API_ERROR",
 * and prefixes "==error==" when its ex argument is true. The log methods are synchronized on the
 * instance, so concurrent callers record one at a time.
 */
package com.evriza.platform.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>日志缓存工具</p>
 */
public class LogCacheUtil {
  /**
   * volatile, so the double-checked lock in getInstance never publishes a partly constructed
   * object.
   */
  private static volatile LogCacheUtil instance;
  public static ChangeQuickRedirect changeQuickRedirect;

  private LogCacheUtil() {
  }

  public static LogCacheUtil getInstance() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1544, new Class[0],
        LogCacheUtil.class);
    if (result.isSupported) {
      return (LogCacheUtil) result.result;
    }
    // The first check avoids locking once the instance exists. The second, inside the lock, stops
    // two threads that both saw null from each creating one.
    if (instance == null) {
      synchronized (LogCacheUtil.class) {
        if (instance == null) {
          instance = new LogCacheUtil();
        }
      }
    }
    return instance;
  }

  /**
   * 打印日志，ex为true时加上错误标记
   *
   * @param tag    tag名字
   * @param logBean bean
   */
  private void printLog(boolean ex, String tag, LogBean logBean) {
    // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(ex ? (byte) 1 : (byte) 0), tag, logBean}, this, changeQuickRedirect,
        false, 1551, new Class[]{boolean.class, String.class, LogBean.class}, void.class).isSupported) {
      return;
    }
    // Putting the constant first makes a null tag give false instead of throwing.
    boolean isApiError="API_ERROR".equals(tag);
    // With ex true and msg "net:timeout", the recorded text is "==error==net:timeout".
    LogRecorder.getInstance().record(isApiError,ex ? "==error==" + logBean.msg : logBean.msg);
   }

  public synchronized void log(Context ctx, boolean ex, String msg) {
    if (PatchProxy.proxy(new Object[]{ctx, Byte.valueOf(ex ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect,
        false, 1545, new Class[]{Context.class, boolean.class, String.class}, void.class).isSupported) {
      return;
    }
    // Passing a null tag makes logInternal store msg without any prefix.
    log(ctx, ex, null, msg);
  }

  /**
   * 记录一条日志
   *
   * @param ctx 上下文
   * @param msg 要添加的日志
   * @param tag 标识
   */
  public synchronized void log( Context ctx,  boolean ex,  String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{ctx, Byte.valueOf(ex ? (byte) 1 : (byte) 0), tag, msg}, this,
        changeQuickRedirect, false, 1546,
        new Class[]{Context.class, boolean.class, String.class, String.class}, void.class).isSupported) {
      return;
    }
    logInternal(ctx, ex, false, tag, msg);
  }

  /**
   * 具体记录实现逻辑
   */
  public synchronized void logInternal( Context ctx,  boolean ex, boolean isException,String tag, String msg) {
    if (PatchProxy.proxy(new Object[]{ctx, Byte.valueOf(ex ? (byte) 1 : (byte) 0),
            Byte.valueOf(isException ? (byte) 1 : (byte) 0), tag, msg}, this, changeQuickRedirect, false, 1547,
        new Class[]{Context.class, boolean.class, boolean.class, String.class, String.class}, void.class).isSupported) {
      return;
    }
    // 创建日志bean，填充内容
    LogBean logBean = new LogBean();
    logBean.ex = isException;
    // isEmpty treats null and "" alike. Tag "net" with msg "timeout" gives "net:timeout", while a
    // null tag gives just "timeout".
    if (TextUtils.isEmpty(tag)) {
      logBean.msg = msg;
    } else {
      logBean.msg = tag + ":" + msg;
    }

    // 打印日志
    printLog(false, tag, logBean);

  }

  /**
   * 日志bean类，代表一条缓存日志
   */
  public static class LogBean {
    /**
     * Filled from logInternal's isException argument.
     */
    public boolean ex;
    public String msg;
  }

}
