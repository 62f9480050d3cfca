package com.brivivel.android.presentation.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcelable
import androidx.annotation.StringRes

class ShareSheetHelper {

    /**
     * Returns a chooser intent for [intent] that excludes the activities of the given packages.
     *
     * @param title title of the dialog
     * @param packagesToExclude list of the packages to exclude from the chooser screen
     */
    fun getShareSheetIntent(intent: Intent, context: Context, @StringRes title: Int, packagesToExclude: Array<String>): Intent {
        // MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT.
        val resolvedInfos = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val intentList: MutableList<ComponentName> = ArrayList()

        if (resolvedInfos.isNotEmpty()) {
            for (info in resolvedInfos) {
                val activityInfo = info.activityInfo

                for (packageName in packagesToExclude) {
                    // Package names must match exactly; entries with no activityInfo are never
                    // excluded.
                    if (activityInfo?.packageName?.equals(packageName) == true) {
                        val name = ComponentName(activityInfo.packageName, activityInfo.name)
                        intentList.add(name)
                    }
                }
            }
        }

        // create a chooser
        val chooserIntent = Intent.createChooser(intent, "")

        // add the exclude components extra
        chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, intentList.toTypedArray<Parcelable>())
        // The title is supplied through EXTRA_TITLE; the chooser itself was created with an empty
        // title.
        chooserIntent.putExtra(Intent.EXTRA_TITLE, context.getString(title))

        return chooserIntent
    }
}
