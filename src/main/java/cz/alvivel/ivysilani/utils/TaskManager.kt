/*
 * Moves between and closes the app's own tasks using ActivityManager.appTasks, telling them apart
 * by the categories on each task's base intent.
 */
package cz.alvivel.ivysilani.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.view.accessibility.AccessibilityWindowInfo

object TaskManager {
    /**
     * Brings the first task whose base intent has the launcher category to the front; if no task
     * has it, nothing happens.
     */
    fun navToLauncherTask(appContext: Context) {
        val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = am.appTasks
        for (task in appTasks) {
            val intent = task.taskInfo.baseIntent
            val categories = intent.categories
            if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                task.moveToFront()
                return
            }
        }
    }

    /**
     * Close all of the app's tasks whose base intent has no categories.
     * Unless [force] is set, tasks in picture-in-picture mode are kept.
     **/
    fun closeOtherTasks(appContext: Context, force: Boolean) {
        val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = am.appTasks
        for (task in appTasks) {
            val intent = task.taskInfo.baseIntent
            val categories = intent.categories
            // Tasks with any categories, such as the launcher task, are never closed; when force
            // is false, the picture-in-picture check gates each removal.
            if (categories == null &&
                (force || !AccessibilityWindowInfo.obtain().isInPictureInPictureMode)
            ) task.finishAndRemoveTask()
        }
    }
}
