/*
 * Performs one step of a task that, while the runecrafter is active, either clicks the nearest
 * reachable object with one fixed id or walks toward a fixed tile. run acts only when
 * shouldRestock holds, which combines an inventory-and-pouch check with a location-and-inventory
 * check. findAltar, useObject and walkToAltar then carry out the step. Every id, coordinate and
 * the action text come from static arrays filled once in the static initializer, which must run
 * initInts before anything reads constants.
 */
package mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Crafting Blood Runes")
public class BloodRuneTask extends Task {

    private final PouchFiller context;
    private final SquireZeahRunecrafter runecrafter;

    /**
     * Spans 18 by 17 tiles from (1710, 3821) on plane 0, so x runs 1710 to 1727 and y runs 3821 to
     * 3837; walkTarget (1719, 3828) lies inside it.
     */
    private static final WorldArea runeAltarArea;
    private static final WorldPoint walkTarget;

    /**
     * Index 0 holds 0 and index 1 holds 1, so constants[0] != 0 reads as false and constants[1] !=
     * 0 reads as true throughout the class.
     */
    private static int[] constants;
    private static String[] strings;

    @Override
    public boolean run() {
        // Returns false without touching the game unless the runecrafter is active and
        // shouldRestock is true.
        if (isZero(runecrafter.isActive() ? 1 : 0) || isZero(shouldRestock() ? 1 : 0)) {
            return constants[0] != 0;
        }
        TileObject altar = findAltar();
        if (isNotNull(altar)) {
            useObject(altar);
        } else {
            // Reached when no object with the id is both present and interactable; run still
            // returns true afterwards.
            walkToAltar();
        }
        return constants[1] != 0;
    }

    private void walkToAltar() {
        Movement.walkTo(walkTarget);
    }

    private void useObject(TileObject altar) {
        // Uses the single decrypted string as the action text; if decryption failed, strings[0] is
        // null here.
        altar.interact(strings[constants[0]]);
    }

    private TileObject findAltar() {
        TileObject nearest = TileObjects.getNearest(constants[5]);
        // A nearby but unreachable object counts as absent, which sends run into walkToAltar
        // instead.
        return (isNotNull(nearest) && Reachable.isInteractable(nearest)) ? nearest : null;
    }

    private boolean shouldRestock() {
        // Either condition alone is enough, and isInRuneZoneReady is checked first, so
        // shouldDeposit is skipped when it passes.
        return isNonZero(isInRuneZoneReady() ? 1 : 0) || isNonZero(shouldDeposit() ? 1 : 0);
    }

    private boolean shouldDeposit() {
        // Not near altar
        if (isZero(runeAltarArea.contains(Players.getLocal()) ? 1 : 0)) {
            return constants[0] != 0;
        }

        // Holding item constants[3] makes this false even when item constants[4] is also present.
        if (isNonZero(Inventory.contains(constants[3]) ? 1 : 0)) {
            return constants[0] != 0;
        }

        return isNonZero(Inventory.contains(constants[4]) ? 1 : 0);
    }

    private boolean isInRuneZoneReady() {
        // All three must hold: item constants[2] absent, the pouch filler's remaining capacity
        // equal to its essence count, and a full inventory; for example capacity 0 and count 0
        // with a full inventory passes, while capacity 12 and count 0 does not.
        if (isZero(Inventory.contains(constants[2]) ? 1 : 0) && intsEqual(context.getRemainingCapacity(), context.getEssenceCount()) && isNonZero(Inventory.isFull() ? 1 : 0)) {
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    @Inject
    public BloodRuneTask(PouchFiller context, SquireZeahRunecrafter runecrafter) {
        this.context = context;
        this.runecrafter = runecrafter;
    }

    private static void initInts() {
        constants = new int[13];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 13445;
        constants[3] = 13446;
        constants[4] = 7938;
        constants[5] = 27978;
        // Altar area bounds
        constants[6] = 1710;
        constants[7] = 3821;
        constants[8] = 18;
        constants[9] = 17;
        // Walk target coordinates
        constants[10] = 1719;
        constants[11] = 3828;
        // Cipher mode
        constants[12] = 2;
    }

    private static void initStrings() {
        // Sized from constants[1], giving exactly one slot, so initInts must already have run.
        strings = new String[constants[1]];
        strings[constants[0]] = decrypt("KNdWgWPj0pI=", "vFzjj");
    }

    // Decodes Base64 text with Blowfish, keyed by the MD5 of the key text
    private static String decrypt(final String cypherText, final String key) {
        try {
            // The MD5 digest supplies a 16-byte key, used whole as the Blowfish key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // constants[12] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(constants[12], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(cypherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // On any failure the stack trace is printed and null is returned, so the action string
            // becomes null.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean intsEqual(int i, int i1) {
        return i == i1;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    static {
        // The decryption and both location fields read constants, so initInts has to come first.
        initInts();
        initStrings();
        runeAltarArea = new WorldArea(constants[6], constants[7], constants[8], constants[9], constants[0]);
        walkTarget = new WorldPoint(constants[10], constants[11], constants[0]);
    }
}
