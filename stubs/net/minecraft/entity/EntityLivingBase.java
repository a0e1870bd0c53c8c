// Stand-in for Minecraft's EntityLivingBase (not the game); not abstract, so it serves as a plain mob.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class EntityLivingBase extends Entity {
    private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<IAttribute, IAttributeInstance>();
    private final Map<Integer, PotionEffect> effects = new HashMap<Integer, PotionEffect>();
    private float health, lastDamage;

    public EntityLivingBase(World world) {
        super(world);
        attributes.put(SharedMonsterAttributes.field_111267_a, new IAttributeInstance(20));
        attributes.put(SharedMonsterAttributes.field_111263_d, new IAttributeInstance(0.1));
        attributes.put(SharedMonsterAttributes.field_111266_c, new IAttributeInstance(0));
        attributes.put(SharedMonsterAttributes.field_111264_e, new IAttributeInstance(1));
        health = func_110138_aP();
    }

    public IAttributeInstance func_110148_a(IAttribute attribute) {
        return attributes.get(attribute);
    }

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
    }

    public void func_70691_i(float amount) {
        health = Math.min(health + amount, func_110138_aP());
    }

    public void func_70690_d(PotionEffect effect) {
        effects.put(effect.func_76456_a(), effect);
    }

    public PotionEffect func_70660_b(Potion potion) {
        return effects.get(potion.func_76396_c());
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        // Within 10 ticks of a hit only a larger hit lands, by its excess.
        boolean hurtLately = field_70172_ad > 10;
        if (hurtLately && amount <= lastDamage) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, hurtLately ? amount - lastDamage : amount);
        if (!hurtLately) field_70172_ad = 20;
        lastDamage = amount;
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        // The armour, potion and absorption reductions the game applies after the hurt event are
        // skipped here, so the event's amount comes off whole.
        health = Math.max(0, health - hurt.ammount);
        // The game marks a living entity dead only after its death animation, not at once as here.
        field_70128_L = health <= 0;
        return true;
    }
}
