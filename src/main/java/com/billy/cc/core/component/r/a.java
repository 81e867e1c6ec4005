/*
 * Declares a marker annotation without members, applied to types and readable through reflection
 * at runtime.
 */
package com.billy.cc.core.component.r;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
// 可以保留在class文件里，用于运行时反射阶段
@Target({ElementType.TYPE})
// 它应该被加在类声明、interface上面或者enum声明上面
public @interface a {
}
