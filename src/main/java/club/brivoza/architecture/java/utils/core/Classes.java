package club.brivoza.architecture.java.utils.core;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class Classes
{
    /**
     * Gets a short identity of the object for descriptions
     *
     * @return "SimpleName@hash", or "null"
     */
    public static String getSignature(Object object)
    {
        if (object == null) {
            return "null";
        }
        return getSimpleName(object) + "@" + Integer.toHexString(System.identityHashCode(object));
    }


    /**
     * Gets the simple name of the class, or of the object's class when the object isn't a class
     */
    public static String getSimpleName(Object object)
    {
        final Class<?> clazz = object instanceof Class ? (Class<?>) object : object.getClass();
        final String name = clazz.getSimpleName();
        return name.isEmpty() ? clazz.getName().substring(clazz.getName().lastIndexOf('.') + 1) : name;
    }


    public static boolean isAssignable(Class<?> type, Object value)
    {
        return isAssignable(type, value, false);
    }


    /**
     * Tells whether the value may be given where the type is expected, primitives taking their boxes
     *
     * @param strict when true, null is refused; else null is accepted by every non-primitive type
     */
    public static boolean isAssignable(Class<?> type, Object value, boolean strict)
    {
        if (value == null) {
            return !strict && !type.isPrimitive();
        }
        return isAssignable(type, value.getClass());
    }


    /**
     * Tells whether the type is the same as, or a supertype of, the subType, primitives taking their boxes
     */
    public static boolean isAssignable(Class<?> type, Class<?> subType)
    {
        return box(type).isAssignableFrom(box(subType));
    }


    public static boolean isArray(Class<?> clazz)
    {
        return clazz.isArray();
    }


    public static Class<?> getComponentType(Class<?> clazz)
    {
        return clazz.getComponentType();
    }


    public static boolean isStatic(Class<?> clazz)
    {
        return Modifier.isStatic(clazz.getModifiers());
    }


    /**
     * Chooses the more specific of two parameter types for a value
     *
     * @return type1, type2, or null when neither is more specific
     */
    public static Class<?> moreSpecific(Class<?> type1, Class<?> type2, Class<?> valueClass, boolean ignoreDifferentNumberOfArgument)
    {
        if (type1 == type2) {
            return null;
        } else if (valueClass != null && type1 == valueClass) {
            return type1;
        } else if (valueClass != null && type2 == valueClass) {
            return type2;
        } else if (isAssignable(type2, type1)) {
            return type1;
        } else if (isAssignable(type1, type2)) {
            return type2;
        }
        return null;
    }


    /**
     * Gets the first type argument of the object's nearest generic superclass
     *
     * @return its raw class, or null when no superclass has type arguments
     */
    public static Class getGenericType(Object object)
    {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            final Type superclass = clazz.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                return argument instanceof Class ? (Class) argument : null;
            }
        }
        return null;
    }


    private static Class<?> box(Class<?> type)
    {
        if (!type.isPrimitive()) {
            return type;
        }
        return type == int.class ? Integer.class
                : type == long.class ? Long.class
                : type == boolean.class ? Boolean.class
                : type == double.class ? Double.class
                : type == float.class ? Float.class
                : type == char.class ? Character.class
                : type == byte.class ? Byte.class
                : type == short.class ? Short.class
                : Void.class;
    }
}
