// Stand-in for Minecraft's ItemStack: an item, a count and data components, with its NBT codec.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);
	public static final Codec<class_1799> field_24671 = new Codec<>() {
		@Override
		@SuppressWarnings({"unchecked", "rawtypes"})
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
			if (stack.method_7960())
				return DataResult.error("Cannot encode an empty item stack");
			class_2487 tag = new class_2487();
			tag.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(stack.item)));
			tag.method_10569("count", stack.count);
			class_2487 components = new class_2487();
			for (Map.Entry<class_9331<?>, Object> entry : stack.components.entrySet())
				((class_9331) entry.getKey()).codec().encodeStart(class_2509.field_11560, entry.getValue()).result().ifPresent(value -> components.method_10566(entry.getKey().id(), (class_2520) value));
			if (!components.method_33133())
				tag.method_10566("components", components);
			return DataResult.success((T) tag);
		}

		@Override
		public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
			if (!(input instanceof class_2487 tag) || tag.method_10558("id").isEmpty())
				return DataResult.error("Missing item id in " + input);
			class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(tag.method_10558("id").get()));
			if (item == null)
				return DataResult.error("Unknown item " + tag.method_10558("id").get());
			// Minecraft's codec rejects a count outside 1 to 99, but this one takes any count,
			// defaulting to 1 as Minecraft does.
			class_1799 stack = new class_1799(item, tag.method_10550("count").orElse(1));
			// Of the saved components, only this one is restored, while Minecraft's codec reads
			// all of them.
			tag.method_10562("components").flatMap(c -> c.method_10562(class_9334.field_49628.id()))
					.ifPresent(custom -> stack.method_57379(class_9334.field_49628, class_9279.method_57456(custom)));
			return DataResult.success(stack);
		}
	};

	private final class_1792 item;
	private int count;
	private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

	public class_1799(class_1935 item) {
		this(item, 1);
	}

	public class_1799(class_1935 item, int count) {
		this.item = item == null ? null : item.method_8389();
		this.count = count;
	}

	public boolean method_7960() {
		return item == null || item == class_1802.field_8162 || count <= 0;
	}

	public class_1792 method_7909() {
		return method_7960() ? class_1802.field_8162 : item;
	}

	public int method_7947() {
		return method_7960() ? 0 : count;
	}

	public void method_7934(int amount) {
		count -= amount;
	}

	/** Takes up to amount items off this stack into a new one. */
	public class_1799 method_7971(int amount) {
		if (method_7960())
			return field_8037;
		class_1799 part = method_7972();
		part.count = Math.min(amount, count);
		count -= part.count;
		return part;
	}

	public class_1799 method_7972() {
		if (method_7960())
			return field_8037;
		class_1799 copy = new class_1799(item, count);
		copy.components.putAll(components);
		return copy;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_58694(class_9331<T> type) {
		return (T) components.get(type);
	}

	public <T> T method_58695(class_9331<T> type, T fallback) {
		T value = method_58694(type);
		return value != null ? value : fallback;
	}

	public <T> T method_57825(class_9331<T> type, T fallback) {
		return method_58695(type, fallback);
	}

	public <T> void method_57379(class_9331<T> type, T value) {
		components.put(type, value);
	}
}
