// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
// The stand-in's game state, set by a scene (the example, a test), and what the stand-in received.
package net.runelite.client;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public final class Scene {

    public static Player player = new Player(new WorldPoint(0, 0, 0), -1);
    public static final List<TileObject> objects = new ArrayList<>();
    public static final List<Item> inventory = new ArrayList<>();
    public static final Map<WidgetInfo, Widget> widgets = new EnumMap<>(WidgetInfo.class);
    public static final Map<Integer, Integer> prices = new HashMap<>();
    // where the player was last sent
    public static WorldPoint destination;
    // the actions received, in order
    public static final List<String> received = new ArrayList<>();

    private Scene() {
    }

    public static void reset() {
        player = new Player(new WorldPoint(0, 0, 0), -1);
        objects.clear();
        inventory.clear();
        widgets.clear();
        prices.clear();
        destination = null;
        received.clear();
    }
}
