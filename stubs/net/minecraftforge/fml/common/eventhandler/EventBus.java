// Stand-in for Forge's EventBus (not Forge itself).
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Listeners run in registration order with no priorities, and later ones still run after a cancel,
 * unlike Forge.
 */
public class EventBus {
    private final List<Object[]> listeners = new ArrayList<Object[]>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                listeners.add(new Object[] {target, m});
            }
        }
    }

    public boolean post(Event event) {
        for (Object[] listener : listeners) {
            Method m = (Method) listener[1];
            if (m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(listener[0], event);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return event.isCanceled();
    }
}
