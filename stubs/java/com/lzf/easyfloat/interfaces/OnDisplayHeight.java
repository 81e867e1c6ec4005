package com.lzf.easyfloat.interfaces;

import android.content.Context;

/** Stand-in for EasyFloat's display height source (see com.lzf.easyfloat.EasyFloat). */
public interface OnDisplayHeight {
    int getDisplayRealHeight(Context context);
}
