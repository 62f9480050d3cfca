/*
 * Converts between a JSON object and FileResponse with Moshi's streaming reader and writer.
 * Reading matches each key against a prebuilt options table, hands the value to a string adapter,
 * skips unknown keys, and fails on a null or absent mimeType; writing emits the single mimeType
 * field.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FileResponse>() {
    /**
     * selectName returns 0 for "mimeType" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mimeType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "mimeType"
    )

    override fun toString(): String {
        // The capacity is exact: 21 + 12 + 1 = 34 characters, so the builder never grows.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("FileResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FileResponse {
        var mimeType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here rather than stored.
                    mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mimeType",
                        "mimeType", reader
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
        // A key that never appeared leaves mimeType null, so this reports a missing property, not
        // an unexpected null.
        return FileResponse(
            mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FileResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mimeType")
        stringAdapter.toJson(writer, value_.mimeType)
        writer.endObject()
    }
}
