package playback

/** Passed to MediaPostPlayerController by VideoModule; nothing calls it. */
class PlaybackSpeedToggler
