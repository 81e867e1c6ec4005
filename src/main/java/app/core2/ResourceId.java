/*
 * Holds one fixed int constant, assigned in a static initializer.
 */
package app.core2;

public final class ResourceId {
    public final static int resourceId;
    static {
        resourceId = 2131493290;
    }
}
