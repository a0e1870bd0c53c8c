// Stand-in for Minecraft's MinecraftServer (not the game); its main does the host's part of loading the mod.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Unlike Minecraft's server, a tick here only posts start and end tick events. start builds the
 * named mod class, sets its Mod.Instance fields, calls its event handlers for pre-init, init, then
 * server starting, and logs in each named player at level 4. main runs stdin lines of the form
 * "name: command" as that player, other lines as the server, and ticks after each line.
 */
public class MinecraftServer implements ICommandSender {
    public final World[] field_71305_c = {new World(false)};
    private final ServerConfigurationManager configurationManager = new ServerConfigurationManager();
    private final CommandHandler commandManager = new CommandHandler();

    public MinecraftServer() {
        FMLCommonHandler.instance().handleServerAboutToStart(this);
    }

    public ServerConfigurationManager func_71203_ab() {
        return configurationManager;
    }

    public CommandHandler func_71187_D() {
        return commandManager;
    }

    public void func_71217_p() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public String func_70005_c_() {
        return "Server";
    }

    public void func_145747_a(IChatComponent component) {
        System.out.println("[Server] " + component.func_150260_c().replaceAll("\u00a7.", ""));
    }

    public boolean func_70003_b(int permLevel, String commandName) {
        return true;
    }

    public static MinecraftServer start(String modClass, String... players) throws Exception {
        MinecraftServer server = new MinecraftServer();
        Class<?> type = Class.forName(modClass);
        Object mod = type.newInstance();
        for (Field field : type.getFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) field.set(null, mod);
        }
        for (Object event : new Object[] {new FMLPreInitializationEvent(), new FMLInitializationEvent(),
                new FMLServerStartingEvent(server)}) {
            for (Method method : type.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(mod, event);
                }
            }
        }
        for (String name : players) {
            server.configurationManager.func_72377_c(new EntityPlayerMP(server.field_71305_c[0], name, 4));
        }
        return server;
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(args[0], Arrays.copyOfRange(args, 1, args.length));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; server.func_71217_p()) {
            int colon = line.indexOf(": ");
            ICommandSender sender = colon < 0 ? server : server.configurationManager.func_152612_a(line.substring(0, colon));
            if (sender == null) System.out.println("No such player: " + line.substring(0, colon));
            else server.commandManager.func_71556_a(sender, colon < 0 ? line : line.substring(colon + 2));
        }
    }
}
