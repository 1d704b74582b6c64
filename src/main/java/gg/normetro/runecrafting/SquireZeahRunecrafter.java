/*
 * Runs a runecrafting automation plugin that hands six task classes to its base plugin, keeps an
 * essence count in the injected PouchFiller, and tallies the amount and coin value of one gained
 * item for the info box overlay. Inventory events drive all counting: removals of two item ids
 * adjust the essence count, and additions of a third raise the item and value totals that the
 * overlay reads through the getters. onStart resets the essence count and adds the overlay, and
 * onStop removes it.
 */
package gg.normetro.runecrafting;

import mining.essence.BloodEssenceActivationTask;
import mining.essence.BloodRuneTask;
import mining.essence.DarkEssenceTask;
import mining.essence.EssenceBlockBreakTask;
import mining.essence.InitTask;
import mining.essence.MineEssenceTask;
import mining.essence.PouchFiller;

import com.google.inject.Inject;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.runecrafting.overlay.RunecrafterInfoBox;

import lombok.Getter;
import lombok.Setter;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;

@PluginDescriptor(
        name = "Acme Zeah Runecrafter",
        enabledByDefault = false
)
public class SquireZeahRunecrafter extends SquirePlugin {

    // Task table sizes/indices and the tracked item ids
    private static int[] constants;
    @Inject
    private OverlayManager overlayManager;
    @Inject
    private RunecrafterInfoBox infoBox;
    /**
     * Set to false in onStart because constants[1] evaluates to 0.
     */
    @Getter
    @Setter
    private boolean active;
    @Inject
    private PouchFiller tracker;
    /**
     * Running sum of price times amount for each gained stack of the item id in constants[10].
     */
    @Getter
    @Setter
    private int totalValue;
    @Inject
    private EventBus eventBus;
    @Setter
    @Getter
    private int itemCount;

    static {
        // Every index and item id below is read from constants, so it must be filled before any
        // instance method runs.
        SquireZeahRunecrafter.initConstants();
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged event) {

    }

    @Subscribe
    public void onInventoryChanged(InventoryChanged event) {
        // Removing item constants[8] resets the essence count to 0, and removing item constants[9]
        // adds 4, so a count of 0 becomes 4.
        if (toBoolean(event.getChangeType().equals(InventoryChanged.ChangeType.ITEM_REMOVED) ? 1 : 0)) {

            if (intsEqual(event.getItemId(), constants[8])) {
                tracker.setEssenceCount(constants[1]);
            }
            if (intsEqual(event.getItemId(), constants[9])) {
                tracker.setEssenceCount(tracker.getEssenceCount() + constants[5]);
            }
        }

        if (toBoolean(event.getChangeType().equals(InventoryChanged.ChangeType.ITEM_ADDED) ? 1 : 0)) {
            if (intsEqual(event.getItemId(), constants[10])) {
                // The price is looked up when the event arrives; for example, 3 added at a price
                // of 200 raises itemCount by 3 and totalValue by 600.
                this.setItemCount(this.getItemCount() + event.getAmount());
                this.setTotalValue(this.getTotalValue() + Prices.getItemPrice(event.getItemId()) * event.getAmount());
            }
        }
    }

    @Override
    protected void onStart() {
        setActive(constants[1] != 0);
        // constants[7] evaluates to -1, so the count stays -1 until a tracked removal sets it to 0
        // or adds 4 to it.
        tracker.setEssenceCount(constants[7]);
        overlayManager.add(infoBox);
    }

    private static boolean toBoolean(int i) {
        return i != 0;
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
    }

    @Override
    protected Class<?>[] tasks() {
        // constants[0] is 6 and constants[1] to constants[6] are 0 to 5, so every slot is filled,
        // with InitTask first and BloodEssenceActivationTask last.
        Class[] classArray = new Class[constants[0]];
        classArray[constants[1]] = InitTask.class;
        classArray[constants[2]] = MineEssenceTask.class;
        classArray[constants[3]] = DarkEssenceTask.class;
        classArray[constants[4]] = EssenceBlockBreakTask.class;
        classArray[constants[5]] = BloodRuneTask.class;
        classArray[constants[6]] = BloodEssenceActivationTask.class;
        return classArray;
    }

    private static void initConstants() {
        constants = new int[11];
        // Indices 0 to 7 evaluate to 6, 0, 1, 2, 3, 4, 5 and -1; indices 8 to 10 hold the item ids
        // compared in onInventoryChanged.
        constants[0] = 4 + 3 - -2 + -3;
        constants[1] = 167 - 73 + 11 + -105;
        constants[2] = 194 - 193 + 0 + 0;
        constants[3] = 174 - 172 + 0 + 0;
        constants[4] = 97 - 63 + 23 + -54;
        constants[5] = 92 - 88 + 0 + 0;
        constants[6] = 56 - 26 + -10 + -15;
        constants[7] = -(45 - 36 + 45 - 53);
        constants[8] = 111 - 20 + -60 + 7907;
        constants[9] = 28 - 21 + -1 + 13440;
        constants[10] = 153 - 20 + -2 + 434;
    }

    private static boolean intsEqual(int first, int second) {
        return first == second;
    }
}
