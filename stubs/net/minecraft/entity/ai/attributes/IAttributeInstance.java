// Stand-in for Minecraft's IAttributeInstance (not the game), here a class holding its modifiers.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Only operation 0 modifiers are added to the base here, with no clamping, unlike Minecraft, which
 * also applies operations 1 and 2.
 */
public class IAttributeInstance {
    private final double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new HashMap<UUID, AttributeModifier>();

    public IAttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double func_111126_e() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.func_111169_c() == 0) value += m.func_111164_d();
        }
        return value;
    }

    public AttributeModifier func_111127_a(UUID id) {
        return modifiers.get(id);
    }

    public void func_111124_b(AttributeModifier modifier) {
        modifiers.remove(modifier.func_111167_a());
    }

    public void func_111121_a(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.func_111167_a())) throw new IllegalArgumentException("Modifier is already applied");
        modifiers.put(modifier.func_111167_a(), modifier);
    }
}
