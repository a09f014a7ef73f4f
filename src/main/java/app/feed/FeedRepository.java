package app.feed;

import app.feedapi.FeedApi;

import app.feeddomain.FeedSource;

import vc.t_2;

public final class FeedRepository implements FeedSource {

    /**
     * Final and set only in the constructor, so each instance keeps one FeedApi.
     */
    private final FeedApi feedApi;

    public FeedRepository(
            FeedApi feedApi) {
            t_2.h(feedApi, "feedApi");
            this.feedApi = feedApi;
        }

}
