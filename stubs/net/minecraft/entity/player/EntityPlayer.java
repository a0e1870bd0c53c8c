// Stand-in for Minecraft's EntityPlayer (not the game).
package net.minecraft.entity.player;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

/**
 * Chat goes to standard output, drops appear motionless at the feet, and attacks deal only the
 * attack-damage attribute, with none of Minecraft's enchantment, critical or knockback steps.
 */
public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    private final String name;

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
    }

    public String func_70005_c_() {
        return name;
    }

    public void func_145747_a(IChatComponent component) {
        System.out.println("[" + name + "] " + component.func_150260_c().replaceAll("\u00a7.", ""));
    }

    public ItemStack func_71045_bC() {
        return field_71071_by.func_70448_g();
    }

    public void func_71019_a(ItemStack stack, boolean unused) {
        field_70170_p.func_72838_d(new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, stack));
    }

    public void func_71059_n(Entity target) {
        if (!MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target)) && target instanceof EntityLivingBase) {
            float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
            ((EntityLivingBase) target).func_70097_a(DamageSource.func_76365_a(this), damage);
        }
    }
}
