/*
 * Holds the app's custom permission name as a constant for code that refers to it.
 */
package com.cydarix.pocketpat.android;

public final class Manifest {
    public static final class permission {
        /**
         * 自定义权限，用于阻止同一设备上的其他应用接收到Jpush的信息。
         * 如有其他应用希望注册相同权限名称，会导致系统出错。
         */
        public static final String JPUSH_MESSAGE="com.cydarix.pocketpat.android.permission.JPUSH_MESSAGE";
    }
}
