package com.lzf.easyfloat.anim;

/**
 * Stand-in for EasyFloat's animator of floats inside an activity (see com.lzf.easyfloat.EasyFloat);
 * the app shows only an app float, which does not use it.
 */
public class DefaultAnimator {
}
