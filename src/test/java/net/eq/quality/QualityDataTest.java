/*
 * Checks QualityData without a server. Entries and sub-entries must survive a write and read of
 * the stack's tag, and generated entries must keep each quality's count, distinct kinds, pool and
 * value range. The weighted roll must land on the expected quality for fixed draws.
 */
package net.eq.quality;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.eq.quality.EntryRegistry.EntryType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import org.junit.Test;

public class QualityDataTest {

    private static ItemStack stack(String id) {
        return new ItemStack(Item.func_111206_d("minecraft:" + id), 1);
    }

    @Test
    public void qualityLevelAndEntriesRoundTripThroughNbt() {
        ItemStack stack = stack("diamond_sword");
        // A fresh stack has no tag, so both getters take their empty branch.
        assertNull(QualityData.getQuality(stack));
        assertTrue(QualityData.getEntries(stack).isEmpty());
        QualityEntry crit = new QualityEntry("暴击率", 12.5);
        crit.getSubEntries().add(new QualityEntry("击退", 40));
        QualityData.setQuality(stack, QualityLevel.LEGENDARY);
        QualityData.setLevel(stack, 3);
        QualityData.setEntries(stack, Arrays.asList(crit, new QualityEntry("斩杀", 7)));

        assertEquals(QualityLevel.LEGENDARY, QualityData.getQuality(stack));
        // Level has no getter, so it is read straight from the EquipmentQuality compound.
        assertEquals(3, stack.func_77978_p().func_74775_l("EquipmentQuality").func_74762_e("Level"));
        List<QualityEntry> read = QualityData.getEntries(stack);
        assertEquals("暴击率", read.get(0).getId());
        // Delta 0: the value is stored as an NBT double, so it comes back unrounded.
        assertEquals(12.5, read.get(0).getNumericValue(), 0);
        assertEquals("击退", read.get(0).getSubEntries().get(0).getId());
        assertEquals("斩杀", read.get(1).getId());
        assertTrue(read.get(1).getSubEntries().isEmpty());
    }

    @Test
    public void eachLevelRollsItsCountOfDistinctKindsFromTheItemsPool() {
        for (String id : new String[] {"iron_pickaxe", "iron_helmet"}) {
            List<EntryType> pool = id.equals("iron_helmet") ? EntryRegistry.ARMOR_POOL : EntryRegistry.WEAPON_POOL;
            for (QualityLevel quality : QualityLevel.values()) {
                double factor = 1 + 0.25 * quality.ordinal();
                List<QualityEntry> entries = QualityData.generateRandomEntries(stack(id), quality, new Random());
                Set<String> kinds = new HashSet<String>();
                for (QualityEntry e : entries) {
                    kinds.add(e.getId());
                    // Ordinal 6 is MYTHIC, so MYTHIC and GENESIS carry one sub-entry each.
                    assertEquals(quality.ordinal() >= 6 ? 1 : 0, e.getSubEntries().size());
                    for (QualityEntry c : quality.ordinal() >= 6 ? Arrays.asList(e, e.getSubEntries().get(0)) : Arrays.asList(e)) {
                        EntryType type = null;
                        for (EntryType t : pool) if (t.id.equals(c.getId())) type = t;
                        // in the range times the factor, rounded to one decimal
                        assertTrue(c.getNumericValue() >= type.min * factor - 0.051 && c.getNumericValue() <= type.max * factor + 0.051);
                    }
                }
                // Equal sizes of the set and the list show that no kind repeats.
                assertEquals(quality.entryCount, kinds.size());
                assertEquals(quality.entryCount, entries.size());
            }
        }
    }

    @Test
    public void randomQualityFollowsTheWeights() {
        ItemStack stack = stack("diamond_chestplate");
        // The weights sum to 100, so r is roll × 100. 50 passes POOR's 20 and ends inside COMMON's
        // 40. 99.5 is left at exactly 0 after MYTHIC, not below it, so the loop moves on to
        // GENESIS.
        for (final double roll : new double[] {0.5, 0.995}) {
            // Only nextDouble is fixed; shuffle and sub-entry picks still use the real nextInt.
            QualityData.generateRandomQuality(stack, new Random() {
                public double nextDouble() {
                    return roll;
                }
            });
            assertEquals(roll == 0.5 ? QualityLevel.COMMON : QualityLevel.GENESIS, QualityData.getQuality(stack));
        }
        // These are the entries of the last roll, GENESIS, which has 7.
        assertEquals(7, QualityData.getEntries(stack).size());
    }
}
