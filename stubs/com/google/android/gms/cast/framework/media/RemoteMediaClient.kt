// Stand-in for the Cast framework's RemoteMediaClient (see CastContext): the media on the device.
package com.google.android.gms.cast.framework.media

import com.google.android.gms.cast.MediaInfo

/**
 * The media info is fixed here, not followed from the device's status.
 */
class RemoteMediaClient(val mediaInfo: MediaInfo?)
