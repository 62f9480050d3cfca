/*
 * Builds the app's notifications and the intent they open. The channel is created lazily on the
 * first post, so callers need no setup step.
 */
package com.brivivel.android.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.brivivel.android.R
import com.brivivel.android.ui.activity.FileDisplayActivity

/**
 * Request code 0 with FLAG_UPDATE_CURRENT makes every call of composePendingIntentToUploadList
 * return the same PendingIntent, updated in place. CLEAR_TOP reuses a running start screen rather
 * than stacking a new one.
 */
object NotificationUtils {

    /**
     * Posts a notification on [channelId], creating the channel when it does not exist yet. The
     * system removes it after [timeOut] milliseconds (Android 8 and later) unless that is null.
     */
    fun createBasicNotification(
        context: Context,
        contentTitle: String,
        contentText: String,
        channelId: String,
        notificationId: Int,
        intent: PendingIntent?,
        onGoing: Boolean,
        timeOut: Long?
    ) {
        val manager = NotificationManagerCompat.from(context)
        // The app posts on a single channel, the uploads one.
        if (manager.getNotificationChannelCompat(channelId) == null) {
            // Whatever channelId is given, the channel gets the uploads name and low importance.
            // Once it exists, later calls leave it as it is.
            manager.createNotificationChannel(
                NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_LOW)
                    .setName(context.getString(R.string.upload_notification_channel_name))
                    .build()
            )
        }
        // The small icon is the app's launcher icon, and an ongoing notification cannot be swiped
        // away.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setContentIntent(intent)
            .setOngoing(onGoing)
        // A null timeout leaves the notification up until it is replaced or cancelled.
        timeOut?.let { builder.setTimeoutAfter(it) }
        // Without the notification permission (Android 13 and later) the system shows nothing.
        manager.notify(notificationId, builder.build())
    }

    /** Opens the app's start screen, as the app has no screen listing the uploads. */
    fun composePendingIntentToUploadList(context: Context): PendingIntent =
        PendingIntent.getActivity(
            context,
            0,
            Intent(context, FileDisplayActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
}
