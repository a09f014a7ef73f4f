// Stand-in for the Cast SDK's MediaInfo (see framework/CastContext): what a cast session plays.
package com.google.android.gms.cast

class MediaInfo(val contentId: String)
