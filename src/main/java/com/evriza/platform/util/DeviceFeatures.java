/*
 * Computes Android SDK-level flags once, at class load, and probes platform classes for specific
 * fields and methods by reflection. The static block assigns the five public flags from
 * Build.VERSION.SDK_INT, interleaved with hasField, hasMethod and hasMethodByClassName lookups.
 * Each helper first defers to PatchProxy with a null target, since it is static, then answers by
 * catching the reflection lookup's failure.
 */
package com.evriza.platform.util;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.hardware.Camera;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>设备特性管理类，用于处理不同sdk之间的api兼容问题</p>
 */
@SuppressWarnings({"ConstantConditions", "ConstantIfStatement"})
public class DeviceFeatures {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final boolean supportsHoneycomb;// 是否支持蜂窝
  public static final boolean supportsHoneycombTexture;// 是否支持蜂窝纹理
  public static final boolean supportsSystemUi;// 是否支持系统ui
  public static final boolean supportsJellyBeanLayout;// 是否支持支持果冻模式下布局
  public static final boolean isJellyBean;//是否是果冻模式

  //执行静态代码块，用来初始化静态变量
  static {
    // API 16 is Jelly Bean. isJellyBean, supportsSystemUi and supportsJellyBeanLayout share this
    // threshold, while the two Honeycomb flags use API 11.
    isJellyBean = Build.VERSION.SDK_INT >= 16;
    hasField(View.class,"SYSTEM_UI_FLAG_LAYOUT_STABLE");
    hasField(View.class,"SYSTEM_UI_FLAG_HIDE_NAVIGATION");
    hasField(MediaStore.MediaColumns.class,"WIDTH");
    supportsSystemUi = Build.VERSION.SDK_INT >= 16;
    hasMethodByClassName("android.graphics.SurfaceTexture","setDefaultBufferSize", int.class, int.class);
    hasMethodByClassName("android.graphics.SurfaceTexture","release");
    hasMethod(View.class,"setSystemUiVisibility",int.class);
    // Class.forName throws when the listener interface is absent. The catch swallows any
    // Throwable, so this probe cannot abort class initialization.
    try {
      // The && chain short-circuits: each later Camera method is looked up only if the earlier
      // ones exist.
      if (hasMethod(Camera.class,"setFaceDetectionListener",Class.forName("android.hardware.Camera$FaceDetectionListener"))
              && hasMethod(Camera.class,"startFaceDetection")
              && hasMethod(Camera.class, "stopFaceDetection")
              ) {
        hasMethod(Camera.Parameters.class,"getMaxNumDetectedFaces");
      }
    }catch(Throwable t){}
    hasMethod(DevicePolicyManager.class,"getCameraDisabled",ComponentName.class);
    // Each static final flag must be assigned exactly once in this block, or the class does not
    // compile.
    supportsHoneycomb = Build.VERSION.SDK_INT >= 11;
    supportsHoneycombTexture = Build.VERSION.SDK_INT >= 11;
    supportsJellyBeanLayout = Build.VERSION.SDK_INT >= 16;
    hasField(WindowManager.LayoutParams.class,"rotationAnimation");
  }
  //判断API中有没有这个字段
  private static boolean hasField(final Class<?> clazz, final String fieldName) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz,fieldName}, null,
          changeQuickRedirect, true, 1235, new Class[]{Class.class,String.class}, boolean.class);
    if (result.isSupported) {
      return (boolean) result.result;
    }
    try {
      // getDeclaredField sees only fields declared by this exact class, including non-public ones,
      // but not inherited fields.
      clazz.getDeclaredField(fieldName);
      return true;
    } catch (NoSuchFieldException ex) {
      return false;
    }
  }
  //判断API中有没有这个方法
  private static boolean hasMethod(final Class<?> clazz, final String methodName, final Class<?>... param) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz,methodName,param}, null,
          changeQuickRedirect, true, 1237, new Class[]{Class.class,String.class, Class[].class}, boolean.class);
    if (result.isSupported) {
      return (boolean) result.result;
    }
    try {
      // Parameter types must match exactly, and an empty varargs array means a no-argument method.
      // Only NoSuchMethodException is caught, so other reflection failures propagate.
      clazz.getDeclaredMethod(methodName, param);
      return true;
    } catch (NoSuchMethodException ex) {
      return false;
    }
  }

  private static boolean hasMethodByClassName(final String clazzName
      , final String methodName, final Class<?>... param) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{clazzName,methodName,param}, null,
          changeQuickRedirect, true, 1236, new Class[]{String.class,String.class, Class[].class}, boolean.class);
    if (result.isSupported) {
      return (boolean) result.result;
    }
    try {
      // Catching Throwable makes a missing class or a linkage error also yield false, not just a
      // missing method.
      Class.forName(clazzName).getDeclaredMethod(methodName, param);
      return true;
    } catch (Throwable ex) {
      return false;
    }
  }
}
