package net.eq.quality;

/**
 * The eight qualities, from worst to best, each with its colour code, damage multiplier, roll
 * weight (out of 100) and number of entries.
 */
public enum QualityLevel {
    POOR("劣质", "&8", 0.9, 20, 0),
    COMMON("普通", "&f", 1.0, 40, 1),
    GOOD("优秀", "&a", 1.05, 20, 2),
    FINE("精良", "&9", 1.1, 10, 3),
    EPIC("史诗", "&5", 1.2, 5, 4),
    LEGENDARY("传说", "&6", 1.3, 3, 5),
    MYTHIC("神话", "&d", 1.5, 1.5, 6),
    GENESIS("创世", "&c", 2.0, 0.5, 7);

    final String chineseName;
    private final String color;
    private final double damageMultiplier;
    final double weight;
    final int entryCount;

    QualityLevel(String name, String color, double damageMultiplier, double weight, int entryCount) {
        this.chineseName = name;
        this.color = color;
        this.damageMultiplier = damageMultiplier;
        this.weight = weight;
        this.entryCount = entryCount;
    }

    /** Returns the quality with this Chinese name, or null. */
    public static QualityLevel fromName(String name) {
        for (QualityLevel q : values()) {
            if (q.chineseName.equals(name)) return q;
        }
        return null;
    }

    public String getDisplayName() {
        return color + chineseName;
    }

    public double getDamageMultiplier() {
        return damageMultiplier;
    }
}
