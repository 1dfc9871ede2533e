package com.dorretra.music.events

/**
 * 登录失效事件
 */
class LoginInvalidEvent
