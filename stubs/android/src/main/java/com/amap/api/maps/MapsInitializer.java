// Stand-in for the AMap privacy switches (com.amap.api.maps.MapsInitializer), missing in the served
// 3dmap 8.0.0: records the flags.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    private static boolean privacyContains;
    private static boolean privacyShow;
    private static boolean privacyAgree;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShow = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgree = isAgree;
    }
}
