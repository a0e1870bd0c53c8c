/*
 * Declares the Forge mod entry point, holding the id, name and version constants. During
 * initialization it registers QualityEventHandler on the Forge event bus, and when a server starts
 * it registers the /eq command.
 */
package net.eq;

import net.eq.command.CommandEQ;
import net.eq.event.QualityEventHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@Mod(modid = EQ.MODID, name = EQ.NAME, version = EQ.VERSION)
public class EQ {

    public static final String MODID = "eq";
    public static final String NAME = "EquipmentQuality";
    public static final String VERSION = "2.0.1+1.8.9";

    @Mod.Instance(MODID)
    public static EQ instance;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent e) {
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent e) {
        MinecraftForge.EVENT_BUS.register(new QualityEventHandler());
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent e) {
        // Runs on each server start, so the command is registered on every server this mod loads
        // into.
        e.registerServerCommand(new CommandEQ());
    }
}
