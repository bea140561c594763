/*
 * Holds the string name of the package's GULUTV permission.
 */
package com.galsario.m360;

public final class Manifest {
    public static final class permission {
        public static final String GULUTV = "com.galsario.m360.permission.GULUTV";
    }
}
