package com.selvevia.android.callmed.data.repository.event;

/**
 * Posted when a QR-code order push has been stored locally, so the QR order screens reload their
 * lists.
 */
public class QrOrderSavedEvent {
}
