package app.core;

/** Generated style resource ids. */
public final class StyleIds {
    /**
     * Values share the 0x7f11 upper half and rise from A to D.
     */
    public static final int styleIdA = 0x7f1100f1;
    public static final int styleIdB = 0x7f1100f5;
    public static final int styleIdC = 0x7f1100f9;
    public static final int styleIdD = 0x7f110305;
    // The names the dialogs read.
    public static final int loading_dialog = styleIdD;
    public static final int baseDialog = styleIdA;
}
