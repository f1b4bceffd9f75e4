package car.wuba.saas.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A generic type built at run time, e.g. BaseResultBean&lt;T&gt; for a T known only as a Class,
 * so a JSON parser fills the type argument's fields.
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;
    private final Type owner;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args, Type owner) {
        this.raw = raw;
        this.args = args != null ? args : new Type[0];
        this.owner = owner;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return owner;
    }

    @Override
    public String toString() {
        return raw.getName() + Arrays.toString(args).replace('[', '<').replace(']', '>');
    }
}
