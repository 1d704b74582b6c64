// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.runelite.client.Scene;

public class TileObjects {

    // the object nearest to the player that matches, or null
    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Scene.objects.stream().filter(filter)
                .min(Comparator.comparingInt(o -> o.distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
    }
}
