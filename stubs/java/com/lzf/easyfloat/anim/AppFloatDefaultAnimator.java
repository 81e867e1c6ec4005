package com.lzf.easyfloat.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Stand-in for EasyFloat's app float animator (see com.lzf.easyfloat.EasyFloat): a fade-in. */
public class AppFloatDefaultAnimator {

    public Animator enterAnim(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300);
    }
}
