/*
 * A check on any Map that is true when it has at least one entry.
 */
package extensions

val Map<*, *>.hasEntries: Boolean
    get() = isNotEmpty()
