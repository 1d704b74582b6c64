// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;
import net.runelite.client.Scene;

@Getter
public class TileObject {

    private final int id;
    private final int actualId;
    private final WorldPoint worldLocation;
    // whether a path to it is open
    @Setter
    private boolean reachable = true;

    public TileObject(int id, int actualId, WorldPoint worldLocation) {
        this.id = id;
        this.actualId = actualId;
        this.worldLocation = worldLocation;
    }

    public int distanceTo(WorldPoint point) {
        return worldLocation.distanceTo(point);
    }

    public void interact(String action) {
        Scene.received.add("interact object " + id);
    }
}
