package com.solratia.buyer;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Generated name of the app's push-message permission.
         */
        public static final String JPUSH_MESSAGE="com.solratia.buyer.permission.JPUSH_MESSAGE";
    }
}
