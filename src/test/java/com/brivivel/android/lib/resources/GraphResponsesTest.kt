/*
 * Unit tests that parse Graph-style JSON into the library's response models through a Moshi built
 * with no added adapters or factories. parse asks Moshi for each model's adapter by class, so a
 * model Moshi can find no adapter for fails at that call, not midway through parsing. The tests
 * compare whole model objects, which shows both which keys are mapped and that unknown keys, nulls
 * and absent optional values are dropped. The last test pins the exact JsonDataException messages,
 * including the JSON path, for missing required keys and explicit nulls.
 */
package com.brivivel.android.lib.resources

import com.brivivel.android.lib.resources.roles.responses.RoleResponse
import com.brivivel.android.lib.resources.spaces.responses.DeleteResponse
import com.brivivel.android.lib.resources.spaces.responses.GrantedToV2Response
import com.brivivel.android.lib.resources.spaces.responses.GroupResponse
import com.brivivel.android.lib.resources.spaces.responses.LinkInfoResponse
import com.brivivel.android.lib.resources.spaces.responses.PermissionsResponse
import com.brivivel.android.lib.resources.spaces.responses.QuotaResponse
import com.brivivel.android.lib.resources.spaces.responses.RootResponse
import com.brivivel.android.lib.resources.spaces.responses.SpacePermissionsResponse
import com.brivivel.android.lib.resources.spaces.responses.UserResponse
import com.brivivel.android.lib.resources.status.responses.SpacesCapabilities
import com.brivivel.android.lib.resources.users.GetRemoteUserGroupsOperation
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * Graph-style JSON through Moshi's own adapter lookup, which finds the hand-written
 * *JsonAdapter classes. Every object below also carries keys the models do not know, which
 * must be skipped.
 */
class GraphResponsesTest {

    /**
     * Nothing is added to the builder, so every model's adapter must come from Moshi's own lookup.
     */
    private val moshi = Moshi.Builder().build()

    /**
     * fromJson returns null for a JSON null, hence the nullable result.
     */
    private fun <T> parse(type: Class<T>, json: String): T? = moshi.adapter(type).fromJson(json)

    @Test
    fun driveRootWithUserPermissionAndQuota() {
        // ${'$'} puts a literal dollar into the raw string, giving the id s1$s1.
        val root = parse(RootResponse::class.java, """
            {"eTag": "\"c9d5\"", "id": "s1${'$'}s1", "name": "Personal", "size": 1024,
             "webDavUrl": "https://cloud.example.org/dav/spaces/s1",
             "deleted": {"state": "trashed", "size": 3},
             "permissions": [
               {"id": "p1", "roles": ["r-manager"], "createdDateTime": "2024-05-01T10:00:00Z",
                "expirationDateTime": null, "grantedToIdentities": [{"user": {"id": "x"}}],
                "grantedToV2": {"user": {"@libre.graph.userType": "Member", "displayName": "Admin",
                                         "id": "u1"}}}
             ]}
        """)
        // name, size, deleted.size, grantedToIdentities and the userType key have no place in the
        // model and are skipped; hasPassword and link are absent in the JSON, so they come back
        // null.
        assertEquals(
            RootResponse(
                eTag = "\"c9d5\"", id = "s1\$s1", webDavUrl = "https://cloud.example.org/dav/spaces/s1",
                deleted = DeleteResponse("trashed"),
                permissions = listOf(
                    PermissionsResponse(
                        id = "p1", expirationDateTime = null,
                        grantedToV2 = GrantedToV2Response(UserResponse("u1", "Admin"), null),
                        roles = listOf("r-manager"), createdDateTime = "2024-05-01T10:00:00Z",
                        hasPassword = null, link = null
                    )
                )
            ), root
        )
        // The unknown "deleted" key is skipped, and the missing "used" becomes null.
        assertEquals(
            QuotaResponse(remaining = 100, state = "normal", total = 1000, used = null),
            parse(QuotaResponse::class.java,
                """{"deleted": 0, "remaining": 100, "state": "normal", "total": 1000}""")
        )
    }

