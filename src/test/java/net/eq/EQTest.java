/*
 * Runs the mod end to end against one server started once for the class. Players log in with
 * chosen inventories, then commands, ticks, drops, attacks and hurts are driven. Results are read
 * back from printed chat, item tags, health, attributes and potion effects, and output captures
 * System.out so chat can be matched as text. Logged-in players stay on the server across tests, so
 * each test uses its own player names.
 */
package net.eq;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import net.eq.quality.ColorCode;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import org.junit.BeforeClass;
import org.junit.Test;

/** The mod's jobs, loaded and driven through the stand-in host as the start does it. */
public class EQTest {

    /**
     * Never reset, so players logged in by one test remain for the rest.
     */
    private static MinecraftServer server;

    @BeforeClass
    public static void load() throws Exception {
        server = MinecraftServer.start("net.eq.EQ");
    }

    /** What the console and the players print while the action runs. */
    private static String output(Runnable action) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Encoding as UTF-8 here and decoding as UTF-8 below keeps the Chinese text intact
        // whatever the platform default is.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return out.toString("UTF-8");
    }

    private static String run(ICommandSender sender, String line) throws Exception {
        return output(() -> server.func_71187_D().func_71556_a(sender, line));
    }

    private static void says(ICommandSender sender, String line, String expected) throws Exception {
        String out = run(sender, line);
        // Checks containment, not equality, because printed chat carries a sender prefix and a
        // newline; the whole output becomes the failure message.
        assertTrue(out, out.contains(expected));
    }

    /** Logs a player in, in a world of its own. */
    private static EntityPlayerMP login(String name, int permissionLevel, ItemStack... held) {
        EntityPlayerMP player = new EntityPlayerMP(new World(false), name, permissionLevel);
        // held fills the main inventory from slot 0, which is the selected slot, as the held-stack
        // test confirms.
        System.arraycopy(held, 0, player.field_71071_by.field_70462_a, 0, held.length);
        server.func_71203_ab().func_72377_c(player);
        return player;
    }

    private static ItemStack stack(String id, QualityLevel quality, QualityEntry... entries) {
        // Looked up by namespaced id; with quality null nothing is written, so the stack starts
        // without a quality, like a fresh drop.
        ItemStack stack = new ItemStack(Item.func_111206_d("minecraft:" + id), 1);
        if (quality != null) {
            QualityData.setQuality(stack, quality);
            QualityData.setEntries(stack, Arrays.asList(entries));
        }
        return stack;
    }

    private static QualityEntry entry(String id, double value) {
        return new QualityEntry(id, value);
    }

    private static EntityLivingBase mob(World world, double x) {
        // A plain living entity with the default 20 health; only x is set, so the mobs below
        // differ only in distance along x.
        EntityLivingBase mob = new EntityLivingBase(world);
        mob.field_70165_t = x;
        world.func_72838_d(mob);
        return mob;
    }

    @Test
    public void loadSetsInstanceAndCommandNeedsOpLevel2() throws Exception {
        assertNotNull(EQ.instance);
        // Level 1 gets the handler's permission refusal and level 2 reaches the help text, so 2 is
        // the level the command asks for.
        says(login("Guest", 1), "/eq help", "do not have permission");
        says(login("Mod", 2), "/eq help", "EquipmentQuality");
    }

    @Test
    public void helpThroughAliasShowsVersion() throws Exception {
        says(server, "/equipmentquality help", "EquipmentQuality " + EQ.VERSION);
    }

    @Test
    public void noArgumentsAndUnknownSubCommand() throws Exception {
        // Exact match: with no arguments only the usage line is printed, behind the console's
        // [Server] prefix.
        assertEquals("[Server] 用法: /eq give <玩家> <品质> [物品id]  |  /eq help\n", run(server, "/eq"));
        says(server, "/eq foo", "未知子命令: foo");
    }

    @Test
    public void giveNewItemByShortAndFullId() throws Exception {
        EntityPlayerMP alex = login("Alex", 0);
        says(server, "/eq give Alex 史诗 diamond_sword", "已给予 Alex 物品 diamond_sword [史诗]");
        run(server, "/eq give Alex 普通 minecraft:golden_sword");
        ItemStack sword = alex.field_71071_by.field_70462_a[0];
        assertSame(Item.func_111206_d("minecraft:diamond_sword"), sword.func_77973_b());
        assertEquals(QualityLevel.EPIC, QualityData.getQuality(sword));
        assertEquals(4, QualityData.getEntries(sword).size());
        assertEquals(QualityLevel.COMMON, QualityData.getQuality(alex.field_71071_by.field_70462_a[1]));
    }

    @Test
    public void giveRerollsHeldStackOfSendingPlayer() throws Exception {
        ItemStack held = stack("iron_pickaxe", QualityLevel.POOR);
        EntityPlayerMP sam = login("Sam", 2, held);
        // @s resolves to the sender here because the sender is a player; from the console it
        // counts as an unknown player, as giveMistakes shows.
        says(sam, "/eq give @s 创世", "已为 Sam 的手持物品设置品质 [创世]");
        // The held stack is changed in place, not replaced, and its old quality and entries are
        // overwritten with GENESIS's 7.
        assertSame(held, sam.func_71045_bC());
        assertEquals(QualityLevel.GENESIS, QualityData.getQuality(held));
        assertEquals(7, QualityData.getEntries(held).size());
    }

    @Test
    public void giveMistakes() throws Exception {
        login("Empty", 0);
        // A stick is no sword, tool or armour, so canHaveQuality turns it down.
        login("Stick", 0, stack("stick", null));
        says(server, "/eq give Empty", "用法: /eq give");
        says(server, "/eq give Empty 稀有", "无效品质: 稀有");
        says(server, "/eq give Nobody 史诗", "找不到玩家: Nobody");
        says(server, "/eq give @s 史诗", "找不到玩家: @s");
        says(server, "/eq give Empty 史诗 no_such_item", "无效物品: no_such_item");
        says(server, "/eq give Empty 史诗 stick", "此物品不支持装备品质");
        says(server, "/eq give Empty 史诗", "Empty 手上没有物品");
        says(server, "/eq give Stick 史诗", "此物品不支持装备品质");
    }

    @Test
    public void droppedEquipmentWithoutQualityIsRolled() {
        World world = new World(false);
        ItemStack chestplate = stack("diamond_chestplate", null);
        // Already MYTHIC with one entry: spawning must keep it rather than reroll it to MYTHIC's 6
        // entries.
        ItemStack kept = stack("diamond_sword", QualityLevel.MYTHIC, entry("斩杀", 5));
        ItemStack stick = stack("stick", null);
        ItemStack onClient = stack("diamond_sword", null);
        for (ItemStack s : new ItemStack[] {chestplate, kept, stick}) world.func_72838_d(new EntityItem(world, 0, 0, 0, s));
        // The entity is built with the first world but spawned through a client world (true), and
        // its stack is expected to stay without a quality.
        new World(true).func_72838_d(new EntityItem(world, 0, 0, 0, onClient));
        assertTrue(QualityData.hasQuality(chestplate));
        assertEquals(QualityLevel.MYTHIC, QualityData.getQuality(kept));
        assertEquals(1, QualityData.getEntries(kept).size());
        assertFalse(QualityData.hasQuality(stick));
        assertFalse(QualityData.hasQuality(onClient));
    }

    @Test
    public void loginRollsMainAndArmourInventory() {
        EntityPlayerMP player = new EntityPlayerMP(new World(false), "Lou", 0);
        ItemStack sword = stack("diamond_sword", null), helmet = stack("iron_helmet", null);
        // Built by hand rather than through login so stacks can sit in main slot 8 and armour slot
        // 3 before the player is added.
        player.field_71071_by.field_70462_a[8] = sword;
        player.field_71071_by.field_70460_b[3] = helmet;
        server.func_71203_ab().func_72377_c(player);
        assertTrue(QualityData.hasQuality(sword));
        assertTrue(QualityData.hasQuality(helmet));
    }

    @Test
    public void tickRollsInventoryAndAppliesThenRemovesArmourBuffs() {
        EntityPlayerMP player = login("Tia", 0);
        ItemStack sword = stack("diamond_sword", null);
        player.field_71071_by.field_70462_a[5] = sword;
        // A sub-entry carried on 生命值; its 护甲 12 is expected to show up as resistance at amplifier
        // 2.
        QualityEntry health = entry("生命值", 4);
        health.getSubEntries().add(entry("护甲", 12));
        player.field_71071_by.field_70460_b[2] = stack("diamond_chestplate", QualityLevel.MYTHIC,
                health, entry("速度", 20), entry("击退抗性", 50), entry("夜视", 1));
        for (int i = 0; i < 40; i++) server.func_71217_p();
        assertTrue(QualityData.hasQuality(sword));
        assertEquals(24, player.func_110138_aP(), 1e-6);
        // Base speed 0.1 raised by 速度 20%: 0.1 × 1.2 = 0.12.
        assertEquals(0.12, player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e(), 1e-6);
        // 击退抗性 50 ends as a knockback resistance of 0.5, that is 50 / 100.
        assertEquals(0.5, player.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111126_e(), 1e-6);
        assertEquals(2, player.func_70660_b(Potion.field_76429_m).func_76458_c());
        assertNotNull(player.func_70660_b(Potion.field_76439_r));

        // Taking the chestplate off must undo the buffs on later ticks, bringing max health back
        // to 20.
        player.field_71071_by.field_70460_b[2] = null;
        for (int i = 0; i < 40; i++) server.func_71217_p();
        assertEquals(20, player.func_110138_aP(), 1e-6);
    }

    @Test
    public void attackAppliesWeaponEntries() {
        // COMMON quality and chances of 100, so every chance entry fires; 冰冻几率 and 斩杀 are left
        // out.
        ItemStack sword = stack("diamond_sword", QualityLevel.COMMON, entry("武器伤害", 3), entry("暴击率", 100),
                entry("暴击伤害", 50), entry("点燃几率", 100), entry("凋零几率", 100), entry("中毒几率", 100),
                entry("雷电几率", 100), entry("致盲几率", 100), entry("缓速几率", 100), entry("生命偷取", 10),
                entry("横扫范围", 50), entry("击退", 50), entry("攻击速度", 10));
        EntityPlayerMP player = login("Ari", 0, sword);
        World world = player.field_70170_p;
        EntityLivingBase target = mob(world, 1), nearby = mob(world, 2), far = mob(world, 9);
        // Hurt by 5 first, from 20 to 15, so life steal has room to heal.
        player.func_70097_a(new DamageSource("generic"), 5);

        player.func_71059_n(target);
        // (1 base + 3) × 1.5 crit damage × 2 = 12: 11 extra, then the 1 of the plain hit
        assertEquals(8, target.func_110143_aJ(), 1e-4);
        // The mob at x = 2 takes 30% of the 12 as splash and keeps 16.4, while the one at x = 9 is
        // out of reach.
        assertEquals(20 - 12 * 0.3, nearby.func_110143_aJ(), 1e-4);
        assertEquals(20, far.func_110143_aJ(), 1e-4);
        // 生命偷取 10 heals 10% of the 12 dealt: 15 + 1.2.
        assertEquals(15 + 1.2, player.func_110143_aJ(), 1e-4);
        assertTrue(target.func_70027_ad());
        for (Potion p : new Potion[] {Potion.field_82731_v, Potion.field_76436_u, Potion.field_76440_q, Potion.field_76421_d}) {
            assertNotNull(target.func_70660_b(p));
        }
        assertEquals(1, world.field_73007_j.size());
        assertEquals(1.0, target.field_70159_w, 1e-9);
        assertEquals(40, player.func_70660_b(Potion.field_76422_e).func_76459_b());
    }

    @Test
    public void firstHitRollsWeaponAndExecuteNeedsLowHealth() {
        ItemStack fresh = stack("diamond_axe", null);
        EntityPlayerMP player = login("Eli", 0, fresh);
        player.func_71059_n(mob(player.field_70170_p, 1));
        assertTrue(QualityData.hasQuality(fresh));

        player.field_71071_by.field_70462_a[0] = stack("diamond_sword", QualityLevel.COMMON, entry("斩杀", 60));
        EntityLivingBase healthy = mob(player.field_70170_p, 1), weak = mob(player.field_70170_p, 1);
        // weak drops to 10 of 20 and still has hurt immunity, so a plain 1-damage hit would be
        // ignored (1 ≤ 10); its death has to come from 斩杀.
        weak.func_70097_a(new DamageSource("generic"), 10);
        player.func_71059_n(healthy);
        player.func_71059_n(weak);
        assertEquals(19, healthy.func_110143_aJ(), 1e-4);
        assertTrue(weak.field_70128_L);
    }

    @Test
    public void attackedPlayerDodgesOrReflectsAndFreezes() throws Exception {
        EntityPlayerMP attacker = login("Atk", 0);
        EntityPlayerMP player = login("Def", 0);
        player.field_71071_by.field_70460_b[0] = stack("iron_helmet", QualityLevel.COMMON, entry("闪避", 100));
        // 闪避 100 makes every hit miss: the defender prints 闪避! and loses nothing.
        assertEquals("[Def] 闪避!\n", output(() -> attacker.func_71059_n(player)));
        assertEquals(20, player.func_110143_aJ(), 1e-4);

        player.field_71071_by.field_70460_b[0] = stack("iron_helmet", QualityLevel.COMMON,
                entry("伤害反射", 50), entry("冰霜护甲", 100));
        attacker.field_71071_by.field_70460_b[0] = player.field_71071_by.field_70460_b[0];
        attacker.func_71059_n(player);
        assertEquals(19, player.func_110143_aJ(), 1e-4);
        // The expected reflection is 50 / 100 × 20 × 0.15 = 1.5, leaving the attacker at 18.5.
        assertEquals(20 - 50 / 100.0 * 20 * 0.15, attacker.func_110143_aJ(), 1e-4);
        assertEquals(3, attacker.func_70660_b(Potion.field_76421_d).func_76458_c());
    }

    @Test
    public void hurtIsReducedByMatchingResistances() {
        EntityPlayerMP player = login("Hal", 0);
        player.field_71071_by.field_70460_b[1] = stack("diamond_chestplate", QualityLevel.COMMON, entry("减伤", 10),
                entry("摔落保护", 30), entry("火焰抗性", 20), entry("魔法抗性", 50));
        // A fall matches 减伤 10 and 摔落保护 30, so 40% comes off: 10 × 0.6 = 6, and 20 − 6 = 14.
        player.func_70097_a(new DamageSource("fall"), 10);
        assertEquals(14, player.func_110143_aJ(), 1e-4);
        // Clearing the hurt timer lets the next hit land in full; without it, 10 ≤ lastDamage 10
        // and the hit would be ignored.
        player.field_70172_ad = 0;
        // Fire matches 减伤 10 and 火焰抗性 20, so 30% comes off: 7 more, and 14 − 7 = 7; 魔法抗性 matches
        // neither source.
        player.func_70097_a(DamageSource.field_76372_a, 10);
        assertEquals(7, player.func_110143_aJ(), 1e-4);
    }

    @Test
    public void reductionIncludingSubEntriesIsCappedAt90Percent() {
        EntityPlayerMP player = login("Cap", 0);
        QualityEntry reduction = entry("减伤", 60);
        reduction.getSubEntries().add(entry("减伤", 60));
        player.field_71071_by.field_70460_b[0] = stack("iron_helmet", QualityLevel.MYTHIC, reduction);
        player.func_70097_a(new DamageSource("generic"), 10);
        // Capped at 90%, the 10 damage becomes 1, so 20 − 1 = 19.
        assertEquals(19, player.func_110143_aJ(), 1e-4);
    }

    @Test
    public void colourCodesBecomeSectionCodes() throws Exception {
        // &z is outside 0-9, a-f, k-o and r, so it stays as typed, while &aok loses its code in
        // the printed line.
        assertEquals("[Server] ok &zno\n", output(() -> ColorCode.send(server, "&aok &zno")));
    }
}
