/*
 * Builds a home-screen widget as RemoteViews: a header and three buttons that each open
 * FileDisplayActivity, plus a collection list that ListService fills. `views` wires the buttons,
 * the empty view, the list adapter intent and the row click template, and both `onUpdate` and
 * `refresh` apply it to every widget ID. After that they notify the list, so the Factory created
 * by ListService reloads its `items` through `files`. Those files come from the repository that
 * Koin provides for the current account. Each row then adds a fill-in intent that is merged into
 * the shared template when the row is tapped.
 */
package com.brivivel.android.dorsan

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.brivivel.android.R
import com.brivivel.android.domain.availableoffline.model.AvailableOfflineStatus
import com.brivivel.android.domain.files.FileRepository
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.presentation.authentication.AccountUtils
import com.brivivel.android.ui.activity.FileDisplayActivity
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * Home-screen widget with quick actions and a scrollable list of the user's recent offline and
 * downloaded files. The list is served through a [RemoteViewsService].
 */
class DorsanWidget : AppWidgetProvider() {

    /**
     * Each ID gets freshly built views. The list is notified once for all IDs together, after
     * every update.
     */
    override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) {
        for (id in ids) {
            manager.updateAppWidget(id, views(context, id))
        }
        // Makes the launcher call onDataSetChanged on the factory.
        manager.notifyAppWidgetViewDataChanged(ids, R.id.dorsan_widget_list)
    }

    companion object {

        /** Most files the list shows. */
        private const val MAX_FILES = 25

        /** Rebuilds every placed widget and reloads its list. */
        fun refresh(context: Context) {
            // Failures in the account lookup, the Koin resolution or the view building are logged
            // here and not thrown, so callers need no guard of their own.
            try {
                val manager = AppWidgetManager.getInstance(context) ?: return
                val widgets = manager.getAppWidgetIds(ComponentName(context, DorsanWidget::class.java))
                // No widget of this provider is placed, so there is nothing to rebuild or notify.
                if (widgets.isEmpty()) return

                for (id in widgets) manager.updateAppWidget(id, views(context, id))
                manager.notifyAppWidgetViewDataChanged(widgets, R.id.dorsan_widget_list)
            } catch (e: Exception) {
                // Refreshing the widget is best-effort.
                Timber.w(e, "Could not refresh the widget")
            }
        }

        /** Opens the app with the given action. */
        private fun actionIntent(context: Context, action: String, request: Int): PendingIntent =
            PendingIntent.getActivity(
                context,
                request,
                Intent(context, FileDisplayActivity::class.java)
                    .setAction(action)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

        /**
         * Shared by `onUpdate` and `refresh`, so every rebuild sets all texts, click targets and
         * the adapter from scratch.
         */
        fun views(context: Context, widgetId: Int): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.dorsan_widget)

            // Layout direction follows the app's configuration.
            views.setInt(R.id.dorsan_widget_root, "setLayoutDirection", context.resources.configuration.layoutDirection)

            views.setTextViewText(R.id.dorsan_widget_title, context.getString(R.string.app_name))
            views.setTextViewText(R.id.dorsan_widget_upload, context.getString(R.string.dorsan_widget_upload))
            views.setTextViewText(R.id.dorsan_widget_scan, context.getString(R.string.dorsan_scan))
            views.setTextViewText(R.id.dorsan_widget_offline, context.getString(R.string.dorsan_shortcut_offline))
            views.setTextViewText(R.id.dorsan_widget_list_title, context.getString(R.string.dorsan_widget_files))

            // The empty view's wording depends on sign-in: with no account, `files` returns an
            // empty list and the signed-out text appears instead of the plain empty message.
            val signedIn = AccountUtils.getCurrentOwnCloudAccount(context) != null
            views.setTextViewText(
                R.id.dorsan_widget_empty,
                context.getString(if (signedIn) R.string.dorsan_widget_empty else R.string.dorsan_widget_signed_out)
            )

            // Request codes 1 to 5 keep these PendingIntents distinct, so FLAG_UPDATE_CURRENT on
            // one never replaces another.
            views.setOnClickPendingIntent(R.id.dorsan_widget_upload, actionIntent(context, DorsanShortcuts.ACTION_UPLOAD, 1))
            views.setOnClickPendingIntent(R.id.dorsan_widget_scan, actionIntent(context, DorsanShortcuts.ACTION_SCAN, 2))
            views.setOnClickPendingIntent(R.id.dorsan_widget_offline, actionIntent(context, DorsanShortcuts.ACTION_OFFLINE, 3))

            // The header opens the app.
            views.setOnClickPendingIntent(
                R.id.dorsan_widget_header,
                PendingIntent.getActivity(
                    context,
                    4,
                    Intent(context, FileDisplayActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            val intent = Intent(context, ListService::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .setData(Uri.parse("dorsan-widget://$widgetId/${context.resources.configuration.locales[0].toLanguageTag()}"))
            views.setRemoteAdapter(R.id.dorsan_widget_list, intent)
            // The empty view shows whenever the factory's getCount returns 0.
            views.setEmptyView(R.id.dorsan_widget_list, R.id.dorsan_widget_empty)

            // Each row is filled in from the shared template, so a single PendingIntent serves
            // the whole list.
            val rowFlags = PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
            // From API 31 the template must be FLAG_MUTABLE, or the row's fill-in data cannot be
            // merged into this ACTION_VIEW intent. Below that the flag does not exist, and 0
            // leaves the intent mutable.
            views.setPendingIntentTemplate(
                R.id.dorsan_widget_list,
                PendingIntent.getActivity(
                    context,
                    5,
                    Intent(context, FileDisplayActivity::class.java)
                        .setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
                    rowFlags
                )
            )

            return views
        }

        /** The files shown in the widget's list, most recently used first. */
        fun files(context: Context): List<OCFile> {
            // Without a current account the list is empty, and no repository is resolved.
            val account = AccountUtils.getCurrentOwnCloudAccount(context) ?: return emptyList()
            // Offline files come first in the concatenation, so `distinctBy` keeps the offline
            // entry when a file is also listed as downloaded. The sort key is the largest of the
            // last usage, the last data sync and the modification time, with nulls counting as 0.
            // For example, usage null, sync 1000 and modification 500 sort at 1000. At most
            // MAX_FILES entries remain.
            val repository = KoinJavaComponent.get<FileRepository>(FileRepository::class.java)

            // Files kept offline, plus files that were downloaded without being marked offline.
            return (repository.getFilesAvailableOfflineFromAccount(account.name) +
                repository.getDownloadedFilesForAccount(account.name))
                .asSequence()
                .filter { !it.isFolder }
                .distinctBy { it.id }
                .sortedByDescending { maxOf(it.lastUsage ?: 0L, it.lastSyncDateForData ?: 0L, it.modificationTimestamp) }
                .take(MAX_FILES)
                .toList()
        }
    }

    /** Fills the scrollable portion of the widget in, one row per file. */
    private class Factory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {

        /**
         * Snapshot read by getCount, getItemId and getViewAt. It only changes in onDataSetChanged.
         */
        private var items: List<OCFile> = emptyList()

        override fun onCreate() {}

        /**
         * A failed read yields an empty list, so the widget shows its empty view and does not
         * error.
         */
        override fun onDataSetChanged() {
            // Reloaded on every refresh.
            items = try {
                DorsanWidget.files(context)
            } catch (e: Exception) {
                Timber.w(e, "Widget could not read the files")
                emptyList()
            }
        }

        override fun onDestroy() {}

        override fun getCount(): Int = items.size

        /**
         * Falls back to the position when no file is at that position or the file has no id.
         * Stable IDs therefore rely on file ids.
         */
        override fun getItemId(position: Int): Long = items.getOrNull(position)?.id ?: position.toLong()

        override fun hasStableIds(): Boolean = true

        override fun getViewTypeCount(): Int = 1

        override fun getLoadingView(): RemoteViews? = null

        /**
         * The position comes from the host and is expected to be below getCount.
         */
        override fun getViewAt(position: Int): RemoteViews {
            val file = items[position]
            val views = RemoteViews(context.packageName, R.layout.dorsan_widget_item)

            views.setInt(R.id.dorsan_widget_item_root, "setLayoutDirection", context.resources.configuration.layoutDirection)

            views.setImageViewResource(R.id.dorsan_widget_item_icon, DorsanFormat.icon(file.mimeType, file.fileName))
            views.setTextViewText(R.id.dorsan_widget_item_name, file.fileName)

            // A file counts as offline when it is marked itself or through a parent folder.
            val offline = file.availableOfflineStatus == AvailableOfflineStatus.AVAILABLE_OFFLINE ||
                file.availableOfflineStatus == AvailableOfflineStatus.AVAILABLE_OFFLINE_PARENT

            // Size, relative date and, when kept offline, the offline label.
            val parts = listOfNotNull(
                DorsanFormat.size(context, file.length),
                DorsanFormat.relative(context, file.modificationTimestamp),
                if (offline) context.getString(R.string.dorsan_shortcut_offline) else null
            )
            views.setTextViewText(R.id.dorsan_widget_item_detail, parts.joinToString("\u060C "))

            // The badge is hidden with GONE when the file is not offline, so it takes no space.
            views.setViewVisibility(R.id.dorsan_widget_item_offline, if (offline) View.VISIBLE else View.GONE)

            // The fill-in carries the file's numeric ID as a deep link.
            val remoteId = file.remoteId?.takeWhile { it.isDigit() }?.toLongOrNull()
            // Only the leading digits of remoteId are used: "123XYZ" gives 123. A null remoteId,
            // or one that does not start with a digit, sets no fill-in intent for that row.
            if (remoteId != null) {
                // This data is merged into the template from `views`, so the tap opens
                // FileDisplayActivity with ACTION_VIEW and this URI.
                views.setOnClickFillInIntent(
                    R.id.dorsan_widget_item_root,
                    Intent().setData(Uri.parse("dorsancloud://open/f/$remoteId"))
                )
            }

            return views
        }
    }

    /** The list's backing service. */
    class ListService : RemoteViewsService() {
        /**
         * Each bind gets a new Factory on the application context. Its list starts empty until
         * onDataSetChanged runs.
         */
        override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory = Factory(applicationContext)
    }
}
