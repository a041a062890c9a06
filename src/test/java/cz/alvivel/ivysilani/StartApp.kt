package cz.alvivel.ivysilani

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the replacement servers up, the app launched as Android launches
 * it, then what the screen shows is printed and saved as target/start-screenshot.png. Not one of
 * the tests (surefire runs it only when asked for with -Dtest=StartApp).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @After
    fun tearDown() = AppUnderTest.finish()

    @Test
    fun start() {
        val activity = AppUnderTest.launch().get()
        runCatching { waitUntil(timeoutMs = 15_000, what = "the home screen") { activity.texts().size > 8 } }
        println("On screen:\n" + activity.texts().joinToString("\n") { "  $it" })
        val view = activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        val file = File("target/start-screenshot.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
