/*
 * Runs one step of a mining loop on each call to run(), returning false when it stands aside and
 * true after it acts. It stands aside when the injected runecrafter is inactive, the player is in
 * the altar area holding either tracked item, the inventory is full, or the pouch filler's essence
 * count equals its remaining capacity. Otherwise it clicks a nearby reachable target object, or
 * walks toward it by a shortcut or a direct walk. All ids, distances and coordinates come from a
 * static int table filled in class initialisation.
 */
package mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining Essence Blocks")
public class MineEssenceTask extends Task {

    /**
     * Supplies the essence count and remaining capacity that shouldBank compares.
     */
    private final PouchFiller context;

    /**
     * Entries 0 and 1 hold 0 and 1 and are read as false and true through "!= 0".
     */
    private static int[] constants;
    private static String[] strings;

    // The tables must be filled before the locations below are built
    static {
        initConstants();
        initStrings();
    }

    private static final WorldPoint startPoint = new WorldPoint(constants[9], constants[10], constants[0]);
    private static final WorldPoint minePoint = new WorldPoint(constants[9], constants[11], constants[0]);
    /**
     * WorldArea takes x, y, width, height and plane, so this area spans 18 by 17 tiles from (1710,
     * 3821) on plane 0.
     */
    private static final WorldArea runeAltarArea = new WorldArea(constants[12], constants[13], constants[14], constants[15], constants[0]);
    private static final WorldArea approachArea = new WorldArea(constants[16], constants[17], constants[18], constants[15], constants[0]);

    private final SquireZeahRunecrafter runecrafter;

    @Inject
    public MineEssenceTask(PouchFiller context, SquireZeahRunecrafter runecrafter) {
        this.context = context;
        this.runecrafter = runecrafter;
    }

    @Override
    public boolean run() {
        // A skip returns false, so the caller sees that this task did nothing on this pass.
        if (shouldSkip()) return constants[0] != 0;

        mineOrWalk();
        return constants[1] != 0;
    }

    private boolean shouldSkip() {
        // isRunecrafterIdle is true when the runecrafter is not active, so that case stops the
        // task before any inventory check.
        return isRunecrafterIdle() || isAtAltarWithEssence() || isInventoryFull() || shouldBank();
    }

    private boolean shouldBank() {
        // Matching counts alone are not enough: the inventory must also be full.
        return context.getEssenceCount() == context.getRemainingCapacity() && Inventory.isFull();
    }

    private boolean isInventoryFull() {
        return Inventory.isFull();
    }

    private boolean isAtAltarWithEssence() {
        if (!runeAltarArea.contains(Players.getLocal()))
            return constants[0] != 0;
        // Holding either of the two item ids counts.
        if (Inventory.contains(constants[2]) || Inventory.contains(constants[3]))
            return constants[1] != 0;
        return constants[0] != 0;
    }

    private boolean isRunecrafterIdle() {
        return runecrafter.isActive() ? (constants[0] != 0) : (constants[1] != 0);
    }

    private void mineOrWalk() {
        TileObject target = findTargetObject();
        if (target != null) {
            interactIfIdle(target);
        } else {
            mineOrApproach();
        }
    }

    private TileObject findTargetObject() {
        TileObject obj = TileObjects.getNearest(o ->
                o.getActualId() == constants[7] &&
                        o.distanceTo(Players.getLocal().getWorldLocation()) <= constants[8]);

        // A null result, meaning nothing within 10 tiles or nothing interactable, sends mineOrWalk
        // to movement instead.
        return (obj != null && Reachable.isInteractable(obj)) ? obj : null;
    }

    private void interactIfIdle(TileObject obj) {
        // An animation of -1 means none is playing, so the player does not click again while
        // already busy.
        if (Players.getLocal().getAnimation() == constants[4]) {
            obj.interact(strings[constants[0]]);
        }
    }

    private void mineOrApproach() {
        // Example: 25 tiles from start and inside approachArea uses the shortcut, because 25 is
        // more than 20; at 15 tiles the player walks to startPoint.
        if (isFarFromStart() && approachArea.contains(Players.getLocal())) {
            takeShortcut();
        } else {
            Movement.walkTo(startPoint);
        }
    }

    private boolean isFarFromStart() {
        return startPoint.distanceTo(Players.getLocal().getWorldLocation()) > constants[5];
    }

    private void takeShortcut() {
        // If no object with this id is loaded, the player walks to minePoint, which shares
        // startPoint's x.
        TileObject shortcut = TileObjects.getNearest(constants[6]);
        if (shortcut != null) {
            shortcut.interact(strings[constants[1]]);
        } else {
            Movement.walkTo(minePoint);
        }
    }

    //------------------ Deobfuscation Setup ------------------//
    private static void initConstants() {
        constants = new int[20];
        constants[0] = 0; constants[1] = 1; constants[2] = 7938; constants[3] = 13446;
        constants[4] = -1; constants[5] = 20; constants[6] = 34741; constants[7] = 8975;
        constants[8] = 10; constants[9] = 1761; constants[10] = 3852; constants[11] = 3875;
        constants[12] = 1710; constants[13] = 3821; constants[14] = 18; constants[15] = 17;
        constants[16] = 1708; constants[17] = 3871; constants[18] = 55; constants[19] = 2;
    }

    private static void initStrings() {
        // Sized 2 from entry 19, so initConstants must already have run.
        strings = new String[constants[19]];
        strings[constants[0]] = decodeString("", "");
        strings[constants[1]] = decodeString("", "");
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeString(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] inputChars = input.toCharArray();
        int inputLength = inputChars.length;
        // keyIndex moves with i and wraps by modulo, so with a three-character key the fourth
        // character reuses key index 0.
        for (int i = constants[0]; isLessThan(i, inputLength); i++, keyIndex++) {
            result.append((char) (inputChars[i] ^ keyChars[keyIndex % keyChars.length]));
        }
        return String.valueOf(result);
    }
}
