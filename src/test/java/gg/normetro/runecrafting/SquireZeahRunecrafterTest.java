package gg.normetro.runecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import gg.normetro.runecrafting.overlay.RunecrafterInfoBox;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;

import mining.essence.MineEssenceTask;
import mining.essence.PouchFiller;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.Scene;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.events.InventoryChanged.ChangeType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SquireZeahRunecrafterTest {

    private final PluginManager client = new PluginManager();
    private Injector injector;
    private SquireZeahRunecrafter plugin;
    private PouchFiller tracker;

    @BeforeEach
    void start() throws Exception {
        // Scene is static and shared by every test, so it is reset before each one; otherwise
        // items, objects, widgets and the last walk destination of an earlier test would carry
        // over.
        Scene.reset();
        injector = client.loadPlugin(SquireZeahRunecrafter.class);
        plugin = injector.getInstance(SquireZeahRunecrafter.class);
        // The assertions on tracker rely on this being the same PouchFiller the plugin's tasks
        // use.
        tracker = injector.getInstance(PouchFiller.class);
        client.startPlugin(plugin);
    }

    private List<String> tick() {
        Scene.received.clear();
        client.eventBus.post(new GameTick());
        // Returns the shared Scene.received list itself, which the next tick clears, so compare
        // the result before ticking again.
        return Scene.received;
    }

    // the state that learning the count leaves
    private void active(int count) {
        plugin.setActive(true);
        tracker.setEssenceCount(count);
    }

    private void hold(int... ids) {
        for (int id : ids) {
            Scene.inventory.add(new Item(id, "item"));
        }
    }

    private void fill(int id) {
        while (Scene.inventory.size() < 28) {
            hold(id);
        }
    }

    private void at(int x, int y) {
        Scene.player = new Player(new WorldPoint(x, y, 0), -1);
    }

    private TileObject object(int id, int x, int y) {
        TileObject object = new TileObject(id, id, new WorldPoint(x, y, 0));
        Scene.objects.add(object);
        return object;
    }

    @Test
    void startsAndStops() throws Exception {
        assertNotNull(plugin.getStarted());
        assertFalse(plugin.isActive());
        assertEquals(-1, tracker.getEssenceCount());
        assertEquals(List.of(injector.getInstance(RunecrafterInfoBox.class)), client.overlayManager.overlays);

        client.stopPlugin(plugin);
        assertTrue(client.overlayManager.overlays.isEmpty());
    }

    @Test
    void firstTaskInOrderActsEachTick() {
        // On the tick where Initialization acts, its name is recorded but nothing is sent; on the
        // next tick Mining Essence Blocks acts instead and walks toward 1761,3852.
        hold(26390);
        assertEquals(List.of(), tick());
        assertEquals("Initialization", plugin.getManager().getCurrentTask());

        assertEquals(List.of("walk to 1761,3852"), tick());
        assertEquals("Mining Essence Blocks", plugin.getManager().getCurrentTask());
    }

    @Test
    void learnsFragmentCount() {
        hold(7938);
        assertEquals(List.of("interact item 7938"), tick());
        // The count stays -1 on the tick that interacts with item 7938 and is set only on a later
        // tick, here to 0 with no dialog widget open.
        assertEquals(-1, tracker.getEssenceCount());

        Scene.inventory.clear();
        tick();
        assertEquals(0, tracker.getEssenceCount());
        assertTrue(plugin.isActive());
    }

    @Test
    void unreadableDialogStoresFailedCount() {
        hold(7938);
        Scene.widgets.put(WidgetInfo.DIALOG_SPRITE_TEXT, new Widget(null));
        tick();
        assertEquals(-5, tracker.getEssenceCount());
    }

    @Test
    void minesRunestoneWhenIdle() {
        active(0);
        at(1761, 3852);
        // Four tiles away, the larger of the 4 and 0 axis gaps; once the animation is 624 rather
        // than -1, the task sends nothing.
        object(8975, 1765, 3852);
        assertEquals(List.of("interact object 8975"), tick());

        Scene.player.setAnimation(624);
        assertEquals(List.of(), tick());
    }

    @Test
    void minesFromShortcutOrWalksWhenNoRunestoneIsNear() {
        active(0);
        at(1740, 3880);
        // With the only runestone unreachable the task walks to 1761,3875; next, object 34741 five
        // tiles away gets the interaction, and from 1700,3880, 45 tiles from it, the walk goes to
        // 1761,3852.
        object(8975, 1740, 3885).setReachable(false);
        assertEquals(List.of("walk to 1761,3875"), tick());

        object(34741, 1745, 3880);
        assertEquals(List.of("interact object 34741"), tick());

        at(1700, 3880);
        assertEquals(List.of("walk to 1761,3852"), tick());
    }

    @Test
    void miningSkipsWhenInactiveFullOrHoldingBlocksAtTheAltar() {
        MineEssenceTask task = injector.getInstance(MineEssenceTask.class);
        assertFalse(task.run());

        active(0);
        at(1718, 3828);
        hold(13446);
        assertFalse(task.run());

        at(1761, 3852);
        fill(1436);
        assertFalse(task.run());
        // run is called directly, not through tick, so Scene.received is never cleared here; this
        // checks that none of the three skipped calls sent an action.
        assertTrue(Scene.received.isEmpty());
    }

    @Test
    void makesDarkEssenceAtTheDarkAltar() {
        active(0);
        fill(13445);
        at(1710, 3882);
        // The altar is 8 tiles from 1710,3882, so the task walks to its tile; from 1714,3882, 4
        // tiles away, it interacts.
        object(27979, 1718, 3882);
        assertEquals(List.of("walk to 1718,3882"), tick());

        at(1714, 3882);
        assertEquals(List.of("interact object 27979"), tick());
    }

    @Test
    void chiselsAtMostEightDarkBlocks() {
        active(0);
        hold(1755);
        fill(13446);
        // One 1755 plus 27 of 13446 from fill, yet a single tick sends exactly eight uses.
        assertEquals(Collections.nCopies(8, "use item 13446 on item 1755"), tick());

        tracker.setEssenceCount(tracker.getRemainingCapacity());
        assertFalse(tick().contains("use item 13446 on item 1755"));
    }

    @Test
    void craftsBloodRunesWhenReady() {
        fill(7938);
        active(0);
        tracker.setEssenceCount(tracker.getRemainingCapacity());
        // The player is still at 0,0 from the reset, so the altar at 1,1 is one tile away.
        object(27978, 1, 1);
        assertEquals(List.of("interact object 27978"), tick());
        assertEquals("Crafting Blood Runes", plugin.getManager().getCurrentTask());
    }

    @Test
    void bloodRunesAtTheAltarWithFragmentsAndNoDarkBlocks() {
        active(0);
        at(1718, 3828);
        hold(7938);
        object(27978, 1719, 3830).setReachable(false);
        // The walk target, 1719,3828, is not the altar's tile 1719,3830.
        assertEquals(List.of("walk to 1719,3828"), tick());

        hold(13446);
        tracker.setEssenceCount(tracker.getRemainingCapacity());
        assertEquals(List.of(), tick());
    }

    @Test
    void activatesBloodEssence() {
        at(1718, 3828);
        hold(7938, 13446, 26390);
        active(tracker.getRemainingCapacity());
        assertEquals(List.of("interact item 26390"), tick());

        hold(26392);
        assertEquals(List.of(), tick());
    }

    @Test
    void remainingCapacityCountsEachKindHeld() {
        // 108 with nothing held; the four items added after 1755 lower it by 12 in total, so it
        // depends on which items are held, not only on how many.
        assertEquals(108, tracker.getRemainingCapacity());
        hold(1755);
        int withTool = tracker.getRemainingCapacity();
        hold(565, 565, 26390, 26392);
        assertEquals(withTool - 12, tracker.getRemainingCapacity());
    }

    @Test
    void tracksInventoryChanges() {
        Scene.prices.put(565, 300);
        // From the initial -1, removing one 7938 sets the count to 0 and removing one 13446 raises
        // it to 4; adding ten 565 at 300 each gives an item count of 10 and a total value of 10 *
        // 300 = 3000.
        client.eventBus.post(new InventoryChanged(ChangeType.ITEM_REMOVED, 7938, 1));
        assertEquals(0, tracker.getEssenceCount());
        client.eventBus.post(new InventoryChanged(ChangeType.ITEM_REMOVED, 13446, 1));
        assertEquals(4, tracker.getEssenceCount());
        client.eventBus.post(new InventoryChanged(ChangeType.ITEM_ADDED, 565, 10));
        assertEquals(10, plugin.getItemCount());
        assertEquals(3000, plugin.getTotalValue());
    }

    @Test
    void infoBoxDrawsNothingWhilePaintIsDisabled() {
        RunecrafterInfoBox infoBox = injector.getInstance(RunecrafterInfoBox.class);
        plugin.setPaintDisabled(true);
        assertNull(infoBox.render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()));
        assertTrue(infoBox.drawn.isEmpty());
    }
}
