package com.selvevia.android.callmed.data.repository.event;

/**
 * Posted after a grab-order request ends, whether it won the order or not, so screens listing
 * grab orders reload them.
 */
public class OrderGrabResultEvent {
}
