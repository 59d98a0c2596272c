package com.sellero.shop;

/**
 * Generated form of {@link OGGWApplication}, the application the manifest names. The running
 * instance is {@link OGGWApplication#getInstance()}, which callers also reach as
 * {@code OGGWApplication_.getInstance()}.
 */
public final class OGGWApplication_ extends OGGWApplication {
}
