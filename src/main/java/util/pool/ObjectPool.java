/*
 * Reuses objects through an unbounded ConcurrentLinkedQueue: acquire takes a pooled object or
 * builds one with create, then calls initialize with the parameter on Initializer objects. release
 * resets Resettable objects and queues them again.
 */
package util.pool;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 对象缓存池，缓存频繁创建销毁的对象
 */
public abstract class ObjectPool<T,R> {
    protected ConcurrentLinkedQueue<T> pool = new ConcurrentLinkedQueue<>();

    public T acquire(R param) {
        T t = pool.poll();
        if(t == null) {
            t = create(param);
        }
        // Runs on new and reused objects alike; a null from create is returned as is.
        if(t != null && t instanceof Initializer) {
            ((Initializer) t).initialize(param);
        }
        return t;
    }

    public void release(T t) {
        if(t == null) return;
        if(t instanceof Resettable) {
            ((Resettable) t).reset();
        }
        pool.offer(t);
    }

    /**
     * 当对象池为空的时候新创建一个对象
     */
    protected abstract T create(R param);

    public interface Initializer<R> {
        void initialize(R param);
    }

    public interface Resettable {
        void reset();
    }


}
