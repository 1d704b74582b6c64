// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.api;

import lombok.Getter;

import net.runelite.client.Scene;

@Getter
public class Item {

    private final int id;
    private final String name;

    public Item(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public void interact(String action) {
        Scene.received.add("interact item " + id);
    }

    public void useOn(Item target) {
        Scene.received.add("use item " + id + " on item " + target.getId());
    }
}
