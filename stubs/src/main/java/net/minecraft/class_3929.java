// Stand-in for Minecraft's HandledScreens: which screen the client opens for each menu type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
	private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

	private class_3929() {
	}

	public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
		if (PROVIDERS.put(type, provider) != null)
			throw new IllegalStateException("Duplicate screen registration for " + type);
	}

	/** The client opens the screen registered for a menu's type. */
	@SuppressWarnings("unchecked")
	public static <M extends class_1703> class_437 open(M handler, class_1661 inventory, class_2561 title) {
		class_3930<M, ?> provider = (class_3930<M, ?>) PROVIDERS.get(handler.method_17358());
		if (provider == null)
			throw new IllegalStateException("No screen registered for " + handler.method_17358());
		return provider.create(handler, inventory, title);
	}

	@FunctionalInterface
	public interface class_3930<M extends class_1703, U extends class_437> {
		U create(M handler, class_1661 inventory, class_2561 title);
	}
}
