// Stand-in for Minecraft's ItemStack (not the game).
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

/**
 * The display name is always the registry name, ignoring Minecraft's custom name in the tag.
 */
public class ItemStack {
    private final Item item;
    public int field_77994_a;
    private NBTTagCompound tag;

    public ItemStack(Item item, int size) {
        this.item = item;
        field_77994_a = size;
    }

    public Item func_77973_b() {
        return item;
    }

    public String func_82833_r() {
        return item.name;
    }

    public NBTTagCompound func_77978_p() {
        return tag;
    }

    public void func_77982_d(NBTTagCompound tag) {
        this.tag = tag;
    }

    public boolean func_77942_o() {
        return tag != null;
    }
}
