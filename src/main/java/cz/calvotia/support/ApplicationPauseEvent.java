/*
 * Pause variant of the lifecycle event; it adds nothing beyond the activity class.
 */
package cz.calvotia.support;

import android.app.Activity;

public class ApplicationPauseEvent extends ApplicationLifecycleEvent {
    public ApplicationPauseEvent(Activity activity) {
        super(activity);
    }
}
