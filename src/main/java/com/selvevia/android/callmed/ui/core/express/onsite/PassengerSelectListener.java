/*
 * Callback that reports which passenger sub-order was picked and its position in the list.
 */
package com.selvevia.android.callmed.ui.core.express.onsite;

import com.selvevia.android.callmed.data.api.beans.SubOrderBean;

public interface PassengerSelectListener {
    void onPassengerSelected(SubOrderBean passenger, int position);
}
