package com.contrarywind.adapter;

/** Stand-in for the contrarywind wheel's item source (see com.contrarywind.view.WheelView). */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
