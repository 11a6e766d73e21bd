/*
 * Stand-in for the Cocos2d-x Lua bridge (the engine and the game's Lua are not here): it prints
 * what Lua would receive and keeps it in received, in order.
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Cocos2dxLuaJavaBridge {
    public static final List<String> received = new CopyOnWriteArrayList<String>();

    private static int lua(String line) {
        received.add(line);
        System.out.println("[lua] " + line);
        return 0;
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        return lua("function " + luaFunctionId + " <- " + value);
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        return lua(luaFunctionName + "(\"" + value + "\")");
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return lua("release " + luaFunctionId);
    }
}
