// Stand-in for Minecraft's DefaultedList.
package net.minecraft;

import java.util.*;

public final class class_2371<E> extends AbstractList<E> {
    private final Object[] elements;

    private class_2371(Object[] elements) { this.elements = elements; }

    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        Object[] elements = new Object[size];
        Arrays.fill(elements, defaultValue);
        return new class_2371<>(elements);
    }

    @SuppressWarnings("unchecked")
    @Override public E get(int index) { return (E) elements[index]; }

    /**
     * A null element is accepted here; Minecraft's DefaultedList rejects it.
     */
    @Override public E set(int index, E element) {
        E old = get(index);
        elements[index] = element;
        return old;
    }

    @Override public int size() { return elements.length; }
}
