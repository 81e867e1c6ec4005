/*
 * A lazily created singleton that looks up an f_2 entry in the registry held in g, by key and
 * source, sets fields on it from the call's arguments and hands it on together with a boolean
 * flag. The convenience overloads all funnel into the twelve-argument a. They default count to -1,
 * time to -1 ms and mode to 0, and leave extra and callback null. The two public overloads pass
 * true as the flag. Until a registry is stored through a(registry), every lookup returns null. The
 * class also keeps a byte array and a value derived from it, plus four volatile counters that c()
 * zeroes.
 */
package com.igexin.b.a.b;

import com.igexin.push.core.p;

import java.util.concurrent.TimeUnit;

public class e_2 extends com.igexin.b.a.d.g_2 {
   private static volatile e_2 I;
   public volatile long a_4;
   public volatile long b;
   public volatile long c;
   public volatile long d;
   public byte[] e;
   public byte[] f;
   public com.igexin.b.a.d.a.b<String, Integer, d_2, f_2> g;

   private e_2() {
   }

   public static e_2 a() {
      if (I == null) {
         synchronized (e_2.class) {
            if (I == null) {
               I = new e_2();
            }
         }
      }

      return I;
   }

   private f_2 a(String key, int type, d_2 source) {
      return this.a(key, type, source, (Object)null, false, -1, -1L, (byte)0, (Object)null, (com.igexin.b.a.d.a.d_2)null);
   }

   private f_2 a(String key, int type, d_2 source, Object data) {
      return this.a(key, type, source, data, false, -1, -1L, (byte)0, (Object)null, (com.igexin.b.a.d.a.d_2)null);
   }

   private f_2 a(String key, int type, d_2 source, Object data, byte mode) {
      return this.a(key, type, source, data, false, -1, -1L, mode, (Object)null, (com.igexin.b.a.d.a.d_2)null);
   }

   private f_2 a(String key, int type, d_2 source, Object data, int count) {
      return this.a(key, type, source, data, false, count, -1L, (byte)0, (Object)null, (com.igexin.b.a.d.a.d_2)null);
   }

   private f_2 a(String key, int type, d_2 source, Object data, long timeMillis) {
      return this.a(key, type, source, data, false, -1, timeMillis, (byte)0, (Object)null, (com.igexin.b.a.d.a.d_2)null);
   }

   private f_2 a(String key, int type, d_2 source, Object data, com.igexin.b.a.d.a.d_2 callback) {
      return this.a(key, type, source, data, false, -1, -1L, (byte)0, (Object)null, callback);
   }

   private f_2 a(String key, int type, d_2 source, Object data, Object extra) {
      return this.a(key, type, source, data, false, -1, -1L, (byte)0, extra, (com.igexin.b.a.d.a.d_2)null);
   }

   private f_2 a(String key, int type, d_2 source, Object data, boolean flag, int count, long timeMillis, byte mode, Object extra, com.igexin.b.a.d.a.d_2 callback) {
      return this.a(key, type, source, data, flag, count, timeMillis, mode, extra, callback, 0, (com.igexin.b.a.d.a.g_2)null);
   }

   /**
    * Returns null if no registry is set, if the lookup finds nothing, or if the found entry's m()
    * is true. Otherwise the listener, when given, is attached with its order before the entry's
    * fields are set.
    */
   private f_2 a(String key, int type, d_2 source, Object data, boolean flag, int count, long timeMillis, byte mode, Object extra, com.igexin.b.a.d.a.d_2 callback, int order, com.igexin.b.a.d.a.g_2 listener) {
      com.igexin.b.a.d.a.b<String, Integer, d_2, f_2> registry = this.g;
      if (registry == null) {
         return null;
      } else {
         f_2 task = registry.a(key, source);
         if (task != null && !task.m()) {
            if (listener != null) {
               task.a(order, listener);
            }

            // The entry is returned whatever the result of this call.
            this.a(task, data, flag, count, timeMillis, mode, extra, callback);
            return task;
         } else {
            return null;
         }
      }
   }

   private void a(com.igexin.b.a.d.a.b<String, Integer, d_2, f_2> registry) {
      this.g = registry;
   }

   /**
    * Keeps the raw bytes in e and the value from com.igexin.b.b.a.a in f. Only a non-null f leads
    * to the a_2.a(p.c) call.
    */
   private void a(byte[] bytes) {
      this.e = bytes;
      this.f = com.igexin.b.b.a.a(bytes);
      if (this.f != null) {
         com.igexin.b.a.c.a_2.a(p.c);
         new String(this.f);
      }

   }

   /**
    * Each argument overwrites the matching field on the entry, so the defaults -1 and null also
    * replace earlier values. The result comes from the inherited a(task, flag).
    */
   private boolean a(f_2 task, Object data, boolean flag, int count, long timeMillis, byte mode, Object extra, com.igexin.b.a.d.a.d_2 callback) {
      task.d = data;
      task.a(timeMillis, TimeUnit.MILLISECONDS);
      task.A = count;
      task.a(mode);
      task.F = extra;
      task.a(callback);
      return this.a(task, flag);
   }

   public static void c() {
      I.a_4 = 0L;
      I.c = 0L;
      I.b = 0L;
      I.d = 0L;
   }

   private byte[] g() {
      return this.e;
   }

   private byte[] h() {
      return this.f;
   }

   private static void i() {
      I = null;
   }

   public final f_2 a(String key, d_2 source, Object data) {
      return this.a(key, 3, source, data, true, -1, -1L, (byte)0, (Object)null, (com.igexin.b.a.d.a.d_2)null);
   }

   public final f_2 a(String key, d_2 source, Object data, int order, com.igexin.b.a.d.a.g_2 listener) {
      return this.a(key, 3, source, data, true, -1, -1L, (byte)0, (Object)null, (com.igexin.b.a.d.a.d_2)null, order, listener);
   }

   public final void b() {
      this.e();
   }
}
