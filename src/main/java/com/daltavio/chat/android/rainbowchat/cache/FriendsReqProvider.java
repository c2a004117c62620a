/*
 * Counts unread friend requests as the set of distinct requester uids, so a second request from
 * the same uid leaves the count unchanged: adding "a" twice and "b" once gives 2. Each change
 * holds the lock only for the set update. When notify is true, every registered observer then
 * receives the new count as the update argument, with a null Observable.
 */
package com.daltavio.chat.android.rainbowchat.cache;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Observer;
import java.util.Set;

/**
 * 未读好友请求的缓存：记下未读请求者的uid，数量变化时以新的未读数通知观察者.
 */
public class FriendsReqProvider {
    /** 未读好友请求的发起者uid（同一人的重复请求只算一次） */
    private final Set<String> unreadUids = new LinkedHashSet<>();

    private final List<Observer> unreadChangedObservers = new ArrayList<>();

    public synchronized int getUnreadCount() {
        return unreadUids.size();
    }

    public void addUnreadCount(String uid, boolean notify) {
        synchronized (this) {
            unreadUids.add(uid);
        }
        if (notify)
            notifyUnreadChanged();
    }

    public void subUnreadCount(String uid, boolean notify) {
        synchronized (this) {
            unreadUids.remove(uid);
        }
        if (notify)
            notifyUnreadChanged();
    }

    public void clearUnreadCount(boolean notify) {
        synchronized (this) {
            unreadUids.clear();
        }
        if (notify)
            notifyUnreadChanged();
    }

    public synchronized void addUnreadChangedObserver(Observer o) {
        if (!unreadChangedObservers.contains(o))
            unreadChangedObservers.add(o);
    }

    public synchronized void removeUnreadChangedObserver(Observer o) {
        unreadChangedObservers.remove(o);
    }

    /**
     * Takes a snapshot of the observer list under the lock and calls observers outside it, so an
     * observer can add or remove observers from its callback without disturbing this loop.
     */
    private void notifyUnreadChanged() {
        int count = getUnreadCount();
        List<Observer> observers;
        synchronized (this) {
            observers = new ArrayList<>(unreadChangedObservers);
        }
        for (Observer o : observers)
            o.update(null, count);
    }
}
