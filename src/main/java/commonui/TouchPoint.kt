package commonui

/** A point in a view, in pixels. */
data class TouchPoint(val x: Int, val y: Int)
