/*
 * Stand-in for the host platform's extension-point proxy. Implementations are registered in memory
 * under the name of an extension point, and can be registered and unregistered at run time; a
 * proxy reaches those registered under the name given to its constructor.
 */
package kd.hr.hbp.business.service.diff;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class HRPluginProxy<T> {

    private static final Map<String, List<Object>> REGISTRY = new ConcurrentHashMap<>();

    private final Class<T> pluginType;
    private final String extPointName;

    /** The first and last arguments, which the library passes as null, are not used by the stand-in. */
    public HRPluginProxy(Object first, Class<T> pluginType, String extPointName, Object last) {
        this.pluginType = pluginType;
        this.extPointName = extPointName;
    }

    private static List<Object> registered(String extPointName) {
        return REGISTRY.computeIfAbsent(extPointName, name -> new CopyOnWriteArrayList<>());
    }

    public static void register(String extPointName, Object plugin) {
        registered(extPointName).add(plugin);
    }

    public static void unregister(String extPointName, Object plugin) {
        registered(extPointName).remove(plugin);
    }

    /** The implementations registered for this extension point, in the order they were registered. */
    public List<T> getPlugins() {
        List<T> plugins = new ArrayList<>();
        for (Object plugin : registered(extPointName)) {
            plugins.add(pluginType.cast(plugin));
        }
        return plugins;
    }

    /** Calls each registered implementation in place of the standard logic and gives their results. */
    public <R> List<R> callReplace(Function<T, R> call) {
        List<R> results = new ArrayList<>();
        for (T plugin : getPlugins()) {
            results.add(call.apply(plugin));
        }
        return results;
    }
}