    @Test
    fun spacePermissionsWithGroupAndLink() {
        // The two allowedValues keys feed actions and roles, and "value" feeds members;
        // @odata.context, the role weight, groupTypes and the link's display name, quick link and
        // preventsDownload are all skipped.
        val space = parse(SpacePermissionsResponse::class.java, """
            {"@odata.context": "x",
             "@libre.graph.permissions.actions.allowedValues": ["libre.graph/driveItem/permissions/create"],
             "@libre.graph.permissions.roles.allowedValues": [
               {"@libre.graph.weight": 1, "description": "View, download.", "displayName": "Can view",
                "id": "r-viewer"}],
             "value": [
               {"id": "p2", "roles": ["r-viewer"],
                "grantedToV2": {"group": {"displayName": "physics-lovers", "id": "g1",
                                          "@libre.graph.groupTypes": []}, "user": null}},
               {"id": "p3", "hasPassword": true, "expirationDateTime": "2030-01-01T00:00:00Z",
                "link": {"@libre.graph.displayName": "Public", "@libre.graph.quickLink": false,
                         "preventsDownload": false, "type": "view",
                         "webUrl": "https://cloud.example.org/s/AbCdEf"}}
             ]}
        """)!!
        assertEquals(listOf("libre.graph/driveItem/permissions/create"), space.actions)
        assertEquals(listOf(RoleResponse("r-viewer", "Can view", "View, download.")), space.roles)
        // The explicit "user": null gives a null user next to the parsed group.
        assertEquals(GrantedToV2Response(null, GroupResponse("g1", "physics-lovers")),
            space.members[0].grantedToV2)
        // A link keeps only its type and webUrl.
        assertEquals(LinkInfoResponse("view", "https://cloud.example.org/s/AbCdEf"),
            space.members[1].link)
        assertEquals(true, space.members[1].hasPassword)
        assertEquals("2030-01-01T00:00:00Z", space.members[1].expirationDateTime)
    }

    @Test
    fun graphMeGroupsAndSpacesCapabilities() {
        // mail and groupTypes are skipped, and the group's keys are read in either order.
        val me = parse(GetRemoteUserGroupsOperation.GraphMeResponse::class.java, """
            {"id": "u1", "displayName": "Admin", "mail": "admin@example.org",
             "memberOf": [{"id": "g1", "displayName": "physics-lovers", "groupTypes": []},
                          {"displayName": "sailing", "id": "g2"}]}
        """)
        assertEquals(listOf(GroupResponse("g1", "physics-lovers"), GroupResponse("g2", "sailing")),
            me!!.memberOf)
        // share_jail maps to shareJail, version is skipped and the absent
        // hasMultiplePersonalSpaces is null.
        assertEquals(
            SpacesCapabilities(enabled = true, projects = false, shareJail = true,
                hasMultiplePersonalSpaces = null),
            parse(SpacesCapabilities::class.java,
                """{"enabled": true, "version": "1.0.0", "projects": false, "share_jail": true}""")
        )
    }

    @Test
    fun requiredKeysFailNamingTheKey() {
        // Compares the whole message, so both the key name and the JSON path must match.
        fun fails(message: String, type: Class<*>, json: String) =
            assertEquals(message, assertThrows(JsonDataException::class.java) { parse(type, json) }.message)

        // link is optional, but once present its webUrl is required, and the path names the link
        // object.
        fails("Required value 'webUrl' missing at \$.link", PermissionsResponse::class.java,
            """{"id": "p3", "link": {"type": "view"}}""")
        // An explicit null on a non-null key fails with its own message and the full path.
        fails("Non-null value 'id' was null at \$.grantedToV2.user.id", PermissionsResponse::class.java,
            """{"grantedToV2": {"user": {"id": null, "displayName": "Admin"}}}""")
        // Paths include the array index of the failing element.
        fails("Non-null value 'displayName' was null at \$.memberOf[0].displayName",
            GetRemoteUserGroupsOperation.GraphMeResponse::class.java,
            """{"memberOf": [{"id": "g1", "displayName": null}]}""")
        // A missing required key on the root object is reported at $.
        fails("Required value 'memberOf' missing at \$",
            GetRemoteUserGroupsOperation.GraphMeResponse::class.java, """{"id": "u1"}""")
        // share_jail's null is read without error, so the failure names the missing projects key.
        fails("Required value 'projects' missing at \$", SpacesCapabilities::class.java,
            """{"enabled": true, "share_jail": null}""")
    }
}
