// Stand-in for the Qiniu storage SDK 8.x (com.qiniu.android), written from the project's callers:
// the storage region handed to Configuration.Builder.zone(...).
package com.qiniu.android.common;

public class Zone {
    public final String name;

    public Zone(String name) {
        this.name = name;
    }
}
