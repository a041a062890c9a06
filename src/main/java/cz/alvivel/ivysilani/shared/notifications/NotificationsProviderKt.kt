/*
 * Holds the post-notifications permission name used when checking and requesting notification
 * permission.
 */
@file:JvmName("NotificationsProviderKt")

package cz.alvivel.ivysilani.shared.notifications

import android.Manifest

internal const val SYSTEM_PERMISSION = Manifest.permission.POST_NOTIFICATIONS
