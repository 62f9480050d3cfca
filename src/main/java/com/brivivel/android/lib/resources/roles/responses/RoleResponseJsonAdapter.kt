/*
 * Converts RoleResponse to and from a JSON object with the keys id, displayName and description,
 * using one shared String adapter for all three fields. fromJson accepts the keys in any order and
 * skips unknown keys. It throws if any of the three keys is null or absent. toJson rejects a null
 * value outright.
 */
package com.brivivel.android.lib.resources.roles.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoleResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RoleResponse>() {
  /**
   * The indices 0, 1 and 2 from selectName match the when branches in fromJson, so reordering
   * these names would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName",
      "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * A capacity of 34 is the exact length of GeneratedJsonAdapter(RoleResponse).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RoleResponse").append(')') }

  override fun fromJson(reader: JsonReader): RoleResponse {
    var id: String? = null
    var displayName: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
             displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
                 "displayName", reader)
        }
        2 -> {
             description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                 "description", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key present with a null value has already thrown unexpectedNull above, so only a key never
    // seen reaches missingProperty here.
    return RoleResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
            reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RoleResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in the order id, displayName, description, whatever order they were
    // read in.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
