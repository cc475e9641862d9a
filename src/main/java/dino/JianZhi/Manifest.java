/*
 * Holds the full name of the app's JPush message permission as a constant.
 */
package dino.JianZhi;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "dino.JianZhi.permission.JPUSH_MESSAGE";
    }
}
