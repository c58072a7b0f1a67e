package config;

/** How many clicks on one shown ad are allowed before its activity is closed; 0 or less: no cap. */
public final class ClickLimitConfig {
    private static final ClickLimitConfig INSTANCE = new ClickLimitConfig();

    private int maxClicks;

    public static ClickLimitConfig getInstance() {
        return INSTANCE;
    }

    public int getMaxClicks() {
        return maxClicks;
    }
}
