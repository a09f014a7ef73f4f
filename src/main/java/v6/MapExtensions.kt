package v6

val Map<*, *>.hasEntries: Boolean
    get() = isNotEmpty()
