/*
 * Two process-wide singletons, each built lazily on the first getInstance call and returned from
 * then on; the private constructors leave getInstance as the only way to get one.
 */
package tiers

/** The tiers a feed post is offered in; one per process. */
class GetFeedPostTiersUseCase private constructor() {
    companion object {
        private val shared by lazy { GetFeedPostTiersUseCase() }
        fun getInstance() = shared
    }
}

/** The tiers on sale; one per process. */
class GetTiersUseCase private constructor() {
    companion object {
        private val shared by lazy { GetTiersUseCase() }
        fun getInstance() = shared
    }
}
