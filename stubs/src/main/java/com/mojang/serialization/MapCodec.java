// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import java.util.function.Supplier;

public final class MapCodec<A> {
    private final Supplier<A> value;

    private MapCodec(Supplier<A> value) { this.value = value; }

    public static <A> MapCodec<A> unit(Supplier<A> value) { return new MapCodec<>(value); }

    /**
     * Accepts any input in this stub, where the library's decode takes a MapLike; a unit codec
     * returns its value either way.
     */
    public <T> DataResult<A> decode(DynamicOps<T> ops, T input) { return DataResult.success(value.get()); }
}
