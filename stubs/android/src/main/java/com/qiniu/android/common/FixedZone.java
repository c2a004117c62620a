// Stand-in for the Qiniu storage SDK 8.x (com.qiniu.android), written from the project's callers:
// a fixed storage region; only East China 2 is used.
package com.qiniu.android.common;

public class FixedZone extends Zone {
    public static final FixedZone zoneCnEast2 = new FixedZone("cn-east-2");

    public FixedZone(String name) {
        super(name);
    }
}
