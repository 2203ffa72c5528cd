// Stand-in for Forge's event bus: Forge is served by no registry reachable here.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
	private final List<Object[]> listeners = new ArrayList<>();

	/** Takes each @SubscribeEvent method of the object; an object already taken is not taken again. */
	public void register(Object target) {
		for (Object[] listener : listeners)
			if (listener[0] == target)
				return;
		for (Method m : target.getClass().getMethods())
			if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterCount() == 1)
				listeners.add(new Object[] { target, m });
	}

	/** Calls each listener whose parameter accepts the event; says whether the event was cancelled. */
	public boolean post(Event event) {
		// Listeners run in registration order, and a cancelled event still reaches later ones,
		// while Forge orders them by priority and skips listeners not set to receive cancelled
		// events.
		for (Object[] listener : listeners) {
			Method m = (Method) listener[1];
			if (m.getParameterTypes()[0].isInstance(event)) {
				try {
					m.invoke(listener[0], event);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return event.isCanceled();
	}
}
