/*
 * Creates a folder with MKCOL and, when allowed, walks up the path on a conflict. Each level first
 * tries its own MKCOL and recurses to its parent only on CONFLICT. Once the parents exist, the
 * same folder is tried exactly once more.
 */
package com.brivivel.android.lib.resources.files

import com.brivivel.android.lib.common.OwnCloudClient
import com.brivivel.android.lib.common.http.methods.webdav.MkColMethod
import com.brivivel.android.lib.common.network.WebdavUtils
import com.brivivel.android.lib.common.operations.RemoteOperation
import com.brivivel.android.lib.common.operations.RemoteOperationResult
import com.brivivel.android.lib.common.operations.RemoteOperationResult.ResultCode
import java.net.URL

/**
 * Creates the folder at [remotePath] (from the user's files root, leading slash). A missing parent
 * fails with CONFLICT unless [createFullPath] is set; then the parents are created first.
 */
class CreateRemoteFolderOperation(
    private val remotePath: String,
    private val createFullPath: Boolean,
) : RemoteOperation<Unit>() {

    override fun run(client: OwnCloudClient): RemoteOperationResult<Unit> {
        val result = mkcol(client)
        // Success and every failure other than CONFLICT are returned as they are, and so is
        // CONFLICT when full-path creation is off.
        if (result.code != ResultCode.CONFLICT || !createFullPath) return result
        // The user's root always exists, so a conflict there is not retried.
        val parent = remotePath.trimEnd('/').substringBeforeLast('/', "")
        if (parent.isEmpty()) return result
        // The trailing slash keeps the parent path in the same form as the one given.
        val parentResult = CreateRemoteFolderOperation("$parent/", true).execute(client)
        // A parent that appeared in the meantime answers 405, and that still counts as good enough
        // to go on.
        if (!parentResult.isSuccess && parentResult.code != ResultCode.FOLDER_ALREADY_EXISTS) return parentResult
        return mkcol(client)
    }

    private fun mkcol(client: OwnCloudClient): RemoteOperationResult<Unit> {
        // The user's files root never ends in '/', so remotePath has to start with one.
        val method = MkColMethod(URL(client.userFilesWebDavUri.toString() + WebdavUtils.encodePath(remotePath)))
        val status = client.executeHttpMethod(method)
        method.responseBodyAsStream?.close()
        // Only 201 Created counts as success; 405 becomes FOLDER_ALREADY_EXISTS for the caller to
        // judge.
        return if (status == 201) RemoteOperationResult.ok(status, Unit) else RemoteOperationResult(status)
    }
}
