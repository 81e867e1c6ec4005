/*
 * Empty abstract subclass of BaseTabActivity that adds no behaviour of its own.
 */
package com.selvevia.android.callmed.ui.base;

import com.evriza.platform.base.BaseTabActivity;

public abstract class AppThemeTabActivity extends BaseTabActivity {
}
