/*
 * Holds the app-wide SingletonComponent, built lazily, and injects the application through it at
 * the start of onCreate.
 */
package base

import android.app.Application
import com.ixlator.wla.android.application.WhiteLabelApplication
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Plays the role of Hilt's generated application base: holds the singleton component and injects
 * the application's fields before the subclass's onCreate body runs.
 */
abstract class BaseApplication : Application(), GeneratedComponentManager<SingletonComponent> {

    private val component by lazy { SingletonComponent(this) }

    override fun generatedComponent(): SingletonComponent = component

    override fun onCreate() {
        // Injection comes before super.onCreate so the fields are set for any code that runs after
        // it; an application of any other class makes the cast throw.
        component.inject(this as WhiteLabelApplication)
        super.onCreate()
    }
}
