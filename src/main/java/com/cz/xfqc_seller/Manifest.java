/*
 * Holds the JPush message permission name as a constant.
 */
package com.cz.xfqc_seller;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.cz.xfqc_seller.permission.JPUSH_MESSAGE";
    }
}
