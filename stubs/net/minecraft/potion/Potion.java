// Stand-in for Minecraft's Potion (not the game): the potions the mod uses, with their ids.
package net.minecraft.potion;

public class Potion {
    public static final Potion field_76421_d = new Potion(2);
    public static final Potion field_76422_e = new Potion(3);
    public static final Potion field_76429_m = new Potion(11);
    public static final Potion field_76440_q = new Potion(15);
    public static final Potion field_76439_r = new Potion(16);
    public static final Potion field_76436_u = new Potion(19);
    public static final Potion field_82731_v = new Potion(20);
    private final int id;

    private Potion(int id) {
        this.id = id;
    }

    public int func_76396_c() {
        return id;
    }
}
