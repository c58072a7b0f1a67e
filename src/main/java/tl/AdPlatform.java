package tl;

/** One ad network registered in the platform config, keyed by its platform id. */
public interface AdPlatform {
}
