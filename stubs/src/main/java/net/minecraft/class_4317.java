// Stand-in for Minecraft's RepairItemRecipe: two stacks of one item combine into one.
package net.minecraft;

public class class_4317 {
	public class_1799 assemble(class_9694 input, class_7225.class_7874 registries) {
		class_1799 first = class_1799.field_8037;
		int count = 0;
		for (int i = 0; i < input.method_59990(); i++) {
			class_1799 stack = input.method_59984(i);
			if (stack.method_7960())
				continue;
			if (count++ == 0)
				first = stack;
			else if (stack.method_7909() != first.method_7909())
				return class_1799.field_8037;
		}
		return count == 2 ? new class_1799(first.method_7909()) : class_1799.field_8037;
	}
}
