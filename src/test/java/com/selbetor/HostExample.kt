/*
 * Launches the app on a fake phone and captures its screen twice, with real time run in between.
 * The capture helper shares the output directory and the text buffer, so texts.txt is written only
 * after both captures succeed.
 */
package com.selbetor

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The host example of the README (scripts/start.sh): starts MainActivity as a phone would, with
 * its permissions granted, runs its main looper for host.seconds seconds, and writes what the
 * screen shows, at the start and at the end, to target/host/ (PNG screenshots and texts.txt).
 * Not a test of its own: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HostExample {
    @Test
    fun run() {
        val out = File("target/host").apply { mkdirs() }
        val texts = StringBuilder()
        setUpPhone()
        grantPermissions()
        // setUpPhone and the permission grant come first, so the activity starts with cameras and
        // permissions already in place.
        val activity = launch().get()
        fun capture(name: String) {
            val view = activity.window.decorView
            // Renders the decor view into a bitmap of its laid-out size.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            texts.append("== $name\n").append(screenTexts().joinToString("\n")).append("\n")
        }
        waitUntil("the first frame", 5) { screenTexts().isNotEmpty() }
        capture("1-start")
        // host.seconds comes from a system property and defaults to 10.
        val seconds = System.getProperty("host.seconds", "10").toLong()
        runFor(seconds * 1000)
        capture("2-after-${seconds}s")
        File(out, "texts.txt").writeText(texts.toString())
    }
}
