/*
 * Reads and writes QuotaResponse as JSON, pairing a nullable Long adapter for remaining and used
 * with a non-null Long adapter for total. fromJson collects fields into locals and requires total
 * to be both present and non-null before constructing the result. toJson emits the four keys in
 * declaration order.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [QuotaResponse].
 */
class QuotaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<QuotaResponse>() {
      /**
       * Indices follow this order: remaining 0, state 1, total 2, used 3.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("remaining", "state", "total",
      "used")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "remaining")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "state")
    /**
     * Long::class.java is the primitive long class, used for the one required field.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "total")
    /**
     * Capacity 35 is 21 for the prefix, 13 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("QuotaResponse").append(')') }
    override fun fromJson(reader: JsonReader): QuotaResponse {
        reader.beginObject()
        var remaining: Long? = null
        var state: String? = null
        var total: Long? = null
        var used: Long? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
            	-1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            	0 -> remaining = nullableLongAdapter.fromJson(reader)
            	1 -> state = nullableStringAdapter.fromJson(reader)
            	// An explicit JSON null for total fails here with unexpectedNull, built from the
            	// property name and the reader.
            	2 -> total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                    "total", reader)
            	3 -> used = nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return QuotaResponse(
                    remaining = remaining,
            state = state,
            total = total ?: throw Util.missingProperty("total", "total", reader),
            used = used
        )
    }
    override fun toJson(writer: JsonWriter, value_: QuotaResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("remaining")
        nullableLongAdapter.toJson(writer, value_.remaining)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("total")
        longAdapter.toJson(writer, value_.total)
        writer.name("used")
        nullableLongAdapter.toJson(writer, value_.used)
        writer.endObject()
    }
}
