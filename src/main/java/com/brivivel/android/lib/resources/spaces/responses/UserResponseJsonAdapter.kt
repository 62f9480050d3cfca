/*
 * Reads and writes UserResponse as a JSON object of id and displayName, through one String adapter
 * for both. fromJson gathers the two into nullable locals, throws on an explicit null when it
 * meets it, and throws on a missing member after endObject. toJson writes both members in a fixed
 * order, id first.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [UserResponse].
 */
class UserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse>() {
    /**
     * selectName returns 0 for "id", 1 for "displayName" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName")

    /**
     * A single String adapter reads and writes both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Capacity 34 is 21 for the prefix, 12 for UserResponse and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UserResponse").append(')') }

    /**
     * A member that appears twice is read twice, and the second value replaces the first.
     */
    override fun fromJson(reader: JsonReader): UserResponse {
        var id: String? = null
        var displayName: String? = null
        // beginObject throws when the next value is not an object, so a null or an array fails
        // before any member is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, rather than being treated as
                    // missing.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("displayName", "displayName", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown members are dropped whole, so extra fields from the server do not
                    // break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here, once the whole object has been read.
        return UserResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserResponse?) {
        // A null user is refused here; the two non-null fields of a real one are always written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }
}
