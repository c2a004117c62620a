// Stand-in for the one-tap sign-in SDK (com.g.gysdk): the settings GYManager.init receives.
package com.g.gysdk;

import android.content.Context;

public class GyConfig {
    final Context context;
    /**
     * Kept but never read by GYManager here, so preLoginUseCache, debug and eLoginDebug change
     * nothing in this stub.
     */
    final boolean preLoginUseCache;
    final boolean debug;
    final boolean eLoginDebug;
    final String channel;
    final GyCallBack callBack;

    private GyConfig(Builder builder) {
        context = builder.context;
        preLoginUseCache = builder.preLoginUseCache;
        debug = builder.debug;
        eLoginDebug = builder.eLoginDebug;
        channel = builder.channel;
        callBack = builder.callBack;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private boolean preLoginUseCache;
        private boolean debug;
        private boolean eLoginDebug;
        private String channel;
        private GyCallBack callBack;

        Builder(Context context) {
            this.context = context;
        }

        public Builder preLoginUseCache(boolean value) {
            preLoginUseCache = value;
            return this;
        }

        public Builder debug(boolean value) {
            debug = value;
            return this;
        }

        public Builder eLoginDebug(boolean value) {
            eLoginDebug = value;
            return this;
        }

        public Builder channel(String value) {
            channel = value;
            return this;
        }

        public Builder callBack(GyCallBack value) {
            callBack = value;
            return this;
        }

        public GyConfig build() {
            return new GyConfig(this);
        }
    }
}
