/*
 * One-method interface that passes a JSON string through callJava.
 */
package cn.pridatra.libs.x5web;

public interface WebViewJsCall {

    public void callJava(String json);  
}
