// Stand-in for the cocos2d-x Lua bridge (native in the engine): hands each call to an observer instead of a Lua state.
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
    public interface Observer {
        void onCallLuaFunction(int luaFunctionId, String value);

        void onReleaseLuaFunction(int luaFunctionId);
    }

    private static volatile Observer observer = null;

    public static void setObserver(Observer o) {
        observer = o;
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Observer o = observer;
        if (o != null) o.onCallLuaFunction(luaFunctionId, value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Observer o = observer;
        if (o != null) o.onReleaseLuaFunction(luaFunctionId);
        return 0;
    }
}
