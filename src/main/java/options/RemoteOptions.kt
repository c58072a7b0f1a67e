package options

/** The options handed to the remote options manager at start. */
class RemoteOptions
