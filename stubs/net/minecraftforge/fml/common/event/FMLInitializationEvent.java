// Stand-in for Forge's FMLInitializationEvent (not Forge itself).
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
