// Stand-in for DataFixerUpper's Codec: encodes a value to, and parses it from, a format's data.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
	<T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

	<T> DataResult<A> parse(DynamicOps<T> ops, T input);

	default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
		Codec<A> self = this;
		return new Codec<>() {
			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, B input) {
				return self.encodeStart(ops, from.apply(input));
			}

			@Override
			public <T> DataResult<B> parse(DynamicOps<T> ops, T input) {
				return self.parse(ops, input).map(to);
			}
		};
	}
}
