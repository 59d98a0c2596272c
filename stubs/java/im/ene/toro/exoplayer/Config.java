/*
 * Stand-in for Toro's ExoPlayer extension (im.ene.toro.exoplayer): how the players of one
 * ExoCreator build their media sources.
 */
package im.ene.toro.exoplayer;

public final class Config {

    /**
     * This stub keeps only this setting, whereas the library's Config also holds a load control, a
     * bandwidth meter and a cache.
     */
    final MediaSourceBuilder mediaSourceBuilder;

    Config(MediaSourceBuilder mediaSourceBuilder) {
        this.mediaSourceBuilder = mediaSourceBuilder;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Config && ((Config) o).mediaSourceBuilder == mediaSourceBuilder;
    }

    @Override
    public int hashCode() {
        return mediaSourceBuilder.hashCode();
    }

    public static final class Builder {

        private MediaSourceBuilder mediaSourceBuilder = MediaSourceBuilder.DEFAULT;

        public Builder setMediaSourceBuilder(MediaSourceBuilder mediaSourceBuilder) {
            this.mediaSourceBuilder = mediaSourceBuilder;
            return this;
        }

        public Config build() {
            return new Config(mediaSourceBuilder);
        }
    }
}
