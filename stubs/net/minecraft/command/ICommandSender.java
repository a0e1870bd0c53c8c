// Stand-in for Minecraft's ICommandSender (not the game).
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {
    String func_70005_c_();

    void func_145747_a(IChatComponent component);

    boolean func_70003_b(int permLevel, String commandName);
}
