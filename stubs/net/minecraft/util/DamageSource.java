// Stand-in for Minecraft's DamageSource (not the game).
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Player and thorns sources are plain DamageSources holding their entity, and thorns lacks
 * Minecraft's thorns and magic flags.
 */
public class DamageSource {
    public static final DamageSource field_76372_a = new DamageSource("inFire").func_76361_j();
    public final String field_76373_n;
    private Entity entity;
    private boolean fireDamage;

    public DamageSource(String type) {
        field_76373_n = type;
    }

    protected DamageSource func_76361_j() {
        fireDamage = true;
        return this;
    }

    public boolean func_76347_k() {
        return fireDamage;
    }

    public Entity func_76346_g() {
        return entity;
    }

    public static DamageSource func_76365_a(EntityPlayer player) {
        return caused("player", player);
    }

    public static DamageSource func_92087_a(Entity entity) {
        return caused("thorns", entity);
    }

    private static DamageSource caused(String type, Entity entity) {
        DamageSource source = new DamageSource(type);
        source.entity = entity;
        return source;
    }
}
