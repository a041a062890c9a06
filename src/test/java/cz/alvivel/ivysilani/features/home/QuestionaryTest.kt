package cz.alvivel.ivysilani.features.home

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.features.forceupdate.presentation.ForceUpdateActivity
import cz.alvivel.ivysilani.scrollDownTo
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Remote Config's values as the app applies them on a cold start and when the user comes back to
 * it: each fetch on the process's resume emits them to the home screen, which collects them once
 * its hero has loaded (the last one is kept for it). The same fetch carries a force-update
 * version equal to the app's, which asks for no update (a newer one: AppShellTest).
 * One test only: Remote Config serves what it fetched for its minimum fetch interval, in this JVM too.
 */
@RunWith(AppTestRunner::class)
class QuestionaryTest {

    @After
    fun tearDown() {
        System.clearProperty("remoteconfig.file")
        AppUnderTest.finish()
    }

    @Test
    fun questionaryBannerShowsOnStartAndWhenTheUserComesBackAndItsButtonOpensTheSurvey() {
        val values = File.createTempFile("remoteconfig", ".properties").apply {
            writeText("recruitment_banner=true\nrecruitment_banner_id=q1\nrecruitment_banner_headline=Pomozte nám\n" +
                "recruitment_banner_description=Vyplňte krátký dotazník.\nrecruitment_banner_button=Vyplnit\n" +
                "recruitment_banner_link_survey=https://dotaznik.example.com/q1\nforceUpdateVersion=${BuildConfig.VERSION_CODE}\n")
        }
        System.setProperty("remoteconfig.file", values.path)
        val controller = AppUnderTest.launch()
        val activity = controller.get()
        waitUntil(what = "home") { "Nově v archivu" in activity.texts() }
        // the first fetch, done before home collects, is kept for it
        activity.scrollDownTo("Pomozte nám")

        // the user leaves the app (the process goes to the background once its last activity stops) and comes back
        controller.pause().stop()
        waitUntil(what = "process in background") { ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.CREATED }
        controller.restart().resume()
        activity.scrollDownTo("Pomozte nám")
        assertTrue(activity.texts().containsAll(listOf("Vyplňte krátký dotazník.", "Vyplnit")))

        activity.click("Vyplnit")
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertEquals(Uri.parse("https://dotaznik.example.com/q1"), started.single { it.action == Intent.ACTION_VIEW }.data)
        // the same version as the app's, fetched with the banner, asks for no update
        assertFalse(activity.isFinishing || started.any { it.component?.className == ForceUpdateActivity::class.java.name })
    }
}
