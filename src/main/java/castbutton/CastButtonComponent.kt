package castbutton

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.mediarouter.app.MediaRouteButton
import app.features.FeatureProvider
import cookies.CookiesStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The cast buttons of a screen: shown with the Casting feature on, the user logged in and a device in reach. */
interface CastButtonComponent {
    /** [sessionSource] (the screen's URLs) makes the buttons wait for the user to log in. */
    fun initialize(
        featureProvider: FeatureProvider,
        context: Context,
        lifecycle: Lifecycle,
        appCookieStore: CookiesStore,
        mediaRouteButtons: List<MediaRouteButton>,
        sessionSource: Flow<String>? = null,
        castAllowed: Boolean = true,
        isUserLoggedIn: StateFlow<Boolean>,
    )

    /** Whether any of the buttons is visible. */
    fun getVisibilityFlow(): Flow<Boolean>
}
