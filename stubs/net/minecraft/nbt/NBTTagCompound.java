// Stand-in for Minecraft's NBTTagCompound (not the game).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists come back whatever their element type, unlike Minecraft, which checks it, and numbers read
 * back only as the type they were stored as.
 */
public class NBTTagCompound extends NBTBase {
    private final Map<String, Object> values = new HashMap<String, Object>();

    private <T> T get(String key, Class<T> type, T missing) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : missing;
    }

    public void func_74782_a(String key, NBTBase tag) {
        values.put(key, tag);
    }

    public NBTTagCompound func_74775_l(String key) {
        return get(key, NBTTagCompound.class, new NBTTagCompound());
    }

    public NBTTagList func_150295_c(String key, int type) {
        return get(key, NBTTagList.class, new NBTTagList());
    }

    public void func_74778_a(String key, String value) {
        values.put(key, value);
    }

    public String func_74779_i(String key) {
        return get(key, String.class, "");
    }

    public void func_74768_a(String key, int value) {
        values.put(key, value);
    }

    public int func_74762_e(String key) {
        return get(key, Integer.class, 0);
    }

    public void func_74780_a(String key, double value) {
        values.put(key, value);
    }

    public double func_74769_h(String key) {
        return get(key, Double.class, 0.0);
    }

    public boolean func_74764_b(String key) {
        return values.containsKey(key);
    }
}
