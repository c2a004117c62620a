/*
 * Holds an observer that turns a friend presence event into online and offline hooks that
 * subclasses override.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils;

import com.selsatec.android.ObserverMain;

import java.util.Observable;

public class ObserverFactory {

    public static class FriendLiveStatusChangeObs extends ObserverMain {
        @Override
        public void updateInMain(Observable observable, Object o) {
            // Expects a String array of uid, flag and status: flag "1" calls fireOnline, "0" calls
            // fireOffline, and a null argument or any other flag is ignored.
            if (o != null) {
                String[] din = (String[]) o;
                // 上线通知
                if ("1".equals(din[1]))
                    fireOnline(din[0], din[2]);
                    // 下线通知
                else if ("0".equals(din[1]))
                    fireOffline(din[0], din[2]);
            }

        }

        /**
         * Empty by default, like fireOffline; subclasses override these to react.
         */
        protected void fireOnline(String uid, String status) {

        }

        protected void fireOffline(String uid, String status) {

        }


    }
}
