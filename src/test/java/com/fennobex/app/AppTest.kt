/*
 * Base for the app-level Robolectric tests. Before each test it records uncaught exceptions,
 * installs AndroidKeyStoreStub, starts GitHubStubServer and puts its address in fennobex.api.url;
 * afterwards the server stops and any recorded crash is rethrown so the test fails. Subclasses
 * launch the manifest's launcher, signed in or not, and wait through AppHost on texts, tabs and
 * list rows.
 */
package com.fennobex.app

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.auth.TokenManager
import com.fennobex.stubs.AndroidKeyStoreStub
import com.fennobex.stubs.AppHost
import com.fennobex.stubs.GitHubStubServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Runs the app as the start does: keystore stand-in, GitHub stand-in, launcher from the manifest. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected lateinit var server: GitHubStubServer
    protected val context get() = RuntimeEnvironment.getApplication()
    /** An exception that nothing caught, which would end the app on a phone. */
    private var crash: Throwable? = null

    @Before
    fun startHost() {
        // Installed first, so a crash on any thread during setup or the test is kept for stopHost.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        AndroidKeyStoreStub.install()
        server = GitHubStubServer().start()
        System.setProperty("fennobex.api.url", server.url)
    }

    @After
    fun stopHost() {
        server.stop()
        Thread.setDefaultUncaughtExceptionHandler(null)
        // Thrown only after the server is stopped and the handler reset, so a crash fails the test
        // without leaking either into the next one.
        crash?.let { throw it }
    }

    protected fun launch(): Activity =
        AppHost.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

    /**
     * The token is saved before launch, so MainActivity's check finds it and skips the sign-in.
     */
    protected fun launchSignedIn(token: String = GitHubStubServer.DEFAULT_TOKEN): Activity {
        TokenManager(context).saveToken(token)
        return launch()
    }

    protected fun awaitTrue(done: () -> Boolean) = assertTrue("timed out", AppHost.idleUntil(done = done))

    protected fun texts(activity: Activity) = AppHost.shownTexts(activity.window.decorView)

    protected fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /** Selects the bottom-navigation item and waits until its list has rows. */
    protected fun Activity.openTab(item: Int, list: Int): RecyclerView {
        view<BottomNavigationView>(R.id.bottomNav).selectedItemId = item
        return awaitRows(list)
    }

    /** Waits until the shown list has rows. */
    protected fun Activity.awaitRows(list: Int): RecyclerView {
        // The count stays 0 while the list or its adapter is missing, so this waits through
        // fragment swaps and loading.
        awaitTrue { (findViewById<RecyclerView>(list)?.adapter?.itemCount ?: 0) > 0 }
        return view(list)
    }

    /** The list's row at position, scrolled into view. */
    protected fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        AppHost.idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }
}
