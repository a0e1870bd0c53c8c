// Stand-in for Minecraft's NBTTagList (not the game).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/**
 * A bad index throws here, where Minecraft returns an empty compound.
 */
public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<NBTBase>();

    public void func_74742_a(NBTBase tag) {
        tags.add(tag);
    }

    public NBTTagCompound func_150305_b(int index) {
        return (NBTTagCompound) tags.get(index);
    }

    public int func_74745_c() {
        return tags.size();
    }
}
