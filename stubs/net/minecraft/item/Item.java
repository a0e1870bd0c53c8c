// Stand-in for Minecraft's Item and its registry (not the game): a few swords, tools, armour and a stick.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<String, Item> REGISTRY = new HashMap<String, Item>();
    String name;

    static {
        register("diamond_sword", new ItemSword());
        register("golden_sword", new ItemSword());
        register("iron_pickaxe", new ItemTool());
        register("diamond_axe", new ItemTool());
        register("diamond_chestplate", new ItemArmor());
        register("iron_helmet", new ItemArmor());
        register("stick", new Item());
    }

    private static void register(String name, Item item) {
        item.name = name;
        REGISTRY.put("minecraft:" + name, item);
    }

    public static Item func_111206_d(String id) {
        return REGISTRY.get(id);
    }
}
