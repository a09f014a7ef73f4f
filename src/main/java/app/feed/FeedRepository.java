/*
 * Implements FeedSource over one final FeedApi. Kotlin's Intrinsics check makes the constructor
 * throw on a null feedApi before the field is set.
 */
package app.feed;

import app.feedapi.FeedApi;

import app.feeddomain.FeedSource;

import kotlin.jvm.internal.Intrinsics;

public final class FeedRepository implements FeedSource {

    private final FeedApi feedApi;

    public FeedRepository(
            FeedApi feedApi) {
            Intrinsics.checkNotNullParameter(feedApi, "feedApi");
            this.feedApi = feedApi;
        }

}
