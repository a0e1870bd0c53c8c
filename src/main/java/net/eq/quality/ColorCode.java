package net.eq.quality;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

/**
 * Chat with '&' colour codes.
 */
public class ColorCode {

    /** Turns each '&' + code character into the game's '§' code and sends the text. */
    public static void send(ICommandSender sender, String text) {
        sender.func_145747_a(new ChatComponentText(text.replaceAll("&([0-9a-fk-or])", "\u00a7$1")));
    }
}
