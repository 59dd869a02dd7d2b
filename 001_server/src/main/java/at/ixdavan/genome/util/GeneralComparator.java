package at.ixdavan.genome.util;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Compares objects of one class by the value of one of their getters, e.g.
 * new GeneralComparator("...UserVO", "getName", "java.lang.String") sorts UserVOs by name.
 * The values must be Comparable; null values come first.
 */
public class GeneralComparator implements Comparator
{
    private Method getter_;
    private Class valueType_;

    /**
     * @param className class of the compared objects
     * @param methodName getter without arguments whose values are compared
     * @param valueTypeName class of the getter's values
     */
    public GeneralComparator(String className, String methodName, String valueTypeName)
    {
        try
        {
            getter_ = Class.forName(className).getMethod(methodName);
            valueType_ = Class.forName(valueTypeName);
        }
        catch (Exception ex)
        {
            throw new IllegalArgumentException("cannot compare " + className + " by " + methodName + ": " + ex);
        }
    }

    public int compare(Object o1, Object o2)
    {
        Comparable v1 = (Comparable) valueType_.cast(value(o1));
        Comparable v2 = (Comparable) valueType_.cast(value(o2));
        if (v1 == null || v2 == null)
            return (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
        return v1.compareTo(v2);
    }

    private Object value(Object o)
    {
        try
        {
            return getter_.invoke(o);
        }
        catch (Exception ex)
        {
            throw new IllegalArgumentException("cannot call " + getter_.getName() + " on " + o + ": " + ex);
        }
    }
}
