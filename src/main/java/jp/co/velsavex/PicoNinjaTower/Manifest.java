/*
 * Holds the app's custom permission name as a string constant.
 */
package jp.co.velsavex.PicoNinjaTower;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.co.velsavex.PicoNinjaTower.permission.C2D_MESSAGE";
    }
}
