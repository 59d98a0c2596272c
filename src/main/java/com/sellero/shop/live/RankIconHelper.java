/*
 * Maps a rank string to a drawable by checking for four characters in a fixed order and returning
 * the drawable for the first match. A null string, or a string with none of the four characters,
 * gets the lieutenant drawable.
 */
package com.sellero.shop.live;

import com.sellero.shop.R;

public class RankIconHelper {
    public static int getRankIcon(String rank) {
        int rankIcon = R.drawable.lieutenant;
        if (rank == null || rank.contains("尉")) {
            rankIcon = R.drawable.lieutenant;
        } else if (rank.contains("校")) {
            rankIcon = R.drawable.colonel;
        } else if (rank.contains("将")) {
            rankIcon = R.drawable.general;
        } else if (rank.contains("帅")) {
            rankIcon = R.drawable.commander;
        }
        return rankIcon;
    }
}
