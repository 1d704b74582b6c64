/*
 * Keeps an essence count read from a game dialog and derives a capacity from which items the
 * inventory holds. Each call to process does one step. With no item 7938 it sets the count to 0
 * and activates the runecrafter. When the dialog sprite text widget exists it parses the count
 * from that text. Otherwise it interacts with the first 7938 using s[0]. As a singleton it holds
 * the one count that EssenceBlockBreakTask reads.
 */
package mining.essence;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class PouchFiller {

	private final SquireZeahRunecrafter runecrafter;
	private int essenceCount;

	@Inject
	public PouchFiller(SquireZeahRunecrafter runecrafter) {
		this.runecrafter = runecrafter;
	}

	public void process() {
		// This check comes before the dialog check, so a missing 7938 resets the count even while
		// a dialog is showing.
		if (!Inventory.contains(7938)) {
			emptyPouches();
			return;
		}

		if (isDialogOpen()) {
			parseDialogCount(Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT).getText());
			return;
		}

		interactWithEssence();
	}

	private boolean isDialogOpen() {
		return Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT) != null;
	}

	private void emptyPouches() {
		runecrafter.setActive(true);
		setEssenceCount(0);
	}

	public int getEssenceCount() {
		return essenceCount;
	}

	/**
	 * Starts from 108 and subtracts 4 for each of the four checked item kinds that is present, so
	 * the result runs from 92 to 108. For example, holding 565 and 26390 gives 108 - 8 = 100.
	 */
	public int getRemainingCapacity() {
		int count = countEssenceItems();
		return fullCapacity - count;
	}

	// extract the quantity of the essence from the dialog
	public void parseDialogCount(String dialogText) {
		// Null text and a parse failure both store -5 and leave the runecrafter's active flag
		// unchanged, and only a successful parse activates it.
		if (dialogText == null) {
			setEssenceCount(failedCount);
			return;
		}
		try {
			int count = parseDialogNumber(dialogText);
			setEssenceCount(count);
			runecrafter.setActive(true);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			setEssenceCount(failedCount); // Dialog parsing failed
		}
	}

	public void setEssenceCount(int essenceCount) {
		this.essenceCount = essenceCount;
	}


	private int countEssenceItems() {
		int count = 0;
		if (Inventory.contains(565)) count += countPerItem;
		// This kind is matched by a name containing s[3] rather than by id, so it adds 4 once no
		// matter how many such items are held.
		if (Inventory.contains(item -> item.getName().contains(s[3]))) count += countPerItem;
		if (Inventory.contains(26390)) count += countPerItem;
		if (Inventory.contains(26392)) count += countPerItem;
		return count;
	}

	private int parseDialogNumber(String dialogText) {
		// Keeps the text before the first s[1] match, splits that on s[2] and parses the second
		// piece, and both split calls treat their argument as a regex. A missing second piece
		// throws ArrayIndexOutOfBoundsException and non-digit text throws NumberFormatException,
		// and parseDialogCount catches both.
		String number = dialogText.split(s[1])[0].split(s[2])[1]; // Extract the number
		return Integer.parseInt(number);
	}

	private void interactWithEssence() {
		Inventory.getFirst(7938).interact(s[0]);
	}

	private static String[] s;
	private static final int fullCapacity = 108;
	// stored count when the dialog text can't be read or parsed
	private static final int failedCount = -5;
	private static final int countPerItem = 4;

	static {
		initStrings();
	}

	/**
	 * This runs once at class load, so s is filled before any instance method reads it, and an
	 * entry is null wherever decrypt or decryptDes caught an exception.
	 */
	private static void initStrings() {
		s = new String[4];
		s[0] = decrypt("", "");
		s[1] = decryptXor("", "");
		s[2] = decryptDes("", "");
		s[3] = decryptXor("", "");
	}

	private static String decrypt(String cypherText, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cypherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String decryptXor(String s, String key) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] chars = key.toCharArray();
		int x = 0;
		for (char aChar : s.toCharArray()) {
			// The key repeats over the decoded text, so character i is XORed with key character i
			// mod the key length.
			stringBuilder.append((char) (aChar ^ chars[x % chars.length]));
			x++;
		}
		return String.valueOf(stringBuilder);
	}

	private static String decryptDes(String cypherText, String key) {
		try {
			// The digest is cut to its first 8 bytes because DES takes an 8-byte key.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cypherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

}
