/*
 * Checks the use case that looks up an instance URL through WebFinger on the local cloud server. A
 * resource whose links include the instance relation yields that link's target. A resource with
 * only other relations yields a failure carrying NoSuchElementException. The use case is built
 * directly on a new repository implementation, without the dependency container.
 */
package com.brivivel.android.domain.webfinger

import com.brivivel.android.data.webfinger.repository.WebFingerRepositoryImpl
import com.brivivel.android.domain.webfinger.model.WebFingerRel
import com.brivivel.android.domain.webfinger.usecases.GetOwnCloudInstanceFromWebFingerUseCase
import com.brivivel.android.stubs.cloud.CloudServer
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebFingerTest {

    private val server = CloudServer(Files.createTempDirectory("cloud").toFile()).start()

    @After
    fun stop() = server.stop()

    @Test
    fun theInstanceIsWhatTheWebfingerNamesAndNoneIsAFailure() {
        val instance = server.baseUrl + "/alice"
        server.addWebfingerLink("acct:alice@127.0.0.1", WebFingerRel.OWNCLOUD_INSTANCE.uri, instance)
        // This resource does have a link, but under a profile relation, so the lookup must filter
        // by relation rather than take the first link.
        server.addWebfingerLink("acct:bob@127.0.0.1", "http://webfinger.example/rel/profile", server.baseUrl)
        val useCase = GetOwnCloudInstanceFromWebFingerUseCase(WebFingerRepositoryImpl())

        val found = useCase(GetOwnCloudInstanceFromWebFingerUseCase.Params(server.baseUrl, "acct:alice@127.0.0.1"))
        val none = useCase(GetOwnCloudInstanceFromWebFingerUseCase.Params(server.baseUrl, "acct:bob@127.0.0.1"))

        assertEquals(instance, found.getOrThrow())
        // With no matching relation the result is a failed Result, not a null value, and its cause
        // must be NoSuchElementException.
        assertTrue(none.exceptionOrNull() is NoSuchElementException)
    }
}
