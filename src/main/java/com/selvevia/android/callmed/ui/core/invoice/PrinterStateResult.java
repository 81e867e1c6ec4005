package com.selvevia.android.callmed.ui.core.invoice;

/**
 * Extends CommandResult so that parseHeader can fill its sequence and command id.
 */
public class PrinterStateResult extends CommandResult {
}
