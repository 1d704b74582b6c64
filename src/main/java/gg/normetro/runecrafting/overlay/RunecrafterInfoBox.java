/*
 * Draws a bottom-left stats panel for the runecrafter plugin with a title, the uptime, the current
 * task name from the plugin's TaskManager, the gained item count with its hourly rate, and the
 * coin value with its hourly rate. Row labels and format strings are built once in the static
 * initializer. Each one is decoded either by a repeating-key XOR over Base64 text or by Base64
 * cipher decryption. render reads the plugin's counters on every frame, and scaleToHourly turns
 * them into rates measured from the plugin's start time.
 */
package gg.normetro.runecrafting.overlay;

import mining.essence.PouchFiller;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

@Singleton
public class RunecrafterInfoBox extends OverlayPanel {

    private final SquireZeahRunecrafter plugin;
    private final TaskManager taskManager;
    private final PouchFiller tracker;

    /**
     * Indices 0 to 10 evaluate to 10, 0, 193, 20, 1, 2, 3, 4, 5, 6 and 7.
     */
    private static int[] constants;
    private static String[] labels;

    static {
        // The order matters because initLabels sizes its array from constants[10] and xorDecode
        // starts its indexes at constants[1].
        initConstants();
        initLabels();
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    @Inject
    public RunecrafterInfoBox(SquireZeahRunecrafter plugin, PouchFiller tracker) {
        super();
        this.plugin = plugin;
        this.taskManager = plugin.getManager();
        this.tracker = tracker;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    private static void initLabels() {
        // constants[10] is 7, so the seven assignments below fill slots 0 to 6. Slots 0, 1, 4 and
        // 6 come from xorDecode and slots 2, 3 and 5 from decryptString, which leaves null in a
        // slot if decryption fails.
        labels = new String[constants[10]];
        labels[constants[1]] = xorDecode(
                "",
                "");
        labels[constants[4]] = xorDecode(
                "",
                "");
        labels[constants[5]] = decryptString(
                "",
                "");

        labels[constants[6]] = decryptString(
                "",
                "");
        labels[constants[7]] = xorDecode(
                "",
                "");
        labels[constants[8]] = decryptString(
                "",
                "");
        labels[constants[9]] = xorDecode(
                "",
                "");
    }

    // Extrapolates the given amount to a per-hour rate since the plugin started
    public long scaleToHourly(int itemCount) {
        // The result is the amount times one hour in milliseconds divided by the elapsed
        // milliseconds. For example, 50 items after 30 minutes gives 50 * 3600000 / 1800000 = 100.
        Duration runTime = Duration.between(plugin.getStarted(), Instant.now());
        if (isZero(runTime.isZero() ? 1 : 0)) {
            // The double is truncated to int before it widens to long, so fractional rates are
            // dropped.
            return (int) ((double) itemCount * Duration.ofHours(1).toMillis() / runTime.toMillis());
        } else {
            // A zero run time returns 0 rather than dividing by it.
            return 0L;
        }
    }

    private static void initConstants() {
        constants = new int[11];
        constants[0] = (2 ^ 0x3A) - 46;
        constants[1] = (0 ^ 0x17) & ~(0x31 ^ 0x26);
        constants[2] = 111 + 34 - 126 + 174;
        constants[3] = (0x61 ^ 0x60) + 19;
        constants[4] = " ".length();
        constants[5] = "  ".length();
        constants[6] = "   ".length();
        // 0x66 ^ 0x61 is 7 and 0x81 ^ 0x8C is 13, so 43 * 7 = 301, 301 % 13 = 2, and 2 + 2 gives
        // 4.
        constants[7] = (43 * (0x66 ^ 0x61)) % (0x81 ^ 0x8C) + 2;
        constants[8] = (0x64 & ((0x7 << 0x0) ^ 0x7c)) - 0x5B;
        constants[9] = (0x44 - 8) / 10;
        constants[10] = 0xa * 8 / (0x46 + 0x2d - 0x60) + 3;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    // Decrypts Base64 cipher text with a key taken from the digest of the key string
    private static String decryptString(String cypherText, String key) {
        try {
            MessageDigest mDigest = MessageDigest
                    .getInstance("");
            // The digest of the UTF-8 key string becomes the raw key bytes, so the key length
            // equals the digest's output length.
            byte[] digest = mDigest.digest(key
                    .getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec =
                    new SecretKeySpec(digest,
                            "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE,
                    secretKeySpec);
            byte[] decoded = cypherText
                    .getBytes(StandardCharsets.UTF_8);
            // The cipher text is Base64-decoded before doFinal, and any failure along the way
            // prints the stack trace and falls through to return null.
            decoded = Base64.getDecoder().decode(decoded);
            String decrypted = new String(cipher.doFinal(decoded),
                    StandardCharsets.UTF_8);
            return decrypted;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null skips drawing for this frame while paint is disabled.
        if (isNonZero(plugin.isPaintDisabled() ? 1 : 0)) {
            return null;
        }

        // A 10-pixel border goes on every side, and the preferred size below is 193 + 20 = 213
        // wide with a height of 0.
        panelComponent
                .setBorder(new Rectangle(constants[0], constants[0], constants[0], constants[0]));
        String titleLabel = labels[constants[1]];
        panelComponent.getChildren()
                .add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(titleLabel)
                        .build());
        int width = constants[2];
        panelComponent.setPreferredSize(new Dimension(width + constants[3], constants[1]));
        Duration uptime = Duration.between(plugin.getStarted(),
                Instant.now());
        panelComponent.getChildren().add(
                LineComponent.builder().left(labels[constants[4]])
                        .right(Time.format(uptime)).build());
        panelComponent.getChildren()
                .add(LineComponent.builder().left(labels[constants[5]])
                        .right(taskManager.getCurrentTask())
                        .build());
        // The count and its hourly rate are joined with string literals between them instead of a
        // format pattern.
        panelComponent.getChildren()
                .add(LineComponent.builder().left(labels[constants[6]])
                        .right(plugin.getItemCount() + ""
                                + scaleToHourly(plugin.getItemCount())
                                + "")
                        .build());
        // labels[5] and labels[6] serve as String.format patterns, the first for the int total
        // value and the second for the long hourly value.
        panelComponent.getChildren().add(
                LineComponent.builder().left(labels[constants[7]])
                        .right(String.format(labels[constants[8]], plugin.getTotalValue())
                                + ""
                                + String.format(labels[constants[9]],
                                scaleToHourly(plugin.getTotalValue()))
                                + "")
                        .build());

        return super.render(graphics);
    }

    // Decodes Base64 text and XORs it with the repeating key
    private static String xorDecode(String input, String key) {
        // The Base64 bytes are read as UTF-8 before XOR, so the XOR works on chars rather than raw
        // bytes.
        input = new String(
                Base64.getDecoder().decode(input.getBytes(
                        StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key and input indexes start at 0 and advance together, so the key repeats; with a
        // 3-char key, the input char at index 4 is XORed with key char 1.
        int keyIndex = constants[1];
        char[] inputChars = input.toCharArray();
        int length = inputChars.length;
        int n = constants[1];
        while (isLessThan(n, length)) {
            char character = inputChars[n];
            result.append((char) (character
                    ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++n;
        }
        return String.valueOf(result);
    }
}
