package com.lzf.easyfloat.enums;

/** Stand-in for EasyFloat's show patterns (see com.lzf.easyfloat.EasyFloat). */
public enum ShowPattern {
    /** Shown only while the app is in the background. */
    BACKGROUND
}
