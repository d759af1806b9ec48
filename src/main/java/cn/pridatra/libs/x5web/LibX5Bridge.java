/*
 * Singleton relay between a web page's JavaScript and native code. callJava and callLua forward
 * page messages to the registered listener, and callJs runs a JavaScript function in the
 * registered X5WebView by loading a javascript: URL. The listener and the web view are set
 * separately and kept until replaced.
 */
package cn.pridatra.libs.x5web;

import android.util.Log;

public class LibX5Bridge {
    private static LibX5Bridge instance = null;
    private LibX5BridgeListener listener = null;
    private X5WebView webView = null;
 
    /**
     * 单例
     * @return
     */
    public static LibX5Bridge getInstance(){
        if(instance == null){
        	instance = new LibX5Bridge();
        }
        return instance;
    }
    
    /**
     * 设置事件监听
     * @param listener
     */
    public void setListener(LibX5BridgeListener listener){
    	this.listener = listener;
    }
    
    public void setX5WebView(X5WebView webView){
    	this.webView = webView;
    }
    /**
     * JS 调用 Java，转发给事件监听
     * @param data
     */
    public void callJava(String data){
    	// Calls arriving before a listener is set are dropped.
    	if(this.listener != null){
    		this.listener.onJavaCall(data);
    	}
    }
    
    public void callLua(String data){
    	Log.e("LibX5", "callLua=>"+data);
    	this.listener.onLuaCall(data);
    }
    
    public void callJs(String method, Object[] params){
    	Log.e("LibX5::callJs", "callJs=>"+method);
    	try {
    		String paramStr = "";
    		if(params!=null && params.length>0) {
    			for(int i = 0; i<params.length; i++) {
    				Object param = params[i];
    				// Strings are single-quoted after escaping backslashes, quotes and line
    				// breaks, so method f with params {"it's", 3, true} loads
    				// "javascript:f('it\'s',3,true)".
    				if(param instanceof String) {
    					// 转义字符串，避免破坏 JS 语句
    					String escaped = ((String)param).replace("\\", "\\\\").replace("'", "\\'")
    							.replace("\n", "\\n").replace("\r", "\\r");
    					paramStr += "'"+escaped+"'";
    				} else if(param instanceof Integer) {
    					paramStr += (Integer)param;
    				} else if(param instanceof Float) {
    					paramStr += (Float)param;
    				} else if(param instanceof Double) {
    					paramStr += (Double)param;
    				} else if(param instanceof Boolean) {
    					paramStr += param;
    				}
    				if(i != params.length - 1){
    					paramStr += ",";
    				}
    			}
    		}
    		// Without a web view the call is built but never loaded.
    		if(this.webView!=null){
    			webView.loadUrl("javascript:"+method+"("+paramStr+")");
    		}
    	} catch (Exception e1) {
    		e1.printStackTrace();
    	}
    }
    
}
