// Replacement for the app's type-capture helper: an anonymous subclass keeps its type argument.
package typeinfo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeCapture<T> {

    /** The type argument given to the anonymous subclass, e.g. ArrayList&lt;Song&gt;. */
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
