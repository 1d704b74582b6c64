/*
 * Breaks items 13446 by using each one on the first item 1755, with at most eight uses per run.
 * The task runs only while the shared SquireZeahRunecrafter is active and the essence count last
 * stored in PouchFiller is below PouchFiller's remaining capacity.
 */
package mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Breaking Essence Blocks")
public class EssenceBlockBreakTask extends Task {

	private final PouchFiller pouchHandler;
	private final SquireZeahRunecrafter runecrafter;

	@Inject
	public EssenceBlockBreakTask(PouchFiller pouchHandler, SquireZeahRunecrafter runecrafter) {
		this.pouchHandler = pouchHandler;
		this.runecrafter = runecrafter;
	}

	@Override
	public boolean run() {
		if (!runecrafter.isActive() || isFull()) return false;

		// Get all mined essence items
		List<Item> essenceItems = getEssenceItems();
		if (essenceItems.isEmpty()) return false;

		// Break at most a fixed number of blocks per run
		useEssenceOnItems(essenceItems);
		return true;
	}

	private boolean isFull() {
		// A failed dialog parse stores -5, which is below any capacity PouchFiller can return (at
		// least 108 - 16 = 92), so the task keeps going after a failed read.
		return pouchHandler.getEssenceCount() >= pouchHandler.getRemainingCapacity();
	}

	private List<Item> getEssenceItems() {
		return Inventory.getAll(13446);
	}

	private void useEssenceOnItems(List<Item> essenceItems) {
		// With 11 matching items, min(8, 11) gives 8 uses, and with 3 items all 3 are used.
		int blockCount = Math.min(maxBlocksPerRun, essenceItems.size());
		for (int i = 0; i < blockCount; i++) {
			Item essence = essenceItems.get(i);
			essence.useOn(Inventory.getFirst(1755));
		}
	}

	private static final int maxBlocksPerRun = 8;

}
