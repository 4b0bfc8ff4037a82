/*
 * Holds the package's C2D_MESSAGE permission name as a constant.
 */
package com.galvavik.swimming;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.galvavik.swimming.permission.C2D_MESSAGE";
    }
}
