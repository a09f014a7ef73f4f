/*
 * Checks MainViewModel's handling of events by reading the effects it emits. The view model is
 * taken from the generated view-model component's map with an empty SavedStateHandle, and each
 * event is followed by a bounded wait for its next effect. One test covers exchanging an
 * authorization code and refusing reuse. The other covers how redirect URLs, turned into events by
 * the component's generators, map to effects.
 */
package com.ixlator.wla.android.main.mvi

import android.webkit.CookieManager
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import base.AppViewModelComponent
import base.BaseApplication
import com.ixlator.tmg.android.R
import com.ixlator.wla.sharedlibrary.backend.AccountsBackend
import config.Endpoints
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    /**
     * Hilt's generated component from the Robolectric application; both the view model and the URL
     * generators come from it.
     */
    private val component = ApplicationProvider.getApplicationContext<BaseApplication>().generatedComponent()

    // Created by the view-model component, as hilt's factory does for MainActivity.
    private val viewModel = AppViewModelComponent(component, SavedStateHandle())
        .hiltViewModelMap.getValue(MainViewModel::class.java).get() as MainViewModel

    /**
     * Waits at most one second for the next effect, so a missing effect fails with a timeout
     * rather than hanging the test.
     */
    private fun nextEffect() = runBlocking { withTimeout(1_000) { viewModel.effects.first() } }

    @Test
    fun `an authorization code is exchanged once, its tokens saved before home opens`() {
        // Obtains a fresh, unused authorization code from the backend for the exchange below.
        val code = AccountsBackend.logIn("fan@example.com", "Dashboard", "exampleapp://auth")

        viewModel.onEvent(MainEvent.AuthorizationCodeReceived(code))
        assertEquals(MainEffect.OpenUrl(Endpoints.mainUrl), nextEffect())
        // Checked right after OpenUrl arrives, so the access token cookie must already be stored
        // for the main URL when home is opened.
        assertTrue(CookieManager.getInstance().getCookie(Endpoints.mainUrl).contains("access_token="))

        // The used code and a blank one are refused.
        listOf(code, " ").forEach {
            // Each refused code still yields an effect, a generic error, rather than no effect at
            // all.
            viewModel.onEvent(MainEvent.AuthorizationCodeReceived(it))
            assertEquals(MainEffect.Error(R.string.generic_error), nextEffect())
        }
    }

    @Test
    fun `redirect URLs of both WebViews give their effects`() {
        // Cookies are set first; the manage effect below must carry exactly this map.
        viewModel.onEvent(MainEvent.CookiesUpdated(mapOf("access_token" to "t")))
        // A generator that returns null for a URL makes this throw, so only URLs that produce an
        // event are passed here.
        fun effectOf(event: MainEvent?) = event!!.let { viewModel.onEvent(it); nextEffect() }
        val main = component.mainUrlRedirectIntentGenerator
        val post = "https://creator.example/posts/42"

        // A post on the creator's site opens as a media effect with the flag false.
        assertEquals(MainEffect.MediaEffect(post, false), effectOf(main.generate(post, "")))
        assertEquals(
            MainEffect.ManageEffect(mapOf("access_token" to "t")),
            effectOf(main.generate("https://creator.example/settings/subscription", "")),
        )
        // A URL off the creator's site is handed to an external opener.
        assertEquals(
            MainEffect.OpenExternal("https://elsewhere.example/a"),
            effectOf(main.generate("https://elsewhere.example/a", "")),
        )
        // The main WebView opens the site's other pages itself; the post's WebView hands them over.
        assertNull(main.generate("https://creator.example/about", ""))
        // The same URL that the main generator declines becomes a media effect when it comes from
        // the post's WebView.
        assertEquals(
            MainEffect.MediaEffect("https://creator.example/about", false),
            effectOf(component.mediaPostUrlRedirectIntentGenerator.generate("https://creator.example/about", "")),
        )
    }
}
