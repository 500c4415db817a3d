// Stand-in for the host SDK's repackaged Gson TypeToken: captures T from the subclass's generic superclass.
package com.hlib.sdk.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    private final Type type;

    /** Called by a direct subclass such as {@code new TypeToken<List<Foo>>() {}}. */
    protected TypeToken() {
        // A raw subclass fails here with ClassCastException, whereas Gson's own TypeToken reports
        // a missing type parameter.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
