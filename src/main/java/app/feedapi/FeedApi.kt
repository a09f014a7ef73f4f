package app.feedapi

/** The backend's feed endpoints. */
interface FeedApi
