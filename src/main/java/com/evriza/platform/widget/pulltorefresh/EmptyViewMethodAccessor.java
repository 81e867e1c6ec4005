/*
 * Declares the two setters through which an empty-state view is handed over.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyViewInternal(View emptyView);

    public void setEmptyView(View emptyView);

}
