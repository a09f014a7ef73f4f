/*
 * Three process-wide singletons. Each private constructor runs once, on the first getInstance, and
 * the default synchronization of lazy gives concurrent first callers the same instance.
 */
package repository

/** The checkout data of the account; one per process. */
class CheckoutRepository private constructor() {
    companion object {
        private val shared by lazy { CheckoutRepository() }
        fun getInstance() = shared
    }
}

/** The profile of the account; one per process. */
class ProfileRepository private constructor() {
    companion object {
        private val shared by lazy { ProfileRepository() }
        fun getInstance() = shared
    }
}

/** The account's settings; one per process. */
class SettingsRepository private constructor() {
    companion object {
        private val shared by lazy { SettingsRepository() }
        fun getInstance() = shared
    }
}
