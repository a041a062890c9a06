/*
 * Base for lifecycle events that keep only the activity's class, not the activity itself; toString
 * and getActivityClassName both return that class's simple name.
 */
package cz.calvotia.support;

import android.app.Activity;

public abstract class ApplicationLifecycleEvent {

    private Class activityClass;


    public ApplicationLifecycleEvent(Activity activity) {
        activityClass = activity.getClass();
    }

    @Override
    public String toString() {
        return String.format(activityClass.getSimpleName());
    }

    public String getActivityClassName() {
        return activityClass.getSimpleName();
    }
}
