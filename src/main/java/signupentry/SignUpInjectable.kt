/*
 * The activity passes itself in, so the implementation can set its dependencies.
 */
package signupentry

import com.ixlator.wla.android.signup.SignUpActivity

/** Injects dependencies into SignUpActivity. */
interface SignUpInjectable {
    fun inject(signUpActivity: SignUpActivity)
}
