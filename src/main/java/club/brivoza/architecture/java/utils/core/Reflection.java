package club.brivoza.architecture.java.utils.core;

import club.brivoza.architecture.java.structures.core.ClassConstructor;
import club.brivoza.architecture.java.structures.exceptions.ConstructorNotFoundException;

import java.lang.reflect.Constructor;
import java.util.Arrays;

public final class Reflection
{
    /**
     * Creates an instance through the most specific declared constructor that accepts the values (private ones too)
     *
     * @param strict when true, a null value matches no parameter
     * @throws ConstructorNotFoundException when no constructor accepts the values
     */
    @SuppressWarnings("unchecked")
    public static <T> T newInstance(Class<T> clazz, boolean strict, Object ... values)
    {
        ClassConstructor<T> chosen = null;
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            final ClassConstructor<T> candidate = new ClassConstructor<>((Constructor<T>) constructor);
            if (candidate.accepts(strict, values) || candidate.acceptsAsVararg(values)) {
                chosen = chosen == null ? candidate : ClassConstructor.moreSpecific(chosen, candidate, values);
            }
        }
        if (chosen == null) {
            throw new ConstructorNotFoundException("No constructor of " + clazz.getName() + " accepts " + Arrays.toString(values));
        }
        return chosen.newInstance(values);
    }
}
