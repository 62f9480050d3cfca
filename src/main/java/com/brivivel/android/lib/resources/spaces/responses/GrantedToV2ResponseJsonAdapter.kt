/*
 * Converts GrantedToV2Response to and from JSON by hand, and hands the user and group members to
 * nested adapters that Moshi builds for UserResponse and GroupResponse. fromJson walks the
 * object's names once, so a repeated key keeps its last value. It builds the response only after
 * endObject. toJson always writes both names, user first.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [GrantedToV2Response].
 */
class GrantedToV2ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GrantedToV2Response>() {
    /**
     * selectName returns 0 for "user", 1 for "group" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "group")
    /**
     * The last argument gives Moshi the field name to use in its error reports.
     */
    private val nullableUserResponseAdapter: JsonAdapter<UserResponse?> =
        moshi.adapter(UserResponse::class.java, emptySet(), "user")
    private val nullableGroupResponseAdapter: JsonAdapter<GroupResponse?> =
        moshi.adapter(GroupResponse::class.java, emptySet(), "group")

    /**
     * Capacity 41 is 21 for the prefix, 19 for GrantedToV2Response and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GrantedToV2Response").append(')') }

    override fun fromJson(reader: JsonReader): GrantedToV2Response {
        var user: UserResponse? = null
        var group: GroupResponse? = null
        reader.beginObject()
        // Both fields are optional, so a missing key or an explicit null leaves null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user = nullableUserResponseAdapter.fromJson(reader)
                1 -> group = nullableGroupResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, which leaves the reader at whatever follows this
        // object.
        reader.endObject()
        return GrantedToV2Response(
            user = user,
            group = group
        )
    }

    override fun toJson(writer: JsonWriter, value_: GrantedToV2Response?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are written even when the field is null; the nested adapter receives that
        // null.
        writer.name("user")
        nullableUserResponseAdapter.toJson(writer, value_.user)
        writer.name("group")
        nullableGroupResponseAdapter.toJson(writer, value_.group)
        writer.endObject()
    }
}
