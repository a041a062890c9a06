/*
 * Registers itself on the given Otto bus when constructed, then logs each resume and pause event
 * at debug level with the activity's simple name.
 */
package cz.calvotia.support;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

public class ApplicationLifecycleObserver {

    public ApplicationLifecycleObserver(Bus bus) {
        bus.register(this);
    }

    @Subscribe
    public void onResume(ApplicationResumeEvent event) {
        Timber.d("resume: %s",  event);
    }

    @Subscribe
    public void onPause(ApplicationPauseEvent event) {
        Timber.d("pause: %s",  event);
    }
}
