// Stand-in for Minecraft's InventoryPlayer (not the game).
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

/**
 * Adding takes the first empty slot and never merges stacks as Minecraft does.
 */
public class InventoryPlayer {
    public ItemStack[] field_70462_a = new ItemStack[36];
    public ItemStack[] field_70460_b = new ItemStack[4];
    public int field_70461_c;

    public ItemStack func_70448_g() {
        return field_70462_a[field_70461_c];
    }

    public boolean func_70441_a(ItemStack stack) {
        for (int i = 0; i < field_70462_a.length; i++) {
            if (field_70462_a[i] == null) {
                field_70462_a[i] = stack;
                return true;
            }
        }
        return false;
    }
}
