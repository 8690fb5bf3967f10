// The start command (see README): runs the app under Robolectric as Android would. It starts the
// GitHub stand-in server, installs the keystore stand-in, launches the launcher activity that the
// manifest names, optionally signs in with -Dstart.token and opens the tab -Dstart.tab
// (repos, notifications), then writes target/screen.png and prints the texts the screen shows.
package com.fennobex.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import com.fennobex.app.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        AndroidKeyStoreStub.install()
        val context = RuntimeEnvironment.getApplication()
        var activity = AppHost.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

        val token = System.getProperty("start.token").orEmpty()
        if (token.isNotEmpty()) {
            activity.findViewById<EditText>(R.id.editToken)?.setText(token)
            activity.findViewById<Button>(R.id.btnLogin)?.performClick()
            activity = AppHost.follow(activity)
        }
        val tab = mapOf("repos" to R.id.nav_repos, "notifications" to R.id.nav_notifications)[System.getProperty("start.tab")]
        if (tab != null) activity.findViewById<BottomNavigationView>(R.id.bottomNav)?.selectedItemId = tab
        val root = activity.window.decorView
        AppHost.idleUntil { !hasShownProgress(root) }
        // Calls that run after the spinner is gone (the dashboard's counts, the avatar) get a moment more.
        AppHost.idleUntil(2_000) { false }

        val png = File("target/screen.png")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("Screen of ${activity.javaClass.simpleName}, pictured in ${png.path}:")
        AppHost.shownTexts(root).forEach { println("  $it") }
    }

    private fun hasShownProgress(view: View): Boolean = when (view) {
        is ProgressBar -> view.isShown
        is android.view.ViewGroup -> (0 until view.childCount).any { hasShownProgress(view.getChildAt(it)) }
        else -> false
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = GitHubStubServer().start()
            System.setProperty("fennobex.api.url", server.url)
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            server.stop()
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
