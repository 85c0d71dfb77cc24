/*
 * Broadcast receiver that first refreshes the network fields in DeviceInfo and then notifies a
 * static, process-wide listener list. Because the refresh comes first, listeners read the new
 * state from DeviceInfo.
 */
package com.galriria.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galriria.base.config.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static List<NetworkListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceInfo.loadNetworkState(context);

        Iterator<NetworkListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            NetworkListener listener = iterator.next();
            // Null entries are removed through the iterator, because calling list.remove during
            // this loop would throw ConcurrentModificationException.
            if (null == listener) {
                iterator.remove();
                continue;
            }

            listener.onNetworkChanged();
        }
    }

    public static boolean addListener(NetworkListener listener) {
        // Entries that are already present, compared by equals, are not added again, yet true is
        // returned either way.
        if (!listeners.contains(listener)) listeners.add(listener);
        return true;
    }

    public static boolean removeListener(NetworkListener listener) {
        return listeners.remove(listener);
    }

    public static boolean clearListeners() {
        listeners.clear();
        return true;
    }

    public interface NetworkListener {
        void onNetworkChanged();
    }
}
