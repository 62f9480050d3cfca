/*
 * Resolves a resource to one instance address by asking the repository, without credentials, for
 * the resource's WebFinger links of the instance rel and keeping the first.
 */
package com.brivivel.android.domain.webfinger.usecases

import com.brivivel.android.domain.BaseUseCaseWithResult
import com.brivivel.android.domain.webfinger.WebFingerRepository
import com.brivivel.android.domain.webfinger.model.WebFingerRel

class GetOwnCloudInstanceFromWebFingerUseCase(
    private val webfingerRepository: WebFingerRepository
) : BaseUseCaseWithResult<String, GetOwnCloudInstanceFromWebFingerUseCase.Params>() {
    override fun run(params: Params): String {
        val oCInstances = webfingerRepository.getInstancesFromWebFinger(
            server = params.server,
            rel = WebFingerRel.OWNCLOUD_INSTANCE,
            resource = params.resource
        )
        // first() throws NoSuchElementException when the server lists no instance, and when
        // several are listed only the first is used.
        return oCInstances.first()
    }

    data class Params(
        val server: String,
        val resource: String
    )
}
