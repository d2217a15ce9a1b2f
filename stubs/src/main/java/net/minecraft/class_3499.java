// Stand-in for Minecraft's StructureTemplate: the "palette" and "blocks" of a structure file,
// placed unrotated (the mod only places them unrotated and unmirrored).
package net.minecraft;

public class class_3499 {
	private final class_2487 tag;

	public class_3499(class_2487 tag) {
		this.tag = tag;
	}

	/**
	 * Unlike Minecraft, this ignores the pivot, rotation and mirror, and places each block's
	 * default state, not the palette's properties.
	 */
	public boolean method_15172(class_1936 world, class_2338 pos, class_2338 pivot, class_3492 placement, class_5819 random, int flags) {
		class_2499 palette = tag.method_10554("palette").orElse(new class_2499());
		class_2499 blocks = tag.method_10554("blocks").orElse(new class_2499());
		for (int i = 0; i < blocks.size(); i++) {
			class_2487 entry = blocks.method_10602(i).orElseThrow();
			class_2499 offset = entry.method_10554("pos").orElseThrow();
			String name = palette.method_10602(entry.method_10550("state").orElse(0)).flatMap(p -> p.method_10558("Name")).orElse("minecraft:air");
			class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654(name));
			if (block != null)
				world.method_8652(pos.method_10069(((class_2514) offset.get(0)).value().intValue(), ((class_2514) offset.get(1)).value().intValue(), ((class_2514) offset.get(2)).value().intValue()), block.method_9564(), flags);
		}
		return true;
	}
}
