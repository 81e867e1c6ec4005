/*
 * Immutable pair of two values, built only through the static factory b, which calls the private
 * constructor. equals and hashCode use both values and accept null, so pairs can serve as map keys
 * even though only the first value has a getter.
 */
package com.meituan.android.walle;

/**
 * Description: 简单泛型类
 */
public final class d_2<A, B> {

    private final A a;

    private final B b;

    private d_2(A first, B second) {
        this.a = first;
        this.b = second;
    }

    public static <A, B> d_2<A, B> b(A first, B second) {
        return new d_2<A, B>(first, second);
    }

    public A a() {
        return a;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        Class<?> tclass = obj.getClass();
        // Compares exact classes instead of using instanceof, which matches because the class is
        // final.
        if (d_2.class != tclass)
        {
            return false;
        }
        d_2<?, ?> other = (d_2<?, ?>) obj;
        if (a == null) {
            if (other.a != null)
                return false;
        } else if (!a.equals(other.a))
            return false;
        if (b == null) {
            if (other.b != null)
                return false;
        } else if (!b.equals(other.b))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: with both values null, result becomes 31*1+0=31, then 31*31+0=961.
        result = prime * result + (a == null ? 0 : a.hashCode());
        result = prime * result + (b == null ? 0 : b.hashCode());
        return result;
    }
}
