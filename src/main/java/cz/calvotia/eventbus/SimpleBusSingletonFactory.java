/*
 * Lazily creates one shared Otto Bus that accepts any thread, and returns it on every call.
 */
package cz.calvotia.eventbus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class SimpleBusSingletonFactory {

    private static Bus bus;

    public static synchronized Bus getInstance() {
        if (bus == null) {
            bus = new Bus(ThreadEnforcer.ANY);
        }
        return bus;
    }

}
