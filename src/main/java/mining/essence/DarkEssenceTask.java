/*
 * Performs one step of a task that, while the runecrafter is active and the inventory is full and
 * holds item constants[2], clicks the nearest object with id constants[4] within five tiles of the
 * player. When no such object is found, it walks toward a fixed tile instead. run checks
 * readiness, then interactNearestAltar chooses between interacting and walking. Ids, distance,
 * coordinates and the single action string live in static arrays set up once by the static
 * initializer.
 */
package mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Creating Dark Essence")
public class DarkEssenceTask extends Task {

    private final SquireZeahRunecrafter runecrafter;

    private static final int maxDistance;
    private static final WorldPoint walkTarget;

    private static int[] constants;
    private static String[] strings;

    @Override
    public boolean run() {
        // Returns false without acting unless the runecrafter is active and isInventoryCraftReady
        // holds.
        if (isZero(runecrafter.isActive() ? 1 : 0) || isZero(isInventoryCraftReady() ? 1 : 0)) {
            return constants[0] != 0;
        }

        // Returns true after either interacting or attempting a walk, even when the walk itself is
        // skipped.
        interactNearestAltar();
        return constants[1] != 0;
    }

    @Inject
    public DarkEssenceTask(SquireZeahRunecrafter runecrafter) {
        this.runecrafter = runecrafter;
    }

    private void interactNearestAltar() {
        TileObject altar = findNearestAltar();
        if (isNotNull(altar)) {
            altar.interact(strings[constants[0]]);
        } else {
            walkToAltar();
        }
    }

    private TileObject findNearestAltar() {
        return TileObjects.getNearest(obj -> {
            // Distance is taken from the player's current location each time the predicate runs;
            // an object exactly 5 tiles away still qualifies, one at 6 does not.
            if (isLessOrEqual(obj.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), maxDistance) && intsEqual(obj.getId(), constants[4])) {
                return constants[1] != 0;
            }
            return constants[0] != 0;
        });
    }

    private void walkToAltar() {
        // Movement.shouldWalk gates the walk, so a call may issue no movement at all.
        if (isNonZero(Movement.shouldWalk() ? 1 : 0)) {
            Movement.walkTo(walkTarget);
        }
    }

    private boolean isInventoryCraftReady() {
        // Each branch yields 1 via constants[1] & 1 or 0 via constants[0] & 1, and the outer test
        // turns that back into true or false. The result is simply a full inventory that also
        // holds item constants[2].
        return isNonZero((isNonZero(Inventory.isFull() ? 1 : 0) && isNonZero(Inventory.contains(constants[2]) ? 1 : 0)) ? (constants[1] & 1) : (constants[0] & 1)) ? constants[1] != 0 : constants[0] != 0;
    }



    private static void initInts() {
        // Index 0 holds 0 and index 1 holds 1, used as false and true; index 3 is the search
        // radius in tiles.
        constants = new int[9];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 13445;
        constants[3] = 5;
        constants[4] = 27979;
        // Walk target coordinates
        constants[5] = 1718;
        constants[6] = 3882;
        // Key length in bytes
        constants[7] = 8;
        // Cipher mode
        constants[8] = 2;
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decrypt("j0uj2sb+7B0tATuXltEb1Q==", "yCSqF");
    }

    // Decodes Base64 text with DES, keyed by the first bytes of the MD5 of the key text
    private static String decrypt(final String cypherText, final String key) {
        try {
            // MD5 yields 16 bytes; Arrays.copyOf keeps the first 8 (constants[7]), the length a
            // DES key takes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // constants[8] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(constants[8], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(cypherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On failure this returns null, which leaves strings[0] null for interact.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean intsEqual(int i, int i1) {
        return i == i1;
    }

    private static boolean isLessOrEqual(int i, int i1) {
        return i <= i1;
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
        // The decryption, maxDistance and walkTarget all read constants, so initInts has to come
        // first.
        initInts();
        initStrings();
        maxDistance = constants[3];
        walkTarget = new WorldPoint(constants[5], constants[6], constants[0]);
    }
}
