/*
 * Maps RootResponse to and from JSON with Moshi, requiring id and webDavUrl and leaving eTag,
 * deleted and permissions optional. fromJson reads keys in any order into locals, checks the
 * required ones for both JSON null and absence, and then constructs the response. Permissions go
 * through a List adapter that decodes each element with whatever adapter the Moshi instance
 * supplies for PermissionsResponse. toJson writes the five keys in a fixed order.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [RootResponse].
 */
class RootResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RootResponse>() {
      /**
       * Positions give the when indices: eTag 0, id 1, webDavUrl 2, deleted 3, permissions 4.
       */
      private val options: JsonReader.Options = JsonReader.Options.of(
      "eTag", 
      "id", 
      "webDavUrl", 
      "deleted", 
      "permissions")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "eTag")
    /**
     * Shared by the two required string fields, id and webDavUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")
    private val nullableDeleteResponseAdapter: JsonAdapter<DeleteResponse?> =
        moshi.adapter(DeleteResponse::class.java, emptySet(), "deleted")
    /**
     * Built from the parameterized type List<PermissionsResponse>, so each array element is
     * decoded as a PermissionsResponse.
     */
    private val nullableListOfPermissionsResponseAdapter:
            JsonAdapter<List<PermissionsResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PermissionsResponse::class.java),
        emptySet(), "permissions")
    /**
     * Capacity 34 is 21 for the prefix, 12 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RootResponse").append(')') }
    override fun fromJson(reader: JsonReader): RootResponse {
        reader.beginObject()
        var eTag: String? = null
        var id: String? = null
        var webDavUrl: String? = null
        var deleted: DeleteResponse? = null
        var permissions: List<PermissionsResponse>? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
            	-1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            	0 -> eTag = nullableStringAdapter.fromJson(reader)
            	// A present but null id or webDavUrl fails immediately with unexpectedNull, before
            	// the rest of the object is read.
            	1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
            	2 -> webDavUrl = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("webDavUrl", "webDavUrl", reader)
            	3 -> deleted = nullableDeleteResponseAdapter.fromJson(reader)
            	4 -> permissions = nullableListOfPermissionsResponseAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RootResponse(
                    eTag = eTag,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            webDavUrl = webDavUrl ?: throw Util.missingProperty("webDavUrl", "webDavUrl", reader),
            deleted = deleted,
            permissions = permissions
        )
    }
    override fun toJson(writer: JsonWriter, value_: RootResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eTag")
        nullableStringAdapter.toJson(writer, value_.eTag)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("webDavUrl")
        stringAdapter.toJson(writer, value_.webDavUrl)
        writer.name("deleted")
        nullableDeleteResponseAdapter.toJson(writer, value_.deleted)
        writer.name("permissions")
        nullableListOfPermissionsResponseAdapter.toJson(writer, value_.permissions)
        writer.endObject()
    }
}
