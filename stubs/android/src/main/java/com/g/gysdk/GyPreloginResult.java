// Stand-in for the one-tap sign-in SDK (com.g.gysdk): what the last pre-login found.
package com.g.gysdk;

public class GyPreloginResult {
    private final String number;

    GyPreloginResult(String number) {
        this.number = number;
    }

    /** The masked phone number, or null when no pre-login succeeded. */
    public String getNumber() {
        return number;
    }

    public boolean isValid() {
        return number != null;
    }

    /** Name of the terms of the number-check service, shown as a link next to the app's own. */
    public String getPrivacyName() {
        return "本机号码认证服务条款";
    }

    public String getPrivacyUrl() {
        return "about:blank";
    }
}
