/*
 * Holds one integer constant as a static field for other code to reference.
 */
package coil.e;

public final class a {
    public static final int a = 2131296515;
}
