/*
 * Checks that DrawableFromUrlLoader fetches an image over HTTP and decodes it into a
 * BitmapDrawable of the served size. A JDK HttpServer on a loopback port serves a 4×3 PNG made in
 * memory with ImageIO. The loader runs on a worker thread. Meanwhile the test thread keeps
 * draining Robolectric's main looper, so anything posted there still runs, and waits up to ten
 * seconds for a result.
 */
package com.brivivel.android.presentation.files.filelist

import android.graphics.drawable.BitmapDrawable
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicReference
import javax.imageio.ImageIO
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DrawableFromUrlLoaderTest {
    @Test
    fun loadsAnImageFromALoopbackUrl() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Port 0 lets the system choose a free port, and the loader's URL reads it back from
        // server.address; a backlog of 0 takes the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        server.createContext("/logo.png") { exchange ->
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val loader = DrawableFromUrlLoader(RuntimeEnvironment.getApplication(), "http://127.0.0.1:${server.address.port}/logo.png")
            // load() blocks, so it runs off the main thread, as it must.
            val result = AtomicReference<Result<Any?>>()
            // runCatching also stores a thrown exception, so a failed load surfaces at getOrThrow
            // on the test thread instead of ending silently on the worker.
            thread { result.set(runCatching { loader.load() }) }
            val deadline = System.currentTimeMillis() + 10_000
            while (result.get() == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
            // A null result after the deadline makes getOrThrow throw a NullPointerException, so a
            // timeout also fails the test.
            val bitmap = (result.get().getOrThrow() as BitmapDrawable).bitmap
            assertEquals(4 to 3, bitmap.width to bitmap.height)
        } finally {
            // The server is stopped even when an assertion fails, freeing its port.
            server.stop(0)
        }
    }
}
