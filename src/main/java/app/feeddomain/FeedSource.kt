package app.feeddomain

/** Where the feed comes from. */
interface FeedSource
