package net.eq.quality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.eq.quality.EntryRegistry.EntryType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/** An item's quality, level and entries, kept in one compound of the stack's tag. */
public class QualityData {

    private static final String TAG = "EquipmentQuality";

    public static boolean hasQuality(ItemStack stack) {
        return stack != null && stack.func_77942_o()
                && stack.func_77978_p().func_74775_l(TAG).func_74764_b("Quality");
    }

    /** Returns the stack's quality, or null when it has none. */
    public static QualityLevel getQuality(ItemStack stack) {
        return hasQuality(stack) ? QualityLevel.fromName(data(stack).func_74779_i("Quality")) : null;
    }

    public static void setQuality(ItemStack stack, QualityLevel quality) {
        data(stack).func_74778_a("Quality", quality.chineseName);
    }

    public static void setLevel(ItemStack stack, int level) {
        data(stack).func_74768_a("Level", level);
    }

    /** Returns the stack's entries with their sub-entries, or an empty list when it has none. */
    public static List<QualityEntry> getEntries(ItemStack stack) {
        if (!hasQuality(stack)) return new ArrayList<QualityEntry>();
        return readEntries(data(stack).func_150295_c("Entries", 10));
    }

    public static void setEntries(ItemStack stack, List<QualityEntry> entries) {
        data(stack).func_74782_a("Entries", writeEntries(entries));
    }

    /**
     * Rolls as many different kinds as the quality has entries, from the stack's pool. Each value
     * is rolled in its range and raised by 25% per quality step; 神话 and 创世 give each entry one
     * sub-entry rolled the same way.
     */
    public static List<QualityEntry> generateRandomEntries(ItemStack stack, QualityLevel quality, Random random) {
        List<EntryType> pool = new ArrayList<EntryType>(EntryRegistry.poolFor(stack));
        Collections.shuffle(pool, random);
        List<QualityEntry> entries = new ArrayList<QualityEntry>();
        for (EntryType type : pool.subList(0, quality.entryCount)) {
            QualityEntry entry = roll(type, quality, random);
            if (quality.ordinal() >= QualityLevel.MYTHIC.ordinal()) {
                entry.getSubEntries().add(roll(pool.get(random.nextInt(pool.size())), quality, random));
            }
            entries.add(entry);
        }
        return entries;
    }

    /** Gives the stack a quality picked by weight, level 0 and that quality's entries. */
    public static void generateRandomQuality(ItemStack stack, Random random) {
        double total = 0;
        for (QualityLevel q : QualityLevel.values()) total += q.weight;
        double r = random.nextDouble() * total;
        QualityLevel quality = QualityLevel.POOR;
        for (QualityLevel q : QualityLevel.values()) {
            quality = q;
            r -= q.weight;
            if (r < 0) break;
        }
        setQuality(stack, quality);
        setLevel(stack, 0);
        setEntries(stack, generateRandomEntries(stack, quality, random));
    }

    private static QualityEntry roll(EntryType type, QualityLevel quality, Random random) {
        double value = (type.min + random.nextDouble() * (type.max - type.min)) * (1 + 0.25 * quality.ordinal());
        return new QualityEntry(type.id, Math.round(value * 10) / 10.0);
    }

    /** The stack's own compound, created on first write. */
    private static NBTTagCompound data(ItemStack stack) {
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        NBTTagCompound tag = stack.func_77978_p();
        if (!tag.func_74764_b(TAG)) tag.func_74782_a(TAG, new NBTTagCompound());
        return tag.func_74775_l(TAG);
    }

    private static NBTTagList writeEntries(List<QualityEntry> entries) {
        NBTTagList list = new NBTTagList();
        for (QualityEntry e : entries) {
            NBTTagCompound c = new NBTTagCompound();
            c.func_74778_a("Id", e.getId());
            c.func_74780_a("Value", e.getNumericValue());
            c.func_74782_a("Sub", writeEntries(e.getSubEntries()));
            list.func_74742_a(c);
        }
        return list;
    }

    private static List<QualityEntry> readEntries(NBTTagList list) {
        List<QualityEntry> entries = new ArrayList<QualityEntry>();
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound c = list.func_150305_b(i);
            QualityEntry e = new QualityEntry(c.func_74779_i("Id"), c.func_74769_h("Value"));
            e.getSubEntries().addAll(readEntries(c.func_150295_c("Sub", 10)));
            entries.add(e);
        }
        return entries;
    }
}
