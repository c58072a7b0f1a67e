package bid;

/** The result of a header bid, handed to an adapter in onBidResult. */
public class AdConfig {
}
