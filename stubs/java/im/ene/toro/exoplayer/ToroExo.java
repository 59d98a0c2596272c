/*
 * Stand-in for Toro's ExoPlayer extension (im.ene.toro.exoplayer): the app-wide entry that hands
 * out one ExoCreator per Config.
 */
package im.ene.toro.exoplayer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ToroExo {

    private static ToroExo toroExo;

    final Context context;
    /**
     * This stub keeps only creators, whereas the library's ToroExo also pools ExoPlayer instances
     * for each creator.
     */
    private final Map<Config, ExoCreator> creators = new HashMap<>();

    private ToroExo(Context context) {
        this.context = context;
    }

    public static ToroExo with(Context context) {
        if (toroExo == null) {
            synchronized (ToroExo.class) {
                if (toroExo == null) {
                    toroExo = new ToroExo(context.getApplicationContext());
                }
            }
        }
        return toroExo;
    }

    public ExoCreator getCreator(Config config) {
        ExoCreator creator = creators.get(config);
        if (creator == null) {
            creator = new ExoCreator(context, config);
            creators.put(config, creator);
        }
        return creator;
    }
}
