// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
// The start example: loads the plugin as the client does, plays a short scene and prints what happens.
package net.runelite.client;

import com.google.inject.Injector;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.events.InventoryChanged.ChangeType;

public class SceneExample {

    private static final Logger log = Logger.getLogger(SceneExample.class.getName());
    private static final PluginManager client = new PluginManager();
    private static SquirePlugin plugin;

    public static void main(String[] args) throws Exception {
        Injector injector = client.loadPlugin(SquireZeahRunecrafter.class);
        plugin = injector.getInstance(SquireZeahRunecrafter.class);
        client.startPlugin(plugin);

        tick("no fragments");

        Scene.player = new Player(new WorldPoint(1761, 3852, 0), -1);
        Scene.objects.add(new TileObject(8975, 8975, new WorldPoint(1763, 3853, 0)));
        hold(1275, 1, 1755, 1);
        tick("at the runestone with a pickaxe");

        Scene.player = new Player(new WorldPoint(1716, 3880, 0), -1);
        Scene.objects.add(new TileObject(27979, 27979, new WorldPoint(1718, 3882, 0)));
        hold(1275, 1, 1755, 1, 13445, 26);
        tick("a full inventory of dense blocks near the dark altar");

        hold(1275, 1, 1755, 1, 13446, 26);
        tick("dark blocks and a chisel");
        for (int i = 0; i < 26; i++) {
            post(ChangeType.ITEM_REMOVED, 13446, 1);
        }

        Scene.player = new Player(new WorldPoint(1718, 3828, 0), -1);
        Scene.objects.add(new TileObject(27978, 27978, new WorldPoint(1719, 3830, 0)));
        hold(1275, 1, 1755, 1, 7938, 1, 13446, 1, 26390, 1);
        tick("an inactive blood essence at the blood altar");

        hold(1275, 1, 1755, 1, 7938, 1, 26392, 1);
        tick("ready at the blood altar");
        Scene.prices.put(565, 400);
        post(ChangeType.ITEM_REMOVED, 7938, 1);
        post(ChangeType.ITEM_ADDED, 565, 100);

        Graphics2D graphics = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics();
        for (OverlayPanel overlay : client.overlayManager.overlays) {
            try {
                overlay.render(graphics);
                overlay.drawn.forEach(row -> System.out.println("overlay: " + row));
            } catch (RuntimeException e) {
                log.log(Level.WARNING, "Error during overlay rendering", e);
            }
        }

        client.stopPlugin(plugin);
        System.out.println("stopped; overlays left: " + client.overlayManager.overlays.size());
    }

    // fills the inventory: pairs of item id and how many
    private static void hold(int... idsAndCounts) {
        Scene.inventory.clear();
        for (int i = 0; i < idsAndCounts.length; i += 2) {
            for (int n = 0; n < idsAndCounts[i + 1]; n++) {
                Scene.inventory.add(new Item(idsAndCounts[i], "item " + idsAndCounts[i]));
            }
        }
    }

    private static void tick(String step) {
        Scene.received.clear();
        client.eventBus.post(new GameTick());
        System.out.println(step + ": task " + plugin.getManager().getCurrentTask() + ", received " + Scene.received);
    }

    private static void post(ChangeType type, int itemId, int amount) {
        client.eventBus.post(new InventoryChanged(type, itemId, amount));
    }
}
