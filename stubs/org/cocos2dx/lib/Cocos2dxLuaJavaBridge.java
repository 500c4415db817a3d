// Stand-in for the cocos2d-x Lua bridge: records (and prints) each call the Java side makes into Lua.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    /** One line per call, e.g. "loginCallBackSuccess(json)", "luaFunction#3(1)", "release#3". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private static int record(String line) {
        CALLS.add(line);
        System.out.println("[lua] " + line);
        // Always returns 0 and runs no Lua, unlike cocos2d-x, whose native bridge invokes Lua
        // functions.
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        return record(luaFunctionName + "(" + value + ")");
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        return record("luaFunction#" + luaFunctionId + "(" + value + ")");
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return record("release#" + luaFunctionId);
    }
}
