/*
 * Converts SpacesCapabilities to and from a JSON object with Moshi. Reading makes one pass over
 * the keys and matches each one by its index in the options table. enabled and projects are
 * required and go through the non-null boolean adapter, share_jail and
 * has_multiple_personal_spaces may be null, and unknown keys are skipped. Writing always emits the
 * four keys in the same fixed order.
 */
package com.brivivel.android.lib.resources.status.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpacesCapabilitiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpacesCapabilities>() {

    /**
     * The order of these keys fixes the indexes that selectName returns and that the when branches
     * in fromJson match, so reordering them means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "enabled", "projects", "share_jail", "has_multiple_personal_spaces"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(

            Boolean::class.javaPrimitiveType, emptySet(), "enabled"
        )

    /**
     * Lets share_jail and has_multiple_personal_spaces hold JSON null, which is kept as null in
     * the result.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(), "shareJail"
        )

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("SpacesCapabilities").append(')')
        }

    override fun fromJson(reader: JsonReader): SpacesCapabilities {
        // Each value starts as null, so after the loop a null value for a required key means that
        // key never appeared.
        var enabled: kotlin.Boolean? = null
        var projects: kotlin.Boolean? = null
        var shareJail: kotlin.Boolean? = null
        var hasMultiplePersonalSpaces: kotlin.Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, for example 1 for "projects", or -1 for
            // any key not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails here with unexpectedNull, which keeps it apart from a
                    // missing key, reported after the loop.
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enabled", "enabled", reader
                    )
                }
                1 -> {
                    projects = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "projects", "projects", reader
                    )
                }
                // There is no null check, so an absent key and an explicit null both leave the
                // value null.
                2 -> shareJail = nullableBooleanAdapter.fromJson(reader)
                3 -> hasMultiplePersonalSpaces = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value wins.
        return SpacesCapabilities(
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
            projects = projects ?: throw Util.missingProperty("projects", "projects", reader),
            shareJail = shareJail,
            hasMultiplePersonalSpaces = hasMultiplePersonalSpaces
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpacesCapabilities?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("projects")
        booleanAdapter.toJson(writer, value_.projects)
        writer.name("share_jail")
        nullableBooleanAdapter.toJson(writer, value_.shareJail)
        writer.name("has_multiple_personal_spaces")
        nullableBooleanAdapter.toJson(writer, value_.hasMultiplePersonalSpaces)
        writer.endObject()
    }
}
