/*
 * Reports whether full screen is allowed as a flow of booleans that callers collect to follow
 * changes.
 */
package app.offline.ui

import kotlinx.coroutines.flow.Flow

/** A screen whose current presentation may or may not allow full screen. */
interface FullScreenSupport {
    fun getFullScreenFlow(): Flow<Boolean>
}
