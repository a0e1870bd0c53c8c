// Stand-in for Minecraft's NBTBase (not the game).
package net.minecraft.nbt;

public abstract class NBTBase {
}
