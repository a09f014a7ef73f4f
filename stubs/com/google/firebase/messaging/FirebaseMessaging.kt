// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which needs Google
// Play services and Firebase's servers: it gives this installation one push token, made on first
// request and kept for the process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /**
     * A random UUID lost with the process; FCM's token survives restarts.
     */
    private val pushToken by lazy { UUID.randomUUID().toString() }

    /** The registration token of this installation. */
    val token: Task<String>
        get() = Tasks.forResult(pushToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
