package com.contrarywind.listener;

/** Stand-in for the contrarywind wheel's selection callback (see com.contrarywind.view.WheelView). */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
