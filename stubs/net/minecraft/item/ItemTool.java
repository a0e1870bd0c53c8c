// Stand-in for Minecraft's ItemTool (not the game).
package net.minecraft.item;

public class ItemTool extends Item {
}
