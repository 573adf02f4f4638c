/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.cydabex.android.mapcomplete;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.cydabex.android.mapcomplete.permission.C2D_MESSAGE";
    }
}
