/*
 * Stand-in for Toro's ExoPlayer extension (im.ene.toro.exoplayer): turns a media Uri into an
 * ExoPlayer MediaSource, played once (DEFAULT) or over and over (LOOPING).
 */
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public interface MediaSourceBuilder {

    MediaSource buildMediaSource(Uri uri, DataSource.Factory dataSourceFactory);

    MediaSourceBuilder DEFAULT = new MediaSourceBuilder() {
        @Override
        public MediaSource buildMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
            // This stub always builds a progressive source, whereas the library's DEFAULT picks
            // DASH, SmoothStreaming, HLS or progressive by content type.
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        }
    };

    MediaSourceBuilder LOOPING = new MediaSourceBuilder() {
        @Override
        public MediaSource buildMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
            return new LoopingMediaSource(DEFAULT.buildMediaSource(uri, dataSourceFactory));
        }
    };
}
