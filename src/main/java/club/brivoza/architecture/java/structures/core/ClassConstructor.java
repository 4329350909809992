/*
 * Wraps a reflective constructor so callers can check whether a list of argument values fits it,
 * pick the better of two candidate constructors for the same values, and create instances from
 * those values. The constructor caches the parameter types and records whether the last parameter
 * is an array. accepts, acceptsAsVararg, getParamType and newInstance use that to treat trailing
 * values either as one array argument or as separate elements. moreSpecific tries exact-count
 * matches first, then array-spread matches, and hands ties to selectMoreSpecific; newInstance
 * builds its argument list in a similar order.
 */
package club.brivoza.architecture.java.structures.core;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ClassConstructor<T> {
    private final Constructor<T> constructor;
    /**
     * Read once from the constructor; its length is the declared parameter count used by every
     * method below.
     */
    private Class<?>[] paramTypes;
    private boolean varargs;
    private Class<?> componentType;

    public ClassConstructor(Constructor<T> constructor) {
        Asserts.notNull(constructor);

        this.constructor = constructor;
        paramTypes = constructor.getParameterTypes();
        if (paramTypes.length > 0) {
            Class<?> paramType = paramTypes[paramTypes.length - 1];
            // varargs becomes true whenever the last parameter is any array type, whether or not
            // it was declared with "...", and componentType stays null otherwise.
            if (Classes.isArray(paramType)) {
                varargs = true;
                componentType = Classes.getComponentType(paramType);
            }
        }
    }

    public int getParamsCount() {
        return paramTypes.length;
    }

    /**
     * With asVarargs set, any index at or past the last parameter maps to the element type, so for
     * (String, int[]) indexes 1, 2 and 3 all give int; without it the index must lie within
     * paramTypes.
     */
    public Class<?> getParamType(int index, boolean asVarargs) {
        Class<?> paramType;
        if (asVarargs && index >= getParamsCount() - 1) {
            Asserts.isTrue(varargs);
            paramType = componentType;
        } else {
            paramType = paramTypes[index];
        }

        return paramType;
    }

    public boolean accepts(Object ... values) {
        return accepts(true, values);
    }

    /**
     * Only an exact count match can pass: each value is checked against the declared type at its
     * position, the first mismatch ends the loop, and strict is passed through to
     * Classes.isAssignable.
     */
    public boolean accepts(boolean strict, Object ... values) {
        boolean result = false;
        Asserts.notNull(values);

        if (getParamsCount() == values.length) {
            result = true;
            for (int cntParam = 0, count = values.length; cntParam < count; cntParam++) {
                if (!Classes.isAssignable(getParamType(cntParam, false), values[cntParam], strict)) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Needs an array last parameter and at least as many values as fixed parameters; values from
     * the last position on are checked against the element type, so for (String, int[]) both ("a")
     * and ("a", 1, 2) can pass but () cannot.
     */
    public boolean acceptsAsVararg(Object ... values) {
        boolean result = false;
        Asserts.notNull(values);

        if (varargs) {
            int fixedParamsCount = getParamsCount() - 1;
            if (values.length >= fixedParamsCount) {
                result = true;
                for (int cntValue = 0; cntValue < values.length; cntValue++) {
                    if (!Classes.isAssignable(getParamType(cntValue, true), values[cntValue])) {
                        result = false;
                        break;
                    }
                }

            }
        }

        return result;
    }

    /**
     * Returns the signature that fits the values better, or null when selectMoreSpecific finds no
     * winner; a zero-parameter first signature is kept outright, otherwise a zero-parameter second
     * one wins.
     */
    public static <T> ClassConstructor<T> moreSpecific(ClassConstructor<T> signature1, ClassConstructor<T> signature2, Object ... values) {
        Asserts.notNull(signature1);
        Asserts.notNull(signature2);
        Asserts.notNull(values);

        if (signature1.getParamsCount() == 0) {
            // nothing;
        } else if (signature2.getParamsCount() == 0) {
            signature1 = signature2;
        } else {
            boolean doesAccept1 = signature1.accepts(false, values);
            boolean doesAccept2 = signature2.accepts(false, values);

            if (doesAccept1 && doesAccept2) {
                signature1 = selectMoreSpecific(signature1, signature2, false, false, values);
            } else if (!doesAccept1 && doesAccept2) {
                signature1 = signature2;
            } else if (!doesAccept1 || doesAccept2) {
                boolean canAccepts1AsVararg = signature1.acceptsAsVararg(values);
                boolean canAccepts2AsVararg = signature2.acceptsAsVararg(values);

                if (!canAccepts1AsVararg && canAccepts2AsVararg) {
                    signature1 = signature2;
                } else if (canAccepts1AsVararg && !canAccepts2AsVararg) {
                    // nothing;
                } else {
                    // Both or neither accept the spread form, so the per-value comparison uses
                    // element types for trailing positions and ignores differing argument counts.
                    signature1 = selectMoreSpecific(signature1, signature2, true, canAccepts1AsVararg, values);
                }
            }
        }

        return signature1;
    }

    /**
     * Compares parameter types position by position via Classes.moreSpecific, using each value's
     * runtime class, or null for a null value. The first deciding position fixes the candidate. A
     * later position favouring the other signature returns null, as does a position whose types
     * differ with no winner. If no position decides, the result stays null.
     */
    private static <T> ClassConstructor<T> selectMoreSpecific(ClassConstructor<T> signature1, ClassConstructor<T> signature2, boolean ignoreDifferentNumberOfArgument, boolean asVarargs, Object ... values) {
        ClassConstructor<T> result = null;
        Asserts.notNull(signature1);
        Asserts.notNull(signature2);
        Asserts.notNull(values);

        ClassConstructor<T> theMoreSpecific = null;

        for (int cntValue = 0; cntValue < values.length; cntValue++) {
            Class<?> valueClass = (values[cntValue] != null) ? values[cntValue].getClass() : null;
            Class<?> paramType1 = signature1.getParamType(cntValue, asVarargs);
            Class<?> paramType2 = signature2.getParamType(cntValue, asVarargs);
            Class<?> moreSpecific = Classes.moreSpecific(paramType1, paramType2, valueClass, ignoreDifferentNumberOfArgument);
            if (moreSpecific != null) {
                if (moreSpecific == paramType1) {
                    if (theMoreSpecific == signature2) {
                        return result;
                    }
                    theMoreSpecific = signature1;
                } else {
                    if (theMoreSpecific == signature1) {
                        return result;
                    }
                    theMoreSpecific = signature2;
                }
            } else if (paramType1 != paramType2) {
                return result;
            }
        }


        result = theMoreSpecific;

        return result;
    }

    /**
     * Builds the actual argument list for the constructor from values, covering exact fits, a
     * missing trailing array and values spread over the trailing array.
     */
    public T newInstance(Object ... values) {
        try {
            // Lets non-public constructors be invoked through reflection.
            constructor.setAccessible(true);

            int constructorParamsCount = getParamsCount();
            int actualParamsCount = values.length;

            // With no declared parameters, any supplied values are ignored.
            if (constructorParamsCount == 0) {
                return constructor.newInstance();
            } else if (accepts(true, values)) {
                return constructor.newInstance(values);
            } else if (constructorParamsCount == 1) {
                Object varargs = Arrays.create(componentType, values);
                return constructor.newInstance(varargs);
            } else if (actualParamsCount < constructorParamsCount) {
                Asserts.equal(constructorParamsCount - 1, actualParamsCount);
                Object[] arguments = new Object[constructorParamsCount];
                Arrays.copy(values, 0, arguments, 0, actualParamsCount);
                arguments[--constructorParamsCount] = Arrays.create(componentType, 0);
                return constructor.newInstance(arguments);
            } else if (accepts(false, values)) {
                return constructor.newInstance(values);
            } else {
                // Spread case, e.g. (String, int[]) with ("a", 1, 2): the post-decrement leaves
                // constructorParamsCount at 1, "a" goes to slot 0, a two-element int array is
                // created for 1 and 2, and the copy result fills slot 1.
                Object[] arguments = new Object[constructorParamsCount--];
                Arrays.copy(values, 0, arguments, 0, constructorParamsCount);
                Object trailing = Arrays.create(componentType, actualParamsCount - constructorParamsCount);
                arguments[constructorParamsCount] = Arrays.copy(values, constructorParamsCount, trailing, 0, actualParamsCount - constructorParamsCount);
                return constructor.newInstance(arguments);
            }
        } catch (InvocationTargetException eInvocation) {
            // Reports the exception thrown by the constructor body itself rather than the
            // reflective wrapper.
            Asserts.fail(eInvocation.getCause());
        } catch (InstantiationException eInstantiation) {
            Asserts.fail(eInstantiation);
        } catch (IllegalAccessException eAccess) {
            Asserts.fail(eAccess);
        } catch (IllegalArgumentException eArguments) {
            Asserts.fail(eArguments, values, this);
        }
        // Only reached when one of the handlers above returns normally; the null return follows
        // it.
        Asserts.fail(this, values);
        return null;
    }

    @Override
    public String toString() {
        return constructor.toString();
    }
}
