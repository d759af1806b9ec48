package org.cocos2dx.lua;

/**
 * 应用配置
 */
public class Config {
}
