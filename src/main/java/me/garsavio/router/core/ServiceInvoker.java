package me.garsavio.router.core;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Calls a provider's method for a path. The provider's mapping holds, for each path,
 * "path_method" (the Method), "path_args" (the parameter names, comma separated, looked up in the
 * request's params) and "path_types" (the parameter type names, in the same order).
 */
public class ServiceInvoker {

    public static Object invoke(String path, Map mapping, Object origin, RouteRequest request) throws Exception {
        Object method = mapping.get(path + "_method");
        if (!(method instanceof Method)) {
            throw new NoSuchMethodException("no route method for " + path + " in " + origin.getClass().getName());
        }
        Method target = (Method) method;
        Class<?>[] types = target.getParameterTypes();
        Object names = mapping.get(path + "_args");
        String[] argNames = names == null || ((String) names).isEmpty() ? new String[0] : ((String) names).split(",");
        if (argNames.length != types.length) {
            throw new IllegalArgumentException("route " + path + " names " + argNames.length
                    + " arguments for " + types.length + " parameters");
        }
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = convert(request.getParam(argNames[i].trim()), types[i]);
        }
        return target.invoke(origin, values);
    }

    /** A missing primitive takes its zero value; a number or text is turned into the numeric or boolean type asked for. */
    private static Object convert(Object value, Class<?> type) {
        if (!type.isPrimitive()) {
            return value;
        }
        if (type == boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            return value != null && Boolean.parseBoolean(value.toString());
        }
        Number number;
        if (value instanceof Number) {
            number = (Number) value;
        } else if (value == null || value.toString().isEmpty()) {
            number = 0;
        } else {
            number = Double.valueOf(value.toString());
        }
        if (type == int.class) {
            return number.intValue();
        } else if (type == long.class) {
            return number.longValue();
        } else if (type == float.class) {
            return number.floatValue();
        } else if (type == double.class) {
            return number.doubleValue();
        } else if (type == short.class) {
            return number.shortValue();
        } else if (type == byte.class) {
            return number.byteValue();
        }
        return value;
    }
}
