// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

// Hands each posted event to the @Subscribe methods, of the registered objects, that take its type.
public class EventBus {

    private static final Logger log = Logger.getLogger(EventBus.class.getName());

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public void register(Object object) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        subscribers.put(object, methods);
    }

    public void unregister(Object object) {
        subscribers.remove(object);
    }

    public void post(Object event) {
        for (Map.Entry<Object, List<Method>> subscriber : subscribers.entrySet()) {
            for (Method method : subscriber.getValue()) {
                // Delivers to any subscriber whose parameter type is a supertype of the event,
                // whereas RuneLite's EventBus looks subscribers up by the event's exact class.
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    method.invoke(subscriber.getKey(), event);
                } catch (InvocationTargetException e) {
                    log.log(Level.WARNING, "Uncaught exception in event subscriber", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
