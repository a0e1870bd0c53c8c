/*
 * Implements the /eq command (alias equipmentquality, permission level 2) that gives a player's
 * item a quality. The execute method dispatches on the first argument: help prints a text summary,
 * while give looks up the quality name and the target player. It then either builds a new one-item
 * stack from an id or uses the stack the player is holding. Both paths check
 * EntryRegistry.canHaveQuality before applyQuality writes the quality, a zero level and freshly
 * rolled entries into the stack through QualityData.
 */
package net.eq.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.eq.EQ;
import net.eq.quality.ColorCode;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class CommandEQ extends CommandBase {

    @Override
    public String func_71517_b() {
        return "eq";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/eq give <玩家> <品质> [物品id]  |  /eq help";
    }

    @Override
    public int func_82362_a() {
        return 2; // 需要 OP 权限
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length == 0) {
            // Reuses the usage string from func_71518_a so the two stay identical.
            ColorCode.send(sender, "&c用法: " + func_71518_a(sender));
            return;
        }

        String sub = args[0];
        if (sub.equalsIgnoreCase("help")) {
            printHelp(sender);
            return;
        }

        if (sub.equalsIgnoreCase("give")) {
            if (args.length < 3) {
                ColorCode.send(sender, "&c用法: /eq give <玩家> <品质> [物品id]");
                return;
            }

            String playerName = args[1];
            String qualityName = args[2];
            // The optional fourth argument picks the mode: with an id a new stack is created;
            // without it the held item is changed.
            String itemId = (args.length >= 4) ? args[3] : null;

            QualityLevel quality = QualityLevel.fromName(qualityName);
            // fromName gives null for any name it does not know, so a misspelled quality stops
            // here before the player lookup.
            if (quality == null) {
                ColorCode.send(sender, "&c无效品质: &f" + qualityName + "&c。可用: 劣质/普通/优秀/精良/史诗/传说/神话/创世");
                return;
            }

            // 查找玩家
            EntityPlayerMP player = resolvePlayer(sender, playerName);
            if (player == null) {
                ColorCode.send(sender, "&c找不到玩家: &f" + playerName);
                return;
            }

            if (itemId != null) {
                // 生成指定物品
                Item item = Item.func_111206_d(itemId);
                // Bare ids get a second try with the vanilla namespace, e.g. "golden_sword" fails
                // first and then resolves as "minecraft:golden_sword".
                if (item == null) item = Item.func_111206_d("minecraft:" + itemId);
                if (item == null) {
                    ColorCode.send(sender, "&c无效物品: &f" + itemId);
                    return;
                }
                ItemStack stack = new ItemStack(item, 1);
                if (!EntryRegistry.canHaveQuality(stack)) {
                    ColorCode.send(sender, "&c此物品不支持装备品质！");
                    return;
                }
                applyQuality(stack, quality);
                // Only when func_70441_a returns false is the stack handed to func_71019_a, so a
                // failed insert still has a fallback.
                if (!player.field_71071_by.func_70441_a(stack)) player.func_71019_a(stack, false);
                ColorCode.send(sender, "&a已给予 &f" + player.func_70005_c_()
                        + " &a物品 &f" + stack.func_82833_r()
                        + " &a[&f" + quality.getDisplayName() + "&a]");
            } else {
                // 给手持物品品质
                ItemStack held = player.func_71045_bC();
                // Covers both an empty hand and a stack whose count has reached zero.
                if (held == null || held.field_77994_a <= 0) {
                    ColorCode.send(sender, "&c" + player.func_70005_c_() + " 手上没有物品！");
                    return;
                }
                if (!EntryRegistry.canHaveQuality(held)) {
                    ColorCode.send(sender, "&c此物品不支持装备品质！");
                    return;
                }
                // The held stack is modified in place, so the player's actual item changes and
                // nothing new is given.
                applyQuality(held, quality);
                ColorCode.send(sender, "&a已为 &f" + player.func_70005_c_()
                        + " &a的手持物品设置品质 &f[" + quality.getDisplayName() + "&a]");
            }
        } else {
            ColorCode.send(sender, "&c未知子命令: &f" + sub + "&c。输入 /eq help 查看帮助");
        }
    }

    // ==================== 辅助 ====================

    private void applyQuality(ItemStack stack, QualityLevel quality) {
        // Order matters: quality and level are written first, then entries are rolled for that
        // quality with a new Random each call, so repeated gives produce different entries.
        QualityData.setQuality(stack, quality);
        QualityData.setLevel(stack, 0);
        List<QualityEntry> entries = QualityData.generateRandomEntries(
                stack, quality, new Random());
        QualityData.setEntries(stack, entries);
    }

    private EntityPlayerMP resolvePlayer(ICommandSender sender, String name) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        // Returning null here makes the caller report the player as not found.
        if (server == null) return null;
        EntityPlayerMP player = server.func_71203_ab().func_152612_a(name);
        // The "@s" selector is honoured only when no player has that literal name and the sender
        // is itself a player; otherwise null leads to the not-found message.
        if (player == null && name.equals("@s") && sender instanceof EntityPlayerMP) {
            player = (EntityPlayerMP) sender;
        }
        return player;
    }

    private void printHelp(ICommandSender sender) {
        ColorCode.send(sender, "&e===== EquipmentQuality &f" + EQ.VERSION + " &e=====");
        ColorCode.send(sender, "&a/eq give <玩家> <品质> &7- 给玩家手持物品赋予品质(随机词条)");
        ColorCode.send(sender, "&a/eq give <玩家> <品质> <物品id> &7- 生成指定物品并赋予品质");
        ColorCode.send(sender, "&a/eq help &7- 显示本帮助");
        ColorCode.send(sender, "&7品质: 劣质 普通 优秀 精良 史诗 传说 神话 创世");
        ColorCode.send(sender, "&7物品示例: minecraft:diamond_sword / golden_sword / iron_pickaxe");
    }

    @Override
    public List<String> func_71514_a() {
        List<String> aliases = new ArrayList<String>();
        aliases.add("equipmentquality");
        return aliases;
    }
}
