// Stand-in for Minecraft's ItemArmor (not the game).
package net.minecraft.item;

public class ItemArmor extends Item {
}
