/*
 * Checks, under Robolectric against a local cloud server, that refreshing capabilities for a
 * registered account stores what that server reports, and that a refresh for an account not on the
 * device fails. The repository and the use case are taken from the global Koin container, so that
 * container must already be started when the test runs.
 */
package com.brivivel.android.domain.capabilities

import com.brivivel.android.domain.capabilities.usecases.RefreshCapabilitiesFromServerAsyncUseCase
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.testing.TestAccounts
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CapabilitiesTest {

    private val server = CloudServer(Files.createTempDirectory("cloud").toFile()).start()

    @After
    fun stop() = server.stop()

    @Test
    fun refreshingStoresWhatTheAccountsServerStatesAndFailsForAnUnknownAccount() {
        val account = TestAccounts.add(RuntimeEnvironment.getApplication(), server)
        // Only upload-only password enforcement and a three-day expiry are set, so the later check
        // that plain enforcement is off depends on the server's default leaving it unset.
        server.capabilities.publicPasswordEnforcedUploadOnly = true
        server.capabilities.publicExpireDateDays = 3
        val koin = GlobalContext.get()
        val repository = koin.get<CapabilityRepository>()
        val refresh = koin.get<RefreshCapabilitiesFromServerAsyncUseCase>()
        // Nothing is stored before the first refresh, so the values read afterwards can only come
        // from it.
        assertNull(repository.getStoredCapabilities(account.name))

        assertTrue(refresh(RefreshCapabilitiesFromServerAsyncUseCase.Params(account.name)).isSuccess)
        // The unknown account is refreshed after the good one, so the checks below also show that
        // its failure leaves the stored values in place.
        assertTrue(refresh(RefreshCapabilitiesFromServerAsyncUseCase.Params("nobody@127.0.0.1")).isFailure)

        val stored = repository.getStoredCapabilities(account.name)!!
        assertTrue(stored.filesSharingPublicPasswordEnforcedUploadOnly.isTrue)
        assertTrue(!stored.filesSharingPublicPasswordEnforced.isTrue)
        assertEquals(3, stored.filesSharingPublicExpireDateDays)
    }
}
