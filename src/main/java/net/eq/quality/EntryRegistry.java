package net.eq.quality;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;

/**
 * Which items can have a quality, and the entries each kind of item rolls from.
 */
public class EntryRegistry {

    /** One kind of entry and the range its value is rolled in. */
    static class EntryType {
        final String id;
        final double min, max;

        EntryType(String id, double min, double max) {
            this.id = id;
            this.min = min;
            this.max = max;
        }
    }

    // 武器词条 (剑与工具)
    static final List<EntryType> WEAPON_POOL = Arrays.asList(
            new EntryType("武器伤害", 1, 3), new EntryType("暴击率", 5, 15),
            new EntryType("暴击伤害", 20, 50), new EntryType("点燃几率", 5, 15),
            new EntryType("凋零几率", 5, 10), new EntryType("中毒几率", 5, 15),
            new EntryType("冰冻几率", 5, 10), new EntryType("雷电几率", 2, 6),
            new EntryType("致盲几率", 5, 10), new EntryType("缓速几率", 5, 15),
            new EntryType("斩杀", 5, 10), new EntryType("生命偷取", 3, 8),
            new EntryType("横扫范围", 20, 60), new EntryType("击退", 20, 60),
            new EntryType("攻击速度", 10, 30));

    // 护甲词条
    static final List<EntryType> ARMOR_POOL = Arrays.asList(
            new EntryType("闪避", 3, 8), new EntryType("伤害反射", 10, 30),
            new EntryType("冰霜护甲", 5, 15), new EntryType("减伤", 3, 8),
            new EntryType("火焰抗性", 5, 15), new EntryType("摔落保护", 10, 30),
            new EntryType("弹射物抗性", 5, 15), new EntryType("爆炸抗性", 5, 15),
            new EntryType("魔法抗性", 5, 15), new EntryType("生命值", 2, 6),
            new EntryType("护甲", 2, 6), new EntryType("速度", 5, 20),
            new EntryType("击退抗性", 10, 30), new EntryType("夜视", 1, 1));

    public static boolean canHaveQuality(ItemStack stack) {
        if (stack == null) return false;
        Item item = stack.func_77973_b();
        return item instanceof ItemSword || item instanceof ItemTool || item instanceof ItemArmor;
    }

    /** Armour rolls from the armour pool, swords and tools from the weapon pool. */
    static List<EntryType> poolFor(ItemStack stack) {
        return stack.func_77973_b() instanceof ItemArmor ? ARMOR_POOL : WEAPON_POOL;
    }
}
