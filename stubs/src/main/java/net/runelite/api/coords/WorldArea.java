// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.api.coords;

import lombok.AllArgsConstructor;

import net.runelite.api.Player;

@AllArgsConstructor
public class WorldArea {

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int plane;

    public boolean contains(Player player) {
        WorldPoint p = player.getWorldLocation();
        return p.getPlane() == plane && p.getX() >= x && p.getX() < x + width && p.getY() >= y && p.getY() < y + height;
    }
}
