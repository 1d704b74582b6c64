/*
 * Interacts with the first item 26390 using the action text in s[0], but only when the inventory
 * has a free slot, holds no 26392 and holds at least one 26390. The static initializer fills s
 * once at class load, and run returns true only when it made that interaction.
 */
package mining.essence;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Activating Blood Essence")
public class BloodEssenceActivationTask extends Task {

	@Override
	public boolean run() {
		if (Inventory.isFull()) {
			return false;
		}
		if (Inventory.contains(26392)) {
			return false;
		}
		if (!Inventory.contains(26390)) {
			return false;
		}
		Inventory.getFirst(26390).interact(s[0]);
		return true;
	}

	private static String[] s;

	static {
		initStrings();
	}

	private static void initStrings() {
		s = new String[1];
		s[0] = decryptDes("", "");
	}

	private static String decryptDes(String cypherText, String key) {
		try {
			// The digest is cut to its first 8 bytes because DES takes an 8-byte key, and any
			// exception makes this return null.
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
