package el;

/** Posted after a new ad config has been accepted from the server. */
public final class ConfigUpdatedEvent {
}
