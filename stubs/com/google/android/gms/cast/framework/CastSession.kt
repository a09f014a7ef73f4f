// Stand-in for the Cast framework's CastSession (see CastContext): a session with the device,
// and the media client of what it plays.
package com.google.android.gms.cast.framework

import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastSession(sessionId: String, val remoteMediaClient: RemoteMediaClient?) : Session(sessionId)
