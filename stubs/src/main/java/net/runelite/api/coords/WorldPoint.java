// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint {

    int x;
    int y;
    int plane;

    // tiles between the two points, the larger of both axes; Integer.MAX_VALUE across planes
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }
}
