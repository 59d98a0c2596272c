package com.sellero.shop;

/**
 * Generated form of {@link OGGWApplication}: keeps the running instance for
 * {@link #getInstance()}.
 */
public final class OGGWApplication_ extends OGGWApplication {

    private static OGGWApplication INSTANCE_;

    /**
     * The running application.
     */
    public static OGGWApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }
}
