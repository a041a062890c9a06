/*
 * Resume variant of the lifecycle event; it adds nothing beyond the activity class.
 */
package cz.calvotia.support;

import android.app.Activity;

public class ApplicationResumeEvent extends ApplicationLifecycleEvent {
    public ApplicationResumeEvent(Activity activity) {
        super(activity);
    }
}
