/*
 * Assigns random quality data to item stacks and applies that data's entries in combat and as
 * lasting player buffs. Stacks are rolled when they enter the world as dropped items, when a
 * player logs in, on every server tick for each online player's inventory and armor, and on the
 * held weapon at attack time. The attack, attack-received and hurt handlers match entry ids in
 * both Chinese and English forms. They add bonus damage and status effects, cancel or reflect
 * hits, and scale incoming damage. Every 40 ticks, armor entries are summed into attribute
 * modifiers and potion effects; the tick counter is the only instance state kept between calls.
 */
package net.eq.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.eq.quality.ColorCode;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The handler methods are instance methods, so the tick counter belongs to whichever instance is
 * registered; each registered instance would count separately.
 */
public class QualityEventHandler {

    /**
     * Shared by every combat roll, while quality generation is given a fresh Random on each call.
     */
    private static final Random RANDOM = new Random();
    /**
     * Counts END-phase server ticks, and only its remainder mod 40 is read. Java's % still yields
     * 0 at multiples of 40 after the int wraps negative.
     */
    private int tickCounter = 0;

    // ===== 地面物品生成时 Roll 品质 =====
    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        // Returns before any rolling when the world's field_72995_K flag is set; each handler
        // below uses the same guard.
        if (event.world.field_72995_K) return;
        
