/*
 * Reads and writes GetRemoteUserGroupsOperation.GraphMeResponse, whose single required key
 * memberOf holds an array of GroupResponse objects. Parsing each element is left to the adapter
 * that Moshi resolves for GroupResponse. Any other keys in the object are skipped, so a larger
 * response that contains memberOf still parses.
 */
package com.brivivel.android.lib.resources.users

import com.brivivel.android.lib.resources.spaces.responses.GroupResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetRemoteUserGroupsOperation_GraphMeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetRemoteUserGroupsOperation.GraphMeResponse>() {
    /**
     * With only one key here, selectName returns 0 for memberOf and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("memberOf")

    /**
     * The parameterized type keeps the element type, which List::class.java alone would lose.
     */
    private val listOfGroupResponseAdapter: JsonAdapter<List<GroupResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, GroupResponse::class.java
            ), emptySet(), "memberOf"
        )

    override fun toString(): String =
        buildString(66) {
            append("GeneratedJsonAdapter(").append("GetRemoteUserGroupsOperation.GraphMeResponse")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): GetRemoteUserGroupsOperation.GraphMeResponse {
        var memberOf: List<GroupResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails here, but an empty array gives an empty list and is
                    // accepted.
                    memberOf =
                        listOfGroupResponseAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull(
                            "memberOf", "memberOf",
                            reader
                        )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing memberOf raises missingProperty, and if memberOf appears twice the last value
        // wins.
        return GetRemoteUserGroupsOperation.GraphMeResponse(
            memberOf =
                memberOf ?: throw Util.missingProperty("memberOf", "memberOf", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter, value_: GetRemoteUserGroupsOperation.GraphMeResponse?
    ) {
        // A null value is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("memberOf")
        listOfGroupResponseAdapter.toJson(writer, value_.memberOf)
        writer.endObject()
    }
}
