// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.client.Scene;

public class Inventory {

    private static final int SIZE = 28;

    public static boolean isFull() {
        return Scene.inventory.size() >= SIZE;
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static boolean contains(Predicate<Item> filter) {
        return Scene.inventory.stream().anyMatch(filter);
    }

    public static Item getFirst(int... ids) {
        List<Item> items = getAll(ids);
        return items.isEmpty() ? null : items.get(0);
    }

    public static List<Item> getAll(int... ids) {
        return Scene.inventory.stream()
                .filter(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()))
                .collect(Collectors.toList());
    }
}
