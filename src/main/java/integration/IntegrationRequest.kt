package integration

/** An external integration to open, with the predicates that tell how its pages end it. */
class IntegrationRequest(
    val url: String,
    val isSuccessUrl: (String) -> Boolean,
    val isErrorUrl: (String) -> Boolean,
    val isReturnUrl: (String) -> Boolean,
)
