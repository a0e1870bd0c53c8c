// Stand-in for Minecraft's EntityPlayerMP (not the game).
package net.minecraft.entity.player;

import net.minecraft.world.World;

/**
 * Permission is a fixed level here, not Minecraft's op list.
 */
public class EntityPlayerMP extends EntityPlayer {
    private final int permissionLevel;

    public EntityPlayerMP(World world, String name, int permissionLevel) {
        super(world, name);
        this.permissionLevel = permissionLevel;
    }

    public boolean func_70003_b(int permLevel, String commandName) {
        return permissionLevel >= permLevel;
    }
}
