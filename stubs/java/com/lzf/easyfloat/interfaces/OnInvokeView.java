package com.lzf.easyfloat.interfaces;

import android.view.View;

/** Stand-in for EasyFloat's layout hook (see com.lzf.easyfloat.EasyFloat): the float's view, once made. */
public interface OnInvokeView {
    void invoke(View view);
}
