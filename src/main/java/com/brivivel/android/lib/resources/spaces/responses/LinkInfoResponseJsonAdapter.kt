/*
 * Turns a link's JSON object into a LinkInfoResponse and back, and reads type and webUrl through
 * one shared String adapter. Reading matches each member name against the options, fails at once
 * on an explicit null, and fails on an absent member once the object is closed. Writing emits
 * type, then webUrl.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [LinkInfoResponse].
 */
class LinkInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LinkInfoResponse>() {
    /**
     * selectName returns 0 for "type", 1 for "webUrl" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "webUrl")

    /**
     * A single String adapter reads and writes both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    /**
     * Capacity 38 is 21 for the prefix, 16 for LinkInfoResponse and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LinkInfoResponse").append(')') }

    /**
     * Names are matched through options, so the order of members in the input does not matter, and
     * a member given twice keeps its later value.
     */
    override fun fromJson(reader: JsonReader): LinkInfoResponse {
        var type: String? = null
        var webUrl: String? = null
        // A value that is not a JSON object, null included, fails here before any member is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, rather than being treated as
                    // missing.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                }
                1 -> {
                    webUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webUrl",
                        "webUrl", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Members other than type and webUrl are skipped whatever their shape, nested
                    // objects and arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here, once the whole object has been read.
        return LinkInfoResponse(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            webUrl = webUrl ?: throw Util.missingProperty("webUrl", "webUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LinkInfoResponse?) {
        // A null LinkInfoResponse is refused; a non-null one always has both strings to write.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("webUrl")
        stringAdapter.toJson(writer, value_.webUrl)
        writer.endObject()
    }
}
