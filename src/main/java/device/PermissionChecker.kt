package device

/** Passed to the picture-in-picture manager by VideoModule; nothing calls it. */
class PermissionChecker
