/*
 * Receives page messages that LibX5Bridge forwards for Java or Lua.
 */
package cn.pridatra.libs.x5web;

/**
 * 事件监听
 */
public interface LibX5BridgeListener {
	public void onJavaCall(String data);
	public void onLuaCall(String data);

}
