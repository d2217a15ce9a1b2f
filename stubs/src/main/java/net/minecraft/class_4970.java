// Stand-in for Minecraft's AbstractBlock: the block settings and the predicate type they take.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_4970 {
	protected final class_2251 settings;

	protected class_4970(class_2251 settings) {
		this.settings = settings;
	}

	@FunctionalInterface
	public interface class_4973 {
		boolean test(class_2680 state, class_1922 world, class_2338 pos);
	}

	public static class class_2251 {
		boolean opaque = true;
		float hardness;
		float resistance;
		float jumpVelocityMultiplier = 1.0F;
		class_2498 soundGroup;
		/**
		 * In this stub each of the three predicate setters only files its predicate in a map under
		 * a name, while Minecraft keeps each one in its own field.
		 */
		final Map<String, class_4973> predicates = new HashMap<>();

		public static class_2251 method_9637() {
			return new class_2251();
		}

		public class_2251 method_9626(class_2498 soundGroup) {
			this.soundGroup = soundGroup;
			return this;
		}

		public class_2251 method_9629(float hardness, float resistance) {
			this.hardness = hardness;
			this.resistance = resistance;
			return this;
		}

		public class_2251 method_22488() {
			this.opaque = false;
			return this;
		}

		public class_2251 method_23352(float jumpVelocityMultiplier) {
			this.jumpVelocityMultiplier = jumpVelocityMultiplier;
			return this;
		}

		public class_2251 method_26236(class_4973 predicate) {
			predicates.put("solidBlock", predicate);
			return this;
		}

		public class_2251 method_26247(class_4973 predicate) {
			predicates.put("postProcess", predicate);
			return this;
		}

		public class_2251 method_26249(class_4973 predicate) {
			predicates.put("emissiveLighting", predicate);
			return this;
		}
	}
}
