/*
 * Part of the cloud-server stand-in (see CloudServer.kt): the activity stream at
 * ocs/v2.php/cloud/activity, made of what the stand-in itself saw happen to each user's files.
 */
package com.brivivel.android.stubs.cloud

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.concurrent.atomic.AtomicLong

class ActivityStream {
    private class Event(val id: Long, val user: String, val verb: String, val path: String, val time: Long)

    private val events: MutableList<Event> = Collections.synchronizedList(ArrayList())
    private val nextId = AtomicLong()

    /** Records that [user] just [verb] ("created", "changed", "deleted", …) the file at [path]. */
    fun record(user: String, verb: String, path: String) {
        events.add(Event(nextId.incrementAndGet(), user, verb, path.trim('/'), System.currentTimeMillis()))
    }

    /** GET ?format=json&start&count: the user's events newest first, the first [start] skipped. */
    fun handle(call: CloudServer.Call) {
        if (call.method != "GET") return call.respond(405)
        val start = call.query("start").firstOrNull()?.toIntOrNull() ?: 0
        val count = call.query("count").firstOrNull()?.toIntOrNull() ?: 30
        val data = synchronized(events) { events.filter { it.user == call.user } }.asReversed()
            .drop(start).take(count)
            .joinToString(",", "[", "]") { e ->
                "{\"id\":${e.id},\"subject\":${CloudServer.quote("You ${e.verb} ${e.path}")}," +
                        "\"file\":${CloudServer.quote("/" + e.path)}," +
                        "\"date\":${CloudServer.quote(ISO.format(Instant.ofEpochMilli(e.time)))}}"
            }
        call.respond(200, CloudServer.ocs(200, data), "application/json; charset=utf-8")
    }

    companion object {
        private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx").withZone(ZoneOffset.UTC)
    }
}
