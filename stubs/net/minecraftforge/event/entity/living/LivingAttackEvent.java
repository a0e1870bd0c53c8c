// Stand-in for Forge's LivingAttackEvent (not Forge itself).
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Extends Event directly, not Forge's LivingEvent.
 */
public class LivingAttackEvent extends Event {
    public final EntityLivingBase entity;
    public final DamageSource source;
    public final float ammount;

    public LivingAttackEvent(EntityLivingBase entity, DamageSource source, float ammount) {
        this.entity = entity;
        this.source = source;
        this.ammount = ammount;
    }
}
