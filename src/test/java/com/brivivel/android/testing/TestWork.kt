/*
 * Puts WorkManager into its test mode and runs queued work by hand through the test driver.
 */
package com.brivivel.android.testing

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper

/** WorkManager in tests: initialised for tests, with work waiting on its constraints run on demand. */
object TestWork {
    fun init(context: Context): WorkManager {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        return WorkManager.getInstance(context)
    }

    /** Forgets the WorkManager of earlier tests, as a new process of the app starts with none. */
    fun forget() {
        WorkManagerImpl.setDelegate(null)
        // The delegate is cleared first, and then the cached default instance through reflection,
        // so the next init builds a new WorkManager.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs every queued work as when its network and charger are there; returns what ran. */
    fun runQueued(context: Context): List<WorkInfo> {
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        // Only work that is ENQUEUED when the query runs is released, and the returned list is
        // that snapshot; work queued while it runs waits for the next call.
        val queued = WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
        queued.forEach { driver.setAllConstraintsMet(it.id) }
        return queued
    }
}
