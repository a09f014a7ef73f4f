/*
 * Reacts to download events by posting player events: a failed download posts a PlayerEvent.Load
 * carrying the audio or video playback source that matches the item's media type.
 * OfflineDownloadService passes the shared INSTANCE to FlowObserver, which calls invoke once per
 * event.
 */
package com.ixlator.wla.android.offline;

import downloads.DownloadEvent;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import player.PlaybackSources;
import player.PlayerEvent;
import player.PlayerEvents;

import kotlin.Unit;

final class DownloadEventHandler extends Lambda implements Function1 {
    public static final DownloadEventHandler INSTANCE = new DownloadEventHandler();

    DownloadEventHandler() {
        super(1);
    }

    public final void handleEvent(DownloadEvent event) {
        Intrinsics.checkNotNullParameter(event, "it");
        // Only failures post anything; completed and other events, and media types other than
        // Audio and Video, do nothing.
        if (event instanceof DownloadEvent.Failed) {
            switch (event.getItem().getMediaType()) {
                case Audio:
                    PlayerEvents.Companion.post(new PlayerEvent.Load(PlaybackSources.Companion.audio()));
                    break;
                case Video:
                    PlayerEvents.Companion.post(new PlayerEvent.Load(PlaybackSources.Companion.video()));
                    break;
            }
        }
    }

    @Override
    public Object invoke(Object obj) {
        this.handleEvent((DownloadEvent) obj);
        return Unit.INSTANCE;
    }
}
