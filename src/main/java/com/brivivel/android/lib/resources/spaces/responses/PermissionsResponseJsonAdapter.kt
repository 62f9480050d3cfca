/*
 * Converts between JSON objects and PermissionsResponse values with Moshi, taking one delegate
 * adapter per property type from the Moshi instance given at construction. fromJson walks the
 * object's names, matches each against a fixed options table and fills local variables, then
 * builds the response once the object closes. toJson writes the same seven keys in the same order.
 * Every property is nullable, so no key is required and a missing or null value never causes a
 * failure here.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [PermissionsResponse].
 */
class PermissionsResponseJsonAdapter(moshi: Moshi)
    : JsonAdapter<PermissionsResponse>() {
      /**
       * Order matters: selectName returns a name's position in this list, so "id" maps to 0 and
       * "link" to 6, and the when branches in fromJson depend on these indices.
       */
      private val options: JsonReader.Options = JsonReader.Options.of(
      "id", 
      "expirationDateTime", 
      "grantedToV2", 
      "roles", 
      "createdDateTime", 
      "hasPassword", 
      "link")
    /**
     * One String adapter serves id, expirationDateTime and createdDateTime.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")
    private val nullableGrantedToV2ResponseAdapter: JsonAdapter<GrantedToV2Response?> =
        moshi.adapter(GrantedToV2Response::class.java, emptySet(), "grantedToV2")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "roles")
    /**
     * javaObjectType requests the boxed Boolean, so a JSON null can be held.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasPassword")
    private val nullableLinkInfoResponseAdapter: JsonAdapter<LinkInfoResponse?> =
        moshi.adapter(LinkInfoResponse::class.java, emptySet(), "link")
    /**
     * The capacity 41 is the text's exact length: 21 for the prefix, 19 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PermissionsResponse").append(')') }
    override fun fromJson(reader: JsonReader): PermissionsResponse {
        reader.beginObject()
        // Each local starts null and stays null if its key never appears; if a key appears twice,
        // the later value overwrites the earlier one.
        var id: String? = null
        var expirationDateTime: String? = null
        var grantedToV2: GrantedToV2Response? = null
        var roles: List<String>? = null
        var createdDateTime: String? = null
        var hasPassword: Boolean? = null
        var link: LinkInfoResponse? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
            	-1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            	0 -> id = nullableStringAdapter.fromJson(reader)
            	1 -> expirationDateTime = nullableStringAdapter.fromJson(reader)
            	2 -> grantedToV2 = nullableGrantedToV2ResponseAdapter.fromJson(reader)
            	3 -> roles = nullableListOfStringAdapter.fromJson(reader)
            	4 -> createdDateTime = nullableStringAdapter.fromJson(reader)
            	5 -> hasPassword = nullableBooleanAdapter.fromJson(reader)
            	6 -> link = nullableLinkInfoResponseAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PermissionsResponse(
                    id = id,
            expirationDateTime = expirationDateTime,
            grantedToV2 = grantedToV2,
            roles = roles,
            createdDateTime = createdDateTime,
            hasPassword = hasPassword,
            link = link
        )
    }
    override fun toJson(writer: JsonWriter, value_: PermissionsResponse?) {
        // Null input is refused; callers that need nullable output wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All seven keys are written even when a value is null; whether such a pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("expirationDateTime")
        nullableStringAdapter.toJson(writer, value_.expirationDateTime)
        writer.name("grantedToV2")
        nullableGrantedToV2ResponseAdapter.toJson(writer, value_.grantedToV2)
        writer.name("roles")
        nullableListOfStringAdapter.toJson(writer, value_.roles)
        writer.name("createdDateTime")
        nullableStringAdapter.toJson(writer, value_.createdDateTime)
        writer.name("hasPassword")
        nullableBooleanAdapter.toJson(writer, value_.hasPassword)
        writer.name("link")
        nullableLinkInfoResponseAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
