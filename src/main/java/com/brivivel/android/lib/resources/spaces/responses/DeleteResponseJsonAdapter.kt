/*
 * Converts between a JSON object and DeleteResponse with Moshi's streaming reader and writer.
 * Reading matches each key against a prebuilt options table, hands the value to a string adapter,
 * skips unknown keys, and fails on a null or absent state; writing emits the single state field.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteResponse>() {
    /**
     * selectName returns 0 for "state" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("state")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "state"
    )

    override fun toString(): String {
        // The capacity is exact: 21 + 14 + 1 = 36 characters, so the builder never grows.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("DeleteResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DeleteResponse {
        var state: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here rather than stored.
                    state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "state",
                        "state", reader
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
        // A key that never appeared leaves state null, so this reports a missing property, not an
        // unexpected null.
        return DeleteResponse(
            state = state ?: throw Util.missingProperty("state", "state", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeleteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.endObject()
    }
}
