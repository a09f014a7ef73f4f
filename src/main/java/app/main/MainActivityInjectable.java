package app.main;

import com.ixlator.wla.android.main.MainActivity;

/**
 * Injects dependencies into MainActivity.
 */
public interface MainActivityInjectable {
    /**
     * Receives the activity to fill, and each implementation decides what gets set.
     */
    void inject(MainActivity mainActivity);
}
