// Stand-in for Minecraft's ItemSword (not the game).
package net.minecraft.item;

public class ItemSword extends Item {
}