        // 检查是否是 EntityItem
        if (event.entity instanceof EntityItem) {
            EntityItem entityItem = (EntityItem) event.entity;
            ItemStack stack = entityItem.func_92059_d();
            
            // Stacks that already carry quality are skipped, so an item dropped again keeps its
            // earlier roll.
            if (EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                QualityData.generateRandomQuality(stack, new Random());
            }
        }
    }

    // ===== 玩家登录时 Roll 所有物品 =====
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player.field_70170_p.field_72995_K) return;

        // 对背包物品进行 Roll
        rollAllInventory(event.player);
    }

    // ===== 服务器 tick: 持续维护护甲buff =====
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Server ticks fire in both phases, so filtering to END makes the counter advance and the
        // work run once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        // The counter has already advanced when this returns, so the 40-tick cadence counts ticks
        // with no server too.
        if (server == null) return;

        // 每tick对所有在线玩家 roll 物品
        for (EntityPlayerMP player : server.func_71203_ab().func_181057_v()) {
            if (player.field_70170_p.field_72995_K) continue;

            // Roll 背包中的无品质物品
            rollAllInventory(player);
        }

        // 每40tick (2秒) 刷新护甲buff (effect时长是120tick = 6秒)
        if (tickCounter % 40 == 0) {
            // A 120-tick effect applied at tick 40 would end at 160, but it is renewed at 80, so
            // it never lapses while the armor is worn.
            for (EntityPlayerMP player : server.func_71203_ab().func_181057_v()) {
                if (player.field_70170_p.field_72995_K) continue;
                applyPersistentArmorBuffs(player);
            }
        }
    }

    // ===== 攻击时应用武器品质词条 =====
    @SubscribeEvent
    public void onAttack(AttackEntityEvent event) {
        // The player's own hit is not changed here; the results are side effects on the target and
        // one extra damage call for any surplus over base damage.
        EntityPlayer player = event.entityPlayer;
        if (player == null || player.field_70170_p.field_72995_K) return;

        if (!(event.target instanceof EntityLivingBase)) return;
        EntityLivingBase target = (EntityLivingBase) event.target;

        ItemStack weapon = player.func_71045_bC();
        // All multipliers and the final extra hit are measured against this attribute value.
        double baseDamage = player.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        double bonusDamage = 0;
        boolean isCrit = false;

        // 从武器品质获取词条
        if (weapon != null && EntryRegistry.canHaveQuality(weapon)) {
            // A weapon that was never rolled gets entries on its first swing; the second check
            // covers a generation call that adds no quality.
            if (!QualityData.hasQuality(weapon)) {
                QualityData.generateRandomQuality(weapon, new Random());
            }

            if (QualityData.hasQuality(weapon)) {
                QualityLevel quality = QualityData.getQuality(weapon);
                // Flattening lets sub-entries count exactly like top-level entries in every check
                // below.
                List<QualityEntry> entries = flatten(QualityData.getEntries(weapon));

                // 品质伤害倍率
                if (quality != null && quality.getDamageMultiplier() > 1.0) {
                    // With a multiplier of 1.5 and base 6, this adds 0.5 × 6 = 3.
                    bonusDamage += (quality.getDamageMultiplier() - 1.0) * baseDamage;
                }

                // 武器伤害加成
                for (QualityEntry e : entries) {
                    String id = e.getId();
                    if (id.equals("武器伤害") || id.equals("weapon_damage")) {
                        bonusDamage += e.getNumericValue();
                    }
                }

                // 暴击判定
                for (QualityEntry e : entries) {
                    String id = e.getId();
                    if (id.equals("暴击率") || id.equals("crit_chance")) {
                        // Each crit entry rolls on its own, and any success sets isCrit. Entries
                        // of 20 and 30 give 1 − 0.8 × 0.7 = 44% overall.
                        if (RANDOM.nextDouble() < e.getNumericValue() / 100.0) {
                            isCrit = true;
                        }
                    }
                }

                // 伤害计算
                double totalDamage = baseDamage + bonusDamage;
                // Only the first crit-damage entry is used because of the break. For example, base
                // 6 plus bonus 3 gives 9; crit damage 50 makes it 13.5, and the ×2 makes it 27.
                if (isCrit) {
                    for (QualityEntry e : entries) {
                        String id = e.getId();
                        if (id.equals("暴击伤害") || id.equals("crit_damage")) {
                            totalDamage *= (1.0 + e.getNumericValue() / 100.0);
                            break;
                        }
                    }
                    // 默认暴击倍率 2x
                    totalDamage *= 2.0;
                }

                // 触发特效 (同类词条几率累加后判定)
                double totalIgnite = 0, totalWither = 0, totalPoison = 0, totalFreeze = 0, totalLightning = 0, totalBlind = 0, totalSlow = 0, totalExecute = 0;
                // Same-type chances are summed into one roll, so two 30% ignite entries make a
                // single 60% roll, and a sum of 100 or more always triggers.
                for (QualityEntry e : entries) {
                    String id = e.getId();
                    double v = e.getNumericValue();
                    if (id.equals("点燃几率")) totalIgnite += v;
                    else if (id.equals("凋零几率")) totalWither += v;
                    else if (id.equals("中毒几率")) totalPoison += v;
                    else if (id.equals("冰冻几率")) totalFreeze += v;
                    else if (id.equals("雷电几率")) totalLightning += v;
                    else if (id.equals("致盲几率")) totalBlind += v;
                    else if (id.equals("缓速几率")) totalSlow += v;
                    else if (id.equals("斩杀")) totalExecute += v;
                }
                if (RANDOM.nextDouble() * 100 < totalIgnite) target.func_70015_d(5);
                if (RANDOM.nextDouble() * 100 < totalWither) target.func_70690_d(new PotionEffect(Potion.field_82731_v.func_76396_c(), 100, 1));
                if (RANDOM.nextDouble() * 100 < totalPoison) target.func_70690_d(new PotionEffect(Potion.field_76436_u.func_76396_c(), 80, 0));
                if (RANDOM.nextDouble() * 100 < totalFreeze) target.func_70690_d(new PotionEffect(Potion.field_76421_d.func_76396_c(), 60, 4));
                if (RANDOM.nextDouble() * 100 < totalBlind) target.func_70690_d(new PotionEffect(Potion.field_76440_q.func_76396_c(), 60, 0));
                if (RANDOM.nextDouble() * 100 < totalSlow) target.func_70690_d(new PotionEffect(Potion.field_76421_d.func_76396_c(), 80, 1));
                if (RANDOM.nextDouble() * 100 < totalLightning) {
                    EntityLightningBolt lightning = new EntityLightningBolt(player.field_70170_p, target.field_70165_t, target.field_70163_u, target.field_70161_v);
                    player.field_70170_p.func_72942_c(lightning);
                }
                // Execute needs the target's health percentage below the total, then rolls at
                // twice the total. With a total of 10, a target at 1/20 health (5%) gets a 20%
                // roll, while one at 8/20 (40%) gets none.
                if (totalExecute > 0 && (target.func_110143_aJ() / target.func_110138_aP() * 100) < totalExecute) {
                    // The 9999 goes into totalDamage before the loop below, so life steal and
                    // sweep damage also read it.
                    if (RANDOM.nextDouble() * 100 < (totalExecute * 2.0)) totalDamage += 9999;
                }

                // 部分词条效果
                for (QualityEntry e : entries) {
                    String id = e.getId();
                    
                    if (id.equals("生命偷取")) {
                        // Heals from the full total, not just the surplus: 27 damage with a 10
                        // entry heals 2.7.
                        float heal = (float) (totalDamage * (e.getNumericValue() / 100.0));
                        if (heal > 0) player.func_70691_i(heal);
                    }
                    // AOE范围
                    else if (id.equals("横扫范围")) {
                        double radius = e.getNumericValue() / 100.0;
                        // A value of 50 gives radius 0.5, so the box grows 2.5 each way
                        // horizontally and 1 vertically; each other living entity inside takes 30%
                        // of totalDamage.
                        AxisAlignedBB aoe = target.func_174813_aQ().func_72314_b(2.0 + radius, 1.0, 2.0 + radius);
                        for (EntityLivingBase nearby : player.field_70170_p.func_72872_a(EntityLivingBase.class, aoe)) {
                            if (nearby != target && nearby != player && !nearby.field_70128_L) {
                                nearby.func_70097_a(DamageSource.func_76365_a(player), (float)(totalDamage * 0.3));
                            }
                        }
                    }
                    // 击退
                    else if (id.equals("击退")) {
                        // A value of 50 gives strength 1.0 along the horizontal line from player
                        // to target. The distance check avoids dividing by zero when both stand at
                        // the same x and z.
                        double kb = e.getNumericValue() / 100.0 * 2.0;
                        double dx = target.field_70165_t - player.field_70165_t;
                        double dz = target.field_70161_v - player.field_70161_v;
                        double dist = Math.sqrt(dx * dx + dz * dz);
                        if (dist > 0.001) {
                            target.func_70024_g(dx / dist * kb, 0.3, dz / dist * kb);
                            target.field_70160_al = true;
                        }
                    }
                    // 攻击速度
                    else if (id.equals("攻击速度")) {
                        // 用急迫给予攻速加成
                        player.func_70690_d(new PotionEffect(Potion.field_76422_e.func_76396_c(), (int)(e.getNumericValue() / 5.0 * 20), 0));
                    }
                }

                // 增伤作为额外伤害补偿
                if (totalDamage > baseDamage) {
                    // Only the amount above base is dealt as a separate hit; if totalDamage is not
                    // above base, no extra call happens.
                    target.func_70097_a(DamageSource.func_76365_a(player), (float)(totalDamage - baseDamage));
                    // Clears the extra hit's hurt window, so the plain hit lands in full.
                    target.field_70172_ad = 0;
                }
            }
        }
    }

    // ===== 玩家被攻击事件 (闪避 & 反伤) =====
    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        // Handles hits on players only; other living targets pass through untouched.
        if (!(event.entity instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer) event.entity;
        if (player.field_70170_p.field_72995_K) return;

        DamageSource source = event.source;
        
        // 闪避判定
        float totalDodge = 0;
        // This handler reads only top-level entries; sub-entries are not included, unlike in the
        // hurt handler.
        for (ItemStack armor : player.field_71071_by.field_70460_b) {
            if (armor == null || !QualityData.hasQuality(armor)) continue;
            for (QualityEntry e : QualityData.getEntries(armor)) {
                if (e.getId().equals("闪避") || e.getId().equals("dodge")) {
                    totalDodge += (float) e.getNumericValue();
                }
            }
        }
        // Entries of 15 and 10 give a 25% dodge, and 100 or more always dodges. Cancelling returns
        // before reflection, so a dodged hit reflects nothing.
        if (totalDodge > 0 && RANDOM.nextDouble() < totalDodge / 100.0) {
            ColorCode.send(player, "&b闪避!");
            event.setCanceled(true);
            return;
        }

        // 反伤
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityLivingBase) {
            EntityLivingBase atk = (EntityLivingBase) attacker;
            for (ItemStack armor : player.field_71071_by.field_70460_b) {
                if (armor == null || !QualityData.hasQuality(armor)) continue;
                for (QualityEntry e : QualityData.getEntries(armor)) {
                    if (e.getId().equals("伤害反射") || e.getId().equals("thorns")) {
                        // Each entry reflects separately: a value of 20 with 20 max health gives
                        // 0.2 × 20 × 0.15 = 0.6.
                        float reflectDmg = (float)(e.getNumericValue() / 100.0 * player.func_110138_aP() * 0.15);
                        // A reflected hit is not reflected back.
                        if (reflectDmg > 0 && !"thorns".equals(source.field_76373_n)) {
                            atk.func_70097_a(DamageSource.func_92087_a(player), reflectDmg);
                        }
                    }
                    // 冰霜护甲: 按概率减速攻击者
                    else if (e.getId().equals("冰霜护甲") || e.getId().equals("frost_armor")) {
                        if (RANDOM.nextDouble() < e.getNumericValue() / 100.0) {
                            // Each frost entry rolls on its own; success applies a 60-tick effect
                            // at amplifier 3 to the attacker.
                            atk.func_70690_d(new PotionEffect(Potion.field_76421_d.func_76396_c(), 60, 3));
                        }
                    }
                }
            }
        }
    }

    // ===== 玩家受伤事件 (减伤) =====
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // Runs on the hurt amount, so dodge cancellation in the attack handler has already
        // happened for hits it cancels.
        if (!(event.entity instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer) event.entity;
        if (player.field_70170_p.field_72995_K) return;

        // 根据装备计算减伤
        float totalReduction = 0;
        DamageSource source = event.source;
        // Type-specific resistances compare this name against fixed strings, while fire resistance
        // uses func_76347_k instead.
        String damageType = source.field_76373_n;

        // Entries are flattened here, so sub-entries add reduction as well.
        for (ItemStack armor : player.field_71071_by.field_70460_b) {
            if (armor == null || !QualityData.hasQuality(armor)) continue;
            for (QualityEntry e : flatten(QualityData.getEntries(armor))) {
                double v = e.getNumericValue();
                String id = e.getId();
                
                // 通用减伤
                if (id.equals("减伤") || id.equals("damage_reduction")) {
                    // The else-if chain lets each entry add at most once, to the first branch it
                    // matches.
                    totalReduction += (float) v;
                }
                // 火焰抗性
                else if ((id.equals("火焰抗性") || id.equals("fire_resist")) && source.func_76347_k()) {
                    totalReduction += (float) v;
                }
                // 摔落保护
                else if ((id.equals("摔落保护") || id.equals("fall_resist")) && damageType.equals("fall")) {
                    totalReduction += (float) v;
                }
                // 弹射物抗性
                else if ((id.equals("弹射物抗性") || id.equals("projectile_resist")) && (damageType.equals("arrow") || damageType.equals("fireball"))) {
                    totalReduction += (float) v;
                }
                // 爆炸抗性
                else if ((id.equals("爆炸抗性") || id.equals("blast_resist")) && damageType.equals("explosion")) {
                    totalReduction += (float) v;
                }
                // 魔法抗性
                else if ((id.equals("魔法抗性") || id.equals("magic_resist")) && (damageType.equals("magic") || damageType.equals("wither") || damageType.equals("dragonbreath"))) {
                    totalReduction += (float) v;
                }
            }
        }

        // 减伤上限 90%
        totalReduction = Math.min(totalReduction, 90.0f);
        if (totalReduction > 0) {
            // Entries of 40, 30 and 30 sum to 100, which is capped at 90, so 10 damage becomes 1.
            // Totals of zero or below leave the amount unchanged.
            event.ammount *= (1.0f - totalReduction / 100.0f);
        }
    }

    // ===== 护甲常驻BUFF维护 (生命值/护甲值/移动速度) =====
    private void applyPersistentArmorBuffs(EntityPlayerMP player) {
        // Modifiers are rewritten even when the sums are zero, so removing the armor clears the
        // bonuses on the next 40-tick pass.
        float extraHealth = 0;
        float extraArmor = 0;
        float speedBonus = 0;
        float knockbackResist = 0;
        boolean nightVision = false;

        for (ItemStack armor : player.field_71071_by.field_70460_b) {
            if (armor == null || !QualityData.hasQuality(armor)) continue;
            for (QualityEntry e : QualityData.getEntries(armor)) {
                // Each buff array is indexed by the fixed slot order from collectBuff; any entry
                // adds to at most one slot.
                float[] buffs = collectBuff(e);
                extraHealth += buffs[0]; extraArmor += buffs[1]; speedBonus += buffs[2]; knockbackResist += buffs[3]; if (buffs[4] > 0) nightVision = true;
                for (QualityEntry sub : e.getSubEntries()) {
                    float[] subBuffs = collectBuff(sub);
                    extraHealth += subBuffs[0]; extraArmor += subBuffs[1]; speedBonus += subBuffs[2]; knockbackResist += subBuffs[3]; if (subBuffs[4] > 0) nightVision = true;
                }
            }
        }

        applyAttributeModifier(player, SharedMonsterAttributes.field_111267_a, "eq_health_bonus", extraHealth);
        // Speed entries are scaled by 0.001, so a total of 50 adds 0.05.
        applyAttributeModifier(player, SharedMonsterAttributes.field_111263_d, "eq_speed_bonus", speedBonus * 0.001f);
        applyAttributeModifier(player, SharedMonsterAttributes.field_111266_c, "eq_kb_resist", knockbackResist);

        // 护甲值转为抗性提升效果
        if (extraArmor > 0) {
            // Every 5 armor points raise the amplifier by one, capped at 4: a total of 12 gives 2,
            // 25 or more gives 4, and totals between 0 and 5 still apply amplifier 0.
            int amp = Math.min(4, (int)(extraArmor / 5.0));
            player.func_70690_d(new PotionEffect(Potion.field_76429_m.func_76396_c(), 120, amp, false, false));
        }

        // 夜视
        if (nightVision) {
            player.func_70690_d(new PotionEffect(Potion.field_76439_r.func_76396_c(), 120, 0, false, false));
        }
    }

    /**
     * Returns slots in the order health, armor, speed, knockback, night-vision flag; knockback is
     * converted from a percentage, so 50 becomes 0.5.
     */
    private float[] collectBuff(QualityEntry entry) {
        double v = entry.getNumericValue();
        String id = entry.getId();
        float hp = 0, ar = 0, spd = 0, kb = 0, nv = 0;
        if (id.equals("生命值") || id.equals("health_bonus")) hp += (float) v;
        else if (id.equals("护甲") || id.equals("armor_bonus")) ar += (float) v;
        else if (id.equals("速度") || id.equals("move_speed")) spd += (float) v;
        else if (id.equals("击退抗性") || id.equals("knockback_resist")) kb += (float)(v / 100.0);
        else if ((id.equals("夜视") || id.equals("night_vision")) && v > 0) nv = 1;
        return new float[]{hp, ar, spd, kb, nv};
    }

    // ===== 工具方法 =====
    private void applyAttributeModifier(EntityPlayer player, IAttribute attribute, String name, float value) {
        IAttributeInstance instance = player.func_110148_a(attribute);
        if (instance == null) return;
        // The name-based UUID is the same on every call for a given name, so the previous modifier
        // is found and replaced instead of stacking.
        UUID uuid = UUID.nameUUIDFromBytes(name.getBytes());
        try {
            // Any exception from the lookup or the removal is swallowed, so the add below still
            // runs.
            AttributeModifier existing = instance.func_111127_a(uuid);
            if (existing != null) instance.func_111124_b(existing);
        } catch (Exception ignored) {}
        // Near-zero values only remove the old modifier; otherwise the value is added with
        // operation 0.
        if (Math.abs(value) > 0.0001f) {
            instance.func_111121_a(new AttributeModifier(uuid, name, value, 0));
        }
    }

    /**
     * Roll 背包和装备中所有无品质物品
     */
    private void rollAllInventory(EntityPlayer player) {
        // Roll 主背包 + 快捷栏
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            // Empty slots are skipped; every eligible unrolled stack gets its own fresh Random.
            if (stack != null && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                QualityData.generateRandomQuality(stack, new Random());
            }
        }

        // Roll 装备 (护甲栏)
        for (ItemStack stack : player.field_71071_by.field_70460_b) {
            if (stack != null && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                QualityData.generateRandomQuality(stack, new Random());
            }
        }
    }

    /**
     * Expands one level only: each entry is followed by its direct sub-entries, and deeper
     * sub-entries are not added. An empty list yields an empty list.
     */
    private List<QualityEntry> flatten(List<QualityEntry> list) {
        List<QualityEntry> out = new ArrayList<>();
        for (QualityEntry e : list) {
            out.add(e);
            out.addAll(e.getSubEntries());
        }
        return out;
    }
}
