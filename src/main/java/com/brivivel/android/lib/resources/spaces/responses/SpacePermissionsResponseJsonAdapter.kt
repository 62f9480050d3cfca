/*
 * Converts SpacePermissionsResponse to and from JSON with Moshi, mapping the three wire names onto
 * actions, roles and members. Three list adapters are built once from the Moshi instance when the
 * adapter is constructed, and they handle the elements in both directions. fromJson holds each
 * field in a nullable local while it scans the object, and it builds the response only after the
 * whole object is read, so key order in the input does not matter. toJson always writes the three
 * keys in one fixed order.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.brivivel.android.lib.resources.roles.responses.RoleResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SpacePermissionsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SpacePermissionsResponse>() {
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SpacePermissionsResponse").append(')')
    }

    /**
     * The order of these names sets the indexes that selectName returns: 0 is actions, 1 is roles
     * and 2 is members. Reordering this list without changing the when branches would send values
     * to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "@libre.graph.permissions.actions.allowedValues",
        "@libre.graph.permissions.roles.allowedValues",
        "value",
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "actions")

    private val listOfRoleResponseAdapter: JsonAdapter<List<RoleResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RoleResponse::class.java),
            emptySet(), "roles")

    private val listOfPermissionsResponseAdapter: JsonAdapter<List<PermissionsResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PermissionsResponse::class.java), emptySet(), "members")

    /**
     * If a key appears twice, the last value read is kept. An explicit JSON null for any of the
     * three keys throws a JsonDataException at once. A missing key throws only after endObject,
     * when its local is still null.
     */
    public override fun fromJson(reader: JsonReader): SpacePermissionsResponse {
        var actions: List<String>? = null
        var roles: List<RoleResponse>? = null
        var members: List<PermissionsResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actions = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("actions",
                                "@libre.graph.permissions.actions.allowedValues", reader)
                }
                1 -> {
                    roles = listOfRoleResponseAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("roles",
                                "@libre.graph.permissions.roles.allowedValues", reader)
                }
                2 -> {
                    members = listOfPermissionsResponseAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("members", "value", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, so unknown nested objects or arrays of
                    // any depth are passed over.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments are checked in the order written. For example, input holding only
        // {"value": []} reads members but then throws missingProperty for actions first.
        return SpacePermissionsResponse(
            actions = actions ?: throw
                    Util.missingProperty("actions",
                        "@libre.graph.permissions.actions.allowedValues", reader),
            roles = roles ?: throw
                    Util.missingProperty("roles",
                        "@libre.graph.permissions.roles.allowedValues", reader),
            members = members ?: throw
                    Util.missingProperty("members", "value", reader)
        )
    }

    /**
     * A null value is rejected here, so callers that need to write nulls must use the nullSafe
     * wrapper that the message names.
     */
    public override fun toJson(writer: JsonWriter, value_: SpacePermissionsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("@libre.graph.permissions.actions.allowedValues")
        listOfStringAdapter.toJson(writer, value_.actions)
        writer.name("@libre.graph.permissions.roles.allowedValues")
        listOfRoleResponseAdapter.toJson(writer, value_.roles)
        writer.name("value")
        listOfPermissionsResponseAdapter.toJson(writer, value_.members)
        writer.endObject()
    }
}
