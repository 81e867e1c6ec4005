package com.lzf.easyfloat.enums;

/** Stand-in for EasyFloat's side patterns (see com.lzf.easyfloat.EasyFloat). */
public enum SidePattern {
    /** Dragged freely, then sticks to the nearer of the left and right sides. */
    RESULT_HORIZONTAL
}
