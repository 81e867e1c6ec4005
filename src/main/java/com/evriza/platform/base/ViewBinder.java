/*
 * ButterKnife binds the annotated view fields of each subclass instance from the given view.
 */
package com.evriza.platform.base;

import android.view.View;

import butterknife.ButterKnife;

public class ViewBinder
{
  public ViewBinder(View view)
  {
    ButterKnife.bind(this, view);
  }
}
