/*
 * Stand-in for Toro (im.ene.toro): how much of a player's view its parent shows.
 */
package im.ene.toro;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ToroUtil {

    private ToroUtil() {
    }

    /**
     * The shown fraction (0..1) of the player's view inside {@code parent}.
     */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent parent) {
        View playerView = player.getPlayerView();
        if (playerView == null || playerView.getWidth() == 0 || playerView.getHeight() == 0) {
            return 0f;
        }
        Rect drawRect = new Rect();
        playerView.getDrawingRect(drawRect);
        float drawArea = drawRect.width() * drawRect.height();
        Rect playerRect = new Rect();
        boolean visible = playerView.getGlobalVisibleRect(playerRect, null);
        if (!visible || drawArea <= 0) {
            return 0f;
        }
        // Clipping to the parent's visible rect is this stub's own; Toro's visibleAreaOffset
        // ignores the parent argument.
        if (parent instanceof View) {
            Rect parentRect = new Rect();
            if (!((View) parent).getGlobalVisibleRect(parentRect, null) || !playerRect.intersect(parentRect)) {
                return 0f;
            }
        }
        return Math.min(1f, playerRect.width() * playerRect.height() / drawArea);
    }
}
