// Stand-in for the maker's shared library (see README): where the library writes its log.
package sharedlibrary

import android.util.Log

class SharedLibraryLogger(private val enabled: Boolean) {
    fun log(message: String) {
        if (enabled) Log.d("SharedLibrary", message)
    }
}
