/*
 * Stand-in for Toro's ExoPlayer extension (im.ene.toro.exoplayer): makes the ExoPlayer
 * instances, media sources and Playables of one Config.
 */
package im.ene.toro.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExoCreator {

    final Context context;
    final Config config;

    ExoCreator(Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    SimpleExoPlayer createPlayer() {
        return new SimpleExoPlayer.Builder(context).build();
    }

    MediaSource createMediaSource(Uri uri) {
        return config.mediaSourceBuilder.buildMediaSource(uri,
                new DefaultDataSourceFactory(context, "ToroExo"));
    }

    /**
     * A Playable of {@code uri}; {@code fileExt} may be null (the type is then found from the
     * stream).
     */
    public Playable createPlayable(Uri uri, String fileExt) {
        return new Playable(this, uri);
    }
}
