/*
 * Part of the location SDK stand-in: hands one fix to the client's listeners on the main looper.
 */
package com.baidu.location;

final class LocationDelivery implements Runnable {

    private final LocationClient client;
    private final BDLocation location;

    LocationDelivery(LocationClient client, BDLocation location) {
        this.client = client;
        this.location = location;
    }

    @Override
    public void run() {
        if (!client.started) {
            return;
        }
        for (BDLocationListener listener : client.listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
